package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * How to pay: key is "SDK", "makeUrl", "intentUrl" or "openUrl", value the payload for it.
 */
public class ThirdPayEntity {
    /**
     * Compared case-sensitively in pay(); any other key opens nothing.
     */
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
}
