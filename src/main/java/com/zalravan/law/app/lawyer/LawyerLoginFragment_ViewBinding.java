/*
 * Fills the nine @BindView fields of LawyerLoginFragment from views found by id under the given
 * root, and clears them in unbind. Utils.findRequiredViewAsType throws when an id is missing or
 * the view has the wrong type, and its message names the field. unbind nulls the target reference
 * before clearing the fields, so a second call throws IllegalStateException.
 */
package com.zalravan.law.app.lawyer;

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

public class LawyerLoginFragment_ViewBinding implements Unbinder {
  private LawyerLoginFragment target;

  public LawyerLoginFragment_ViewBinding(LawyerLoginFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.findEntrust = Utils.findRequiredViewAsType(source, R.id.find_entrust, "field 'findEntrust'", TextView.class);
    target.loveReply = Utils.findRequiredViewAsType(source, R.id.love_reply, "field 'loveReply'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.errorUnknow = Utils.findRequiredViewAsType(source, R.id.error_unknow, "field 'errorUnknow'", TextView.class);
    target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", RelativeLayout.class);
    target.real_top_btn_layout = Utils.findRequiredViewAsType(source, R.id.real_top_btn_layout, "field 'real_top_btn_layout'", LinearLayout.class);
    target.locRl = Utils.findRequiredViewAsType(source, R.id.loc_rl, "field 'locRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LawyerLoginFragment target = this.target;
    // Guard against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.findEntrust = null;
    target.loveReply = null;
    target.imageview = null;
    target.errorUnknow = null;
    target.errLayout = null;
    target.real_top_btn_layout = null;
    target.locRl = null;
  }
}
