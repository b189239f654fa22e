/*
 * Finds the MyBridgeWebView with id webView under the fragment's root view and stores it in
 * webView. unbind() sets it back to null and throws if the bindings were already cleared.
 */
package com.zalravan.law.app.online.four;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.webview.MyBridgeWebView;

public class FourFragment_ViewBinding implements Unbinder {
  private FourFragment target;

  public FourFragment_ViewBinding(FourFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyBridgeWebView.class);
  }

  @Override
  public void unbind() {
    FourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
