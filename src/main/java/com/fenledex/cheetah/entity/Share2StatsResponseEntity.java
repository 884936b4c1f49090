/*
 * Gson target for a response envelope whose Data object is read into a Share2StatsEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class Share2StatsResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public Share2StatsEntity shareData;
}
