package com.zalravan.law.app.mine.message;

public class MessageInfo {
    private String messageURL;
    private int isUnRead;

    public String getMessageURL() {
        return messageURL;
    }

    public int getIsUnRead() {
        return isUnRead;
    }

    public void setIsUnRead(int isUnRead) {
        this.isUnRead = isUnRead;
    }
}
