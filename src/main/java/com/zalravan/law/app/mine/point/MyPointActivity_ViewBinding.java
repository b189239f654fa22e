/*
 * Binds MyPointActivity's view fields to views in its layout by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root view. unbind may run only once after construction. It sets every bound field back
 * to null, so activity callbacks that run later see null views.
 */
package com.zalravan.law.app.mine.point;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.MarqueeText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyPointActivity_ViewBinding implements Unbinder {
  private MyPointActivity target;

  public MyPointActivity_ViewBinding(MyPointActivity target) {
    // Searching the decor view finds ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MyPointActivity_ViewBinding(MyPointActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", MarqueeText.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticelayout, "field 'noticeLayout'", RelativeLayout.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", Button.class);
    target.signtv = Utils.findRequiredViewAsType(source, R.id.signtv, "field 'signtv'", TextView.class);
    target.pointMall = Utils.findRequiredViewAsType(source, R.id.point_mall, "field 'pointMall'", ImageView.class);
    target.pointRecyler = Utils.findRequiredViewAsType(source, R.id.point_recyler, "field 'pointRecyler'", RecyclerView.class);
    target.error_unknow = Utils.findRequiredViewAsType(source, R.id.error_unknow, "field 'error_unknow'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    MyPointActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice = null;
    target.noticeLayout = null;
    target.point = null;
    target.sign = null;
    target.signtv = null;
    target.pointMall = null;
    target.pointRecyler = null;
    target.error_unknow = null;
    target.mRefresh = null;
  }
}
