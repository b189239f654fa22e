/*
 * Looks up the activity's RecyclerView and pull-to-refresh frame by id and assigns them to its
 * fields, then clears those fields again in unbind.
 */
package com.zalravan.law.rongcloud.voipcall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VideoReplayActivity_ViewBinding implements Unbinder {
  private VideoReplayActivity target;

  public VideoReplayActivity_ViewBinding(VideoReplayActivity target) {
    // With no root view given, views are searched under the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoReplayActivity_ViewBinding(VideoReplayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or if the view has a different type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_viewed, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_viewed, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoReplayActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
