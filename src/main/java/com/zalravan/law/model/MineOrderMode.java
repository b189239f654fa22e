/*
 * Adds a mutable unread count to the list item; it starts at 0 until setUnReadNum changes it.
 */
package com.zalravan.law.model;

public class MineOrderMode extends MineListItemMode {
    private int unReadNum;

    public MineOrderMode(int resId, String name) {
        super(resId, name);
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
