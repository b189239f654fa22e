/*
 * Binds the indicator and view pager of Lawyer4Activity by resource id from a given root view, or
 * from the window's decor view when none is passed. unbind clears both fields and then the target,
 * so a second call throws IllegalStateException.
 */
package com.zalravan.law.app.mine.lawyer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Lawyer4Activity_ViewBinding implements Unbinder {
  private Lawyer4Activity target;

  public Lawyer4Activity_ViewBinding(Lawyer4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Lawyer4Activity_ViewBinding(Lawyer4Activity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails with an error naming
    // the field in quotes.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_lawyer4, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_lawyer4, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Lawyer4Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewpager = null;
  }
}
