/*
 * Connects VoipListFragment's list and pull-to-refresh frame to views found by id under the given
 * root. Butter Knife's findRequiredViewAsType throws if either view is missing or has the wrong
 * type. unbind sets both fields and the stored target to null.
 */
package com.zalravan.law.rongcloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VoipListFragment_ViewBinding implements Unbinder {
  private VoipListFragment target;

  @UiThread
  public VoipListFragment_ViewBinding(VoipListFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_consult, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_consult, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoipListFragment target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
