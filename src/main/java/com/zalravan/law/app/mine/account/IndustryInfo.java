package com.zalravan.law.app.mine.account;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class IndustryInfo extends BaseBean<List<IndustryInfo.DataBean>> {

    public static class DataBean {
    }
}
