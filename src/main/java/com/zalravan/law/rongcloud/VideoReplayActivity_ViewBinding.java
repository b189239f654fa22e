/*
 * Connects VideoReplayActivity's two @BindView fields to views in its layout. The constructors
 * look up the RecyclerView and the pull-to-refresh frame by id and assign them to the activity's
 * fields. Butter Knife's findRequiredViewAsType throws if either view is missing or has the wrong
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

public class VideoReplayActivity_ViewBinding implements Unbinder {
  private VideoReplayActivity target;

  @UiThread
  public VideoReplayActivity_ViewBinding(VideoReplayActivity target) {
    // The one-argument form searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReplayActivity_ViewBinding(VideoReplayActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_viewed, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_viewed, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoReplayActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
