/*
 * Binds the activity's webview field to the view with R.id.no_net_web_activity_webview, searching
 * the decor view when no source view is given. findRequiredViewAsType fails if the view is missing
 * or mistyped. unbind clears the field, and calling it a second time throws IllegalStateException.
 */
package com.zalravan.law.app.webViewJs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NoNetWebActivity_ViewBinding implements Unbinder {
  private NoNetWebActivity target;

  public NoNetWebActivity_ViewBinding(NoNetWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoNetWebActivity_ViewBinding(NoNetWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.no_net_web_activity_webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    NoNetWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
