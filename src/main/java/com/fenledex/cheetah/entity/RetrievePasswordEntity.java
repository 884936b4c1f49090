/*
 * Holds a mail string and a code string as Gson reads them.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class RetrievePasswordEntity {
    @SerializedName("mail")
    public String mail;
    @SerializedName("code")
    public String code;
}
