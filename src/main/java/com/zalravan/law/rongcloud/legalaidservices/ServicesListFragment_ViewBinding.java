/*
 * Finds the fragment's list view in the given root and stores it in the fragment's field; unbind
 * clears it. A second unbind throws, because the target is nulled on the first.
 */
package com.zalravan.law.rongcloud.legalaidservices;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.EmptyRecyclerView;

/**
 * Binds the views of ServicesListFragment from its layout and clears them again on unbind.
 */
public class ServicesListFragment_ViewBinding implements Unbinder {
  private ServicesListFragment target;

  public ServicesListFragment_ViewBinding(ServicesListFragment target, View source) {
    this.target = target;

    // Fails here if the root has no view with this id or that view is not an EmptyRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServicesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
