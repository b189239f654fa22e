/*
 * Looks up the invite screen's six views by id and assigns them to the activity's fields, then
 * clears all six in unbind; unbinding twice throws IllegalStateException.
 */
package com.zalravan.law.app.mine.invitefriend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all six.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.recyclerInviteWay = Utils.findRequiredViewAsType(source, R.id.recycler_invite_way, "field 'recyclerInviteWay'", RecyclerView.class);
    target.tvInviteResult = Utils.findRequiredViewAsType(source, R.id.tv_invite_result, "field 'tvInviteResult'", TextView.class);
    target.recyclerInviteResult = Utils.findRequiredViewAsType(source, R.id.recycler_invite_result, "field 'recyclerInviteResult'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes a second unbind throw.
    this.target = null;

    target.llRoot = null;
    target.mScrollView = null;
    target.recyclerInviteWay = null;
    target.tvInviteResult = null;
    target.recyclerInviteResult = null;
    target.mRefresh = null;
  }
}
