/*
 * Links BidActivity's biddinglist field to the ListView with id biddinglist under the given root
 * view, which defaults to the window's decor view, and clears that field again on unbind.
 */
package com.zalravan.law.app.mine.order;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class BidActivity_ViewBinding implements Unbinder {
    private BidActivity target;

    public BidActivity_ViewBinding(BidActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BidActivity_ViewBinding(BidActivity target, View source) {
        this.target = target;

        target.biddinglist = Utils.findRequiredViewAsType(source, R.id.biddinglist, "field 'biddinglist'", ListView.class);
    }

    @Override
    public void unbind() {
        BidActivity target = this.target;
        // target is cleared on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.biddinglist = null;
    }
}
