/*
 * Binds the views of the closed-order detail screen to the matching fields of
 * OrderDetailCloseActivity, and clears those fields again on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument constructor. That constructor looks up each
 * id under the given root with Butter Knife's Utils helpers, which throw if a required view is
 * absent. unbind nulls the stored target and every bound field, so a second call fails instead of
 * silently doing nothing.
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

public class OrderDetailCloseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards marks the bindings as cleared,
   * which unbind checks.
   */
  private OrderDetailCloseActivity target;

  /**
   * Searches the whole window through its decor view, so it only works once the activity's content
   * view is set; otherwise the first required lookup throws.
   */
  public OrderDetailCloseActivity_ViewBinding(OrderDetailCloseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description such as "field 'orderNo'" that Butter Knife puts into its
   * error when the id is missing or the view has another type, so a layout change fails here
   * rather than later with a null field.
   */
  public OrderDetailCloseActivity_ViewBinding(OrderDetailCloseActivity target, View source) {
    this.target = target;

    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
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
    target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.lawyerDetails = Utils.findRequiredViewAsType(source, R.id.lawyer_details, "field 'lawyerDetails'", LinearLayout.class);
    // line2 and line1 are bound as plain View with no type check, so any view kind in the layout
    // is accepted for them.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.paytimeRl = Utils.findRequiredViewAsType(source, R.id.paytime_rl, "field 'paytimeRl'", RelativeLayout.class);
    target.stepview_layout = Utils.findRequiredViewAsType(source, R.id.stepview_layout, "field 'stepview_layout'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.userLoginMsg = Utils.findRequiredViewAsType(source, R.id.user_login_msg, "field 'userLoginMsg'", LinearLayout.class);
    target.llDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'llDemand'", LinearLayout.class);
    target.closeOrder = Utils.findRequiredViewAsType(source, R.id.close_order, "field 'closeOrder'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.priceRealRl = Utils.findRequiredViewAsType(source, R.id.price_real_rl, "field 'priceRealRl'", RelativeLayout.class);
    target.payState = Utils.findRequiredViewAsType(source, R.id.payState, "field 'payState'", TextView.class);
    target.tvBidNumber = Utils.findRequiredViewAsType(source, R.id.tv_bid_number, "field 'tvBidNumber'", TextView.class);
    // The bid list is bound as NoScrollListview, so the layout entry for biddinglist must be that
    // widget or a subclass of it.
    target.biddinglist = Utils.findRequiredViewAsType(source, R.id.biddinglist, "field 'biddinglist'", NoScrollListview.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.biddingLayout = Utils.findRequiredViewAsType(source, R.id.bidding_layout, "field 'biddingLayout'", LinearLayout.class);
    target.nobinddata = Utils.findRequiredViewAsType(source, R.id.nobinddata, "field 'nobinddata'", TextView.class);
    target.biddingmsg = Utils.findRequiredViewAsType(source, R.id.biddingmsg, "field 'biddingmsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first means the check above sees null on any
    // later call, so a repeated unbind throws IllegalStateException.
    OrderDetailCloseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views after unbind; any code that
    // touches these fields afterwards gets null.
    target.orderNo = null;
    target.refund = null;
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
    target.tvCloseTime = null;
    target.operation = null;
    target.tip = null;
    target.lawyerDetails = null;
    target.line2 = null;
    target.paytimeRl = null;
    target.stepview_layout = null;
    target.line1 = null;
    target.userLoginMsg = null;
    target.llDemand = null;
    target.closeOrder = null;
    target.bottomBar = null;
    target.priceRealRl = null;
    target.payState = null;
    target.tvBidNumber = null;
    target.biddinglist = null;
    target.line = null;
    target.more = null;
    target.biddingLayout = null;
    target.nobinddata = null;
    target.biddingmsg = null;
  }
}
