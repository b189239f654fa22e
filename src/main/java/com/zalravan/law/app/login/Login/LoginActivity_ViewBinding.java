/*
 * Wires LoginActivity's annotated view fields to views in its layout. The one-argument constructor
 * searches the activity window's decor view, and the other searches any given view. For each id it
 * finds the view, checks its type and stores it in the matching field, so a missing or wrongly
 * typed view fails at binding time with the field name in the message. unbind clears the stored
 * target and every bound field.
 */
package com.zalravan.law.app.login.Login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.PasswordEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_login, "field 'mRoot'", LinearLayout.class);
    target.containerBack = Utils.findRequiredViewAsType(source, R.id.container_back, "field 'containerBack'", LinearLayout.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mRegister'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    target.mForgetPwdTv = Utils.findRequiredViewAsType(source, R.id.tv_login_find_pwd, "field 'mForgetPwdTv'", TextView.class);
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_login_user_name, "field 'mUserNameEt'", ClearEditText.class);
    target.mPassWordEt = Utils.findRequiredViewAsType(source, R.id.et_login_user_pwd, "field 'mPassWordEt'", PasswordEditText.class);
    target.containerThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.container_third_party_login, "field 'containerThirdPartyLogin'", LinearLayout.class);
    target.mRecyclerThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.recycler_third_party_login, "field 'mRecyclerThirdPartyLogin'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped before the fields are cleared, so this instance keeps no
    // hold on the activity.
    this.target = null;

    target.mRoot = null;
    target.containerBack = null;
    target.mRegister = null;
    target.mLoginBtn = null;
    target.mForgetPwdTv = null;
    target.mUserNameEt = null;
    target.mPassWordEt = null;
    target.containerThirdPartyLogin = null;
    target.mRecyclerThirdPartyLogin = null;
  }
}
