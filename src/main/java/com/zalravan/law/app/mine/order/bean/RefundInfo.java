package com.zalravan.law.app.mine.order.bean;

import com.zalravan.law.base.BaseBean;
import java.io.Serializable;

public class RefundInfo extends BaseBean<RefundInfo.DataBean> {

    public static class DataBean implements Serializable {
    }
}
