/*
 * Holds a view and one CompositeDisposable; setView stores the view then calls onAttached, and
 * onDetached disposes every subscription.
 */
package com.zalravan.law.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V> {
    protected CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    protected V mView;

    public void setView(V view) {
        mView = view;
        onAttached();
    }

    public void onDetached() {
        mCompositeSubscription.dispose();
    }

    public abstract void onAttached();
}
