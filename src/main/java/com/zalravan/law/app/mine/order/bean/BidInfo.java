/*
 * Holds one bidder as read-only values: an account, a real name, an int realType code and an image
 * URL. DataBean is Serializable, so it can be passed whole in a Bundle.
 */
package com.zalravan.law.app.mine.order.bean;

import java.io.Serializable;

public class BidInfo {

    public static class DataBean implements Serializable {
        private String userAccount;
        private String realName;
        private int realType;
        private String imageUrl;

        public String getUserAccount() {
            return userAccount;
        }

        public String getRealName() {
            return realName;
        }

        public int getRealType() {
            return realType;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
