/*
 * Generated ButterKnife binder that assigns the back arrow and countdown text views of
 * Lawyer3Activity and clears them again on unbind. Both lookups are required, and a second unbind
 * throws IllegalStateException.
 */
package com.zalravan.law.app.mine.lawyer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class Lawyer3Activity_ViewBinding implements Unbinder {
  private Lawyer3Activity target;

  public Lawyer3Activity_ViewBinding(Lawyer3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Lawyer3Activity_ViewBinding(Lawyer3Activity target, View source) {
    this.target = target;

    // Binding order does not matter here, as each field is looked up independently in the same
    // source view.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_bar_back, "field 'ivBack'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_lawyer3, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    Lawyer3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTime = null;
  }
}
