/*
 * Envelope for calls whose Data is a plain string rather than an object, so Gson fails to parse a
 * response whose Data arrives as an object.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class PublicResponseEntity {

    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public String data;
}
