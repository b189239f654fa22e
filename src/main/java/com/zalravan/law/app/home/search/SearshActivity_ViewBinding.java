/*
 * Binds and releases the search screen's views for ButterKnife. Construction looks up each view by
 * id in the source view and stores it in the matching SearshActivity field. unbind clears all
 * those fields and the target reference.
 */
package com.zalravan.law.app.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearshActivity_ViewBinding implements Unbinder {
  private SearshActivity target;

  public SearshActivity_ViewBinding(SearshActivity target) {
    // When only an activity is given, the window's decor view is the root, so every id is looked
    // up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SearshActivity_ViewBinding(SearshActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found, and the quoted field name goes into that
    // error's message. The typed lookups also fail when the view is not of the given class.
    target.mNotifyView = Utils.findRequiredView(source, R.id.view_status, "field 'mNotifyView'");
    target.searshButton = Utils.findRequiredViewAsType(source, R.id.searsh_button, "field 'searshButton'", ImageView.class);
    target.mSearshEt = Utils.findRequiredViewAsType(source, R.id.searsh_edittext, "field 'mSearshEt'", EditText.class);
    target.mCancleView = Utils.findRequiredViewAsType(source, R.id.cancle_view, "field 'mCancleView'", TextView.class);
    target.mFinishTv = Utils.findRequiredViewAsType(source, R.id.finish_tv, "field 'mFinishTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    target.viewNodata = Utils.findRequiredViewAsType(source, R.id.view_nodata, "field 'viewNodata'", RelativeLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    SearshActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then every bound field is set to null so the activity
    // no longer holds its views.
    this.target = null;

    target.mNotifyView = null;
    target.searshButton = null;
    target.mSearshEt = null;
    target.mCancleView = null;
    target.mFinishTv = null;
    target.recycler = null;
    target.contentFrame = null;
    target.mListView = null;
    target.viewNodata = null;
    target.num = null;
    target.mRefresh = null;
  }
}
