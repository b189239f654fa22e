/*
 * Butter Knife binding that fills DownloadActivity's six @BindView fields from the view tree and
 * clears them again on unbind.
 */
package com.zalravan.law.app.mine.download;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // The one-argument form uses the activity's window decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, naming the quoted
    // field in the message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_download, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_download, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.bottomViewAll = Utils.findRequiredViewAsType(source, R.id.bottomView_all, "field 'bottomViewAll'", TextView.class);
    target.bottomViewDelete = Utils.findRequiredViewAsType(source, R.id.bottomView_delete, "field 'bottomViewDelete'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", RelativeLayout.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the activity holding no references to the views after unbinding.
    target.mRecycler = null;
    target.mRefresh = null;
    target.bottomViewAll = null;
    target.bottomViewDelete = null;
    target.bottomView = null;
    target.tvBarRight = null;
  }
}
