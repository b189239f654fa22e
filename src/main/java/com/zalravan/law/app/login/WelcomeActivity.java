/*
 * Splash screen that gates startup on privacy consent: once consent is stored, or right after the
 * user accepts, a 3-second timer routes to the guide on first launch or to the main screen.
 * Meanwhile initData fetches a lead image from the server into the welcome image view, and the
 * system brightness is copied into the app. Declining consent never starts the timer, and key
 * presses are swallowed, so the screen stays put.
 */
package com.zalravan.law.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.ScreenBrightnessHelper;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.image.ImageUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    private ImageView mImageView;
    private ImageView mLoadingImageView;
    private Disposable mTimerDisposable;

    @Override
    protected int getLayoutResId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Accepting stores consent, clears any stored user, starts the timer and enables the
        // location client; declining stores false and starts nothing.
        if(!SpUtil.getBoolean("agreenPrivacy")) {
            DialogUtils.PrivacyDialog(this, () -> {
                SpUtil.setData("agreenPrivacy",true);
                SpUtil.setUser(null);
                timingTask();
                LocationClient.setAgreePrivacy(true);
            }, () -> {
                SpUtil.setData("agreenPrivacy",false);
            });
        }else {
            timingTask();
        }

        // The current system brightness is saved and applied to this window.
        int brightness = ScreenBrightnessHelper.getSystemBrightness(this);
        SpUtil.setBrightness(brightness);
        setAppBrightness(brightness);


        // The views are found after the timer is scheduled; the 3-second delay, delivered on the
        // main thread, lets them be assigned before the timer callback uses them.
        mImageView = (ImageView) findViewById(R.id.welcome_imageview);
        mLoadingImageView = (ImageView) findViewById(R.id.welcome_loading_img);

    }

    @Override
    protected void initData() {
        showLoadingdialog();
        ApiFactory.getLoginLeadPage()
                .subscribe(result -> {
                    // The image is loaded only when the reply, its data and a non-empty URL are
                    // all present.
                    if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getResourceUrl())) {
                        ImageUtil.getImage(getApplicationContext(), result.getData().getResourceUrl(), mImageView);

                    }
                }, e -> {
                    // The loading dialog is closed on error or completion rather than on each
                    // reply.
                    dismissLoadingDialog();
                }, () -> {
                    dismissLoadingDialog();
                });
    }

    private void timingTask() {

        // The delay runs on the io scheduler and its result is delivered on the main thread, where
        // activities can be started.
        mTimerDisposable = Observable.timer(3, TimeUnit.SECONDS, Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next -> {
                    ImageUtil.getImage(getApplicationContext(), R.mipmap.myloading, mLoadingImageView);
                    // If "not_first" is unset, the guide opens and this screen finishes; otherwise
                    // MainActivity opens and this screen stays in the back stack.
                    if (!SpUtil.getBoolean("not_first")) {
                        Log.e("Welcome", "first launcher");
                        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                        finish();
                    } else {
                        Log.e("Welcome", "not first launcher");
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    }
                }, throwable -> {

                });
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onDestroy() {
        // Disposing the pending timer stops it from opening another screen after this one is
        // destroyed.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 屏蔽手机物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default handling of every key, not just
        // back.
        return false;
    }
}
