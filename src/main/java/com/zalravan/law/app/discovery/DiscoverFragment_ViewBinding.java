/*
 * Connects DiscoverFragment's indicator and pager fields to views in an inflated layout and clears
 * them again. The constructor looks up each id under source and fails if a view is missing or has
 * the wrong type.
 */
package com.zalravan.law.app.discovery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverFragment_ViewBinding implements Unbinder {
    private DiscoverFragment target;

    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_discovery, "field 'mIndicator'", MagicIndicator.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_discovery, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DiscoverFragment target = this.target;
        // unbind may run only once: the first call nulls target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewpager = null;
    }
}
