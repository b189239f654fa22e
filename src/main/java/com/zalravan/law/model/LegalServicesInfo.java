/*
 * Response type whose BaseBean payload is a list of DataBean entries, each holding a user account,
 * user name, avatar link and time string, all read-only and null by default.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class LegalServicesInfo extends BaseBean<List<LegalServicesInfo.DataBean>> {

    public static class DataBean {
        private String userAccount;
        private String userName;
        private String imageUrl;
        private String time;

        public String getUserAccount() {
            return userAccount;
        }

        public String getUserName() {
            return userName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTime() {
            return time;
        }
    }
}
