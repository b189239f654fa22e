package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class AppMsgInfo extends BaseBean<AppMsgInfo.DataBean> {

    public static class DataBean {
    }
}
