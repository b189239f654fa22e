/*
 * Binds the activity's list and its pull-to-refresh container from a view tree, and clears both
 * fields on unbind. Constructing with the activity alone searches its window decor view, so the
 * layout must already be set.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the views of ChatHistoryClassificationActivity from its layout and clears them again on unbind.
 */
public class ChatHistoryClassificationActivity_ViewBinding implements Unbinder {
  private ChatHistoryClassificationActivity target;

  public ChatHistoryClassificationActivity_ViewBinding(ChatHistoryClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatHistoryClassificationActivity_ViewBinding(ChatHistoryClassificationActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // Throws if the layout lacks this id or the view is not a PtrClassicFrameLayout.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatHistoryClassificationActivity target = this.target;
    // The target is read and nulled before the fields are cleared, so a repeated unbind fails here
    // without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
