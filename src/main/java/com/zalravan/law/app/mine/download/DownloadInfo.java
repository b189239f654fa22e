/*
 * One downloadable item, read through getters: an integer relation id, a title, a download path, a
 * detail address and an update time kept as a string.
 */
package com.zalravan.law.app.mine.download;

public class DownloadInfo {

    public static class DataBean {
        /**
         * The only numeric field; the others are strings.
         */
        private int relationId;
        private String title;
        private String downloadPath;
        private String detailURL;
        private String updateTime;

        public int getRelationId() {
            return relationId;
        }

        public String getTitle() {
            return title;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public String getDetailURL() {
            return detailURL;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
