package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;
import java.util.List;

public class SubjectClassContentMode extends BaseBean<List<SubjectClassContentMode.Data>> {

    public static class Data {
    }
}
