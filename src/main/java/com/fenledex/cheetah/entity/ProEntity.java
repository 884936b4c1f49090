/*
 * One pro entry as Gson reads it, with a float price and int dqid and svip values.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class ProEntity {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("longname")
    public String longname;
    @SerializedName("price")
    public float price;
    @SerializedName("dqid")
    public int dqid;
    @SerializedName("svip")
    public int svip;
}
