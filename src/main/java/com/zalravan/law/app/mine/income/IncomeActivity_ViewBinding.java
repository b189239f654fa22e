/*
 * Binds the buttons and text views of IncomeActivity by id and clears them in unbind.
 */
package com.zalravan.law.app.mine.income;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is missing or the
    // view has another type.
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.btn_income_record, "field 'mRecord'", Button.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.btn_income_detail, "field 'mDetail'", Button.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tvMonthIncome'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // unbind can run once. After that, target is null and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecord = null;
    target.mDetail = null;
    target.tvQuestion = null;
    target.tvMonthIncome = null;
    target.tvTotalIncome = null;
  }
}
