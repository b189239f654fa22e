/*
 * Describes one hot comment: the author name, time and text, plus the ints hasImage, likeCount and
 * replyCount, each 0 until set. DataBean implements Serializable, so an instance can travel in an
 * Intent extra or a Bundle.
 */
package com.zalravan.law.app.discovery.one.hotComments;

import java.io.Serializable;

public class HotCommentsInfo {

    /**
     * There is no explicit serialVersionUID, so adding or changing fields changes the computed ID.
     * Copies serialized earlier then fail to deserialize.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String time;
        private String content;
        private int hasImage;
        private int likeCount;
        private int replyCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getHasImage() {
            return hasImage;
        }

        public void setHasImage(int hasImage) {
            this.hasImage = hasImage;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }
    }
}
