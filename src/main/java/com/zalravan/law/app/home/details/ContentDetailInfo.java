/*
 * Getter-only holder for one content detail: relationId, relationName, relationPath, imgPath,
 * downloadPath, sharePath and totalPages. With no setters or constructor, the fields can only be
 * filled by reflection, as Gson does when parsing. Otherwise the strings stay null and the ints
 * stay 0.
 */
package com.zalravan.law.app.home.details;

public class ContentDetailInfo {

    public static class DataBean {
        private int relationId;
        private String relationName;
        private String relationPath;
        private String imgPath;
        private String downloadPath;
        private String sharePath;
        private int totalPages;

        public int getRelationId() {
            return relationId;
        }

        public String getRelationName() {
            return relationName;
        }

        public String getRelationPath() {
            return relationPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public String getSharePath() {
            return sharePath;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }
}
