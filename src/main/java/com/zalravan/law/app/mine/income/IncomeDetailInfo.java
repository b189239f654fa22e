package com.zalravan.law.app.mine.income;

public class IncomeDetailInfo {

    public static class DataBean {
    }
}
