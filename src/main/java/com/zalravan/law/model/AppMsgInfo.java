/*
 * Response holding one message with its ids, type, next action, title, link and image link, all
 * with getters only. userAccount and read also have setters, so they can be changed after the
 * message is parsed.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class AppMsgInfo extends BaseBean<AppMsgInfo.DataBean> {

    public static class DataBean {
        private String id;
        private String messageId;
        private String type;
        private String nextAction;
        private String pushTitle;
        private String url;
        private String imgUrl;
        private String userAccount;
        private boolean read;

        public String getId() {
            return id;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getType() {
            return type;
        }

        public String getNextAction() {
            return nextAction;
        }

        public String getPushTitle() {
            return pushTitle;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * Changes only this object; nothing here saves or sends it.
         */
        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
