/*
 * Connects an OrderDetailEvalActivity to its layout by looking up each view by resource id and
 * storing it in the activity's package-visible fields, then clears those fields on unbind. All
 * lookups happen in the constructor, so the activity's content view must already be set when the
 * binding is created. A missing id, or a view that is not of the requested class, makes
 * ButterKnife's Utils throw IllegalStateException, and the quoted field description appears in
 * that message. The binding keeps the activity in target until unbind, which nulls each field it
 * set and the target itself, so unbind can succeed only once.
 */
package com.zalravan.law.app.mine.order.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.step.StepView;

public class OrderDetailEvalActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null on unbind, and that null is how a repeated
   * unbind is detected.
   */
  private OrderDetailEvalActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity
   * window; getWindow() must already have the content view attached.
   */
  public OrderDetailEvalActivity_ViewBinding(OrderDetailEvalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below is searched under source, so a narrower root works only if all listed ids lie
   * inside it; otherwise the first missing one throws and later fields stay unset.
   */
  public OrderDetailEvalActivity_ViewBinding(OrderDetailEvalActivity target, View source) {
    this.target = target;

    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.serverContent = Utils.findRequiredViewAsType(source, R.id.server_content, "field 'serverContent'", TextView.class);
    target.lawyerIcon = Utils.findRequiredViewAsType(source, R.id.lawyer_icon, "field 'lawyerIcon'", CircleImageView.class);
    target.lawyerName = Utils.findRequiredViewAsType(source, R.id.lawyer_name, "field 'lawyerName'", TextView.class);
    target.lawyerType = Utils.findRequiredViewAsType(source, R.id.lawyer_type, "field 'lawyerType'", TextView.class);
    target.serverNeeds = Utils.findRequiredViewAsType(source, R.id.server_needs, "field 'serverNeeds'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    target.priceYouhui = Utils.findRequiredViewAsType(source, R.id.price_youhui, "field 'priceYouhui'", TextView.class);
    target.priceReal = Utils.findRequiredViewAsType(source, R.id.price_real, "field 'priceReal'", TextView.class);
    target.doOrderTime = Utils.findRequiredViewAsType(source, R.id.do_order_time, "field 'doOrderTime'", TextView.class);
    target.payOrderTime = Utils.findRequiredViewAsType(source, R.id.pay_order_time, "field 'payOrderTime'", TextView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    target.lawyerDetails = Utils.findRequiredViewAsType(source, R.id.lawyer_details, "field 'lawyerDetails'", LinearLayout.class);
    target.tvBidNumber = Utils.findRequiredViewAsType(source, R.id.tv_bid_number, "field 'tvBidNumber'", TextView.class);
    target.biddinglist = Utils.findRequiredViewAsType(source, R.id.biddinglist, "field 'biddinglist'", NoScrollListview.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.biddingmsg = Utils.findRequiredViewAsType(source, R.id.biddingmsg, "field 'biddingmsg'", LinearLayout.class);
    // The activity declares line as a plain View, so the untyped lookup is used and no class check
    // is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.userLoginMsg = Utils.findRequiredViewAsType(source, R.id.user_login_msg, "field 'userLoginMsg'", LinearLayout.class);
    target.llDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'llDemand'", LinearLayout.class);
    target.voucherRl = Utils.findRequiredViewAsType(source, R.id.voucher_rl, "field 'voucherRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailEvalActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer references the activity even though the
    // fields are still being reset.
    this.target = null;

    // After these assignments any activity code that still reads these fields gets null, so view
    // access must stop once unbind has run.
    target.stepView = null;
    target.orderNo = null;
    target.icon = null;
    target.name = null;
    target.serverContent = null;
    target.lawyerIcon = null;
    target.lawyerName = null;
    target.lawyerType = null;
    target.serverNeeds = null;
    target.btn = null;
    target.phone = null;
    target.address = null;
    target.priceOld = null;
    target.priceYouhui = null;
    target.priceReal = null;
    target.doOrderTime = null;
    target.payOrderTime = null;
    target.commentBtn = null;
    target.tvServerTime = null;
    target.lawyerDetails = null;
    target.tvBidNumber = null;
    target.biddinglist = null;
    target.more = null;
    target.biddingmsg = null;
    target.line = null;
    target.userLoginMsg = null;
    target.llDemand = null;
    target.voucherRl = null;
  }
}
