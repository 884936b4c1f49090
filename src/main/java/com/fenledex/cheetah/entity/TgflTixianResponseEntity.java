/*
 * Response envelope whose Data is a list of TgflTixianEntity rows.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TgflTixianResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<TgflTixianEntity> dataList;
}
