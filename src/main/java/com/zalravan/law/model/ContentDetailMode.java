/*
 * Read-only record of one content item's detail: id, title, class name, content type, date,
 * source, body, link address and share path.
 */
package com.zalravan.law.model;

public class ContentDetailMode {
    /**
     * A long, like the id of ContentListMode, so an id taken from a list row can be compared with
     * this one directly.
     */
    private long id;
    private String title;
    private String className;
    private int contentType;
    private String dateTime;
    private String source;
    private String content;
    private String linkAddress;
    private String sharePath;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getClassName() {
        return className;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getSharePath() {
        return sharePath;
    }
}
