/*
 * Assigns each annotated view field of LawyerDetailsActivity2 to the view with the matching id and
 * clears those fields again. The one-argument constructor searches from the window's decor view.
 * The two-argument constructor looks up every id under the given root and stops with an exception
 * when a view is missing or has another type. unbind nulls the same fields and may run only once
 * per binding.
 */
package com.zalravan.law.app.lawyer.details;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CustomScrollView;
import com.zalravan.law.widget.NoScrollListview;
import com.zalravan.law.widget.TagContainerLayout;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LawyerDetailsActivity2_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private LawyerDetailsActivity2 target;

    /**
     * Searching from the decor view finds ids anywhere in the activity's window. The content view
     * must already be set, or every required lookup fails.
     */
    public LawyerDetailsActivity2_ViewBinding(LawyerDetailsActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public LawyerDetailsActivity2_ViewBinding(LawyerDetailsActivity2 target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.zhiye = Utils.findRequiredViewAsType(source, R.id.zhiye, "field 'zhiye'", TextView.class);
        target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
        target.lvsuo = Utils.findRequiredViewAsType(source, R.id.lvsuo, "field 'lvsuo'", TextView.class);
        target.tagFieldContainer = Utils.findRequiredViewAsType(source, R.id.tag_field, "field 'tagFieldContainer'", TagContainerLayout.class);
        target.serverListview = Utils.findRequiredViewAsType(source, R.id.server_listview, "field 'serverListview'", NoScrollListview.class);
        target.commentListview = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", NoScrollListview.class);
        target.haoping = Utils.findRequiredViewAsType(source, R.id.haoping, "field 'haoping'", TextView.class);
        target.fuwushu = Utils.findRequiredViewAsType(source, R.id.fuwushu, "field 'fuwushu'", TextView.class);
        target.auxin = Utils.findRequiredViewAsType(source, R.id.auxin, "field 'auxin'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
        target.serverNodata = Utils.findRequiredViewAsType(source, R.id.server_nodata, "field 'serverNodata'", ImageView.class);
        target.commentNodata = Utils.findRequiredViewAsType(source, R.id.comment_nodata, "field 'commentNodata'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", MagicIndicator.class);
        target.commontrl = Utils.findRequiredViewAsType(source, R.id.commontrl, "field 'commontrl'", RelativeLayout.class);
        target.serverrl = Utils.findRequiredViewAsType(source, R.id.serverrl, "field 'serverrl'", RelativeLayout.class);
        target.introrl = Utils.findRequiredViewAsType(source, R.id.introrl, "field 'introrl'", RelativeLayout.class);
        target.iconBg = Utils.findRequiredViewAsType(source, R.id.icon_bg, "field 'iconBg'", ImageView.class);
        target.introZhiye = Utils.findRequiredViewAsType(source, R.id.intro_zhiye, "field 'introZhiye'", TextView.class);
        target.introLvsuo = Utils.findRequiredViewAsType(source, R.id.intro_lvsuo, "field 'introLvsuo'", TextView.class);
        target.introLocal = Utils.findRequiredViewAsType(source, R.id.intro_local, "field 'introLocal'", TextView.class);
        target.introShanchang = Utils.findRequiredViewAsType(source, R.id.intro_shanchang, "field 'introShanchang'", TextView.class);
        target.introJianjie = Utils.findRequiredViewAsType(source, R.id.intro_jianjie, "field 'introJianjie'", TextView.class);
        target.commentTag = Utils.findRequiredViewAsType(source, R.id.comment_tag, "field 'commentTag'", GridView.class);
        target.mIBCallPhone = Utils.findRequiredViewAsType(source, R.id.ib_call_phone, "field 'mIBCallPhone'", ImageButton.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    }

    /**
     * Calling this a second time throws, because target is already null. Every field bound in the
     * constructor is set back to null, so the activity no longer holds those views.
     */
    @Override
    public void unbind() {
        LawyerDetailsActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.icon = null;
        target.name = null;
        target.tag = null;
        target.zhiye = null;
        target.local = null;
        target.lvsuo = null;
        target.tagFieldContainer = null;
        target.serverListview = null;
        target.commentListview = null;
        target.haoping = null;
        target.fuwushu = null;
        target.auxin = null;
        target.more = null;
        target.intro = null;
        target.serverNodata = null;
        target.commentNodata = null;
        target.tabLayout = null;
        target.commontrl = null;
        target.serverrl = null;
        target.introrl = null;
        target.iconBg = null;
        target.introZhiye = null;
        target.introLvsuo = null;
        target.introLocal = null;
        target.introShanchang = null;
        target.introJianjie = null;
        target.commentTag = null;
        target.mIBCallPhone = null;
        target.scrollView = null;
    }
}
