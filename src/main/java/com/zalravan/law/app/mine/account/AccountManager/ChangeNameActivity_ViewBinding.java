/*
 * Binds etChangeName of a ChangeNameActivity to the view with id et_change_name;
 * Utils.findRequiredViewAsType throws if that view is missing or has another type.
 */
package com.zalravan.law.app.mine.account.AccountManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  /**
   * The one-argument form searches the window's decor view.
   */
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
    this.target = target;

    target.etChangeName = Utils.findRequiredViewAsType(source, R.id.et_change_name, "field 'etChangeName'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    ChangeNameActivity target = this.target;
    // Clearing target before the field makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etChangeName = null;
  }
}
