/*
 * Binds five views of a LoveReplyDetailActivity: a RecyclerView, the answer container with its
 * text, a parent layout and a pay button. unbind nulls all five so the activity drops the
 * references.
 */
package com.zalravan.law.app.lawyer.lovereply.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

/**
 * Binds the views of LoveReplyDetailActivity from its layout and clears them again on unbind.
 */
public class LoveReplyDetailActivity_ViewBinding implements Unbinder {
  private LoveReplyDetailActivity target;

  public LoveReplyDetailActivity_ViewBinding(LoveReplyDetailActivity target) {
    // The lookup starts at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoveReplyDetailActivity_ViewBinding(LoveReplyDetailActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // answerContainer and tvAnswer come from the different ids answer_rl and answer, so they are
    // separate views.
    target.answerContainer = Utils.findRequiredViewAsType(source, R.id.answer_rl, "field 'answerContainer'", RelativeLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'tvAnswer'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.paybtn = Utils.findRequiredViewAsType(source, R.id.paybtn, "field 'paybtn'", TextView.class);
  }

  @Override
  public void unbind() {
    LoveReplyDetailActivity target = this.target;
    // Unbinding twice throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.answerContainer = null;
    target.tvAnswer = null;
    target.parent = null;
    target.paybtn = null;
  }
}
