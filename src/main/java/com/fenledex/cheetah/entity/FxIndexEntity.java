/*
 * One row Gson reads from JSON, with string id and username and int isget and uptime values.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class FxIndexEntity {

    @SerializedName("id")
    public String id;
    @SerializedName("isget")
    public int isGet;
    @SerializedName("uptime")
    public int upTime;
    @SerializedName("username")
    public String userName;
}
