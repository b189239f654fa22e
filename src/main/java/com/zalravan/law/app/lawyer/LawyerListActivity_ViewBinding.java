/*
 * Assigns LawyerListActivity's bound view fields from views looked up by id, and clears them again
 * in unbind. The one-argument constructor passes the activity window's decor view as the root.
 * Each lookup is required, so a missing id or wrong view type fails at bind time with the field
 * name in the message. unbind nulls every bound field and the target, so a second call throws
 * IllegalStateException.
 */
package com.zalravan.law.app.lawyer;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.ClearEditText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LawyerListActivity_ViewBinding implements Unbinder {
  private LawyerListActivity target;

  public LawyerListActivity_ViewBinding(LawyerListActivity target) {
    // Looking up from the decor view means the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LawyerListActivity_ViewBinding(LawyerListActivity target, View source) {
    // Kept only so unbind can reach the same activity later.
    this.target = target;

    target.loc = Utils.findRequiredViewAsType(source, R.id.loc, "field 'loc'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_classic, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.tabRb2 = Utils.findRequiredViewAsType(source, R.id.tab_rb_2, "field 'tabRb2'", RadioButton.class);
    target.tabRb3 = Utils.findRequiredViewAsType(source, R.id.tab_rb_3, "field 'tabRb3'", RadioButton.class);
    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    target.choiceItem = Utils.findRequiredViewAsType(source, R.id.choice_item, "field 'choiceItem'", ListView.class);
    target.fieldGridview = Utils.findRequiredViewAsType(source, R.id.fieldgrid, "field 'fieldGridview'", GridView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choice_layout, "field 'choiceLayout'", RelativeLayout.class);
    // mask is declared as a plain View, so it needs no type check.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.searshContainer = Utils.findRequiredViewAsType(source, R.id.searsh_container, "field 'searshContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LawyerListActivity target = this.target;
    // A null target means unbind already ran; the exception stops a second clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity is no longer held even though each field is nulled
    // next.
    this.target = null;

    target.loc = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.tabRb2 = null;
    target.tabRb3 = null;
    target.tabRgMenu = null;
    target.choiceItem = null;
    target.fieldGridview = null;
    target.choiceLayout = null;
    target.mask = null;
    target.etSearch = null;
    target.nodata = null;
    target.searshContainer = null;
  }
}
