/*
 * Connects an OrderDetailFinishActivity to its layout by looking up each view by resource id and
 * assigning it to the matching package-visible field, and clears those fields on unbind. The
 * lookups cover the rating, comment, service and comment time views and the label RecyclerView, so
 * the layout must contain every one of these ids. All lookups run in the constructor, so the
 * activity's content view must already be set. A missing id, or a view of another class, makes
 * ButterKnife's Utils throw IllegalStateException, naming the quoted field. The binding holds the
 * activity until unbind, which nulls each field it set and the target itself, so unbind works only
 * once.
 */
package com.zalravan.law.app.mine.order.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.RatingBar;
import com.zalravan.law.widget.step.StepView;

public class OrderDetailFinishActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; it is set to null on unbind, which is what the repeated-unbind check
   * tests.
   */
  private OrderDetailFinishActivity target;

  /**
   * Searches the window's decor view, so ids are found anywhere in the activity window; the
   * content view must already be attached.
   */
  public OrderDetailFinishActivity_ViewBinding(OrderDetailFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All ids are looked up under source in order; if one is missing it throws at that point and the
   * fields after it are never assigned.
   */
  public OrderDetailFinishActivity_ViewBinding(OrderDetailFinishActivity target, View source) {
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
    target.serverOrderTime = Utils.findRequiredViewAsType(source, R.id.server_order_time, "field 'serverOrderTime'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    // ratingBar is the app's own RatingBar widget, so a platform RatingBar with this id would fail
    // the class check.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.lawyerDetails = Utils.findRequiredViewAsType(source, R.id.lawyer_details, "field 'lawyerDetails'", LinearLayout.class);
    target.tvBidNumber = Utils.findRequiredViewAsType(source, R.id.tv_bid_number, "field 'tvBidNumber'", TextView.class);
    target.biddinglist = Utils.findRequiredViewAsType(source, R.id.biddinglist, "field 'biddinglist'", NoScrollListview.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.biddingmsg = Utils.findRequiredViewAsType(source, R.id.biddingmsg, "field 'biddingmsg'", LinearLayout.class);
    // line is declared as a plain View, so the untyped lookup is used and any view class is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.userLoginMsg = Utils.findRequiredViewAsType(source, R.id.user_login_msg, "field 'userLoginMsg'", LinearLayout.class);
    target.voucherRl = Utils.findRequiredViewAsType(source, R.id.voucher_rl, "field 'voucherRl'", RelativeLayout.class);
    target.llDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'llDemand'", LinearLayout.class);
    // The label list must be a RecyclerView, because the activity gives it a GridLayoutManager and
    // an adapter.
    target.mRecyclerLabels = Utils.findRequiredViewAsType(source, R.id.recycler_labels, "field 'mRecyclerLabels'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderDetailFinishActivity target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referencing the activity regardless of what
    // follows.
    this.target = null;

    // From here on, any activity code that still touches these views, such as a late network
    // callback, reads null.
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
    target.serverOrderTime = null;
    target.commentTime = null;
    target.ratingBar = null;
    target.tvComments = null;
    target.lawyerDetails = null;
    target.tvBidNumber = null;
    target.biddinglist = null;
    target.more = null;
    target.biddingmsg = null;
    target.line = null;
    target.userLoginMsg = null;
    target.voucherRl = null;
    target.llDemand = null;
    target.mRecyclerLabels = null;
  }
}
