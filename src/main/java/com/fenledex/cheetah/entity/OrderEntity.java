/*
 * Holds only the orderid string from an order Data object.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class OrderEntity {
    @SerializedName("orderid")
    public String orderID;
}
