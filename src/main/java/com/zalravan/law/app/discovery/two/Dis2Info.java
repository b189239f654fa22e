/*
 * Holds one topic's title, the only text Dis2Adapter shows for a row.
 */
package com.zalravan.law.app.discovery.two;

public class Dis2Info {

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
