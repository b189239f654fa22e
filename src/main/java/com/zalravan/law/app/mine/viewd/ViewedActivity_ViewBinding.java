/*
 * Binds ViewedActivity's list and pull-to-refresh fields to views in its layout, and clears both
 * fields again on unbind.
 */
package com.zalravan.law.app.mine.viewd;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ViewedActivity_ViewBinding implements Unbinder {
  private ViewedActivity target;

  public ViewedActivity_ViewBinding(ViewedActivity target) {
    // Without an explicit root view, the lookups search under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ViewedActivity_ViewBinding(ViewedActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_viewed, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_viewed, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    ViewedActivity target = this.target;
    // unbind may run only once; a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
