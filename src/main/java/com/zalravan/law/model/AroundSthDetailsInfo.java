/*
 * Response holding one news item with its title and content, author, times, like and collect state
 * and share path. Every field has only a getter, so the item is read as parsed.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class AroundSthDetailsInfo extends BaseBean<AroundSthDetailsInfo.DataBean> {

    public static class DataBean {
        /**
         * A long, the same type as the id in AroundSthListInfo.DataBean.
         */
        private long id;
        private String newsTitle;
        private String newsContent;
        private String nickName;
        private String imageUrl;
        private int userType;
        private String pushTime;
        private String currentTime;
        /**
         * likeNum is an int count; likeStatus and collectStatus are int codes, not booleans.
         */
        private int likeNum;
        private int likeStatus;
        private int collectStatus;
        private String sharePath;

        public long getId() {
            return id;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public String getNickName() {
            return nickName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getUserType() {
            return userType;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public int getCollectStatus() {
            return collectStatus;
        }

        public String getSharePath() {
            return sharePath;
        }
    }
}
