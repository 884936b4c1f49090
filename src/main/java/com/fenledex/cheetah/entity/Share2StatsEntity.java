/*
 * Gson target for a single Data object whose numeric keys bind straight to float and int fields.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class Share2StatsEntity {
    @SerializedName("tgcode")
    public String tgcode;

    @SerializedName("tgurl")
    public String tgurl;
    /**
     * A non-numeric JSON value for these number fields makes Gson throw.
     */
    @SerializedName("bili")
    public float bili;
    @SerializedName("tyj")
    public float tyj;
    @SerializedName("yyj")
    public float yyj;
    @SerializedName("nyj")
    public float nyj;
    @SerializedName("nzc")
    public int nzc;
}
