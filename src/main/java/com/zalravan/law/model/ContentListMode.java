/*
 * List-row model for content items that works with multi-type adapters: getItemType returns
 * displayMode, so the mode given through setDisplayMode picks the item layout a row uses. Because
 * it is Serializable, it can be put in an Intent or Bundle.
 */
package com.zalravan.law.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class ContentListMode implements MultiItemEntity, Serializable {
    private long id;
    private String title;
    private int contentType;
    private String imagerUrl;
    private String source;
    private String dateTime;
    /**
     * Defaults to 0 until setDisplayMode runs, so a row never given a mode reports item type 0.
     */
    private int displayMode;

    @Override
    public int getItemType() {
        return displayMode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentType() {
        return contentType;
    }

    public String getImagerUrl() {
        return imagerUrl;
    }

    public String getSource() {
        return source;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
