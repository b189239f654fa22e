package com.zalravan.law.app.discovery.two;

public class Dis2Info {

    public static class DataBean {
    }
}
