package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class AreaInfo extends BaseBean<List<AreaInfo.DataBean>> {

    public static class DataBean {
    }
}
