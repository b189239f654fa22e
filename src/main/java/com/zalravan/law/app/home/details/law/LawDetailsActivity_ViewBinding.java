/*
 * Binds the views of a LawDetailsActivity layout into the activity's fields and clears them again.
 * The constructor looks up each required view by id and casts it, and unbind nulls the same
 * fields. unbind may run only once per binding, because it clears its own target reference and
 * throws on a second call.
 */
package com.zalravan.law.app.home.details.law;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class LawDetailsActivity_ViewBinding implements Unbinder {
  private LawDetailsActivity target;

  public LawDetailsActivity_ViewBinding(LawDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public LawDetailsActivity_ViewBinding(LawDetailsActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_base, "field 'mWebview'", WebView.class);
    // base is looked up without a type, so it stays a plain View.
    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.speakSetBtn = Utils.findRequiredViewAsType(source, R.id.speak_set_btn, "field 'speakSetBtn'", ImageView.class);
    target.speakbtn = Utils.findRequiredViewAsType(source, R.id.speakbtn, "field 'speakbtn'", ImageView.class);
    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
    target.imageRl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'imageRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LawDetailsActivity target = this.target;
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
