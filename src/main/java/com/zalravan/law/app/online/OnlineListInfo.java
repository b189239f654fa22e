/*
 * Serializable data holder for a list of online entries: a level number plus entries that each
 * carry a code, titles, an image path, two URLs and a list of sub-entries with the same kinds of
 * fields. The types hold no logic beyond getters, setters and toString. The nested toString calls
 * print each list through its elements' own toString, so one call dumps the whole tree.
 */
package com.zalravan.law.app.online;

import java.io.Serializable;
import java.util.List;

public class OnlineListInfo implements Serializable {

    private int level;
    /**
     * Null until set. The setter stores the given list itself and the getter returns it, so
     * changes made by a caller show through here.
     */
    private List<OnLineClassEntity> onLineClass;//栏目列表

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOnLineClass(List<OnLineClassEntity> onLineClass) {
        this.onLineClass = onLineClass;
    }

    public int getLevel() {
        return level;
    }

    public List<OnLineClassEntity> getOnLineClass() {
        return onLineClass;
    }

    @Override
    public String toString() {
        return "OnlineListInfo{" +
                "level=" + level +
                ", onLineClass=" + onLineClass +
                '}';
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to an enclosing
     * OnlineListInfo, so creating one needs an outer instance, and serializing one also writes
     * that outer object.
     */
    public class OnLineClassEntity implements Serializable {

        private String classCode;
        private String contentTitle;
        private String imgPath;
        private String className;
        private String detailURL;
        private String onlineURL;
        /**
         * Same reference rule as onLineClass: stored and returned as given, null until set.
         */
        private List<SubClassEntity> subClass;//父类--子类列表

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getClassName() {
            return className;
        }

        public List<SubClassEntity> getSubClass() {
            return subClass;
        }

        public void setSubClass(List<SubClassEntity> subClass) {
            this.subClass = subClass;
        }

        public String getDetailURL() {
            return detailURL;
        }

        public void setDetailURL(String detailURL) {
            this.detailURL = detailURL;
        }

        public String getOnlineURL() {
            return onlineURL;
        }

        public void setOnlineURL(String onlineURL) {
            this.onlineURL = onlineURL;
        }

        @Override
        public String toString() {
            // Prints every field, including the full subClass list through
            // SubClassEntity.toString.
            return "OnLineClassEntity{" +
                    "classCode='" + classCode + '\'' +
                    ", contentTitle='" + contentTitle + '\'' +
                    ", imgPath='" + imgPath + '\'' +
                    ", className='" + className + '\'' +
                    ", detailURL='" + detailURL + '\'' +
                    ", onlineURL='" + onlineURL + '\'' +
                    ", subClass=" + subClass +
                    '}';
        }
    }

    /**
     * Also a non-static inner class with the same hidden outer reference; SubAdapter shows its
     * subClassName and subImgPath.
     */
    public class SubClassEntity implements Serializable {

        private String contentTitle;
        private String subClassCode;
        private String subOnlineURL;
        private String subClassName;
        private String subImgPath;
        private String subDetailURL;

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setSubClassCode(String subClassCode) {
            this.subClassCode = subClassCode;
        }

        public void setSubOnlineURL(String subOnlineURL) {
            this.subOnlineURL = subOnlineURL;
        }

        public void setSubClassName(String subClassName) {
            this.subClassName = subClassName;
        }

        public void setSubImgPath(String subImgPath) {
            this.subImgPath = subImgPath;
        }

        public void setSubDetailURL(String subDetailURL) {
            this.subDetailURL = subDetailURL;
        }

        public String getSubClassCode() {
            return subClassCode;
        }

        public String getSubOnlineURL() {
            return subOnlineURL;
        }

        public String getSubClassName() {
            return subClassName;
        }

        public String getSubImgPath() {
            return subImgPath;
        }

        public String getSubDetailURL() {
            return subDetailURL;
        }

        @Override
        public String toString() {
            // Lists contentTitle last, unlike the field order.
            return "SubClassEntity{" +
                    "subClassCode='" + subClassCode + '\'' +
                    ", subOnlineURL='" + subOnlineURL + '\'' +
                    ", subClassName='" + subClassName + '\'' +
                    ", subImgPath='" + subImgPath + '\'' +
                    ", subDetailURL='" + subDetailURL + '\'' +
                    ", contentTitle='" + contentTitle + '\'' +
                    '}';
        }
    }
}
