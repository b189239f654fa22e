/*
 * Connects the question detail screen's layout views to the activity's fields and disconnects them
 * again. The one-argument constructor searches the whole window's decor view. The two-argument
 * constructor looks up each id in the given source view and fails at once if a view is missing or
 * has the wrong type. unbind nulls every bound field and may run only once.
 */
package com.zalravan.law.app.home.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  /**
   * Uses the decor view as the search root, so any view in the activity's window can be found.
   */
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.speakSetBtn = Utils.findRequiredViewAsType(source, R.id.speak_set_btn, "field 'speakSetBtn'", ImageView.class);
    target.speakbtn = Utils.findRequiredViewAsType(source, R.id.speakbtn, "field 'speakbtn'", ImageView.class);
    target.ivOperationTips = Utils.findRequiredViewAsType(source, R.id.iv_operation_tips, "field 'ivOperationTips'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
    target.imageRl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'imageRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the fields below are released exactly once.
    this.target = null;

    target.base = null;
    target.speakSetBtn = null;
    target.speakbtn = null;
    target.ivOperationTips = null;
    target.llContent = null;
    target.imgPlan = null;
    target.imageRl = null;
  }
}
