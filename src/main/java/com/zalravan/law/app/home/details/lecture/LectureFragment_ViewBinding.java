/*
 * Binds LectureFragment's recycler and pull-to-refresh layout from the given root view and clears
 * both fields in unbind. unbind may run only once, because it nulls its target and throws on a
 * repeat call.
 */
package com.zalravan.law.app.home.details.lecture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LectureFragment_ViewBinding implements Unbinder {
  private LectureFragment target;

  public LectureFragment_ViewBinding(LectureFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_lecture, "field 'mRecycler'", RecyclerView.class);
    // mRefresh must be a PtrClassicFrameLayout; a view of another type makes the lookup fail.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_lecture, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    LectureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
