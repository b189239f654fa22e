/*
 * Binds the RecyclerView with id listview into IntelConsListActivity.mRecycler and clears it on
 * unbind. The one-argument constructor searches the activity's decor view, and a second unbind
 * call throws because target is already null.
 */
package com.zalravan.law.app.home.intelcons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class IntelConsListActivity_ViewBinding implements Unbinder {
  private IntelConsListActivity target;

  public IntelConsListActivity_ViewBinding(IntelConsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntelConsListActivity_ViewBinding(IntelConsListActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntelConsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
