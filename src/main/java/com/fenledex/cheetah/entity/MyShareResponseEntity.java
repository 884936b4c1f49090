/*
 * Gson target for a response envelope whose Data object is read into a ShareDataEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class MyShareResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public ShareDataEntity shareData;
}
