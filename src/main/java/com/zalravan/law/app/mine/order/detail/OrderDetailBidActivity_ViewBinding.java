/*
 * ButterKnife binding for the detail activity: the constructor looks up each view by id under a
 * root view and stores it in the matching activity field. unbind clears every one of those fields
 * and can run only once.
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

public class OrderDetailBidActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect a second call.
   */
  private OrderDetailBidActivity target;

  public OrderDetailBidActivity_ViewBinding(OrderDetailBidActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailBidActivity_ViewBinding(OrderDetailBidActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message. Each id here must match its @BindView in the
    // activity.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.serverContent = Utils.findRequiredViewAsType(source, R.id.server_content, "field 'serverContent'", TextView.class);
    target.serverNeeds = Utils.findRequiredViewAsType(source, R.id.server_needs, "field 'serverNeeds'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.biddinglist = Utils.findRequiredViewAsType(source, R.id.biddinglist, "field 'biddinglist'", NoScrollListview.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    target.priceYouhui = Utils.findRequiredViewAsType(source, R.id.price_youhui, "field 'priceYouhui'", TextView.class);
    target.priceReal = Utils.findRequiredViewAsType(source, R.id.price_real, "field 'priceReal'", TextView.class);
    target.doOrderTime = Utils.findRequiredViewAsType(source, R.id.do_order_time, "field 'doOrderTime'", TextView.class);
    target.payOrderTime = Utils.findRequiredViewAsType(source, R.id.pay_order_time, "field 'payOrderTime'", TextView.class);
    target.closeOrder = Utils.findRequiredViewAsType(source, R.id.close_order, "field 'closeOrder'", TextView.class);
    target.okbtn = Utils.findRequiredViewAsType(source, R.id.okbtn, "field 'okbtn'", TextView.class);
    target.bidding_layout = Utils.findRequiredViewAsType(source, R.id.bidding_layout, "field 'bidding_layout'", LinearLayout.class);
    target.nobinddata = Utils.findRequiredViewAsType(source, R.id.nobinddata, "field 'nobinddata'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.paybtn = Utils.findRequiredViewAsType(source, R.id.paybtn, "field 'paybtn'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailBidActivity target = this.target;
    // A second unbind fails here, because the reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, so any later use of these
    // fields finds null.
    target.stepView = null;
    target.orderNo = null;
    target.refund = null;
    target.icon = null;
    target.name = null;
    target.serverContent = null;
    target.serverNeeds = null;
    target.btn = null;
    target.phone = null;
    target.address = null;
    target.biddinglist = null;
    target.more = null;
    target.priceOld = null;
    target.priceYouhui = null;
    target.priceReal = null;
    target.doOrderTime = null;
    target.payOrderTime = null;
    target.closeOrder = null;
    target.okbtn = null;
    target.bidding_layout = null;
    target.nobinddata = null;
    target.bottomBar = null;
    target.paybtn = null;
    target.tvTips = null;
  }
}
