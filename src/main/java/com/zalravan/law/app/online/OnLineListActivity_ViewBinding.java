/*
 * Finds the RecyclerView with id recycler and stores it in the activity's recycler field; unbind()
 * clears that field and fails if it is called twice.
 */
package com.zalravan.law.app.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class OnLineListActivity_ViewBinding implements Unbinder {
  private OnLineListActivity target;

  public OnLineListActivity_ViewBinding(OnLineListActivity target) {
    // With no explicit root, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OnLineListActivity_ViewBinding(OnLineListActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnLineListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
