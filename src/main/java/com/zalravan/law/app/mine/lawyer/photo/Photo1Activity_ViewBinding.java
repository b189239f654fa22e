/*
 * Fills Photo1Activity's three view fields from the layout and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType fails if
 * an id is absent or the view has another type, so the layout must contain all three.
 */
package com.zalravan.law.app.mine.lawyer.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class Photo1Activity_ViewBinding implements Unbinder {
  private Photo1Activity target;

  public Photo1Activity_ViewBinding(Photo1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Photo1Activity_ViewBinding(Photo1Activity target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_photo, "field 'ivPhoto'", ImageView.class);
    target.btnPhoto = Utils.findRequiredViewAsType(source, R.id.btn_upload_photo, "field 'btnPhoto'", Button.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_upload_photo, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Photo1Activity target = this.target;
    // target serves as the bound flag: the first unbind clears it, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.ivPhoto = null;
    target.btnPhoto = null;
    target.mRoot = null;
  }
}
