/*
 * Connects TopicCommentActivity's view fields to the views in its layout and releases them again.
 * The constructor looks up each id under the source view and assigns the matching field. unbind
 * sets the same eight fields back to null.
 */
package com.zalravan.law.app.discovery.two.topicComments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TopicCommentActivity_ViewBinding implements Unbinder {
  private TopicCommentActivity target;

  public TopicCommentActivity_ViewBinding(TopicCommentActivity target) {
    // Without an explicit source, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TopicCommentActivity_ViewBinding(TopicCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTopicNumAnswer = Utils.findRequiredViewAsType(source, R.id.tv_topic_num_answer, "field 'tvTopicNumAnswer'", TextView.class);
    target.tvTopicNumAttention = Utils.findRequiredViewAsType(source, R.id.tv_topic_num_attention, "field 'tvTopicNumAttention'", TextView.class);
    target.btnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'btnAttention'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.mScroll, "field 'mScroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    TopicCommentActivity target = this.target;
    // Clearing this.target below means any second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicName = null;
    target.tvTopicNumAnswer = null;
    target.tvTopicNumAttention = null;
    target.btnAttention = null;
    target.mWebView = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mScroll = null;
  }
}
