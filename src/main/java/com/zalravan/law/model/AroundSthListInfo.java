package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class AroundSthListInfo extends BaseBean<List<AroundSthListInfo.DataBean>> {

    public static class DataBean {
    }
}
