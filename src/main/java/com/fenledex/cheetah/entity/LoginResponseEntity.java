/*
 * Login response envelope: Code, Msg, a Data object parsed into UserEntity, and an int Islocked
 * read from the top level beside Data.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class LoginResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public UserEntity userEntity;
    @SerializedName("Islocked")
    public int isLocked;
}
