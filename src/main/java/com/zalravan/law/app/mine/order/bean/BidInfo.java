package com.zalravan.law.app.mine.order.bean;

public class BidInfo {

    public static class DataBean {
    }
}
