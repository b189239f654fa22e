/*
 * Binds each view field of OrderDetailPayActivity to its view by id and clears the fields again on
 * unbind. The one-argument constructor looks the views up in the activity's window decor view; the
 * two-argument one searches any root view it is given. Each lookup is required, so a missing id or
 * a view of the wrong type fails at bind time rather than on later use.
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

public class OrderDetailPayActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private OrderDetailPayActivity target;

    public OrderDetailPayActivity_ViewBinding(OrderDetailPayActivity target) {
        // Searches the whole window, so the activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailPayActivity_ViewBinding(OrderDetailPayActivity target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the view is missing or
        // is not of the requested type.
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
        target.paybtn = Utils.findRequiredViewAsType(source, R.id.paybtn, "field 'paybtn'", TextView.class);
        target.lawyerDetails = Utils.findRequiredViewAsType(source, R.id.lawyer_details, "field 'lawyerDetails'", LinearLayout.class);
        // line is declared as a plain View, so this lookup needs no type check or cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.userLoginMsg = Utils.findRequiredViewAsType(source, R.id.user_login_msg, "field 'userLoginMsg'", LinearLayout.class);
        target.llDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'llDemand'", LinearLayout.class);
        target.closeOrder = Utils.findRequiredViewAsType(source, R.id.close_order, "field 'closeOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailPayActivity target = this.target;
        // A second unbind throws instead of quietly succeeding, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the local copy is used below and the guard above
        // trips on any later call.
        this.target = null;

        // Dropping every view reference lets the view tree be collected while the activity object
        // lives on; any of these fields read after this is null.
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
        target.paybtn = null;
        target.lawyerDetails = null;
        target.line = null;
        target.userLoginMsg = null;
        target.llDemand = null;
        target.closeOrder = null;
    }
}
