/*
 * Looks up the views of the account screen by resource id and stores them in the fields of an
 * AccountActivity, then clears those fields again on request. A binding is created with the
 * activity and a root view, and each required lookup runs in the constructor in declaration order.
 * unbind() is the only other entry point and may be called just once per binding, since the stored
 * target doubles as the "still bound" flag.
 */
package com.zalravan.law.app.mine.account;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.TagContainerLayout;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null and checks it to detect a
   * repeated call.
   */
  private AccountActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   * Otherwise the ids below are not found and the first required lookup throws.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butter Knife's findRequiredViewAsType throws if the id is absent
   * under source or the view is not of the given class. The quoted field text names the failing
   * field in that error. Fields are assigned one by one, so a failure part-way leaves earlier
   * fields set and later ones untouched.
   */
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickNameTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSexIv'", ImageView.class);
    target.mEditPersonalDataIB = Utils.findRequiredViewAsType(source, R.id.ib_edit_personal_data, "field 'mEditPersonalDataIB'", ImageButton.class);
    target.mContainerBirthday = Utils.findRequiredViewAsType(source, R.id.ll_container_birthday, "field 'mContainerBirthday'", LinearLayout.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayTv'", TextView.class);
    target.mContainerAddress = Utils.findRequiredViewAsType(source, R.id.ll_container_address, "field 'mContainerAddress'", LinearLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mContainerIndustry = Utils.findRequiredViewAsType(source, R.id.ll_container_industry, "field 'mContainerIndustry'", LinearLayout.class);
    target.mIndustryTv = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mIndustryTv'", TextView.class);
    target.interestContainer = Utils.findRequiredViewAsType(source, R.id.interest_container, "field 'interestContainer'", LinearLayout.class);
    target.mAddTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_add_interest, "field 'mAddTvInterest'", TextView.class);
    // The view under tag_interests must be a TagContainerLayout, not just any layout, or this
    // lookup fails.
    target.tagInteresContainer = Utils.findRequiredViewAsType(source, R.id.tag_interests, "field 'tagInteresContainer'", TagContainerLayout.class);
    target.mContainerChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_container_password, "field 'mContainerChangePassword'", LinearLayout.class);
    target.mContainerChangePhone = Utils.findRequiredViewAsType(source, R.id.ll_container_phone, "field 'mContainerChangePhone'", LinearLayout.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    target.mChangePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'mChangePhoneTv'", TextView.class);
    target.mContainerChangeMail = Utils.findRequiredViewAsType(source, R.id.ll_container_email, "field 'mContainerChangeMail'", LinearLayout.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmailTv'", TextView.class);
    target.mChangeEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_change_email, "field 'mChangeEmailTv'", TextView.class);
    // The progress bar and its label are bound like the rest; nothing here sets their visibility
    // or value.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the view fields can still be
    // reset after this binding forgets the activity.
    AccountActivity target = this.target;
    // A second unbind() on the same binding reaches this line with null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets each field assigned in the constructor, one for one, so the activity no longer holds
    // references to these views.
    target.mParent = null;
    target.mAvatarIv = null;
    target.mNickNameTv = null;
    target.mUserNameTv = null;
    target.mSexIv = null;
    target.mEditPersonalDataIB = null;
    target.mContainerBirthday = null;
    target.mBirthdayTv = null;
    target.mContainerAddress = null;
    target.mAddressTv = null;
    target.mContainerIndustry = null;
    target.mIndustryTv = null;
    target.interestContainer = null;
    target.mAddTvInterest = null;
    target.tagInteresContainer = null;
    target.mContainerChangePassword = null;
    target.mContainerChangePhone = null;
    target.mPhoneTv = null;
    target.mChangePhoneTv = null;
    target.mContainerChangeMail = null;
    target.mEmailTv = null;
    target.mChangeEmailTv = null;
    target.mProgressBar = null;
    target.mProgressTv = null;
  }
}
