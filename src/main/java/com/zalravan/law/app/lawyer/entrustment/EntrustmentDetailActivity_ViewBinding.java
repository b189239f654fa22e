/*
 * Fills fourteen view fields of an EntrustmentDetailActivity from its layout: a CircleImageView
 * avatar, a RelativeLayout named priceRl, and twelve text views that include the pay button.
 * unbind clears the same fourteen fields and forgets the activity, so no view stays reachable
 * through this object after the screen is gone.
 */
package com.zalravan.law.app.lawyer.entrustment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;
import com.zalravan.law.widget.CircleImageView;

/**
 * Binds the views of EntrustmentDetailActivity from its layout and clears them again on unbind.
 */
public class EntrustmentDetailActivity_ViewBinding implements Unbinder {
  private EntrustmentDetailActivity target;

  public EntrustmentDetailActivity_ViewBinding(EntrustmentDetailActivity target) {
    // The decor view covers the whole window, so the lookup needs setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public EntrustmentDetailActivity_ViewBinding(EntrustmentDetailActivity target, View source) {
    this.target = target;

    // icon must be a CircleImageView from the app's widget package; a plain ImageView under that
    // id makes the lookup fail.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // priceReal and price are separate TextViews with the different ids price_real and price, and
    // each is bound on its own.
    target.priceReal = Utils.findRequiredViewAsType(source, R.id.price_real, "field 'priceReal'", TextView.class);
    target.needs = Utils.findRequiredViewAsType(source, R.id.needs, "field 'needs'", TextView.class);
    target.paybtn = Utils.findRequiredViewAsType(source, R.id.paybtn, "field 'paybtn'", TextView.class);
    target.fen = Utils.findRequiredViewAsType(source, R.id.fen, "field 'fen'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    target.priceRl = Utils.findRequiredViewAsType(source, R.id.price_rl, "field 'priceRl'", RelativeLayout.class);
    target.server = Utils.findRequiredViewAsType(source, R.id.server, "field 'server'", TextView.class);
  }

  @Override
  public void unbind() {
    EntrustmentDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.local = null;
    target.times = null;
    target.phone = null;
    target.priceReal = null;
    target.needs = null;
    target.paybtn = null;
    target.fen = null;
    target.price = null;
    target.unit = null;
    target.yuan = null;
    target.priceRl = null;
    target.server = null;
  }
}
