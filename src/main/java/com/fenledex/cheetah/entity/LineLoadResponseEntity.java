/*
 * Response envelope with Code, Msg and a Data list of LineLoadEntity values.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineLoadResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;

    @SerializedName("Data")
    public List<LineLoadEntity> lineLoadEntityList;
}
