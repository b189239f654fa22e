/*
 * Mutable holder for one share option: a platform string, an icon resource id, a display label and
 * two platform flags, all starting as null, 0 or false until their setters run.
 */
package com.zalravan.law.utils.share;

public class ShareInfo {
    private String platform;
    private int imageId;
    private String showName;
    private boolean isWechatPlatform;
    private boolean isWeibo;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isWechatPlatform() {
        return isWechatPlatform;
    }

    /**
     * The boolean flags have no link to the platform string; each must be set on its own.
     */
    public void setIsWechatPlatform(boolean isWechatPlatform) {
        this.isWechatPlatform = isWechatPlatform;
    }

    public boolean isWeibo() {
        return isWeibo;
    }

    public void setIsWeibo(boolean isWeibo) {
        this.isWeibo = isWeibo;
    }
}
