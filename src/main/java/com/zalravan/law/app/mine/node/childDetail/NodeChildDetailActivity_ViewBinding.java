/*
 * Connects NodeChildDetailActivity's fields and back-click handler to its layout. The one-argument
 * constructor uses the window's decor view as the root. The other constructor looks up each view
 * by id, requires it to exist with the given type, and stores it in the activity. The back arrow
 * gets a debouncing listener that calls onViewClicked. unbind nulls those fields and detaches the
 * listener.
 */
package com.zalravan.law.app.mine.node.childDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class NodeChildDetailActivity_ViewBinding implements Unbinder {
  private NodeChildDetailActivity target;

  private View backView;

  public NodeChildDetailActivity_ViewBinding(NodeChildDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NodeChildDetailActivity_ViewBinding(final NodeChildDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.nodechilddetailactivity_type_tv, "field 'typeTv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.nodechilddetailactivity_rght_time, "field 'time'", TextView.class);
    target.quote = Utils.findRequiredViewAsType(source, R.id.nodechilddetailactivity_quote, "field 'quote'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.nodechilddetailactivity_content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NodeChildDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.typeTv = null;
    target.time = null;
    target.quote = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
