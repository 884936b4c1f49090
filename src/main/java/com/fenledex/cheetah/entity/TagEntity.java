package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One area of the line list ("diqulist"); its id is the tagid of node_fuzai.
 */
public class TagEntity {
    /**
     * A missing id parses as 0; Gson sets fields directly, without a constructor.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public int getId() {
        return id;
    }
}
