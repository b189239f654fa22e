/*
 * Read-only comment record. cTime is read through getCTime and the float socre through getSocre.
 */
package com.zalravan.law.model;

public class CommentInfo {
    private String nickName;
    private String content;
    private String cTime;
    private float socre;
    private String userImage;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCTime() {
        return cTime;
    }

    public float getSocre() {
        return socre;
    }

    public String getUserImage() {
        return userImage;
    }
}
