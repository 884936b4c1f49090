/*
 * Gson target binding key paytype to an int and keys payname and paycard to strings.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class Share2WithdrawAccountEntity {

    @SerializedName("paytype")
    public int paytype;
    @SerializedName("payname")
    public String payname;
    @SerializedName("paycard")
    public String paycard;
}
