/*
 * Binds the activity's annotated view fields to the views under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing id or a view of the wrong type fails at bind time with the field name in
 * the message.
 */
package com.zalravan.law.app.login.Register;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.TagContainerLayout;

public class UserInfoAdditionalActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private UserInfoAdditionalActivity target;

    public UserInfoAdditionalActivity_ViewBinding(UserInfoAdditionalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoAdditionalActivity_ViewBinding(UserInfoAdditionalActivity target, View source) {
        this.target = target;

        // Every id here must be present under source with the matching view class, or binding
        // fails right here.
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
        target.mTvBarBack = Utils.findRequiredViewAsType(source, R.id.tv_bar_back, "field 'mTvBarBack'", TextView.class);
        target.mTvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvBarTitle'", TextView.class);
        target.mIbBarRight = Utils.findRequiredViewAsType(source, R.id.iv_bar_right, "field 'mIbBarRight'", ImageButton.class);
        target.mContainerSex = Utils.findRequiredViewAsType(source, R.id.ll_container_sex, "field 'mContainerSex'", LinearLayout.class);
        target.mSexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexTv'", TextView.class);
        target.mContainerBirthday = Utils.findRequiredViewAsType(source, R.id.ll_container_birthday, "field 'mContainerBirthday'", LinearLayout.class);
        target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayTv'", TextView.class);
        target.mContainerAddress = Utils.findRequiredViewAsType(source, R.id.ll_container_address, "field 'mContainerAddress'", LinearLayout.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
        target.mContainerIndustry = Utils.findRequiredViewAsType(source, R.id.ll_container_industry, "field 'mContainerIndustry'", LinearLayout.class);
        target.mIndustryTv = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mIndustryTv'", TextView.class);
        target.mAddTv = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mAddTv'", TextView.class);
        target.mContainerInterests = Utils.findRequiredViewAsType(source, R.id.tag_interests, "field 'mContainerInterests'", TagContainerLayout.class);
    }

    @Override
    public void unbind() {
        UserInfoAdditionalActivity target = this.target;
        // A second unbind throws because the target was already released by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer holds
        // the activity.
        this.target = null;

        // Nulling each view field releases the views the activity held, so they can be collected
        // with the activity.
        target.mParent = null;
        target.mTvBarBack = null;
        target.mTvBarTitle = null;
        target.mIbBarRight = null;
        target.mContainerSex = null;
        target.mSexTv = null;
        target.mContainerBirthday = null;
        target.mBirthdayTv = null;
        target.mContainerAddress = null;
        target.mAddressTv = null;
        target.mContainerIndustry = null;
        target.mIndustryTv = null;
        target.mAddTv = null;
        target.mContainerInterests = null;
    }
}
