/*
 * Binds the single RecyclerView of an EntrustmentListActivity and nulls it on unbind.
 */
package com.zalravan.law.app.lawyer.entrustment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

/**
 * Binds the views of EntrustmentListActivity from its layout and clears them again on unbind.
 */
public class EntrustmentListActivity_ViewBinding implements Unbinder {
  private EntrustmentListActivity target;

  public EntrustmentListActivity_ViewBinding(EntrustmentListActivity target) {
    // Searches from the window's decor view, which requires the activity's content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public EntrustmentListActivity_ViewBinding(EntrustmentListActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EntrustmentListActivity target = this.target;
    // A repeated unbind throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
