/*
 * One referred user as Gson reads it: mobile, email, registration time and user name. Absent keys
 * stay null.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class UserMytgsItemEntity {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String mail;
    @SerializedName("regtime")
    public String registerTime;
    @SerializedName("username")
    public String userNames;
}
