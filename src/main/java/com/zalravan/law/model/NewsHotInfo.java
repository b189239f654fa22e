/*
 * Read-only news item: long id, title, body, picture link, push time, share path, and an int
 * toppingType whose values the class does not interpret.
 */
package com.zalravan.law.model;

public class NewsHotInfo {
    private long id;
    private String newsTitle;
    private String newsContent;
    private String picUrl;
    private String pushTime;
    private String sharePath;
    private int toppingType;

    public long getId() {
        return id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getSharePath() {
        return sharePath;
    }

    public int getToppingType() {
        return toppingType;
    }
}
