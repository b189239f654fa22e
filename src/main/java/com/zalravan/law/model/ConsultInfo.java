/*
 * Response type for a list of consultation entries: it extends BaseBean with a List of DataBean as
 * the type argument, and each DataBean carries one consultation's author, text, field, creation
 * time and counters. Every member is read-only.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class ConsultInfo extends BaseBean<List<ConsultInfo.DataBean>> {

    /**
     * One consultation row; when never assigned, the numeric fields read as 0 and the strings as
     * null.
     */
    public static class DataBean {
        /**
         * Declared long while contentId is int, so master ids beyond the int range still fit.
         */
        private long masterId;
        private int contentId;
        private String userAccount;
        private String nickName;
        private String imageUrl;
        private String consultContent;
        private String fieldName;
        private String createTime;
        private int status;
        private int isUnRead;
        private int replayCount;
        private int questionAnswerNum;

        public long getMasterId() {
            return masterId;
        }

        public int getContentId() {
            return contentId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getConsultContent() {
            return consultContent;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }

        public int getIsUnRead() {
            return isUnRead;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public int getQuestionAnswerNum() {
            return questionAnswerNum;
        }
    }
}
