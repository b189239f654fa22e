/*
 * Fills an AttentionListAdapter.ViewHolder's annotated fields with views found under the row's
 * root view, and unbind releases them. The holder's constructor relies on this to set its fields
 * before onBindViewHolder uses them.
 */
package com.zalravan.law.app.mine.attention;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;

public class AttentionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttentionListAdapter.ViewHolder target;

  public AttentionListAdapter$ViewHolder_ViewBinding(AttentionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed. The quoted field name is what the library reports if the
    // id is missing or the view has another type.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageview'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.filed1 = Utils.findRequiredViewAsType(source, R.id.filed1, "field 'filed1'", TextView.class);
    target.filed2 = Utils.findRequiredViewAsType(source, R.id.filed2, "field 'filed2'", TextView.class);
    target.filed3 = Utils.findRequiredViewAsType(source, R.id.filed3, "field 'filed3'", TextView.class);
    target.filed4 = Utils.findRequiredViewAsType(source, R.id.filed4, "field 'filed4'", TextView.class);
    target.shanchang = Utils.findRequiredViewAsType(source, R.id.shanchang, "field 'shanchang'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttentionListAdapter.ViewHolder target = this.target;
    // Unbinding works only once: a second call throws because target was set to null the first
    // time. Target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.name = null;
    target.tag = null;
    target.filed1 = null;
    target.filed2 = null;
    target.filed3 = null;
    target.filed4 = null;
    target.shanchang = null;
  }
}
