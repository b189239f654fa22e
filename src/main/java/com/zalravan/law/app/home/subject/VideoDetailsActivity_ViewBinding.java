/*
 * Assigns the video detail activity's layout views to its fields by id, and unbind clears those
 * fields again. The one-argument constructor searches the whole window, while the two-argument one
 * searches under any given root view.
 */
package com.zalravan.law.app.home.subject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {

    private VideoDetailsActivity target;

    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws, naming the field in the message.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'mBack'", LinearLayout.class);
        target.mBeisu = Utils.findRequiredViewAsType(source, R.id.tv_beisu, "field 'mBeisu'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitle'", TextView.class);
        target.mSource = Utils.findRequiredViewAsType(source, R.id.video_source, "field 'mSource'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'mLayout'", LinearLayout.class);
        target.ll_actionBar = Utils.findRequiredViewAsType(source, R.id.ll_actionBar, "field 'll_actionBar'", LinearLayout.class);
        // view_status is looked up without a type cast, so the field receives the view as a plain
        // View.
        target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");

        target.mTime = Utils.findRequiredViewAsType(source,R.id.video_time, "field 'mTime'", TextView.class);

    }

    @Override
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // Repeated unbinding throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mBeisu = null;
        target.mRecycler = null;
        target.mTitle = null;
        target.mSource = null;
        target.mLayout = null;
        target.ll_actionBar = null;
        target.view_status = null;

        target.mTime = null;
    }
}
