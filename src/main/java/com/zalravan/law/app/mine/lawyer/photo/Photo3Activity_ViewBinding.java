/*
 * ButterKnife view binding for Photo3Activity: looks up the image, button and root layout by id
 * and assigns them to the activity's fields; unbind clears them again.
 */
package com.zalravan.law.app.mine.lawyer.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class Photo3Activity_ViewBinding implements Unbinder {
  private Photo3Activity target;

  public Photo3Activity_ViewBinding(Photo3Activity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Photo3Activity_ViewBinding(Photo3Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change is caught at bind time.
    target.ivCareer = Utils.findRequiredViewAsType(source, R.id.iv_upload_career, "field 'ivCareer'", ImageView.class);
    target.btnCareer = Utils.findRequiredViewAsType(source, R.id.btn_upload_career, "field 'btnCareer'", Button.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_upload_career, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Photo3Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCareer = null;
    target.btnCareer = null;
    target.mRoot = null;
  }
}
