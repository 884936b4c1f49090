/*
 * One payment option from JSON, where the id key fills payType and pic fills the int imageID.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class PayTypeEntity {
    @SerializedName("id")
    public int payType;
    @SerializedName("payname")
    public String payName;
    @SerializedName("paypath")
    public String payUrl;
    @SerializedName("intro")
    public String payDesc;
    @SerializedName("pic")
    public int imageID;

    public boolean isChecked;
}
