/*
 * Response holding a page of news list items. BaseBean's total can carry the full count for
 * paging.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class AroundSthListInfo extends BaseBean<List<AroundSthListInfo.DataBean>> {

    public static class DataBean {
        private long id;
        private String newsTitle;
        private String nickName;
        private String pushTime;
        private String currentTime;
        private int likeNum;
        /**
         * An int code kept apart from the rest of the item's fields.
         */
        private int toppingType;
        /**
         * Several picture links per item, where the detail bean has a single imageUrl.
         */
        private List<String> picUrl;

        public long getId() {
            return id;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNickName() {
            return nickName;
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

        public int getToppingType() {
            return toppingType;
        }

        public List<String> getPicUrl() {
            return picUrl;
        }
    }
}
