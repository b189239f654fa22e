/*
 * Binds NodeChildActivity's annotated view fields to views found by id, attaches the back-button
 * click handler, and undoes both on unbind. The single-argument constructor resolves everything
 * against the activity window's decor view. unbind clears the fields and the listener and can only
 * be called once.
 */
package com.zalravan.law.app.mine.node.nodeChild;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NodeChildActivity_ViewBinding implements Unbinder {
  private NodeChildActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view7f0a02d0;

  public NodeChildActivity_ViewBinding(NodeChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NodeChildActivity_ViewBinding(final NodeChildActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.nodeTitleTv = Utils.findRequiredViewAsType(source, R.id.noderecycleradapter_item_title, "field 'nodeTitleTv'", TextView.class);
    target.nodeNumTv = Utils.findRequiredViewAsType(source, R.id.nodechildactivity_note_num_tv, "field 'nodeNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "field 'ivBarBack' and method 'onViewClicked'");
    target.ivBarBack = Utils.castView(view, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    view7f0a02d0 = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.nodechildactivity_recyclerview, "field 'recyclerview'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.nodechildactivity_refresh, "field 'refreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    NodeChildActivity target = this.target;
    // A second unbind fails at once because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeTitleTv = null;
    target.nodeNumTv = null;
    target.ivBarBack = null;
    target.tvBarTitle = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    view7f0a02d0.setOnClickListener(null);
    view7f0a02d0 = null;
  }
}
