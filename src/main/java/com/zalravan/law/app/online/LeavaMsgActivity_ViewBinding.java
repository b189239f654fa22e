/*
 * Binds LeavaMsgActivity's six view fields to views in its layout, and unbind sets all six back to
 * null.
 */
package com.zalravan.law.app.online;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class LeavaMsgActivity_ViewBinding implements Unbinder {
  private LeavaMsgActivity target;

  public LeavaMsgActivity_ViewBinding(LeavaMsgActivity target) {
    // Without an explicit root view, the lookups search under the window's decor view, so the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LeavaMsgActivity_ViewBinding(LeavaMsgActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted text
    // names the field in that error.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'mContentEt'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'btnSubmit'", Button.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mNumTv'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_selector_type, "field 'tvType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_selector_type, "field 'ivType'", ImageView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_selector_type, "field 'llType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeavaMsgActivity target = this.target;
    // unbind may run only once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.btnSubmit = null;
    target.mNumTv = null;
    target.tvType = null;
    target.ivType = null;
    target.llType = null;
  }
}
