package com.zalravan.law.model;

public class ContentDetail {

    public static class DataBean {
    }
}
