package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class UserDataMode extends BaseBean<UserDataMode.DataBean> {

    public static class DataBean {
    }
}
