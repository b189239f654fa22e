/*
 * Connects HotDetailActivity's web view, comment list, refresh layout and scroll view fields to
 * views and clears them again. The constructor looks up each id under source and fails if a view
 * is missing or has the wrong type; unbind nulls all four.
 */
package com.zalravan.law.app.discovery.one;

import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HotDetailActivity_ViewBinding implements Unbinder {
    private HotDetailActivity target;

    /**
     * The activity form searches from the window's decor view, so all four ids are looked up
     * across the whole window.
     */
    public HotDetailActivity_ViewBinding(HotDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotDetailActivity_ViewBinding(HotDetailActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.mScroll, "field 'mScroll'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        HotDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The first unbind nulls target, so a second call throws.
        this.target = null;

        // Nulling the fields keeps the activity from holding views, including the WebView, after
        // they are released.
        target.mRecycler = null;
        target.mRefresh = null;
        target.mWebView = null;
        target.mScroll = null;
    }
}
