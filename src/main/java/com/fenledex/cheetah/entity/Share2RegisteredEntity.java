/*
 * Gson target for one Data record, with the same seven keys and field names as Share2IncomeEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class Share2RegisteredEntity {

    @SerializedName("bili")
    public String bili;
    @SerializedName("totalmoney")
    public String rechargeAmount;
    /**
     * Key flmoney fills income and regcount fills registerNum.
     */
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
