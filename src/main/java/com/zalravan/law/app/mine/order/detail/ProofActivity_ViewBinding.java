/*
 * Binds the single image view field of ProofActivity to its layout view, searching the window's
 * decor view by default, and clears it on unbind; a second unbind throws because the target
 * reference is dropped first.
 */
package com.zalravan.law.app.mine.order.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class ProofActivity_ViewBinding implements Unbinder {
  private ProofActivity target;

  public ProofActivity_ViewBinding(ProofActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProofActivity_ViewBinding(ProofActivity target, View source) {
    this.target = target;

    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
  }

  @Override
  public void unbind() {
    ProofActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlan = null;
  }
}
