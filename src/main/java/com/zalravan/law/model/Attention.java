/*
 * Holds one integer attention status with a plain getter and setter.
 */
package com.zalravan.law.model;

public class Attention {
    private int attentionStatus;

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
