/*
 * Response type whose BaseBean payload is a single DataBean, not a list, holding the sign-in score
 * and day count.
 */
package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class SignInInfo extends BaseBean<SignInInfo.DataBean> {

    public static class DataBean {
        private int signScore;
        private int signDays;

        public int getSignScore() {
            return signScore;
        }

        public int getSignDays() {
            return signDays;
        }
    }
}
