/*
 * One row with date, status and sumflmoney values, all kept as strings.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class TgflTixianEntity {
    @SerializedName("zftimestr")
    public String date;
    @SerializedName("status")
    public String status;
    @SerializedName("sumflmoney")
    public String withdrawnAmount;
}
