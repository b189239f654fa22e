/*
 * The outer class is empty; its nested DataBean holds one read-only URL.
 */
package com.zalravan.law.model;

public class VideoUrlInfo {

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
