/*
 * Finds the pull-to-refresh layout by id in the activity's decor view and stores it in
 * TestPaperActivity.mRefresh. unbind then nulls it once; a second unbind throws
 * IllegalStateException.
 */
package com.zalravan.law.app.examination;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TestPaperActivity_ViewBinding implements Unbinder {
  private TestPaperActivity target;

  public TestPaperActivity_ViewBinding(TestPaperActivity target) {
    // With no source view given, the lookup searches the window's decor view, so it must run after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TestPaperActivity_ViewBinding(TestPaperActivity target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    TestPaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
  }
}
