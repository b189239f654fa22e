/*
 * Holds one hot item's title, time and kind as plain strings. Dis1Adapter joins them into a row's
 * text, and each is null until set.
 */
package com.zalravan.law.app.discovery.one;

public class Dis1Info {

    public static class DataBean {
        private String title;
        private String time;
        private String kind;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }
}
