// Stand-in for the repackaged VPN engine's ProxyConfig: the proxy mode and the IPs that skip the proxy.
package com.fenledex.cheetah.sdk.shadowsocks.core;

import java.util.List;

public class ProxyConfig {
    public static final ProxyConfig Instance = new ProxyConfig();
    public static List<String> listFilterIP;

    public boolean globalMode;
}
