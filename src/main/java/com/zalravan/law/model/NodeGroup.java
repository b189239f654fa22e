package com.zalravan.law.model;

import java.io.Serializable;

public class NodeGroup implements Serializable {
    private long contentId;
    private String contentName;
    private int notesNum;

    public long getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public int getNotesNum() {
        return notesNum;
    }

    public void setNotesNum(int notesNum) {
        this.notesNum = notesNum;
    }
}
