/*
 * Fills the activity's six bound view fields by looking up their ids under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the layout must already be set. unbind can run only once: the target reference is
 * cleared first, and a second call throws IllegalStateException.
 */
package com.zalravan.law.app.mine.node;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NodeManagerActivity_ViewBinding implements Unbinder {
  private NodeManagerActivity target;

  public NodeManagerActivity_ViewBinding(NodeManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NodeManagerActivity_ViewBinding(NodeManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.node_manager_recyclerview_refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    target.nodeRecyclerview = Utils.findRequiredViewAsType(source, R.id.node_manager_recyclerview, "field 'nodeRecyclerview'", RecyclerView.class);
    target.buttomview = Utils.findRequiredViewAsType(source, R.id.node_manager_buttomview, "field 'buttomview'", RelativeLayout.class);
    target.allTv = Utils.findRequiredViewAsType(source, R.id.node_manager_buttomview_all, "field 'allTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.node_manager_buttomview_delete, "field 'deleteTv'", TextView.class);
    target.managerTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'managerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NodeManagerActivity target = this.target;
    // A second unbind finds the target already cleared and fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.refresh = null;
    target.nodeRecyclerview = null;
    target.buttomview = null;
    target.allTv = null;
    target.deleteTv = null;
    target.managerTv = null;
  }
}
