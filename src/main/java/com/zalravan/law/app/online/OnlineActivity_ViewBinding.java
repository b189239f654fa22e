/*
 * Binds OnlineActivity's four annotated view fields from a root view and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the root. findRequiredViewAsType
 * fails when an id is missing or a view has the wrong type.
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

public class OnlineActivity_ViewBinding implements Unbinder {
  private OnlineActivity target;

  public OnlineActivity_ViewBinding(OnlineActivity target) {
    // The decor view holds the whole window hierarchy, so every id in the layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineActivity_ViewBinding(OnlineActivity target, View source) {
    this.target = target;

    target.loc = Utils.findRequiredViewAsType(source, R.id.loc, "field 'loc'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_online, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_online, "field 'mViewpager'", ViewPager.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnlineActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loc = null;
    target.mIndicator = null;
    target.mViewpager = null;
    target.content_ll = null;
  }
}
