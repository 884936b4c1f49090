/*
 * Response envelope whose Data object is parsed into a LineDataEntity holding the line lists and
 * nested config.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class LineResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;

    @SerializedName("Data")
    public LineDataEntity lineData;
}
