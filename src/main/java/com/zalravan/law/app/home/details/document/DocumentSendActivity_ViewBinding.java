/*
 * Butter Knife view binding for DocumentSendActivity. Either constructor finds the WebView by ID,
 * casts it and stores it in the activity's field; unbind nulls the field. A second unbind call
 * throws because the target has already been cleared.
 */
package com.zalravan.law.app.home.details.document;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class DocumentSendActivity_ViewBinding implements Unbinder {
  private DocumentSendActivity target;

  @UiThread
  public DocumentSendActivity_ViewBinding(DocumentSendActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentSendActivity_ViewBinding(DocumentSendActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
