/*
 * The outer class holds no state; only its nested DataBean carries the content body, share path,
 * online path and online class code, all read-only strings.
 */
package com.zalravan.law.model;

public class ContentDetail {

    public static class DataBean {
        private String content;
        private String sharePath;
        private String onlinePath;
        private String onlineClassCode;

        public String getContent() {
            return content;
        }

        public String getSharePath() {
            return sharePath;
        }

        public String getOnlinePath() {
            return onlinePath;
        }

        public String getOnlineClassCode() {
            return onlineClassCode;
        }
    }
}
