/*
 * Binds six views of FileListActivity's layout to its fields and clears them again. Binding looks
 * each view up by id in a source view and fails if any view is missing or is of another type.
 * unbind nulls the same fields and may run only once.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.file;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FileListActivity_ViewBinding implements Unbinder {
  private FileListActivity target;

  public FileListActivity_ViewBinding(FileListActivity target) {
    // Uses the window's decor view as the source, so this constructor must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public FileListActivity_ViewBinding(FileListActivity target, View source) {
    this.target = target;

    // The quoted field description appears in the error raised when the view is missing or has the
    // wrong type.
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvSelect'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_file, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'mContainerBottom'", LinearLayout.class);
    target.mIbDownload = Utils.findRequiredViewAsType(source, R.id.ib_download, "field 'mIbDownload'", ImageButton.class);
    target.mIbDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FileListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelect = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
    target.mContainerBottom = null;
    target.mIbDownload = null;
    target.mIbDelete = null;
  }
}
