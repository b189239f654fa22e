package com.zalravan.law.app.mine.download;

public class DownloadInfo {

    public static class DataBean {
    }
}
