// Stand-in for the repackaged VPN engine's LocalVpnService (a device): it only keeps the status listeners.
package com.fenledex.cheetah.sdk.shadowsocks.core;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocalVpnService {
    public interface onStatusChangedListener {
        void onStatusChanged(String status, Boolean isRunning);

        void onLogReceived(String logString);
    }

    private static final CopyOnWriteArrayList<onStatusChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static void addOnStatusChangedListener(onStatusChangedListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeOnStatusChangedListener(onStatusChangedListener listener) {
        listeners.remove(listener);
    }
}
