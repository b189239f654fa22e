/*
 * Read-only answer record: the author's nickname and avatar link, the answer content, and its
 * creation time as a string.
 */
package com.zalravan.law.model;

public class LoveAnswerInfo {
    private String nickName;
    private String imageUrl;
    private String content;
    private String createTime;

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
