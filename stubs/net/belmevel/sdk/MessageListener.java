// Stand-in for the customer-service chat SDK's message listener: told when the unread count changes.
package net.belmevel.sdk;

public interface MessageListener {
    void onUnreadChanged(int unreadNum);
}
