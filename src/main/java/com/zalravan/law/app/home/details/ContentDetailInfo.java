package com.zalravan.law.app.home.details;

public class ContentDetailInfo {

    public static class DataBean {
    }
}
