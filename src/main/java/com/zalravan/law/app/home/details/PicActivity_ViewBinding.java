/*
 * Binds three views of PicActivity's window: img_plan as a PinchImageView, fl_title_cartoon as a
 * FrameLayout and imageview as an ImageView. unbind nulls all three. With the one-argument
 * constructor, the lookup source is the window's decor view. A lookup throws at construction when
 * an id is absent or the view has a different type, and a second unbind throws
 * IllegalStateException.
 */
package com.zalravan.law.app.home.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class PicActivity_ViewBinding implements Unbinder {
  private PicActivity target;

  public PicActivity_ViewBinding(PicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicActivity_ViewBinding(PicActivity target, View source) {
    this.target = target;

    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
    target.flTitleCartoon = Utils.findRequiredViewAsType(source, R.id.fl_title_cartoon, "field 'flTitleCartoon'", FrameLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlan = null;
    target.flTitleCartoon = null;
    target.imageview = null;
  }
}
