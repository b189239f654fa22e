/*
 * Connects the activity's view fields to the views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * finds each id under that root and casts it to the field's type. Utils.findRequiredViewAsType
 * raises an error if a view is missing or of another type, and the field name in the text is used
 * in that error message. unbind sets every field back to null and may run only once.
 */
package com.zalravan.law.app.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there. That null marks the bindings as already cleared.
   */
  private EditUserInfoActivity target;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    this.target = target;

    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
    target.mContainerAvatar = Utils.findRequiredViewAsType(source, R.id.ll_container_avatar, "field 'mContainerAvatar'", LinearLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mChangeNickNameEt = Utils.findRequiredViewAsType(source, R.id.et_change_nickname, "field 'mChangeNickNameEt'", EditText.class);
    target.mContainerUserName = Utils.findRequiredViewAsType(source, R.id.ll_container_username, "field 'mContainerUserName'", LinearLayout.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameTv'", TextView.class);
    target.mContainerSex = Utils.findRequiredViewAsType(source, R.id.ll_container_sex, "field 'mContainerSex'", LinearLayout.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexTv'", TextView.class);
    target.mContainerBirthday = Utils.findRequiredViewAsType(source, R.id.ll_container_birthday, "field 'mContainerBirthday'", LinearLayout.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayTv'", TextView.class);
    target.mContainerAddress = Utils.findRequiredViewAsType(source, R.id.ll_container_address, "field 'mContainerAddress'", LinearLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.mContainerAvatar = null;
    target.mAvatarIv = null;
    target.mChangeNickNameEt = null;
    target.mContainerUserName = null;
    target.mUserNameTv = null;
    target.mContainerSex = null;
    target.mSexTv = null;
    target.mContainerBirthday = null;
    target.mBirthdayTv = null;
    target.mContainerAddress = null;
    target.mAddressTv = null;
  }
}
