/*
 * Binds the three result views of CalenderActivity. The constructor looks each one up in the given
 * view, or in the window's decor view, and stores it in the activity's fields; unbind sets them
 * back to null.
 */
package com.zalravan.law.app.home.pointmall.calender;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class CalenderActivity_ViewBinding implements Unbinder {
  private CalenderActivity target;

  public CalenderActivity_ViewBinding(CalenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalenderActivity_ViewBinding(CalenderActivity target, View source) {
    this.target = target;

    target.pointNum = Utils.findRequiredViewAsType(source, R.id.point_num, "field 'pointNum'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", ImageView.class);
    target.ops = Utils.findRequiredViewAsType(source, R.id.ops, "field 'ops'", TextView.class);
  }

  @Override
  public void unbind() {
    CalenderActivity target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointNum = null;
    target.result = null;
    target.ops = null;
  }
}
