/*
 * Assigns the six annotated view fields of ClassificationListActivity from the layout and clears
 * them on unbind; it can write them directly because those fields are package-private and this
 * class shares their package.
 */
package com.zalravan.law.app.home.classification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ClassificationListActivity_ViewBinding implements Unbinder {
    private ClassificationListActivity target;

    public ClassificationListActivity_ViewBinding(ClassificationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassificationListActivity_ViewBinding(ClassificationListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, naming
        // the field in the message; until this constructor runs the fields are null, so initView,
        // getData and showView depend on it having run first.
        target.errorNet = Utils.findRequiredViewAsType(source, R.id.error_net, "field 'errorNet'", TextView.class);
        target.searshTv = Utils.findRequiredViewAsType(source, R.id.searsh_tv, "field 'searshTv'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        target.home_title_layout = Utils.findRequiredViewAsType(source, R.id.home_title_layout, "field 'home_title_layout'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local so the field can be cleared before the views are nulled;
        // calling unbind twice throws.
        ClassificationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorNet = null;
        target.searshTv = null;
        target.recycler = null;
        target.parent = null;
        target.home_title_layout = null;
        target.refresh = null;
    }
}
