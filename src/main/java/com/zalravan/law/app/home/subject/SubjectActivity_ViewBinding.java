/*
 * Connects SubjectActivity's recycler to the RecyclerView with id recycler, and mRefresh to the
 * PtrClassicFrameLayout with id ptr_classic. With only the activity given, the search runs in the
 * window's decor view. Each lookup throws if its id is missing or the view has another type.
 * Unbind nulls both fields and throws IllegalStateException if called again.
 */
package com.zalravan.law.app.home.subject;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  public SubjectActivity_ViewBinding(SubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectActivity_ViewBinding(SubjectActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    SubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mRefresh = null;
  }
}
