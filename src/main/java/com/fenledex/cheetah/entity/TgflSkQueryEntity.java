/*
 * Holds payname and paycard strings and an int paytype, as Gson reads them.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class TgflSkQueryEntity {
    @SerializedName("payname")
    public String payname;
    @SerializedName("paytype")
    public int paytype;
    @SerializedName("paycard")
    public String paycard;
}
