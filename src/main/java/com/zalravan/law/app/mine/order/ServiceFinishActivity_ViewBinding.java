/*
 * Binds seven views of ServiceFinishActivity with ButterKnife (text views, two RelativeLayouts and
 * an ImageView) and nulls each one on unbind. The one-argument constructor uses the window's decor
 * view as the search root. Every lookup is required, so construction throws if the layout lacks
 * any of the ids or holds a different view type under one.
 */
package com.zalravan.law.app.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class ServiceFinishActivity_ViewBinding implements Unbinder {
  private ServiceFinishActivity target;

  public ServiceFinishActivity_ViewBinding(ServiceFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceFinishActivity_ViewBinding(ServiceFinishActivity target, View source) {
    this.target = target;

    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.serverTime = Utils.findRequiredViewAsType(source, R.id.server_time, "field 'serverTime'", TextView.class);
    // edittext is bound as a RelativeLayout, not an EditText, so the view under this id must be a
    // RelativeLayout or a subclass of it.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", RelativeLayout.class);
    // button is typed as TextView, so a Button also passes, since Button extends TextView.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceFinishActivity target = this.target;
    // The null check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView2 = null;
    target.serverTime = null;
    target.edittext = null;
    target.button = null;
    target.parent = null;
    target.image = null;
    target.textView3 = null;
  }
}
