package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data lists the users this account has referred.
 */
public class UserMytgsResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    /**
     * Null, not an empty list, when the answer has no Data.
     */
    @SerializedName("Data")
    public List<UserMytgsItemEntity> data;
}
