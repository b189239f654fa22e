/*
 * Wraps either a banner listener or a list-item listener and drops repeat clicks, each proxy
 * keeping its own timestamp so separate proxies do not block each other. Only the callback
 * matching the constructor used has a listener behind it; the other field stays null.
 */
package com.zalravan.law.utils;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.listener.OnBannerListener;

/**
 * 点击代理：一秒内的重复点击只放行第一次
 */
public class ClickProxy implements OnBannerListener, BaseQuickAdapter.OnItemClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private OnBannerListener bannerListener;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    /**
     * Starts one window back so the first click passes even right after boot.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public ClickProxy(OnBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public ClickProxy(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private boolean pass() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        // A rejected click leaves lastClickTime unchanged, so the window runs from the last
        // accepted click.
        return false;
    }

    @Override
    public void OnBannerClick(int position) {
        if (pass()) {
            bannerListener.OnBannerClick(position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (pass()) {
            itemClickListener.onItemClick(adapter, view, position);
        }
    }
}
