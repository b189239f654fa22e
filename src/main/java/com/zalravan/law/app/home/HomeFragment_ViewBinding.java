/*
 * Butter Knife view binding for HomeFragment: it resolves 24 views from the fragment's inflated
 * layout and assigns them to the fragment's fields, and unbind releases them. Unlike the activity
 * binding there is no one-argument constructor, so the caller must pass the root view to search.
 * Lookups use findRequiredViewAsType, which throws if an id is missing or has the wrong class.
 */
package com.zalravan.law.app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalravan.law.R;
import com.zalravan.law.widget.ObservableScrollView;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * source must be the view that holds every id listed below; the lookups search only within it.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Field and id names differ in places: mContainer comes from container, and the lookup message
    // names the field, not the id.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", ConvenientBanner.class);
    target.recyclerHome = Utils.findRequiredViewAsType(source, R.id.recycler_home, "field 'recyclerHome'", RecyclerView.class);
    target.btn_container = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'btn_container'", RelativeLayout.class);
    target.errorUnknow = Utils.findRequiredViewAsType(source, R.id.error_unknow, "field 'errorUnknow'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    target.loc = Utils.findRequiredViewAsType(source, R.id.loc, "field 'loc'", TextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.lawhot = Utils.findRequiredViewAsType(source, R.id.lawhot, "field 'lawhot'", RelativeLayout.class);
    target.newshot_nodata = Utils.findRequiredViewAsType(source, R.id.newshot_nodata, "field 'newshot_nodata'", ImageView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", LinearLayout.class);
    // The contentRl field is filled from the id content_ll and typed as a LinearLayout, so the
    // layout element behind that id must be a LinearLayout.
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentRl'", LinearLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // The pull-to-refresh frame bound here, from the id ptr_classic, becomes the fragment's
    // mRefresh.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // The SeekBar lookup uses the id seekBar_home; a layout that uses another id for it would make
    // binding throw.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_home, "field 'seekBar'", SeekBar.class);
    target.subjectContainer = Utils.findRequiredViewAsType(source, R.id.subject_container, "field 'subjectContainer'", LinearLayout.class);
    // Two banner types are bound: bannerHome, above, is a ConvenientBanner and bannerSubject is a
    // youth Banner, so they need different APIs.
    target.bannerSubject = Utils.findRequiredViewAsType(source, R.id.banner_subject, "field 'bannerSubject'", Banner.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree, so the views
    // are not kept alive through the fragment.
    target.mContainer = null;
    target.bannerHome = null;
    target.recyclerHome = null;
    target.btn_container = null;
    target.errorUnknow = null;
    target.more = null;
    target.parent = null;
    target.scroll = null;
    target.loc = null;
    target.title_bar = null;
    target.image = null;
    target.title = null;
    target.content = null;
    target.date = null;
    target.lawhot = null;
    target.newshot_nodata = null;
    target.loadingContainer = null;
    target.contentRl = null;
    target.titleRl = null;
    target.mRefresh = null;
    target.seekBar = null;
    target.subjectContainer = null;
    target.bannerSubject = null;
    target.indicatorContainer = null;
  }
}
