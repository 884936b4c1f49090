/*
 * One order row from JSON; ordertime is kept as a string, while price is parsed as a double and
 * status as an int.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class OrderDetailEntity {
    @SerializedName("status")
    public int status;
    @SerializedName("intro")
    public String orderDesc;
    @SerializedName("ordertime")
    public String orderTime;
    @SerializedName("paytype")
    public String payType;
    @SerializedName("price")
    public double price;
    @SerializedName("orderid")
    public String orderID;
}
