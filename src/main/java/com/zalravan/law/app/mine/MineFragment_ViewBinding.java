package com.zalravan.law.app.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CustomNestedScrollView;

/**
 * Copies views from the fragment's inflated layout into its fields, and clears them again on
 * unbind. Every id here must exist in that layout with a compatible view type.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * source must be the root view that contains all of these ids. A missing id or a wrong type
     * throws, and the error names the field from its description string. Fields assigned before
     * the failing lookup stay set; later ones are never assigned.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        target.llContainerMsgSetting = Utils.findRequiredViewAsType(source, R.id.ll_container_msg_setting, "field 'llContainerMsgSetting'", LinearLayout.class);
        // The id is spelled iv_massage while the field is ivMessage. Renaming the id in the layout
        // means changing it here as well.
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_massage, "field 'ivMessage'", ImageView.class);
        target.ivMsgNotify = Utils.findRequiredViewAsType(source, R.id.iv_msg_notify, "field 'ivMsgNotify'", ImageView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        // The view must be a CustomNestedScrollView or a subclass, or the type check throws.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomNestedScrollView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivUserIcon'", ImageView.class);
        target.ivVtag = Utils.findRequiredViewAsType(source, R.id.v_tag, "field 'ivVtag'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.containerIncome = Utils.findRequiredViewAsType(source, R.id.ll_container_income, "field 'containerIncome'", LinearLayout.class);
        // The id ll_incom is bound to containerBtnIncome. Keep it in step with the layout
        // spelling.
        target.containerBtnIncome = Utils.findRequiredViewAsType(source, R.id.ll_incom, "field 'containerBtnIncome'", LinearLayout.class);
        target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tvMonthIncome'", TextView.class);
        target.tvCaringIndex = Utils.findRequiredViewAsType(source, R.id.tv_caringIndex, "field 'tvCaringIndex'", TextView.class);
        target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        target.tvSignedIn = Utils.findRequiredViewAsType(source, R.id.tv_signed_in, "field 'tvSignedIn'", TextView.class);
        target.containerAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'containerAttention'", LinearLayout.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.containerAsk = Utils.findRequiredViewAsType(source, R.id.ll_ask, "field 'containerAsk'", LinearLayout.class);
        target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
        target.tvAskUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_ask_unread_num, "field 'tvAskUnreadNum'", TextView.class);
        target.tvAskName = Utils.findRequiredViewAsType(source, R.id.tv_ask_name, "field 'tvAskName'", TextView.class);
        target.containerDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'containerDynamic'", LinearLayout.class);
        target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        target.containerPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'containerPoints'", LinearLayout.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
        target.tvAllOrder = Utils.findRequiredViewAsType(source, R.id.all_order, "field 'tvAllOrder'", TextView.class);
        target.recyclerOrder = Utils.findRequiredViewAsType(source, R.id.recycler_order, "field 'recyclerOrder'", RecyclerView.class);
        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
        target.image_guide = Utils.findRequiredViewAsType(source, R.id.image_guide, "field 'image_guide'", ImageView.class);
    }

    /**
     * This can be called only once. The first call drops the target reference, so a second call
     * throws IllegalStateException.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null. Fragment code that reads them later
        // gets a NullPointerException, but the views can be collected while the fragment lives on.
        target.parent = null;
        target.llContainerMsgSetting = null;
        target.ivMessage = null;
        target.ivMsgNotify = null;
        target.ivSetting = null;
        target.scrollView = null;
        target.ivUserIcon = null;
        target.ivVtag = null;
        target.tvUserName = null;
        target.tvLogin = null;
        target.containerIncome = null;
        target.containerBtnIncome = null;
        target.tvMonthIncome = null;
        target.tvCaringIndex = null;
        target.tvSignIn = null;
        target.tvSignedIn = null;
        target.containerAttention = null;
        target.tvAttention = null;
        target.containerAsk = null;
        target.tvAsk = null;
        target.tvAskUnreadNum = null;
        target.tvAskName = null;
        target.containerDynamic = null;
        target.tvDynamic = null;
        target.containerPoints = null;
        target.tvPoints = null;
        target.tvAllOrder = null;
        target.recyclerOrder = null;
        target.recyclerList = null;
        target.image_guide = null;
    }
}
