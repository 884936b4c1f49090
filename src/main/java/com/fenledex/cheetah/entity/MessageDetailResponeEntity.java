/*
 * Response envelope with a single MessageEntity as its Data, where MessageResponseEntity carries a
 * list instead.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class MessageDetailResponeEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public MessageEntity messageEntity;
}
