/*
 * Describes one server line as Gson reads it from JSON, plus client-side fields that carry no
 * annotation. Several fields accept two JSON keys, so the same class can parse payloads that name
 * them differently.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineEntity implements Serializable {
    @SerializedName("id")
    public int id;
    /**
     * Gson takes guoqi or dqid, and if both appear the one that comes later in the JSON wins; the
     * same holds for the two alternate pairs below.
     */
    @SerializedName(value = "guoqi", alternate = "dqid")
    public int areaID;
    @SerializedName(value = "vpnip", alternate = "connip")
    public String vpnIP;
    @SerializedName(value = "socket", alternate = "ssport")
    public int ssPort;
    @SerializedName("sspwd")
    public String sspwd;
    @SerializedName("ikev")
    public int ikev;
    @SerializedName("sstype")
    public String sstype;
    @SerializedName("ssname")
    public String ssname;
    @SerializedName("radiusid")
    public int availableID;
    @SerializedName("openvpn")
    public int openVpnPort;
    @SerializedName("vpnyuanip")
    public String vpnSrcIP;
    @SerializedName("suidao")
    public String suidao;
    @SerializedName("tags")
    public String tags;
    @SerializedName("canconn")
    public int canConnect;
    @SerializedName("canconn_tip")
    public String canNotConnectTip;
    @SerializedName("intro")
    public String instructions;
    @SerializedName("load")
    public int load;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;

    /**
     * A full line can still be picked by users whose VIP group is not above this value.
     */
    @SerializedName("vip")
    public int vip;

    //1到期 0不到期
    public int nodeType() {
        // Any endtime above 0 yields 1, so the default 0 of an unset endtime, or a negative value,
        // yields 0.
        if (endtime> 0)
            return 1;
        else
            return 0;
    }

    public long delay;
    public long starttime;
    public long endtime;
    public long addtime;
    public String statusStr;
    public int statusCode;
    public int proid;
    public String proname;
    public String endtimeStr;
    public ProEntity proEntity;
}
