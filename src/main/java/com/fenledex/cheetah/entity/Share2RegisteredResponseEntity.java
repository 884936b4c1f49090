/*
 * Gson target for an envelope whose Data array is read into a list of Share2RegisteredEntity
 * records.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Share2RegisteredResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<Share2RegisteredEntity> data;

}
