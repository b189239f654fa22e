/*
 * Binds SubjectSearchActivity's eight annotated view fields to views found by id. The one-argument
 * constructor searches from the window's decor view, so the activity's content view must already
 * be set; the two-argument one searches under any given root. Each lookup throws an exception
 * naming the field if the view is missing or is of another type. unbind nulls every field and the
 * stored target, and a second call throws.
 */
package com.zalravan.law.app.home.subject.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.MyViewPager;
import com.google.android.material.tabs.TabLayout;

public class SubjectSearchActivity_ViewBinding implements Unbinder {
    private SubjectSearchActivity target;

    public SubjectSearchActivity_ViewBinding(SubjectSearchActivity target) {
        // The decor view is the window's top view, so every view in the activity's layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public SubjectSearchActivity_ViewBinding(SubjectSearchActivity target, View source) {
        this.target = target;

        target.mNotifyView = Utils.findRequiredView(source, R.id.view_status, "field 'mNotifyView'");
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mSearchEt'", EditText.class);
        target.mDeleteTxt = Utils.findRequiredViewAsType(source, R.id.tv_delete_txt, "field 'mDeleteTxt'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.searchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'searchResultContainer'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewPager.class);
        target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SubjectSearchActivity target = this.target;
        // The stored target also serves as the flag that the bindings are still active.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotifyView = null;
        target.mSearchEt = null;
        target.mDeleteTxt = null;
        target.mTvCancel = null;
        target.searchResultContainer = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.recyclerHistory = null;
    }
}
