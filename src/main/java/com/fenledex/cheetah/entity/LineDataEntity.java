/*
 * Groups the nodelist, diqulist, proslist and dayslist arrays of one Data payload with a nested
 * ConfigEntity under configs; any list absent from the JSON stays null.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineDataEntity {
    @SerializedName("nodelist")
    public List<LineEntity> lineEntityList;
    @SerializedName("diqulist")
    public List<TagEntity> tagEntityList;
    @SerializedName("proslist")
    public List<ProEntity> prosEntityList;
    @SerializedName("dayslist")
    public List<DayEntity> daysEntityList;

    @SerializedName("configs")
   public ConfigEntity otherConfig;
}
