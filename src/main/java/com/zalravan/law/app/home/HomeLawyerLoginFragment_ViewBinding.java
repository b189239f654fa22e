/*
 * Butter Knife view binding for HomeLawyerLoginFragment: it fills the fragment's two
 * RecyclerViews, two "more" TextViews and two no-data ImageViews from the supplied root view, and
 * unbind sets them to null. A missing or wrongly typed id throws at bind time, and a second unbind
 * throws as well.
 */
package com.zalravan.law.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class HomeLawyerLoginFragment_ViewBinding implements Unbinder {
  private HomeLawyerLoginFragment target;

  public HomeLawyerLoginFragment_ViewBinding(HomeLawyerLoginFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mReplyRecyler = Utils.findRequiredViewAsType(source, R.id.reply_recyler, "field 'mReplyRecyler'", RecyclerView.class);
    target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", TextView.class);
    target.more2 = Utils.findRequiredViewAsType(source, R.id.more2, "field 'more2'", TextView.class);
    target.nodata1 = Utils.findRequiredViewAsType(source, R.id.nodata1, "field 'nodata1'", ImageView.class);
    target.nodata2 = Utils.findRequiredViewAsType(source, R.id.nodata2, "field 'nodata2'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeLawyerLoginFragment target = this.target;
    // this.target is nulled first, so a repeated unbind takes this branch and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mReplyRecyler = null;
    target.more1 = null;
    target.more2 = null;
    target.nodata1 = null;
    target.nodata2 = null;
  }
}
