/*
 * Event built either with only a reset flag or with a size and an action; fields the chosen
 * constructor skips keep their defaults, so new DeleteMessage(true) reports size 0.
 */
package com.zalravan.law.model.eventbus;

public class DeleteMessage {
    private int size;
    private String action;
    private boolean resetData;

    public DeleteMessage(boolean resetData) {
        this.resetData = resetData;
    }

    public DeleteMessage(int size, String action) {
        this.size = size;
        this.action = action;
    }

    public int getSize() {
        return size;
    }

    public boolean getResetData() {
        return resetData;
    }
}
