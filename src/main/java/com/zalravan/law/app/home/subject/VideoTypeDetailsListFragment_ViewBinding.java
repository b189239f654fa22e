/*
 * Puts the list fragment's refresh layout and recycler, found in its inflated view, into the
 * fragment's fields, and clears both fields again on unbind.
 */
package com.zalravan.law.app.home.subject;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoTypeDetailsListFragment_ViewBinding implements Unbinder {
  private VideoTypeDetailsListFragment target;

  public VideoTypeDetailsListFragment_ViewBinding(VideoTypeDetailsListFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type under source; the quoted field name only
    // labels the failure.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoTypeDetailsListFragment target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.recycler = null;
  }
}
