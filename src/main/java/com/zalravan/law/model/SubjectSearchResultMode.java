/*
 * Search result row for multi-type adapters: getItemType returns contentType, so the content type
 * itself picks the row layout; for example, content type 2 gives item type 2.
 */
package com.zalravan.law.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectSearchResultMode implements MultiItemEntity {
    private long id;
    private String title;
    private int contentType;
    private String imagerUrl;
    private String dateTime;

    @Override
    public int getItemType() {
        return contentType;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getContentType() {
        return contentType;
    }

    public String getImagerUrl() {
        return imagerUrl;
    }

    public String getDateTime() {
        return dateTime;
    }
}
