/*
 * Response envelope whose Data is a list of OrderDetailEntity rows.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<OrderDetailEntity> orderDetailEntityList;
}
