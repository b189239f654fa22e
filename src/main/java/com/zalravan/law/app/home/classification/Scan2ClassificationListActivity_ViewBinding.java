/*
 * Butter Knife binding that fills the activity's @BindView fields by looking up each id under a
 * root view, and clears them again on unbind. findRequiredViewAsType throws if a view is missing
 * or has the wrong type, so every id must exist in the layout.
 */
package com.zalravan.law.app.home.classification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Scan2ClassificationListActivity_ViewBinding implements Unbinder {
  private Scan2ClassificationListActivity target;

  @UiThread
  public Scan2ClassificationListActivity_ViewBinding(Scan2ClassificationListActivity target) {
    // Uses the window's decor view as the root, so the views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Scan2ClassificationListActivity_ViewBinding(Scan2ClassificationListActivity target,
      View source) {
    this.target = target;

    target.errorNet = Utils.findRequiredViewAsType(source, R.id.error_net, "field 'errorNet'", TextView.class);
    target.searshTv = Utils.findRequiredViewAsType(source, R.id.searsh_tv, "field 'searshTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.home_title_layout = Utils.findRequiredViewAsType(source, R.id.home_title_layout, "field 'home_title_layout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    Scan2ClassificationListActivity target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is released first, then each bound field is set to null so the views
    // can be collected.
    this.target = null;

    target.errorNet = null;
    target.searshTv = null;
    target.recycler = null;
    target.parent = null;
    target.home_title_layout = null;
    target.refresh = null;
  }
}
