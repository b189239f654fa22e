/*
 * Process-wide object. onCreate sets the static instance first, registers a lifecycle listener
 * that keeps store and curActivity current, and starts messaging and the reader. initSecondSdk
 * starts the remaining SDKs later, once per process. getInstance and getContext are valid only
 * after onCreate; the object also holds a few shared UI flags that screens read and set.
 */
package com.zalravan.law.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zalravan.law.baidutts.BaiduManager;
import com.zalravan.law.rongcloud.RCUtil;
import com.zalravan.law.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：记录存活和当前的 Activity，初始化融云、百度语音，同意隐私政策后初始化统计、崩溃和分享
 */
public class MyApplication extends Application {

    // 友盟、Bugly 和分享平台的应用标识
    private static final String UMENG_APPKEY = "zalravan-law-umeng";
    /**
     * Channel name passed to UMConfigure.init.
     */
    private static final String CHANNEL = "zalravan";
    private static final String BUGLY_APPID = "zalravan-law-bugly";
    private static final String WEIXIN_APPID = "zalravan-law-weixin";
    private static final String WEIXIN_SECRET = "zalravan-law-weixin-secret";
    private static final String QQ_APPID = "zalravan-law-qq";
    private static final String QQ_APPKEY = "zalravan-law-qq-key";
    private static final String SINA_APPKEY = "zalravan-law-sina";
    private static final String SINA_SECRET = "zalravan-law-sina-secret";
    private static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com";

    private static MyApplication instance;

    // 全局字体大小：-1 小号、0 标准、1 大号、2 超大号
    public static int allTextSizeType;

    // 百度语音朗读
    public BaiduManager manager;

    /**
     * Live activities in creation order; the last entry is the newest one still alive.
     */
    private final List<Activity> store = new ArrayList<>();
    /**
     * Set on create and on resume, and moved to the newest live activity when it is destroyed.
     */
    private Activity curActivity;

    private boolean dialogShow;
    private boolean manuallyChangeBrightness;
    private boolean secondSdkInited;
    private int countDownTime;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so any code that reaches getInstance from here on finds this
        // object.
        instance = this;
        // Registered before any activity exists, so store sees every activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycle());
        // A missing setting reads as 0, the standard size.
        allTextSizeType = SpUtil.getInt("textSize", 0);
        // 用户已同意隐私政策，每次启动都要告知定位 SDK
        if (SpUtil.getBoolean("agreenPrivacy")) {
            LocationClient.setAgreePrivacy(true);
        }
        RCUtil.init(this);
        RCUtil.getInstance().initRongIM(this);
        RCUtil.getInstance().setOnReceiveMessageListener();
        RCUtil.getInstance().setConversationClickListener();
        manager = BaiduManager.getInstance(this);
    }

    /**
     * 同意隐私政策后（进入首页时）才初始化的 SDK：统计、崩溃收集、分享平台、语音合成
     */
    public void initSecondSdk() {
        // The flag makes repeat calls, such as each visit to the home screen, do nothing.
        if (secondSdkInited) {
            return;
        }
        secondSdkInited = true;
        UMConfigure.init(this, UMENG_APPKEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(WEIXIN_APPID, WEIXIN_SECRET);
        PlatformConfig.setQQZone(QQ_APPID, QQ_APPKEY);
        PlatformConfig.setSinaWeibo(SINA_APPKEY, SINA_SECRET, SINA_REDIRECT_URL);
        CrashReport.initCrashReport(this, BUGLY_APPID, false);
        // Skips initialTts when the reader already has a synthesizer.
        if (manager.synthesizer == null) {
            manager.initialTts();
        }
    }

    /**
     * 当前（最后一个可见过的）Activity，没有时为 null
     */
    public Activity getCurActivity() {
        return curActivity;
    }

    /**
     * 最后创建且还未销毁的 Activity，没有时为 null
     */
    public Activity getTopActivity() {
        // Reads the end of store, which onActivityCreated appends to.
        return store.isEmpty() ? null : store.get(store.size() - 1);
    }

    /**
     * 所有存活的 Activity
     */
    public List<Activity> getStore() {
        // Returns a copy, so callers can't change store and see no later changes.
        return new ArrayList<>(store);
    }

    public void removeAllActivity() {
        // Loops over a copy because finishing leads to onActivityDestroyed, which removes entries
        // from store.
        for (Activity activity : new ArrayList<>(store)) {
            activity.finish();
        }
    }

    public boolean isDialogShow() {
        return dialogShow;
    }

    public void setDialogShow(boolean dialogShow) {
        this.dialogShow = dialogShow;
    }

    public boolean isManuallyChangeBrightness() {
        return manuallyChangeBrightness;
    }

    public void setIsManuallyChangeBrightness(boolean manuallyChangeBrightness) {
        this.manuallyChangeBrightness = manuallyChangeBrightness;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    private class ActivityLifecycle implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            store.add(activity);
            // A new activity counts as current at once, before it resumes.
            curActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            store.remove(activity);
            if (curActivity == activity) {
                // E.g. store [A, B] with B current: destroying B leaves [A] and A becomes current;
                // an empty store gives null.
                curActivity = getTopActivity();
            }
        }
    }
}
