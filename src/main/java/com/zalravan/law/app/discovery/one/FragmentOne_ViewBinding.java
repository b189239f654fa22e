/*
 * Connects FragmentOne's banner, recycler and refresh layout fields to views in an inflated layout
 * and clears them again. The constructor looks up each id under source and fails if a view is
 * missing or has the wrong type.
 */
package com.zalravan.law.app.discovery.one;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FragmentOne_ViewBinding implements Unbinder {
    private FragmentOne target;

    public FragmentOne_ViewBinding(FragmentOne target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_dis1, "field 'mBanner'", ConvenientBanner.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_dis1, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_dis1, "field 'mRefresh'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        FragmentOne target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding the views after they are released.
        target.mBanner = null;
        target.mRecycler = null;
        target.mRefresh = null;
    }
}
