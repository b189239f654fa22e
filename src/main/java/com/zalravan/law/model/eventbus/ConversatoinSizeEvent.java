/*
 * Immutable event carrying one int count set at construction.
 */
package com.zalravan.law.model.eventbus;

public class ConversatoinSizeEvent {
    private int num;

    public ConversatoinSizeEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
