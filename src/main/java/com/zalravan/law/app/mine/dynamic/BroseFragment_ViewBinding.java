/*
 * Binds a BroseFragment's RecyclerView and refresh frame from a given root view and nulls both on
 * unbind.
 */
package com.zalravan.law.app.mine.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BroseFragment_ViewBinding implements Unbinder {
  private BroseFragment target;

  /**
   * Unlike the activity bindings there is no decor-view constructor, so the caller passes the
   * fragment's inflated view as source.
   */
  public BroseFragment_ViewBinding(BroseFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    BroseFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
