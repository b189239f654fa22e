/*
 * Holds one reply, read through getters: who replied, their nickname and avatar address, the text
 * and its creation time, all as strings.
 */
package com.zalravan.law.app.mine.consult.consultDetail;

public class ReplayInfo {

    public static class DataBean {
        private String replier;
        private String nickName;
        private String imageUrl;
        private String content;
        /**
         * Kept as the raw string; DetailListAdapter reformats it with TimeUtils for display.
         */
        private String createTime;

        public String getReplier() {
            return replier;
        }

        public String getNickName() {
            return nickName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
