/*
 * Connects SearchListFragment's two annotated view fields to views found by id under the given
 * root, failing with an exception if either view is missing or of the wrong type. unbind clears
 * both fields and the stored target, so a second call throws.
 */
package com.zalravan.law.app.home.subject.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchListFragment_ViewBinding implements Unbinder {
    private SearchListFragment target;

    public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
        this.target = target;

        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.recyclerResult = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerResult'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.recyclerResult = null;
    }
}
