/*
 * Assigns the fragment's RecyclerView and pull-to-refresh frame from a given root view by id, and
 * clears them in unbind.
 */
package com.zalravan.law.rongcloud.voipcall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VoipListFragment_ViewBinding implements Unbinder {
  private VoipListFragment target;

  public VoipListFragment_ViewBinding(VoipListFragment target, View source) {
    this.target = target;

    // Views are searched under the given source view, which must contain both ids with the
    // expected types, or the lookup fails.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_consult, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_consult, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    VoipListFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
