/*
 * Response envelope whose Data is a list of MessageEntity values.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<MessageEntity> messageEntityList;
}
