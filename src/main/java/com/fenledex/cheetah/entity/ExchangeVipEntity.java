/*
 * Gson target for an exchange result keyed by cardnumber, cardtype, price, times and overtime; all
 * five are kept as strings.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class ExchangeVipEntity {
    @SerializedName("price")
    public String price;
    @SerializedName("cardtype")
    public String groupName;
    @SerializedName("times")
    public String times;
    @SerializedName("overtime")
    public String overTime;
    @SerializedName("cardnumber")
    public String exchangeCode;
}
