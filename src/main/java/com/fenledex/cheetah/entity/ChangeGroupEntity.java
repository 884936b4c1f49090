/*
 * Gson target for a group change result: the count from canchangenum plus two GroupInfo values,
 * the state before under key index and after under key to.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class ChangeGroupEntity {

    @SerializedName("canchangenum")
    public int changeTimes;
    @SerializedName("index")
    public GroupInfo groupInfoBefore;
    @SerializedName("to")
    public GroupInfo groupInfoAfter;

    public class GroupInfo {
        @SerializedName("groupname")
        public String groupName;
        @SerializedName("Expiration")
        public String endTime;
    }
}
