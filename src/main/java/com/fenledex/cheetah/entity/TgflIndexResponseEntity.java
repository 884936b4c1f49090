/*
 * Response envelope with Code, Msg and a Data object parsed into a TgflIndexEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class TgflIndexResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public TgflIndexEntity data;
}
