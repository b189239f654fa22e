package com.zalravan.law.app.home.details;

public class HandleInfo {

    public static class DataBean {
    }
}
