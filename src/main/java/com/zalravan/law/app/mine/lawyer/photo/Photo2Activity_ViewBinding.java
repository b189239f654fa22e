/*
 * Fills Photo2Activity's four view fields from the layout and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType fails
 * when an id is missing or the view has another type, so the layout must contain all four ids,
 * including the one named mRoot.
 */
package com.zalravan.law.app.mine.lawyer.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class Photo2Activity_ViewBinding implements Unbinder {
  private Photo2Activity target;

  public Photo2Activity_ViewBinding(Photo2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Photo2Activity_ViewBinding(Photo2Activity target, View source) {
    this.target = target;

    target.ivUploadId1 = Utils.findRequiredViewAsType(source, R.id.iv_upload_id1, "field 'ivUploadId1'", ImageView.class);
    target.ivUploadId2 = Utils.findRequiredViewAsType(source, R.id.iv_upload_id2, "field 'ivUploadId2'", ImageView.class);
    target.btnUploadId = Utils.findRequiredViewAsType(source, R.id.btn_upload_id, "field 'btnUploadId'", Button.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.mRoot, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Photo2Activity target = this.target;
    // target serves as the bound flag: the first unbind clears it, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbind.
    target.ivUploadId1 = null;
    target.ivUploadId2 = null;
    target.btnUploadId = null;
    target.mRoot = null;
  }
}
