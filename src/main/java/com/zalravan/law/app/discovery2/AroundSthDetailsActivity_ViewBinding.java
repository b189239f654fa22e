/*
 * Connects each @BindView field of AroundSthDetailsActivity to its view by id, and clears the
 * fields again later. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor searches a given root, and findRequiredViewAsType fails if a view is
 * missing or has another type. unbind nulls every bound field and may run only once.
 */
package com.zalravan.law.app.discovery2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.PinchImageView;

public class AroundSthDetailsActivity_ViewBinding implements Unbinder {
  private AroundSthDetailsActivity target;

  public AroundSthDetailsActivity_ViewBinding(AroundSthDetailsActivity target) {
    // The whole window is the search root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AroundSthDetailsActivity_ViewBinding(AroundSthDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error that findRequiredViewAsType raises when the id is
    // absent or the view's type does not match.
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.v_tag, "field 'mVTag'", ImageView.class);
    target.mTVNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTVNickName'", TextView.class);
    target.mImgBtnCollect = Utils.findRequiredViewAsType(source, R.id.imgbtn_collect, "field 'mImgBtnCollect'", ImageButton.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
    target.mImgBtnLike = Utils.findRequiredViewAsType(source, R.id.imgbtn_like, "field 'mImgBtnLike'", ImageButton.class);
    target.mTVLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTVLikeNum'", TextView.class);
    target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
    target.imageRl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'imageRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AroundSthDetailsActivity target = this.target;
    // target is cleared first, so a second unbind call throws IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mImgIcon = null;
    target.mVTag = null;
    target.mTVNickName = null;
    target.mImgBtnCollect = null;
    target.mWebView = null;
    target.mTVTime = null;
    target.mImgBtnLike = null;
    target.mTVLikeNum = null;
    target.imgPlan = null;
    target.imageRl = null;
  }
}
