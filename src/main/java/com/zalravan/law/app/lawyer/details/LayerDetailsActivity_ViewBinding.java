/*
 * Connects a LayerDetailsActivity to its views. The constructor looks up seventeen views by
 * resource id and stores each one in the matching field of the activity. unbind sets those same
 * fields back to null. The activity reference kept in between lets unbind reach the fields and
 * detect a second call.
 */
package com.zalravan.law.app.lawyer.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.NoScrollListview;

public class LayerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private LayerDetailsActivity activity;

    @UiThread
    public LayerDetailsActivity_ViewBinding(LayerDetailsActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set as its
        // content; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LayerDetailsActivity_ViewBinding(LayerDetailsActivity target, View source) {
        this.activity = target;

        // Each lookup throws if the id is not found under source, or if the view is not of the
        // given class, and the field is named in the message. A layout lacking any of these
        // seventeen ids therefore fails during construction.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.zhiye = Utils.findRequiredViewAsType(source, R.id.zhiye, "field 'zhiye'", TextView.class);
        target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
        target.lvsuo = Utils.findRequiredViewAsType(source, R.id.lvsuo, "field 'lvsuo'", TextView.class);
        target.shanchang = Utils.findRequiredViewAsType(source, R.id.shanchang, "field 'shanchang'", TextView.class);
        target.serverListview = Utils.findRequiredViewAsType(source, R.id.server_listview, "field 'serverListview'", NoScrollListview.class);
        target.commentListview = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", NoScrollListview.class);
        target.haoping = Utils.findRequiredViewAsType(source, R.id.haoping, "field 'haoping'", TextView.class);
        target.fuwushu = Utils.findRequiredViewAsType(source, R.id.fuwushu, "field 'fuwushu'", TextView.class);
        target.auxin = Utils.findRequiredViewAsType(source, R.id.auxin, "field 'auxin'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
        target.serverNodata = Utils.findRequiredViewAsType(source, R.id.server_nodata, "field 'serverNodata'", ImageView.class);
        target.commentNodata = Utils.findRequiredViewAsType(source, R.id.comment_nodata, "field 'commentNodata'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LayerDetailsActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws above instead of running again on a released
        // activity.
        activity = null;

        // After this point, every bound field of the activity reads null.
        target.icon = null;
        target.name = null;
        target.tag = null;
        target.zhiye = null;
        target.local = null;
        target.lvsuo = null;
        target.shanchang = null;
        target.serverListview = null;
        target.commentListview = null;
        target.haoping = null;
        target.fuwushu = null;
        target.auxin = null;
        target.more = null;
        target.intro = null;
        target.content = null;
        target.serverNodata = null;
        target.commentNodata = null;
    }
}
