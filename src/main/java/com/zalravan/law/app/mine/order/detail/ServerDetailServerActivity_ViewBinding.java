/*
 * Connects each view field of ServerDetailServerActivity to the view with the matching id in the
 * given root view, and clears those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as the root. Each lookup is required, so a layout without one of
 * these ids fails at bind time, and the quoted field name in the call says which field it was.
 * unbind may be called only once per binding.
 */
package com.zalravan.law.app.mine.order.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.step.StepView;

public class ServerDetailServerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private ServerDetailServerActivity target;

  public ServerDetailServerActivity_ViewBinding(ServerDetailServerActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public ServerDetailServerActivity_ViewBinding(ServerDetailServerActivity target, View source) {
    this.target = target;

    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.user_msg, "field 'userMsg'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.serverContent = Utils.findRequiredViewAsType(source, R.id.server_content, "field 'serverContent'", TextView.class);
    target.serverNeeds = Utils.findRequiredViewAsType(source, R.id.server_needs, "field 'serverNeeds'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    target.payOrderTime = Utils.findRequiredViewAsType(source, R.id.pay_order_time, "field 'payOrderTime'", TextView.class);
    target.finishServerBtn = Utils.findRequiredViewAsType(source, R.id.finish_server_btn, "field 'finishServerBtn'", TextView.class);
    target.closeOrder = Utils.findRequiredViewAsType(source, R.id.close_order, "field 'closeOrder'", TextView.class);
    target.okbtn = Utils.findRequiredViewAsType(source, R.id.okbtn, "field 'okbtn'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.finishServerLl = Utils.findRequiredViewAsType(source, R.id.finish_server_ll, "field 'finishServerLl'", LinearLayout.class);
    target.llDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'llDemand'", LinearLayout.class);
    // line is declared as a plain View, so it uses findRequiredView with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    ServerDetailServerActivity target = this.target;
    // A second unbind reaches this check and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Each field set in the constructor is set back to null here, one for one, so the activity
    // keeps no views after unbind.
    target.stepView = null;
    target.orderNo = null;
    target.userIcon = null;
    target.userName = null;
    target.userMsg = null;
    target.icon = null;
    target.name = null;
    target.serverContent = null;
    target.serverNeeds = null;
    target.btn = null;
    target.priceOld = null;
    target.payOrderTime = null;
    target.finishServerBtn = null;
    target.closeOrder = null;
    target.okbtn = null;
    target.bottomBar = null;
    target.finishServerLl = null;
    target.llDemand = null;
    target.line = null;
  }
}
