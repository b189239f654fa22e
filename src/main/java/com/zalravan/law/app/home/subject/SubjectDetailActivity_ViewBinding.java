/*
 * Binds the detail activity's layout views into its fields and clears them again, in the
 * ButterKnife binding style. The constructor looks up each view by id and assigns it to the
 * matching field, and unbind nulls the same fields and drops the activity reference.
 */
package com.zalravan.law.app.home.subject;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class SubjectDetailActivity_ViewBinding implements Unbinder {
    private SubjectDetailActivity target;

    public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target) {
        // Uses the window's decor view as the root, so the views are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target, View source) {
        this.target = target;
        // Each lookup finds the id under source and casts it to the requested class. A missing
        // view or a wrong type throws, and the quoted field name appears in the message.
        target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", LinearLayout.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvSourceTop = Utils.findRequiredViewAsType(source, R.id.tv_source_top, "field 'mTvSourceTop'", TextView.class);
        target.mTvTimeTop = Utils.findRequiredViewAsType(source, R.id.tv_time_top, "field 'mTvTimeTop'", TextView.class);
        target.mTvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'mTvTitleTop'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", PinchImageView.class);
        target.imageRl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'imageRl'", RelativeLayout.class);
        target.web_container_rel1 = Utils.findRequiredViewAsType(source, R.id.web_container_rel1, "field 'web_container_rel1'", RelativeLayout.class);
        target.web_container_rel2 = Utils.findRequiredViewAsType(source, R.id.web_container_rel2, "field 'web_container_rel2'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SubjectDetailActivity target = this.target;
        // A second unbind throws. Clearing target first means this binding no longer holds the
        // activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webContainer = null;
        target.mTvSource = null;
        target.mTvTime = null;
        target.mTvSourceTop = null;
        target.mTvTimeTop = null;
        target.mTvTitleTop = null;
        target.mWebView = null;
        target.imgPlan = null;
        target.imageRl = null;

        target.web_container_rel1 = null;
        target.web_container_rel2 = null;
    }
}
