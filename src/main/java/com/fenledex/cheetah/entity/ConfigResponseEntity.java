/*
 * Response envelope holding Code, Msg and a Data object parsed into a ConfigEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class ConfigResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public ConfigEntity configEntity;
}
