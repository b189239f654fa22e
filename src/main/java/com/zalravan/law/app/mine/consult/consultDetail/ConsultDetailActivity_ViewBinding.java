/*
 * Binds the RecyclerView of a ConsultDetailActivity and nulls it on unbind, throwing if unbind
 * runs a second time.
 */
package com.zalravan.law.app.mine.consult.consultDetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class ConsultDetailActivity_ViewBinding implements Unbinder {
  private ConsultDetailActivity target;

  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target) {
    // The search root is the window's decor view, so setContentView must have been called first.
    this(target, target.getWindow().getDecorView());
  }

  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target, View source) {
    this.target = target;

    // Fails with an exception naming mRecycler if the id recycler is absent or is not a
    // RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsultDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
