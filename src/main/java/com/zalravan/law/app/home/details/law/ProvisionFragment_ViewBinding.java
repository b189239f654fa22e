/*
 * Fills ProvisionFragment's four view fields from the fragment's root view by id and type, and
 * clears them in unbind. The constructor needs the inflated source view. unbind nulls the target
 * reference first, so a second call throws IllegalStateException instead of touching a cleared
 * fragment.
 */
package com.zalravan.law.app.home.details.law;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class ProvisionFragment_ViewBinding implements Unbinder {
  private ProvisionFragment target;

  public ProvisionFragment_ViewBinding(ProvisionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_provision, "field 'mWebview'", WebView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_provision, "field 'mRecycler'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_recycler_provision, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ProvisionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mRecycler = null;
    target.scroll = null;
    target.title = null;
  }
}
