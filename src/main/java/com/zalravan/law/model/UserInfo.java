/*
 * Read-only user summary: nickname, real name and avatar link, each null until populated.
 */
package com.zalravan.law.model;

public class UserInfo {
    private String nickName;
    private String realName;
    private String imageUrl;

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
