package com.zalravan.law.app.discovery.one.hotComments;

public class HotCommentsInfo {

    public static class DataBean {
    }
}
