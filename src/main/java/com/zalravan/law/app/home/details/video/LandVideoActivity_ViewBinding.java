/*
 * Binds LandVideoActivity's video view by id, failing if it is missing or not a
 * DetailsVideoCustomize, and clears it on unbind.
 */
package com.zalravan.law.app.home.details.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.video.DetailsVideoCustomize;

public class LandVideoActivity_ViewBinding implements Unbinder {
    private LandVideoActivity target;

    public LandVideoActivity_ViewBinding(LandVideoActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public LandVideoActivity_ViewBinding(LandVideoActivity target, View source) {
        this.target = target;

        target.mVideo = Utils.findRequiredViewAsType(source, R.id.mVideo, "field 'mVideo'", DetailsVideoCustomize.class);
    }

    @Override
    public void unbind() {
        LandVideoActivity target = this.target;
        // Unbinding twice throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideo = null;
    }
}
