/*
 * One message as Gson reads it: lasttime becomes the long publishTime, redirecturl becomes
 * redirectUrl, color stays a string and strong is an int.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class MessageEntity {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("lasttime")
    public long publishTime;
    @SerializedName("color")
    public String color;
    @SerializedName("strong")
    public int strong;
    @SerializedName("redirecturl")
    public String redirectUrl;
    @SerializedName("type")
    public int type;
}
