/*
 * Gson fills one Data list record from JSON, and each @SerializedName key differs from its Java
 * field name.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class Share2IncomeEntity {

    @SerializedName("bili")
    public String bili;
    /**
     * Money and count values stay strings, so callers must parse them before doing arithmetic.
     */
    @SerializedName("totalmoney")
    public String rechargeAmount;
    @SerializedName("flmoney")
    public String income;
    @SerializedName("status")
    public String status;
    @SerializedName("regcount")
    public String registerNum;
    @SerializedName("czcount")
    public String rechargeNum;
    @SerializedName("starttimestr")
    public String date;

}
