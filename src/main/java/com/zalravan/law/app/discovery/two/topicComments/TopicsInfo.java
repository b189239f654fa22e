/*
 * Holds one topic entry: a name and three ints, hasImage, likeCount and readCount, each 0 until
 * set. Unlike HotCommentsInfo.DataBean it does not implement Serializable, so it cannot be passed
 * as a Serializable extra.
 */
package com.zalravan.law.app.discovery.two.topicComments;

public class TopicsInfo {

    public static class DataBean {
        private String name;
        private int hasImage;
        private int likeCount;
        private int readCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }
    }
}
