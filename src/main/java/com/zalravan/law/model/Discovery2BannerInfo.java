/*
 * Describes one banner entry with an id, a sort number, an image path, a link URL and a name, all
 * through plain setters and getters. Nothing here sorts by sortNo or checks the path or URL.
 */
package com.zalravan.law.model;

public class Discovery2BannerInfo {

    private int sortNo;
    private int id;
    private String imgPath;
    private String linkUrl;
    private String bannerName;

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public int getId() {
        return id;
    }
}
