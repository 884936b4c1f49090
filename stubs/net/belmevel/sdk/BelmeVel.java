// Stand-in for the customer-service chat SDK (an outside service, not rebuilt): it keeps the chat's
// address and user, opens the chat page in the browser, and keeps the unread count (no chat server
// here, so nothing ever arrives and the count stays 0).
package net.belmevel.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class BelmeVel {
    private static String api;
    private static String key;
    private static String userId;
    private static String userName;
    private static int unreadMsgNum;
    private static final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public static void init(String kefuApi, String kefuKey) {
        api = kefuApi;
        key = kefuKey;
    }

    public static void show(String url, Context context) {
        open(context, url);
    }

    public static void startActivity(Context context) {
        open(context, api);
    }

    public static void startActivity(Context context, String id, String name) {
        userId = id;
        userName = name;
        open(context, api);
    }

    public static void logout(Context context) {
        userId = null;
        userName = null;
        unreadMsgNum = 0;
    }

    public static void addMessageListener(MessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public static int getUnreadMsgNum() {
        return unreadMsgNum;
    }

    private static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
