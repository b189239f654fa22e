/*
 * Binds ReplyListActivity's annotated view fields to the views in a root view. The constructor
 * looks up each field by its id and assigns it, and unbind sets the same fields back to null. The
 * one-argument constructor uses the activity window's decor view as the root, so it can only be
 * called once the window has content.
 */
package com.zalravan.law.app.lawyer.lovereply.reply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ReplyListActivity_ViewBinding implements Unbinder {
  private ReplyListActivity target;

  public ReplyListActivity_ViewBinding(ReplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReplyListActivity_ViewBinding(ReplyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // text string names the field in that error.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'tvAnswer'", TextView.class);
    target.paybtn = Utils.findRequiredViewAsType(source, R.id.paybtn, "field 'paybtn'", TextView.class);
    target.answerRl = Utils.findRequiredViewAsType(source, R.id.answer_rl, "field 'answerRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReplyListActivity target = this.target;
    // Unbinding twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call fails at once.
    this.target = null;

    target.parent = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.tvAnswer = null;
    target.paybtn = null;
    target.answerRl = null;
  }
}
