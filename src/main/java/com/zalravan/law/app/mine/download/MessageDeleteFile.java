/*
 * Carries a size and an action string, both set once in the constructor; only size can be read
 * back.
 */
package com.zalravan.law.app.mine.download;

public class MessageDeleteFile {
    private int size;
    private String action;

    public MessageDeleteFile(int size, String action) {
        this.size = size;
        this.action = action;
    }

    public int getSize() {
        return size;
    }
}
