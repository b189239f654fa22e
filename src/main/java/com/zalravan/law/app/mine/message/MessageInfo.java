/*
 * Holds one message with a title, content, creation time, a URL and an unread code. Only isUnRead
 * has a setter, so it is the one value the app can change locally after loading.
 */
package com.zalravan.law.app.mine.message;

public class MessageInfo {
    private String messageTitle;
    private String messageContent;
    private String createTime;
    private String messageURL;
    /**
     * Kept as an int code rather than a boolean, and this class assigns the values no meaning.
     */
    private int isUnRead;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }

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
