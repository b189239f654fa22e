/*
 * Wraps a DataBean of two int flags, idCardExist and licenseNumberExist, as the type argument of
 * BaseBean, and the values are read-only here.
 */
package com.zalravan.law.app.mine.lawyer.bean;

import com.zalravan.law.base.BaseBean;

public class CheckInfo extends BaseBean<CheckInfo.DataBean> {

    public static class DataBean {
        private int idCardExist;
        private int licenseNumberExist;

        public int getIdCardExist() {
            return idCardExist;
        }

        public int getLicenseNumberExist() {
            return licenseNumberExist;
        }
    }
}
