/*
 * Response envelope with Code, Msg and a Data object parsed into an ExchangeVipEntity.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class ExchangeVipResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public ExchangeVipEntity exchangeVipEntity;
}
