/*
 * Connects PayResultActivity's eight view fields to the views of its layout, wires the order link
 * to turn2Order, and undoes all of it on unbind. The one-argument constructor looks up views under
 * the window's decor view. Each lookup fails if its id is missing or the view has the wrong type.
 * The order view is kept in orderView so that unbind can detach its click listener.
 */
package com.zalravan.law.app.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class PayResultActivity_ViewBinding implements Unbinder {

    private PayResultActivity target;

    private View orderView;

    public PayResultActivity_ViewBinding(PayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        target.resultTx = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultTx'", TextView.class);
        target.titleTx = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTx'", TextView.class);
        // One lookup serves both the field and the click method, so its error message names both.
        View view = Utils.findRequiredView(source, R.id.order, "field 'order' and method 'turn2Order'");
        target.order = Utils.castView(view, R.id.order, "field 'order'", TextView.class);
        orderView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one already handled,
        // so a double tap opens the order screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.turn2Order();
            }
        });
        target.texttips = Utils.findRequiredViewAsType(source, R.id.texttips, "field 'texttips'", TextView.class);
        target.payFaultLayoutBottom = Utils.findRequiredViewAsType(source, R.id.pay_fault_layout_bottom, "field 'payFaultLayoutBottom'", LinearLayout.class);
        target.activityPayResult = Utils.findRequiredViewAsType(source, R.id.activity_pay_result, "field 'activityPayResult'", RelativeLayout.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
        target.orderLl = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'orderLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PayResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind throws instead of running again.
        this.target = null;

        target.resultTx = null;
        target.titleTx = null;
        target.order = null;
        target.texttips = null;
        target.payFaultLayoutBottom = null;
        target.activityPayResult = null;
        target.imageview = null;
        target.orderLl = null;

        // Detaching the listener drops its reference to the activity through the captured target.
        orderView.setOnClickListener(null);
        orderView = null;
    }
}
