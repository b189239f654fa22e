/*
 * Connects DocunmentDetailActivity's two view fields to their layout views and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view. Both lookups are
 * required and type-checked as WebView and TextView.
 */
package com.zalravan.law.app.home.details.document;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class DocunmentDetailActivity_ViewBinding implements Unbinder {
  private DocunmentDetailActivity target;

  public DocunmentDetailActivity_ViewBinding(DocunmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocunmentDetailActivity_ViewBinding(DocunmentDetailActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_document_detail, "field 'mWebview'", WebView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.tv_document_detail, "field 'mDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    DocunmentDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mDownload = null;
  }
}
