/*
 * Shows a loading overlay for the lifetime of a request. On subscription it inflates a loading
 * view into the current activity's content area and starts its animated image, and on completion
 * or error it removes that view again. Success and failure handling are left to subclasses through
 * BaseObserver.
 */
package com.zalravan.law.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalravan.law.R;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.image.ImageUtil;

import io.reactivex.disposables.Disposable;

public abstract class ProgressObserver<T> extends  BaseObserver<T>{

    private View loadingView;
    private ViewGroup contentView;

    @Override
    public void onSubscribe(Disposable d) {
        // The overlay is added only for a live subscription; otherwise contentView stays null and
        // both removal checks skip.
        if (!d.isDisposed()) {
            Activity activity=MyApplication.getInstance().getCurActivity();
            loadingView= LayoutInflater.from(activity).inflate(R.layout.view_loading_dialog,null);
            ImageView loading_dialog_img=(ImageView) loadingView.findViewById(R.id.loading_dialog_img);
            contentView = (ViewGroup)MyApplication.getInstance().getCurActivity(). getWindow().findViewById(android.R.id.content);
            contentView.addView(loadingView);
            ImageUtil.getLoadingImage(activity, R.drawable.loading,loading_dialog_img);
        }
    }

    @Override
    public void onComplete() {
        if (contentView!=null) {
            contentView.removeView(loadingView);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (contentView!=null) {
            contentView.removeView(loadingView);
        }
    }

}
