/*
 * Binds six views from HomeUserLoginFragment's layout to its fields: the RecyclerViews recycler
 * and consultrecyler, the ImageViews lawyer_nodata and nodata, and the TextViews more1 and more2.
 * unbind nulls them all. There is only the two-argument constructor, so the caller passes the
 * fragment's inflated root as source. An id missing from that view, or bound to another type,
 * throws at construction.
 */
package com.zalravan.law.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class HomeUserLoginFragment_ViewBinding implements Unbinder {
  private HomeUserLoginFragment target;

  public HomeUserLoginFragment_ViewBinding(HomeUserLoginFragment target, View source) {
    this.target = target;

    target.lawyerNodata = Utils.findRequiredViewAsType(source, R.id.lawyer_nodata, "field 'lawyerNodata'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mConsultRecyler = Utils.findRequiredViewAsType(source, R.id.consultrecyler, "field 'mConsultRecyler'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ImageView.class);
    target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", TextView.class);
    target.more2 = Utils.findRequiredViewAsType(source, R.id.more2, "field 'more2'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeUserLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of nulling the fragment's fields again.
    this.target = null;

    target.lawyerNodata = null;
    target.mRecycler = null;
    target.mConsultRecyler = null;
    target.nodata = null;
    target.more1 = null;
    target.more2 = null;
  }
}
