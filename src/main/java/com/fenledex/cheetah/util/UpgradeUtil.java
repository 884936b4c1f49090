/*
 * Holds two helpers. One reads the Wi-Fi interface's hardware address as text. The other,
 * BrowserUpgrade, is a Runnable that picks a download address from two candidates and opens it in
 * a browser. BrowserListener is told when that run ends, whether or not a page was opened.
 */
package com.fenledex.cheetah.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.transition.ViewGroupUtilsApi14;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import mobilebao.Mobilebao;

public class UpgradeUtil {

    public interface BrowserListener {
        void done();
    }

    /**
     * The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when there is none.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                // Only an interface named wlan0, in any letter case, that has an address is used,
                // and the first such one is returned.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName()) || address == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints a negative byte as its unsigned value: -1 becomes ff, and 10
                    // becomes 0a.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens the download page in the browser: url, or url2 when url gives no address (a path that
     * is not http is resolved through Mobilebao.getMyDownUrl). Calls the listener when done.
     */
    public static class BrowserUpgrade implements Runnable {
        public final String url;
        public final String url2;
        public final Activity activity;
        public final BrowserListener listener;

        public BrowserUpgrade(String url, String url2, Activity activity, BrowserListener listener) {
            this.url = url;
            this.url2 = url2;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void run() {
            String address = resolve(url);
            // An empty or null first address falls back to the second; for example, an empty url
            // with an http url2 gives url2 unchanged.
            if (TextUtils.isEmpty(address)) {
                address = resolve(url2);
            }
            if (!TextUtils.isEmpty(address)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
                // Opens the address in a separate task from this app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            // Called on every path, including when neither candidate gave an address.
            listener.done();
        }

        private static String resolve(String path) {
            // Empty and http paths need no lookup and come back unchanged; only other paths go to
            // Mobilebao.
            if (TextUtils.isEmpty(path) || ViewGroupUtilsApi14.isHttpUrl(path)) {
                return path;
            }
            return Mobilebao.getMyDownUrl(path);
        }
    }
}
