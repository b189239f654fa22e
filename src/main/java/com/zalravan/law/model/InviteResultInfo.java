/*
 * Response type whose BaseBean payload is a list of invite entries, each with a phone, an avatar
 * link and a creation time; it also holds a totalScore field beside that payload.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class InviteResultInfo extends BaseBean<List<InviteResultInfo.DataBean>> {
    private int totalScore;

    public int getTotalScore() {
        return totalScore;
    }

    public static class DataBean {
        private String userPhone;
        private String imageUrl;
        private String createTime;

        public String getUserPhone() {
            return userPhone;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
