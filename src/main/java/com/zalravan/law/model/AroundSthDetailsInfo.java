package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

public class AroundSthDetailsInfo extends BaseBean<AroundSthDetailsInfo.DataBean> {

    public static class DataBean {
    }
}
