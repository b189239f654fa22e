/*
 * Mutable holder for one banner entry, filled through setters and read through getters, with a
 * sort number, image path, link URL, name and id. With no constructor, the int fields start at 0
 * and the strings at null until they are set.
 */
package com.zalravan.law.app.home.model;

public class BannerInfo {

    private int sortNo;
    private String imgPath;
    private String linkUrl;
    private String bannerName;
    private int id;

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
