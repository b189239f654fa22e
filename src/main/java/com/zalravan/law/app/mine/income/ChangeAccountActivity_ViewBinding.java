/*
 * ButterKnife binding that finds the edit field and the submit button in ChangeAccountActivity's
 * layout and assigns them to its fields. unbind clears those fields again.
 */
package com.zalravan.law.app.mine.income;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  private ChangeAccountActivity target;

  @UiThread
  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
    // The one-argument form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from the layout or the view has a different type. The
    // quoted field name is used in that error message.
    target.etChangeAccount = Utils.findRequiredViewAsType(source, R.id.et_change_account, "field 'etChangeAccount'", ClearEditText.class);
    target.btnChangeAccount = Utils.findRequiredViewAsType(source, R.id.btn_change_account, "field 'btnChangeAccount'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeAccountActivity target = this.target;
    // A second unbind throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etChangeAccount = null;
    target.btnChangeAccount = null;
  }
}
