/*
 * Binds CartoonDetailActivity's eight views to its fields: the viewpager_cartoon ViewPager, the
 * fl_title_cartoon frame, the close and share ImageViews, the ll_cartoon_description layout and
 * the tv_description, tv_current and tv_total texts. unbind nulls them all. Several fields are
 * named differently from their ids, for example mViewpager for viewpager_cartoon, bottom for
 * ll_cartoon_description and frameLayout for fl_title_cartoon. Renaming an id therefore needs a
 * change here, and a missing or mistyped view throws at construction.
 */
package com.zalravan.law.app.home.details.cartoon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class CartoonDetailActivity_ViewBinding implements Unbinder {
  private CartoonDetailActivity target;

  public CartoonDetailActivity_ViewBinding(CartoonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartoonDetailActivity_ViewBinding(CartoonDetailActivity target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_cartoon, "field 'mViewpager'", ViewPager.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_title_cartoon, "field 'frameLayout'", FrameLayout.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.iv_cartoon_detail_close, "field 'mClose'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.iv_cartoon_detail_share, "field 'mShare'", ImageView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.ll_cartoon_description, "field 'bottom'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    CartoonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of touching the activity again.
    this.target = null;

    target.mViewpager = null;
    target.frameLayout = null;
    target.mClose = null;
    target.mShare = null;
    target.bottom = null;
    target.tvDescription = null;
    target.tvCurrent = null;
    target.tvTotal = null;
  }
}
