package com.zalravan.law.app.mine.lawyer.bean;

public class ServiceInfo {

    public static class DataBean {
    }
}
