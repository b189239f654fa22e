/*
 * Butter Knife view binding for CartoonFragment. The constructor finds the recycler and
 * pull-to-refresh views in the given root by id and writes them into the fragment's fields; it
 * throws if either is missing or has the wrong type. unbind clears both fields.
 */
package com.zalravan.law.app.home.details.cartoon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CartoonFragment_ViewBinding implements Unbinder {
  private CartoonFragment target;

  public CartoonFragment_ViewBinding(CartoonFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_cartoon, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_cartoon, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CartoonFragment target = this.target;
    // The target is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
