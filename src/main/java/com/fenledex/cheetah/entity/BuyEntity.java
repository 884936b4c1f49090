/*
 * Describes one purchasable plan as Gson reads it from JSON, with price and preferential parsed as
 * doubles and useDays as an int count of days.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so an instance can be carried in an Intent extra or Bundle.
 */
public class BuyEntity implements Serializable{
    @SerializedName("describe")
    public String describe;
    @SerializedName("groupID")
    public int groupID;
    @SerializedName("id")
    public int id;
    @SerializedName("month")
    public String month;
    @SerializedName("preferential")
    public double preferential;
    @SerializedName("price")
    public double price;
    @SerializedName("titleForList")
    public String titleForList;
    @SerializedName("typeForList")
    public int typeForList;
    @SerializedName("useDays")
    public int useDays;


}
