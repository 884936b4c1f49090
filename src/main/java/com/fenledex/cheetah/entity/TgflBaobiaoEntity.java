/*
 * One report row from JSON; all seven values are strings, so any arithmetic on them needs parsing
 * first.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class TgflBaobiaoEntity {
    @SerializedName("starttimestr")
    public String date;
    @SerializedName("status")
    public String status;
    @SerializedName("flmoney")
    public String income;
    @SerializedName("totalmoney")
    public String rechargeAmount;
    @SerializedName("czcount")
    public String rechargeNum;
    @SerializedName("regcount")
    public String registerNum;
    @SerializedName("bili")
    public String bili;
}
