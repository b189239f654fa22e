/*
 * Connects RefundActivity's @BindView fields to the views under a root view, and clears them again
 * through ButterKnife's Unbinder contract. The one-argument constructor uses the activity window's
 * decor view as that root. Binding has to happen after the layout is set, or the required lookups
 * find nothing.
 */
package com.zalravan.law.app.mine.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.step.StepView;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id, or a view of another class, makes ButterKnife throw,
   * and the quoted field name appears in that error.
   */
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    target.step_view = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'step_view'", StepView.class);
    target.tvPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_payAccount, "field 'tvPayAccount'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.doOrderTime = Utils.findRequiredViewAsType(source, R.id.do_order_time, "field 'doOrderTime'", TextView.class);
    target.payOrderTime = Utils.findRequiredViewAsType(source, R.id.pay_order_time, "field 'payOrderTime'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.rlCheckTime = Utils.findRequiredViewAsType(source, R.id.rl_check_time, "field 'rlCheckTime'", RelativeLayout.class);
    target.rlRefundTime = Utils.findRequiredViewAsType(source, R.id.rl_refund_time, "field 'rlRefundTime'", RelativeLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // A second unbind call is rejected, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are nulled, which marks this binding as
    // spent.
    this.target = null;

    // Nulling every bound field means the activity no longer holds any of its views after
    // unbinding.
    target.step_view = null;
    target.tvPayAccount = null;
    target.tvMoney = null;
    target.tvCancelTime = null;
    target.doOrderTime = null;
    target.payOrderTime = null;
    target.orderNo = null;
    target.rlCheckTime = null;
    target.rlRefundTime = null;
    target.tvReason = null;
    target.llReason = null;
  }
}
