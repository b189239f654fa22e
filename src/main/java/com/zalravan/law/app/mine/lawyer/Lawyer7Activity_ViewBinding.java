/*
 * Binds two views of Lawyer7Activity with ButterKnife, a reason TextView and a next Button, and
 * clears them again on unbind. The one-argument constructor looks both up under the activity
 * window's decor view.
 */
package com.zalravan.law.app.mine.lawyer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class Lawyer7Activity_ViewBinding implements Unbinder {
  private Lawyer7Activity target;

  public Lawyer7Activity_ViewBinding(Lawyer7Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Lawyer7Activity_ViewBinding(Lawyer7Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must hold both views.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.btnCredentialsNext = Utils.findRequiredViewAsType(source, R.id.btn_credentials_next, "field 'btnCredentialsNext'", Button.class);
  }

  @Override
  public void unbind() {
    Lawyer7Activity target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.btnCredentialsNext = null;
  }
}
