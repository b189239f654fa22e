/*
 * Response type whose BaseBean payload is a single DataBean of four int counts (attentions,
 * dynamics, consultations and replies), each 0 until populated.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class UserDataMode extends BaseBean<UserDataMode.DataBean> {

    public static class DataBean {
        private int attentionNum;
        private int dynamicNum;
        private int consultNum;
        private int replyNum;

        public int getAttentionNum() {
            return attentionNum;
        }

        public int getDynamicNum() {
            return dynamicNum;
        }

        public int getConsultNum() {
            return consultNum;
        }

        public int getReplyNum() {
            return replyNum;
        }
    }
}
