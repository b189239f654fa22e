/*
 * Looks up the title text, lawyer image and tips views in a view tree and stores them in the
 * activity's fields, then nulls them on unbind. Each lookup must find a view of the stated type,
 * or construction fails.
 */
package com.zalravan.law.rongcloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

/**
 * Binds the views of UserWaitActivity from its layout and clears them again on unbind.
 */
public class UserWaitActivity_ViewBinding implements Unbinder {
  private UserWaitActivity target;

  public UserWaitActivity_ViewBinding(UserWaitActivity target) {
    // With no root given, the window decor view is searched, so the activity's layout must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserWaitActivity_ViewBinding(UserWaitActivity target, View source) {
    this.target = target;

    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.lawyerImage = Utils.findRequiredViewAsType(source, R.id.lawyer_image, "field 'lawyerImage'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    UserWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.lawyerImage = null;
    target.tips = null;
  }
}
