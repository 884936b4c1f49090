/*
 * Response envelope whose Code and Msg sit beside a Data object that Gson parses into a
 * ChangeGroupEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class ChangeGroupResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public ChangeGroupEntity changeGroupEntity;
}
