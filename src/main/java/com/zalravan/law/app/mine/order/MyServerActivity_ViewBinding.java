/*
 * Binds MyServerActivity's MagicIndicator and ViewPager, named indicator and viewPager, with
 * ButterKnife and nulls them on unbind. A missing id or a wrong view type makes the constructor
 * throw.
 */
package com.zalravan.law.app.mine.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyServerActivity_ViewBinding implements Unbinder {
  private MyServerActivity target;

  public MyServerActivity_ViewBinding(MyServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyServerActivity_ViewBinding(MyServerActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyServerActivity target = this.target;
    // unbind may run only once, and a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
