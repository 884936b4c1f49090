/*
 * Response carrying Code, Msg and an onlineid int at the top level instead of a Data object.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class SSConnectResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("onlineid")
    public int onlineID;
}
