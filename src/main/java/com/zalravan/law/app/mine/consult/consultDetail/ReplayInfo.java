package com.zalravan.law.app.mine.consult.consultDetail;

public class ReplayInfo {

    public static class DataBean {
    }
}
