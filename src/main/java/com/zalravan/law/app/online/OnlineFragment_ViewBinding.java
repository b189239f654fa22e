/*
 * Binds the four view fields of OnlineFragment by id from the inflated layout and clears them
 * again. The constructor looks up each view and throws if one is missing or of the wrong type.
 * unbind nulls every field and may run only once.
 */
package com.zalravan.law.app.online;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OnlineFragment_ViewBinding implements Unbinder {
  private OnlineFragment target;

  public OnlineFragment_ViewBinding(OnlineFragment target, View source) {
    this.target = target;

    target.loc = Utils.findRequiredViewAsType(source, R.id.loc, "field 'loc'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_online, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_online, "field 'mViewpager'", ViewPager.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnlineFragment target = this.target;
    // target is set to null right below, so a second unbind reaches this check and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loc = null;
    target.mIndicator = null;
    target.mViewpager = null;
    target.content_ll = null;
  }
}
