/*
 * ButterKnife binding that finds the phone label, code field, countdown button and next button in
 * IdentifyActivity's layout and assigns them to its fields. unbind clears all four fields.
 */
package com.zalravan.law.app.mine.income;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;
import com.zalravan.law.widget.CountDownButton;

public class IdentifyActivity_ViewBinding implements Unbinder {
  private IdentifyActivity target;

  @UiThread
  public IdentifyActivity_ViewBinding(IdentifyActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyActivity_ViewBinding(IdentifyActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has the wrong type. The
    // quoted name is used in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    target.btnVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_verify_code, "field 'btnVerifyCode'", CountDownButton.class);
    target.btnChangeNextButton = Utils.findRequiredViewAsType(source, R.id.btn_change_next_button, "field 'btnChangeNextButton'", Button.class);
  }

  @Override
  public void unbind() {
    IdentifyActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer refers to the views after unbinding.
    target.tvPhone = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.btnChangeNextButton = null;
  }
}
