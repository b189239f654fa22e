/*
 * Connects CalculatorListActivity's listview field to the ListView with id listview and clears it
 * again on unbind. With only the activity given, the search runs in the window's decor view.
 * findRequiredViewAsType throws if the id is absent or the view is not a ListView. A second unbind
 * throws IllegalStateException, because target is already null.
 */
package com.zalravan.law.app.home.intelcons;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class CalculatorListActivity_ViewBinding implements Unbinder {
  private CalculatorListActivity target;

  public CalculatorListActivity_ViewBinding(CalculatorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalculatorListActivity_ViewBinding(CalculatorListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    CalculatorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
