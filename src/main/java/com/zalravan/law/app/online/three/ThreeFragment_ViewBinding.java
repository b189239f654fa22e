/*
 * Assigns ThreeFragment's mRecycler from the view with id recycler_three and sets it back to null
 * on unbind.
 */
package com.zalravan.law.app.online.three;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class ThreeFragment_ViewBinding implements Unbinder {
    private ThreeFragment target;

    public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_three, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThreeFragment target = this.target;
        // A second unbind throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
    }
}
