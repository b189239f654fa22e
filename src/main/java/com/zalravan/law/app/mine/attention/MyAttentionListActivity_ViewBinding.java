/*
 * Binds three views of a MyAttentionListActivity: its RecyclerView, a PtrClassicFrameLayout
 * refresh frame and the errorNet text view. unbind nulls all three.
 */
package com.zalravan.law.app.mine.attention;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyAttentionListActivity_ViewBinding implements Unbinder {
  private MyAttentionListActivity target;

  public MyAttentionListActivity_ViewBinding(MyAttentionListActivity target) {
    // Looks up views from the decor view, so the layout must already be set as the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MyAttentionListActivity_ViewBinding(MyAttentionListActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // Unlike the other refresh frames bound here, this one's id is refresh, not ptr_classic.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.errorNet = Utils.findRequiredViewAsType(source, R.id.error_net, "field 'errorNet'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAttentionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.errorNet = null;
  }
}
