/*
 * Holds one class's code, name and image path together with its list of content entries, and is
 * what the class and question list views receive from their presenters. Both it and its entry type
 * implement Serializable, so they can be written into intents or bundles.
 */
package com.zalravan.law.app.home.classification;

import java.io.Serializable;
import java.util.List;

public class ContentInfo implements Serializable {

    private String classCode;
    /**
     * Null until set; QuestionListActivity.showView1 reads its size without a check, so a
     * ContentInfo given to it needs a contents list.
     */
    private List<ContentsEntity> contents;
    private String imgPath;
    private String className;

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setContents(List<ContentsEntity> contents) {
        this.contents = contents;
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

    public List<ContentsEntity> getContents() {
        return contents;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getClassName() {
        return className;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to the ContentInfo that
     * created it, so it can only be built through an outer instance, and serializing an entry also
     * serializes that outer object.
     */
    public class ContentsEntity implements Serializable{
        private String contentId;
        private String articlesPath;
        private String answerPath;
        private String contentName;
        private String onlinePath;

        public ContentsEntity(String contentId, String articlesPath, String answerPath, String contentName, String onlinePath) {
            this.contentId = contentId;
            this.articlesPath = articlesPath;
            this.answerPath = answerPath;
            this.contentName = contentName;
            this.onlinePath = onlinePath;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setArticlesPath(String articlesPath) {
            this.articlesPath = articlesPath;
        }

        public void setAnswerPath(String answerPath) {
            this.answerPath = answerPath;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setOnlinePath(String onlinePath) {
            this.onlinePath = onlinePath;
        }

        public String getContentId() {
            return contentId;
        }

        public String getArticlesPath() {
            return articlesPath;
        }

        public String getAnswerPath() {
            return answerPath;
        }

        public String getContentName() {
            return contentName;
        }

        public String getOnlinePath() {
            return onlinePath;
        }
    }
}
