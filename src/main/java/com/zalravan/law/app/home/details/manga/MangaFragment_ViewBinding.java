/*
 * Binds MangaFragment's recycler and pull-to-refresh views by id from the given root, failing if
 * either is missing or of another type, and clears both fields on unbind.
 */
package com.zalravan.law.app.home.details.manga;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MangaFragment_ViewBinding implements Unbinder {
    private MangaFragment target;

    public MangaFragment_ViewBinding(MangaFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_manga, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_manga, "field 'mRefresh'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        MangaFragment target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
    }
}
