/*
 * Fills the fragment's annotated view fields by looking up each id in the given source view and
 * casting it to the field's type, then clears them all in unbind. The constructor must run before
 * the fields are used, and unbind may run only once, because it nulls target and a second call
 * throws. Fields without a binding annotation, such as loc, the header's mTV* views,
 * holderFloatView and banner, are not set here; initView assigns them.
 */
package com.zalravan.law.app.discovery2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Discovery2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private Discovery2Fragment target;

  public Discovery2Fragment_ViewBinding(Discovery2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.tvAiService = Utils.findRequiredViewAsType(source, R.id.tv_ai_service, "field 'tvAiService'", TextView.class);
    target.tvHappyStudy = Utils.findRequiredViewAsType(source, R.id.tv_happy_study, "field 'tvHappyStudy'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvPointsMall = Utils.findRequiredViewAsType(source, R.id.tv_points_mall, "field 'tvPointsMall'", TextView.class);
    // Kept as a plain View, so no type check is needed.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivBarBack = Utils.findRequiredViewAsType(source, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.ivBarRight2 = Utils.findRequiredViewAsType(source, R.id.iv_bar_right2, "field 'ivBarRight2'", ImageView.class);
    target.ivBarRight = Utils.findRequiredViewAsType(source, R.id.iv_bar_right, "field 'ivBarRight'", ImageView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_actionBar, "field 'llActionBar'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.errorUnknow = Utils.findRequiredViewAsType(source, R.id.error_unknow, "field 'errorUnknow'", TextView.class);
    target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", RelativeLayout.class);
    // Bound like the others even though its annotation appears later in the fragment class.
    target.realFloatView = Utils.findRequiredViewAsType(source, R.id.real_top_btn_layout, "field 'realFloatView'", LinearLayout.class);
    target.locRl = Utils.findRequiredViewAsType(source, R.id.loc_rl, "field 'locRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Discovery2Fragment target = this.target;
    // A second call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its views without keeping them
    // alive.
    target.tvAiService = null;
    target.tvHappyStudy = null;
    target.tvOnline = null;
    target.tvPointsMall = null;
    target.viewStatus = null;
    target.ivBarBack = null;
    target.tvBarTitle = null;
    target.ivBarRight2 = null;
    target.ivBarRight = null;
    target.tvBarRight = null;
    target.llActionBar = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.imageview = null;
    target.errorUnknow = null;
    target.errLayout = null;
    target.realFloatView = null;
    target.locRl = null;
  }
}
