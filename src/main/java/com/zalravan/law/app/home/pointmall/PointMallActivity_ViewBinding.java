/*
 * Binds the activity's view fields to views in its layout by id, failing with the field's name
 * when a view is missing or has the wrong type, and clears those fields on unbind.
 */
package com.zalravan.law.app.home.pointmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class PointMallActivity_ViewBinding implements Unbinder {
  private PointMallActivity target;

  public PointMallActivity_ViewBinding(PointMallActivity target) {
    // With no explicit source, views are looked up in the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PointMallActivity_ViewBinding(PointMallActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    target.btn_container = Utils.findRequiredViewAsType(source, R.id.container, "field 'btn_container'", RelativeLayout.class);
    target.point_mall_one = Utils.findRequiredViewAsType(source, R.id.point_mall_one, "field 'point_mall_one'", ImageView.class);
    target.point_mall_three = Utils.findRequiredViewAsType(source, R.id.point_mall_three, "field 'point_mall_three'", ImageView.class);
  }

  @Override
  public void unbind() {
    PointMallActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.point = null;
    target.btn_container = null;
    target.point_mall_one = null;
    target.point_mall_three = null;
  }
}
