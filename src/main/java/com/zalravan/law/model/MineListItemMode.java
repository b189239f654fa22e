/*
 * Immutable list item that pairs an int resource id with a display name, both fixed at
 * construction.
 */
package com.zalravan.law.model;

public class MineListItemMode {
    private int resId;
    private String name;

    public MineListItemMode(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
