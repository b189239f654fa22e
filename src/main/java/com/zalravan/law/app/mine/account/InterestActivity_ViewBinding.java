/*
 * Fills the six bound view fields of InterestActivity by looking up each id in a source view and
 * casting it to the field's type, and clears them again on unbind. The one-argument constructor
 * uses the activity window's decor view as the source.
 */
package com.zalravan.law.app.mine.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class InterestActivity_ViewBinding implements Unbinder {
    private InterestActivity target;

    public InterestActivity_ViewBinding(InterestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InterestActivity_ViewBinding(InterestActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent from the source view, naming the
        // field in its message.
        target.containerBack = Utils.findRequiredViewAsType(source, R.id.container_back, "field 'containerBack'", LinearLayout.class);
        target.containerJump = Utils.findRequiredViewAsType(source, R.id.container_jump, "field 'containerJump'", LinearLayout.class);
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.recyclerChoose = Utils.findRequiredViewAsType(source, R.id.recycler_choose, "field 'recyclerChoose'", RecyclerView.class);
        target.recyclerData = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'recyclerData'", RecyclerView.class);
        target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_cpmplete, "field 'btnComplete'", Button.class);
    }

    @Override
    public void unbind() {
        InterestActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerBack = null;
        target.containerJump = null;
        target.viewStatus = null;
        target.recyclerChoose = null;
        target.recyclerData = null;
        target.btnComplete = null;
    }
}
