/*
 * Connects QAListActivity's listview field to the view with id listview, which must be a GridView.
 * With only the activity given, the search runs in the window's decor view, and a missing or
 * mistyped view throws. Unbind clears the field and throws IllegalStateException on a second call.
 */
package com.zalravan.law.app.home.intelcons;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class QAListActivity_ViewBinding implements Unbinder {
  private QAListActivity target;

  public QAListActivity_ViewBinding(QAListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QAListActivity_ViewBinding(QAListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", GridView.class);
  }

  @Override
  public void unbind() {
    QAListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
