/*
 * Binds the fragment's annotated view fields by resource id when constructed and clears them again
 * in unbind. findRequiredViewAsType throws if a view is missing or has another type, so a layout
 * lacking any of these ids fails at bind time. Views the fragment finds itself, such as the header
 * buttons, title bar and location label, are not handled here.
 */
package com.zalravan.law.app.lawyer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UserLoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a second unbind call finds it null and throws.
     */
    private UserLoginFragment target;

    public UserLoginFragment_ViewBinding(UserLoginFragment target, View source) {
        this.target = target;
        // Each assigned field must be at least package-visible in UserLoginFragment for these
        // direct assignments to compile.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", TextView.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", TextView.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", TextView.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
        target.errorUnknow = Utils.findRequiredViewAsType(source, R.id.error_unknow, "field 'errorUnknow'", TextView.class);
        target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", RelativeLayout.class);

        target.real_top_btn_layout = Utils.findRequiredViewAsType(source, R.id.real_top_btn_layout, "field 'real_top_btn_layout'", RelativeLayout.class);
        target.locRl = Utils.findRequiredViewAsType(source, R.id.loc_rl, "field 'locRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields read null in the fragment, so any later callback using them
        // would see null views.
        target.mRecycler = null;
        target.mRefresh = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.imageview = null;
        target.errorUnknow = null;
        target.errLayout = null;

        target.real_top_btn_layout = null;
        target.locRl = null;
    }
}
