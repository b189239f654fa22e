/*
 * Butter Knife view binding for CaseFragment. The constructor finds the recycler and
 * pull-to-refresh views under the given root by ID, casts them and stores them in the fragment's
 * fields. unbind clears those fields so the fragment keeps no views.
 */
package com.zalravan.law.app.home.details.cases;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CaseFragment_ViewBinding implements Unbinder {
  private CaseFragment target;

  public CaseFragment_ViewBinding(CaseFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_case, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_case, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
