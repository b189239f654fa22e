package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class LegalServicesInfo extends BaseBean<List<LegalServicesInfo.DataBean>> {

    public static class DataBean {
    }
}
