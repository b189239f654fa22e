/*
 * Connects each view field of OrderDetailServerActivity to its view in the layout, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root. Each lookup finds the view by id and casts it to the
 * field's type, and the quoted field name goes into the error raised when a required view is
 * missing. unbind must run at most once: it drops the target reference first, so a second call
 * throws, and then it nulls every field so views from the old layout are no longer held.
 */
package com.zalravan.law.app.mine.order.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.step.StepView;

public class OrderDetailServerActivity_ViewBinding implements Unbinder {
  private OrderDetailServerActivity target;

  public OrderDetailServerActivity_ViewBinding(OrderDetailServerActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout is in source, since every lookup here is required and fails when the
   * id is absent.
   */
  public OrderDetailServerActivity_ViewBinding(OrderDetailServerActivity target, View source) {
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
    target.paybtn = Utils.findRequiredViewAsType(source, R.id.paybtn, "field 'paybtn'", TextView.class);
    target.lawyerDetails = Utils.findRequiredViewAsType(source, R.id.lawyer_details, "field 'lawyerDetails'", LinearLayout.class);
    target.biddinglist = Utils.findRequiredViewAsType(source, R.id.biddinglist, "field 'biddinglist'", NoScrollListview.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.biddingmsg = Utils.findRequiredViewAsType(source, R.id.biddingmsg, "field 'biddingmsg'", LinearLayout.class);
    target.tvBidNumber = Utils.findRequiredViewAsType(source, R.id.tv_bid_number, "field 'tvBidNumber'", TextView.class);
    // The divider field is a plain View, so it is fetched without a type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.userLoginMsg = Utils.findRequiredViewAsType(source, R.id.user_login_msg, "field 'userLoginMsg'", LinearLayout.class);
    target.llDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'llDemand'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailServerActivity target = this.target;
    // The target reference is the only marker of a live binding, so its absence means unbind
    // already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected even while the activity object itself still
    // exists.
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
    target.paybtn = null;
    target.lawyerDetails = null;
    target.biddinglist = null;
    target.more = null;
    target.biddingmsg = null;
    target.tvBidNumber = null;
    target.line = null;
    target.bottomBar = null;
    target.userLoginMsg = null;
    target.llDemand = null;
  }
}
