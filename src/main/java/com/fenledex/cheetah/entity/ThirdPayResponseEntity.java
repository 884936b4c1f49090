/*
 * Gson maps the reply's Code, Msg and Data keys, and Data holds one ThirdPayEntity saying how to
 * pay.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class ThirdPayResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public ThirdPayEntity thirdPayEntity;
}
