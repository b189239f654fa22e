/*
 * Holds one search result's id, class name and numeric type through getters only; nothing here
 * sets them.
 */
package com.zalravan.law.app.home.search;

public class SearchResultInfo {
    private String id;
    private String className;
    private int type;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public int getType() {
        return type;
    }
}
