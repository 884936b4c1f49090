/*
 * One day option as Gson reads it: a name, an int day count and a float zk.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayEntity implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("day")
    public int day;
    @SerializedName("zk")
    public float zk;

}
