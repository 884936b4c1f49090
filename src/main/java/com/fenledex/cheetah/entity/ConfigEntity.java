/*
 * Holds client settings that Gson reads from JSON, both as the Data of ConfigResponseEntity and as
 * the configs object inside LineDataEntity. Numeric settings are boxed Integer or Long, so a key
 * absent from the JSON leaves the field null rather than 0, and readers must check for null before
 * unboxing.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigEntity {
    public Long zztime;
    @SerializedName("skipserver")
    public List<String> skipServerIPList;
    @SerializedName("version")
    public String version;
    public String gonggao;
    @SerializedName("webname")
    public String appName;
    @SerializedName("qq")
    public String qqCode;
    @SerializedName("sharetext")
    public String shareContent;
    @SerializedName("sharelink")
    public String shareLink;
    @SerializedName("tgddz")
    public String promoteUrl;
    @SerializedName("yqmts")
    public Integer isShowReward;
    @SerializedName("downurl")
    public String downloadUrl;
    @SerializedName("downurl2")
    public String downurl2;
    public String dataurls;
    public String qdapk;
    @SerializedName("usrtype")
    public Integer registerType;
    @SerializedName("sstime")
    public Integer ssLoopTime;
    @SerializedName("op")
    public Integer payOption;
    @SerializedName("kefuHtml")
    public String kefuHtml;
    @SerializedName("kefuApi")
    public String kefuApi;
    @SerializedName("kefuKey")
    public String kefuKey;
    @SerializedName("closed")
    public Integer serviceClosed;
    @SerializedName("closed_tip")
    public String serviceClosedTip;
    public String clientUrl;

}
