/*
 * Record of one game entry with a name, image path, link and remark, plus a list of CalculatorMode
 * children; setChildData is the only way to change any member after creation, and it replaces that
 * child list.
 */
package com.zalravan.law.model;

import java.util.List;

public class GameMode {
    private String gameName;
    private String imgPath;
    private String linkUrl;
    private String remark;
    private List<CalculatorMode> childData;

    public String getGameName() {
        return gameName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRemark() {
        return remark;
    }

    public List<CalculatorMode> getChildData() {
        return childData;
    }

    public void setChildData(List<CalculatorMode> childData) {
        this.childData = childData;
    }
}
