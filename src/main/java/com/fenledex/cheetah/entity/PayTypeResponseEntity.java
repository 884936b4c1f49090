/*
 * Response envelope whose Data is a list of PayTypeEntity options.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayTypeResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<PayTypeEntity> payTypeEntityList;

}
