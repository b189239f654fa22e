package com.zalravan.law.model;

public class VideoUrlInfo {

    public static class DataBean {
    }
}
