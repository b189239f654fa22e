/*
 * Connects WebViewActivity's secondbtns TextView and webview WebView to the views in its window,
 * and releases both references on unbind. Lookups search the decor view by default.
 * findRequiredViewAsType throws when an id is absent or the view has a different type. unbind
 * nulls target before the fields, so a second call throws IllegalStateException.
 */
package com.zalravan.law.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.secondbtns = Utils.findRequiredViewAsType(source, R.id.secondbtns, "field 'secondbtns'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondbtns = null;
    target.webview = null;
  }
}
