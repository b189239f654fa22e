package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class ConsultInfo extends BaseBean<List<ConsultInfo.DataBean>> {

    public static class DataBean {
    }
}
