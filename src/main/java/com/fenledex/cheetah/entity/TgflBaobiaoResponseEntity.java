/*
 * Response envelope whose Data is a list of TgflBaobiaoEntity rows.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TgflBaobiaoResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<TgflBaobiaoEntity> dataList;
}
