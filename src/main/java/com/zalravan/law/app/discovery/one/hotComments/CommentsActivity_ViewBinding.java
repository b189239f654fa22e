/*
 * Connects CommentsActivity's annotated fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given root. Each lookup must find a view of the declared type or Utils throws, with
 * the field name in the message. unbind nulls its target before clearing the fields, so a second
 * call throws instead of passing silently.
 */
package com.zalravan.law.app.discovery.one.hotComments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommentsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CommentsActivity target;

  public CommentsActivity_ViewBinding(CommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
    this.target = target;

    // Each id, the header ids included, must exist in the searched view tree, or binding fails at
    // this point.
    target.ivCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivCommentAvatar'", CircleImageView.class);
    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    target.ivCommentThumb = Utils.findRequiredViewAsType(source, R.id.iv_comment_thumb, "field 'ivCommentThumb'", ImageView.class);
    target.tvCommentThumb = Utils.findRequiredViewAsType(source, R.id.tv_comment_thumb, "field 'tvCommentThumb'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.mScroll, "field 'mScroll'", NestedScrollView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.ivCommentAvatar = null;
    target.tvCommentName = null;
    target.ivCommentThumb = null;
    target.tvCommentThumb = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.mRecycler = null;
    target.mScroll = null;
    target.mRefresh = null;
    target.etReply = null;
  }
}
