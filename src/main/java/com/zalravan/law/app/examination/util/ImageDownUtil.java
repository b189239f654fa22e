/*
 * Singleton that lazily builds a single Retrofit service for ImageDownAPi, on first request. That
 * service uses an OkHttpClient with the same timeout for connect, read and write, plus Gson and
 * RxJava2 adapters. release clears both the singleton and the cached service, so the next
 * getInstance and getImageDownAPi calls rebuild them.
 */
package com.zalravan.law.app.examination.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 下载图片工具
 */
public class ImageDownUtil {
    private static volatile ImageDownUtil singleton = null;
    private ImageDownAPi apiService;
    private ImageDownUtil(){}

    public static ImageDownUtil getInstance() {
        if (singleton == null) {
            synchronized (ImageDownUtil.class) {
                if (singleton == null) {
                    singleton = new ImageDownUtil();
                }
            }
        }
        return singleton;
    }

    public ImageDownAPi getImageDownAPi() {
        // The service is created unsynchronized on the first call, and later calls reuse it.
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(76760L, TimeUnit.MILLISECONDS)
                    .writeTimeout(76760L, TimeUnit.MILLISECONDS)
                    .connectTimeout(76760L, TimeUnit.MILLISECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://images.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            apiService = retrofit.create(ImageDownAPi.class);
        }
        return apiService;
    }

    public void release() {
        if (singleton != null) {
            singleton = null;
            apiService = null;
        }
    }
}
