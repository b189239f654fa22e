/*
 * Binds the five annotated views of IncomeDetailActivity by id and clears them again in unbind.
 */
package com.zalravan.law.app.mine.income;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // The one-argument form searches under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's type and fails, naming the field, when the id is absent or
    // the type differs. ivPick and tvPick serve the month picker.
    target.ivPick = Utils.findRequiredViewAsType(source, R.id.iv_pick, "field 'ivPick'", ImageView.class);
    target.llPick = Utils.findRequiredViewAsType(source, R.id.ll_pick, "field 'llPick'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.tvPick = Utils.findRequiredViewAsType(source, R.id.tv_pick, "field 'tvPick'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // Only the first unbind succeeds; it clears target, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPick = null;
    target.llPick = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.tvPick = null;
  }
}
