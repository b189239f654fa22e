/*
 * Connects SubjectClassDetailListFragment's recycler to the RecyclerView with id recycler, and
 * mRefresh to the SmartRefreshLayout with id refreshLayout. There is only the constructor that
 * takes source, so the fragment's root view must be passed in. A missing or mistyped view throws,
 * and unbind nulls both fields, throwing IllegalStateException on a repeat call.
 */
package com.zalravan.law.app.home.subject;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubjectClassDetailListFragment_ViewBinding implements Unbinder {
  private SubjectClassDetailListFragment target;

  public SubjectClassDetailListFragment_ViewBinding(SubjectClassDetailListFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubjectClassDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mRefresh = null;
  }
}
