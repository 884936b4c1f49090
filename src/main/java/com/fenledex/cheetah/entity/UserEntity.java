package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The account as user_reg_auto, user_login and user_getMyInfo answer it in "Data".
 * accessToken and refreshToken keep the key names that user_refreshToken answers with.
 */
public class UserEntity {
    /**
     * Gson leaves absent number keys at 0 and absent string keys null. Renaming a field keeps the
     * JSON mapping as long as its SerializedName stays.
     */
    @SerializedName("userid")
    public int userID;
    @SerializedName("username")
    public String userName;
    @SerializedName("loginpwd")
    public String loginPassword;
    @SerializedName("accessKey")
    public String accessKey;
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("refreshToken")
    public String refreshToken;
    @SerializedName("dataurls")
    public String dataurls;
    /**
     * Expiry as "yyyy-MM-dd HH:mm:ss"; exptimes is the seconds left until then.
     */
    @SerializedName("overtime")
    public String userOverTime;
    /**
     * A long, so an exptimes beyond int range, about 68 years of seconds, still parses.
     */
    @SerializedName("exptimes")
    public long exptimes;
    @SerializedName("email")
    public String email;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("groupid")
    public int groupID;
    @SerializedName("groupname")
    public String groupName;
    @SerializedName("yqm")
    public String invitationCode;
    @SerializedName("tglever")
    public int userTglever;
    @SerializedName("sxid")
    public int userSxid;
    @SerializedName("connectcount")
    public int connectCount;
}
