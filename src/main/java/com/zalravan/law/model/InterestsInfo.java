package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class InterestsInfo extends BaseBean<List<InterestsInfo.DataBean>> {

    public static class DataBean {
    }
}
