/*
 * Binds the reply fragment's recycler and pull-to-refresh fields to views under the given root,
 * and nulls them on unbind.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ReplyFragment_ViewBinding implements Unbinder {
    private ReplyFragment target;

    public ReplyFragment_ViewBinding(ReplyFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_consult, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_consult, "field 'mRefresh'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        ReplyFragment target = this.target;
        // The target is nulled on the first unbind, so calling unbind twice throws rather than
        // clearing already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mRefresh = null;
    }
}
