/*
 * Pairs a node id read from nodeid with its fuzai load value as an int.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class LineLoadEntity {
    @SerializedName("fuzai")
    public int load;
    @SerializedName("nodeid")
    public int id;
}
