package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class UnreadOrderInfo extends BaseBean<UnreadOrderInfo.DataBean> {

    public static class DataBean {
    }
}
