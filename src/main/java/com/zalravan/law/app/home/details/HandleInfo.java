/*
 * Holds a content name and its online address. Both are getter-only and stay null unless filled by
 * reflection.
 */
package com.zalravan.law.app.home.details;

public class HandleInfo {

    public static class DataBean {
        private String contentName;
        private String onlineUrl;

        public String getContentName() {
            return contentName;
        }

        public String getOnlineUrl() {
            return onlineUrl;
        }
    }
}
