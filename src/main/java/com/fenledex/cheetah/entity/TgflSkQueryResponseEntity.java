/*
 * Response envelope with Code, Msg and a Data object parsed into a TgflSkQueryEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class TgflSkQueryResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public TgflSkQueryEntity data;
}
