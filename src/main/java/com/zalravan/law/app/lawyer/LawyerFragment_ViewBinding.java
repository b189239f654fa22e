/*
 * Connects a LawyerFragment to its views. The constructor looks up thirteen views by resource id
 * inside the root view the caller passes and stores each one in a field of the fragment. unbind
 * later sets those same fields back to null. The fragment reference kept in between is what unbind
 * works on, so the calls pair up: one construction, then at most one successful unbind.
 */
package com.zalravan.law.app.lawyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LawyerFragment_ViewBinding implements Unbinder {
    /**
     * Holds the target from construction until unbind and is null afterwards, which is how a
     * second unbind is detected.
     */
    private LawyerFragment lawyer;

    @UiThread
    public LawyerFragment_ViewBinding(LawyerFragment target, View source) {
        this.lawyer = target;

        // Each lookup throws if the id is not found under source, or if the found view is not of
        // the given class, and the quoted field description goes into the message. A layout
        // lacking any of these thirteen ids therefore fails here during construction rather than
        // later on first use.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
        target.userLogin = Utils.findRequiredViewAsType(source, R.id.user_login, "field 'userLogin'", LinearLayout.class);
        target.findEntrust = Utils.findRequiredViewAsType(source, R.id.find_entrust, "field 'findEntrust'", Button.class);
        target.loveReply = Utils.findRequiredViewAsType(source, R.id.love_reply, "field 'loveReply'", Button.class);
        target.lawyerLogin = Utils.findRequiredViewAsType(source, R.id.lawyer_login, "field 'lawyerLogin'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
        target.errorUnknow = Utils.findRequiredViewAsType(source, R.id.error_unknow, "field 'errorUnknow'", TextView.class);
        target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LawyerFragment target = lawyer;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the exception above instead of
        // nulling a released fragment's fields again.
        lawyer = null;

        target.mRecycler = null;
        target.mRefresh = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.userLogin = null;
        target.findEntrust = null;
        target.loveReply = null;
        target.lawyerLogin = null;
        target.banner = null;
        target.imageview = null;
        target.errorUnknow = null;
        target.errLayout = null;
    }
}
