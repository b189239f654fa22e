/*
 * Read-only push payload: an action code, a type, a long id, a title and a separate push title,
 * and a URL; the int codes are not interpreted here.
 */
package com.zalravan.law.model;

public class PushJson {
    private int nextAction;
    private int type;
    private long id;
    private String title;
    private String pushTitle;
    private String url;

    public int getNextAction() {
        return nextAction;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getUrl() {
        return url;
    }
}
