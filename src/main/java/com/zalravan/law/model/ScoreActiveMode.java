/*
 * Read-only activity entry: an int type, then the activity id, title, subtitle, icon path and link
 * URL as strings; the type defaults to 0.
 */
package com.zalravan.law.model;

public class ScoreActiveMode {
    private int type;
    private String activityId;
    private String activityTitle;
    private String activitySubtitle;
    private String iconPath;
    private String linkUrl;

    public int getType() {
        return type;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivitySubtitle() {
        return activitySubtitle;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
