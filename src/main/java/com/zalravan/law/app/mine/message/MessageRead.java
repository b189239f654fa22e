/*
 * Holds one read-only flag that says whether unread messages exist, and it is false by default.
 */
package com.zalravan.law.app.mine.message;

public class MessageRead {
    private boolean hasUnread;

    public boolean isHasUnread() {
        return hasUnread;
    }
}
