/*
 * Binds PictureListActivity2's views to its fields: each lookup finds a view by id under the
 * source view and casts it to the field's type, and unbind sets the same fields back to null. The
 * one-argument constructor uses the activity window's decor view as the source, so it has to run
 * after the content view is set, or the lookups will not find the views.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.picture;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PictureListActivity2_ViewBinding implements Unbinder {
  private PictureListActivity2 target;

  public PictureListActivity2_ViewBinding(PictureListActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureListActivity2_ViewBinding(PictureListActivity2 target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // missing, so every one of these views must exist in the layout.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvTitle'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvSelect'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // Here the list is a RecyclerView, bound from R.id.recycler.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'mContainerBottom'", LinearLayout.class);
    target.mIbDownload = Utils.findRequiredViewAsType(source, R.id.ib_download, "field 'mIbDownload'", ImageButton.class);
    target.mIbDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PictureListActivity2 target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvSelect = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
    target.mContainerBottom = null;
    target.mIbDownload = null;
    target.mIbDelete = null;
  }
}
