package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class UserScoreInfo extends BaseBean<UserScoreInfo.DataBean> {

    public static class DataBean {
    }
}
