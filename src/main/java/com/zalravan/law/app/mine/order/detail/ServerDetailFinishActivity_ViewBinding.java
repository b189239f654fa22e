/*
 * Binds twenty-one views of ServerDetailFinishActivity with ButterKnife: a step view, order and
 * user details, service content and needs, price and time texts, a rating bar, comment texts, a
 * labels RecyclerView and layout containers. unbind nulls the same fields, so the activity holds
 * no views after it. Every lookup is required, so the constructor throws unless the layout
 * contains all the ids with matching types.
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
import com.zalravan.law.widget.RatingBar;
import com.zalravan.law.widget.step.StepView;

public class ServerDetailFinishActivity_ViewBinding implements Unbinder {
  private ServerDetailFinishActivity target;

  public ServerDetailFinishActivity_ViewBinding(ServerDetailFinishActivity target) {
    // Passing the decor view searches the whole window, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServerDetailFinishActivity_ViewBinding(ServerDetailFinishActivity target, View source) {
    this.target = target;

    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    // userIcon and icon are both CircleImageView from the app's own widget package.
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
    target.serverOrderTime = Utils.findRequiredViewAsType(source, R.id.server_order_time, "field 'serverOrderTime'", TextView.class);
    // This is com.zalravan.law.widget.RatingBar, not android.widget.RatingBar, so the layout must
    // use that class under this id.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.serverComment = Utils.findRequiredViewAsType(source, R.id.server_comment, "field 'serverComment'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    target.mRecyclerLabels = Utils.findRequiredViewAsType(source, R.id.recycler_labels, "field 'mRecyclerLabels'", RecyclerView.class);
    // llDemand must be a LinearLayout and voucherRl a RelativeLayout, and any other container type
    // under either id makes the typed lookup throw.
    target.llDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'llDemand'", LinearLayout.class);
    target.voucherRl = Utils.findRequiredViewAsType(source, R.id.voucher_rl, "field 'voucherRl'", RelativeLayout.class);
    // line is bound as a plain View, so any view type under this id passes.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
  }

  @Override
  public void unbind() {
    ServerDetailFinishActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.serverOrderTime = null;
    target.ratingBar = null;
    target.serverComment = null;
    target.tvComments = null;
    target.commentTime = null;
    target.mRecyclerLabels = null;
    target.llDemand = null;
    target.voucherRl = null;
    target.line = null;
  }
}
