/*
 * Binds the two annotated views of IncomeAccountActivity by id and releases them again in unbind.
 */
package com.zalravan.law.app.mine.income;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.AutoFit.AutoFitTextView;

public class IncomeAccountActivity_ViewBinding implements Unbinder {
  private IncomeAccountActivity target;

  public IncomeAccountActivity_ViewBinding(IncomeAccountActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeAccountActivity_ViewBinding(IncomeAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it. It fails with a message
    // naming the field when the view is absent or of another type.
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", AutoFitTextView.class);
    target.btnChangeAccount = Utils.findRequiredViewAsType(source, R.id.btn_change_account, "field 'btnChangeAccount'", Button.class);
  }

  @Override
  public void unbind() {
    IncomeAccountActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTelephone = null;
    target.btnChangeAccount = null;
  }
}
