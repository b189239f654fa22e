/*
 * Unwraps BaseBean responses for RxJava: code 200 hands the data to onSuccess, and any other code
 * goes to onFailure with a fresh Throwable, the code and the message.
 */
package com.zalravan.law.api;

import com.zalravan.law.base.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseBean<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(BaseBean<T> result) {
        if (result.getCode()!=200) {
            onFailure(new Throwable(), result.getCode(), result.getMsg());
        }else {
            onSuccess(result.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors report code 0 and an empty message.
        onFailure(e, 0, "");
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e, int code, String s);
}
