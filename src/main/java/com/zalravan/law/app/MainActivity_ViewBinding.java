/*
 * Binds MainActivity's image_guide field to the ImageView with that id and clears it on unbind. By
 * default the one-argument constructor searches the window's decor view. A missing or wrongly
 * typed view throws when the binding is made, and a second unbind throws IllegalStateException.
 */
package com.zalravan.law.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.image_guide = Utils.findRequiredViewAsType(source, R.id.image_guide, "field 'image_guide'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_guide = null;
  }
}
