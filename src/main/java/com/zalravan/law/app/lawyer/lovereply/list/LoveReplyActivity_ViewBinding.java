/*
 * Binds a LoveReplyActivity's RecyclerView and PtrClassicFrameLayout refresh frame by id and
 * clears both fields on unbind.
 */
package com.zalravan.law.app.lawyer.lovereply.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the views of LoveReplyActivity from its layout and clears them again on unbind.
 */
public class LoveReplyActivity_ViewBinding implements Unbinder {
  private LoveReplyActivity target;

  public LoveReplyActivity_ViewBinding(LoveReplyActivity target) {
    // Searches the whole window from its decor view, so setContentView must come before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public LoveReplyActivity_ViewBinding(LoveReplyActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The refresh frame uses the id ptr_classic; a view of another type there fails the lookup
    // with an exception naming mRefresh.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    LoveReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
