/*
 * The outer class has no state; its nested DataBean holds the update's maximum version, file name,
 * upload info and update method, all read-only strings.
 */
package com.zalravan.law.model;

public class UpdateInfo {

    public static class DataBean {
        private String maxVersion;
        private String fileName;
        private String uploadInfo;
        private String updateMethod;

        public String getMaxVersion() {
            return maxVersion;
        }

        public String getFileName() {
            return fileName;
        }

        public String getUploadInfo() {
            return uploadInfo;
        }

        public String getUpdateMethod() {
            return updateMethod;
        }
    }
}
