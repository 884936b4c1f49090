/*
 * Gson fills this from the reply's Code, Msg and Data keys. A missing key leaves its field at 0 or
 * null.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data holds the VIP plans (t=buy_list).
 */
public class BuyResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<BuyEntity> buyEntityList;
}
