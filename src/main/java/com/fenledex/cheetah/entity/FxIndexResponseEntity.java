/*
 * Response envelope whose Data is a list of FxIndexEntity and whose fxrule list of strings sits at
 * the top level beside it.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FxIndexResponseEntity {
    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<FxIndexEntity> dataList;
    @SerializedName("fxrule")
    public List<String> rules;
}
