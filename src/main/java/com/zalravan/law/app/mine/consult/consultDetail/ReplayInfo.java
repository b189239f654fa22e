package com.zalravan.law.app.mine.consult.consultDetail;

public class ReplayInfo {

    public static class DataBean {
        private String replier;
        private String createTime;

        public String getReplier() {
            return replier;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
