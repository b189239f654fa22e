/*
 * Binds the activity's webview field to the view with R.id.bridge_webview, searching the decor
 * view when no source view is given. findRequiredViewAsType fails if that view is missing or of
 * another type. unbind clears the field, and calling it a second time throws
 * IllegalStateException.
 */
package com.zalravan.law.app.webViewJs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class InteractionWebJsActivity_ViewBinding implements Unbinder {
  private InteractionWebJsActivity target;

  public InteractionWebJsActivity_ViewBinding(InteractionWebJsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InteractionWebJsActivity_ViewBinding(InteractionWebJsActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    InteractionWebJsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
