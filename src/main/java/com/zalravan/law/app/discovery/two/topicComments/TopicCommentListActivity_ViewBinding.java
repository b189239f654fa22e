/*
 * Binds TopicCommentListActivity's seven view fields to the views with matching ids and clears
 * them in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the view it is given. Each lookup throws if the id is missing or the
 * view has a different type.
 */
package com.zalravan.law.app.discovery.two.topicComments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TopicCommentListActivity_ViewBinding implements Unbinder {
  private TopicCommentListActivity target;

  public TopicCommentListActivity_ViewBinding(TopicCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicCommentListActivity_ViewBinding(TopicCommentListActivity target, View source) {
    this.target = target;

    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTopicNumAnswer = Utils.findRequiredViewAsType(source, R.id.tv_topic_num_answer, "field 'tvTopicNumAnswer'", TextView.class);
    target.tvTopicNumAttention = Utils.findRequiredViewAsType(source, R.id.tv_topic_num_attention, "field 'tvTopicNumAttention'", TextView.class);
    target.btnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'btnAttention'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // The view with the fab id must be a FloatingActionButton or a subclass of it, or this lookup
    // throws.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TopicCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared first, a repeated unbind hits the check above and throws; the fields
    // are then nulled so the activity stops holding its views.
    this.target = null;

    target.tvTopicName = null;
    target.tvTopicNumAnswer = null;
    target.tvTopicNumAttention = null;
    target.btnAttention = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.fab = null;
  }
}
