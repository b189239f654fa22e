/*
 * Looks up six views of a FreeConsultListActivity by id and stores them in its fields, then nulls
 * those fields on unbind so the activity no longer holds them. The one-argument constructor
 * searches the window's decor view, so it must run after the activity has set its content view.
 */
package com.zalravan.law.app.lawyer.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of FreeConsultListActivity from its layout and clears them again on unbind.
 */
public class FreeConsultListActivity_ViewBinding implements Unbinder {
  private FreeConsultListActivity target;

  public FreeConsultListActivity_ViewBinding(FreeConsultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeConsultListActivity_ViewBinding(FreeConsultListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description if the id is
    // missing or the view has another type.
    target.choiceItem = Utils.findRequiredViewAsType(source, R.id.choice_item, "field 'choiceItem'", RelativeLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.filedname = Utils.findRequiredViewAsType(source, R.id.filedname, "field 'filedname'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", CheckBox.class);
    // mask is looked up as a plain View, so any view type under that id is accepted.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
  }

  @Override
  public void unbind() {
    FreeConsultListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceItem = null;
    target.mIndicator = null;
    target.mViewpager = null;
    target.filedname = null;
    target.more = null;
    target.mask = null;
  }
}
