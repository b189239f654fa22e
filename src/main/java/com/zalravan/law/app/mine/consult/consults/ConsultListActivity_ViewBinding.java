/*
 * Binds the consult list activity's page indicator and view pager fields to views found under a
 * root view, and clears both fields again when unbind is called.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ConsultListActivity_ViewBinding implements Unbinder {
    private ConsultListActivity target;

    public ConsultListActivity_ViewBinding(ConsultListActivity target) {
        // With no root given, views are looked up under the window's decor view, so the activity's
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ConsultListActivity_ViewBinding(ConsultListActivity target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_consult, "field 'mIndicator'", MagicIndicator.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_consult, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ConsultListActivity target = this.target;
        // Because target is set to null on the first call, a second unbind throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewpager = null;
    }
}
