/*
 * Response type whose BaseBean payload is a single DataBean with a long score total, a sign-in day
 * count, an int sign status and a notice string.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class UserScoreInfo extends BaseBean<UserScoreInfo.DataBean> {

    public static class DataBean {
        private long scoreTotal;
        private int signDays;
        private int signSatus;
        private String notice;

        public long getScoreTotal() {
            return scoreTotal;
        }

        public int getSignDays() {
            return signDays;
        }

        public int getSignSatus() {
            return signSatus;
        }

        public String getNotice() {
            return notice;
        }
    }
}
