/*
 * Supplies a Flowable transformer, used through compose, that subscribes upstream on the io
 * scheduler and delivers every item on the Android main thread.
 */
package com.zalravan.law.api;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程，结果回到主线程
 */
public class RxSchedulers {

    public static <T> FlowableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
