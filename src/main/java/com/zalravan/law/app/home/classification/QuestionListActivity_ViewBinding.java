/*
 * Binds QuestionListActivity's error_net text, recycler list, refresh PtrClassicFrameLayout and
 * bar title to its fields, and makes a tap on searsh_tv call turn2Seach. The click goes through
 * DebouncingOnClickListener, which ignores further clicks until the current one has been handled.
 * unbind nulls the four fields and detaches the search listener. A missing or wrongly typed view
 * throws at construction.
 */
package com.zalravan.law.app.home.classification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class QuestionListActivity_ViewBinding implements Unbinder {
  private QuestionListActivity target;

  /**
   * Kept only so unbind can reach the search view and remove its listener, because no field of the
   * activity refers to it.
   */
  private View viewSearshTv;

  public QuestionListActivity_ViewBinding(QuestionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionListActivity_ViewBinding(final QuestionListActivity target, View source) {
    this.target = target;

    View view;
    target.errorNet = Utils.findRequiredViewAsType(source, R.id.error_net, "field 'errorNet'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.searsh_tv, "method 'turn2Seach'");
    viewSearshTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turn2Seach();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorNet = null;
    target.recycler = null;
    target.refresh = null;
    target.tvBarTitle = null;

    // Removing the listener drops the anonymous class's reference to target, so after unbind the
    // view no longer holds the activity.
    viewSearshTv.setOnClickListener(null);
    viewSearshTv = null;
  }
}
