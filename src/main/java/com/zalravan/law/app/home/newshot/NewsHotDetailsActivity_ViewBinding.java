/*
 * Binds the four views of NewsHotDetailsActivity into its fields by resource id, using Butter
 * Knife's required lookups, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view. unbind may run only once, because a second call finds target null and
 * throws.
 */
package com.zalravan.law.app.home.newshot;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class NewsHotDetailsActivity_ViewBinding implements Unbinder {
  private NewsHotDetailsActivity target;

  public NewsHotDetailsActivity_ViewBinding(NewsHotDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has a
   * different type.
   */
  public NewsHotDetailsActivity_ViewBinding(NewsHotDetailsActivity target, View source) {
    this.target = target;

    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
    target.imageRl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'imageRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsHotDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mWebView = null;
    target.imgPlan = null;
    target.imageRl = null;
  }
}
