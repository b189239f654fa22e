/*
 * Binds PictureListActivity's views to its fields by looking each one up by id under the source
 * view and casting it to the field's type; unbind sets those fields back to null and forgets the
 * activity. When no source view is given, the activity window's decor view is searched, so binding
 * has to happen after the content view is set, or the required views will not be found.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.picture;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 此类由butterknife插件自动生成，请不要直接修改此类！
 */
public class PictureListActivity_ViewBinding implements Unbinder {
  private PictureListActivity target;

  public PictureListActivity_ViewBinding(PictureListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Description: 通过自定义构造函数绑定
   * @param target    目标Activity
   * @param source    绑定来源
   */
  public PictureListActivity_ViewBinding(PictureListActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // absent, so every view bound here must exist in the layout.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvTitle'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvSelect'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // On this screen the list is a GridView at R.id.gridlist, not a RecyclerView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridlist, "field 'mGridView'", GridView.class);
    target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'mContainerBottom'", LinearLayout.class);
    target.mIbDownload = Utils.findRequiredViewAsType(source, R.id.ib_download, "field 'mIbDownload'", ImageButton.class);
    target.mIbDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PictureListActivity target = this.target;
    // target is nulled on the first call, so unbinding a second time throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvSelect = null;
    target.mRefresh = null;
    target.mGridView = null;
    target.mContainerBottom = null;
    target.mIbDownload = null;
    target.mIbDelete = null;
  }
}
