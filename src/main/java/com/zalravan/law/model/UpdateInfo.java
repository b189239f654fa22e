package com.zalravan.law.model;

public class UpdateInfo {

    public static class DataBean {
    }
}
