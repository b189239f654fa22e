/*
 * Events go through one serialized PublishSubject, so a subscriber only gets events posted after
 * it subscribed and nothing is replayed. Subscriptions are kept in a map keyed by owner until
 * unSubscribe disposes them, so each owner should call it when it goes away.
 */
package com.zalravan.law.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发出的事件交给订阅了该类型的所有订阅者（在主线程回调），订阅按所属对象保存以便一起取消
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once while events are still
     * delivered one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getIntanceBus() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Disposable doSubscribe(Class<T> type, Consumer<T> next) {
        // ofType keeps events that are instances of the type, so subclasses of T are delivered
        // too.
        return bus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(next);
    }

    public <T> Disposable doSubscribe(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        return bus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }

    public synchronized void addSubscription(Object owner, Disposable disposable) {
        CompositeDisposable composite = subscriptions.get(owner);
        if (composite == null) {
            composite = new CompositeDisposable();
            // The map holds the owner strongly until unSubscribe removes it; owners are matched by
            // equals and hashCode.
            subscriptions.put(owner, composite);
        }
        composite.add(disposable);
    }

    /**
     * 取消 owner 名下的所有订阅
     */
    public synchronized void unSubscribe(Object owner) {
        CompositeDisposable composite = subscriptions.remove(owner);
        if (composite != null) {
            composite.dispose();
        }
    }
}
