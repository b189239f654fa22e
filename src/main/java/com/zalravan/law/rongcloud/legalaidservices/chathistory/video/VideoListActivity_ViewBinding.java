/*
 * Butter Knife binder for VideoListActivity. The constructor looks up each bound id in the source
 * view and assigns the typed view to the matching activity field, failing if a view is missing.
 * The default source is the window's decor view. unbind clears the target and those fields, and a
 * second unbind throws.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.video;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    public VideoListActivity_ViewBinding(VideoListActivity target) {
        // The decor view is the window's root, so lookups cover all of the window's content.
        this(target, target.getWindow().getDecorView());
    }

    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBtnBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvTitle'", TextView.class);
        target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvSelect'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridlist, "field 'mGridView'", GridView.class);
        target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'mContainerBottom'", LinearLayout.class);
        target.mIbDownload = Utils.findRequiredViewAsType(source, R.id.ib_download, "field 'mIbDownload'", ImageButton.class);
        target.mIbDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails at once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind reach the check above.
        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvSelect = null;
        target.mGridView = null;
        target.mContainerBottom = null;
        target.mIbDownload = null;
        target.mIbDelete = null;
    }
}
