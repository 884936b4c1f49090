/*
 * Holds tgcode and tgurl strings alongside float tyj, nyj, yyj and bili values and an int nzc, as
 * Gson reads them.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class TgflIndexEntity {
    @SerializedName("tgcode")
    public String tgcode;
    @SerializedName("tgurl")
    public String tgurl;
    @SerializedName("tyj")
    public float tyj;
    @SerializedName("nyj")
    public float nyj;
    @SerializedName("yyj")
    public float yyj;
    @SerializedName("bili")
    public float bili;
    @SerializedName("nzc")
    public int nzc;
}
