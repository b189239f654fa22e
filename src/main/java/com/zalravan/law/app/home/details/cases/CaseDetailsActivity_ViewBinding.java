/*
 * Butter Knife view binding for CaseDetailsActivity. The constructor finds the WebView, the anchor
 * view, both speech buttons, the zoomable image and its container in the given root and writes
 * them into the activity's fields; each lookup throws if the id is missing or the type differs.
 * The one-argument form uses the window's decor view as the root. unbind nulls every field.
 */
package com.zalravan.law.app.home.details.cases;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class CaseDetailsActivity_ViewBinding implements Unbinder {
  private CaseDetailsActivity target;

  public CaseDetailsActivity_ViewBinding(CaseDetailsActivity target) {
    // The decor view holds the whole content layout, so every bound id is searched from the top.
    this(target, target.getWindow().getDecorView());
  }

  public CaseDetailsActivity_ViewBinding(CaseDetailsActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_base, "field 'mWebview'", WebView.class);
    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.speakSetBtn = Utils.findRequiredViewAsType(source, R.id.speak_set_btn, "field 'speakSetBtn'", ImageView.class);
    target.speakbtn = Utils.findRequiredViewAsType(source, R.id.speakbtn, "field 'speakbtn'", ImageView.class);
    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
    target.imageRl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'imageRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CaseDetailsActivity target = this.target;
    // The target is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.base = null;
    target.speakSetBtn = null;
    target.speakbtn = null;
    target.imgPlan = null;
    target.imageRl = null;
  }
}
