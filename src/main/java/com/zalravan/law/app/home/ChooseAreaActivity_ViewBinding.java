/*
 * Butter Knife view binding for ChooseAreaActivity: it looks up nine views in the activity's
 * window (six TextViews and three RecyclerViews) and stores them in the activity's fields, and
 * unbind sets those fields back to null. An unbind call is accepted once per binding instance.
 */
package com.zalravan.law.app.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class ChooseAreaActivity_ViewBinding implements Unbinder {
  private ChooseAreaActivity target;

  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the layout
    // or the view is not of the requested class, so a missing view fails at bind time instead of
    // later as a null field.
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.county = Utils.findRequiredViewAsType(source, R.id.county, "field 'county'", TextView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.nowloc = Utils.findRequiredViewAsType(source, R.id.nowloc, "field 'nowloc'", TextView.class);
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.recycler3 = Utils.findRequiredViewAsType(source, R.id.recycler3, "field 'recycler3'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAreaActivity target = this.target;
    // The target reference is cleared before the fields so that a second unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province = null;
    target.city = null;
    target.county = null;
    target.choose = null;
    target.confirm = null;
    target.nowloc = null;
    target.recycler1 = null;
    target.recycler2 = null;
    target.recycler3 = null;
  }
}
