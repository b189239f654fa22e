/*
 * Binds TwoFragment's recycler view to the inflated layout through ButterKnife and clears it on
 * unbind. The constructor fails if the layout lacks R.id.recycler_two, and a second unbind throws
 * IllegalStateException.
 */
package com.zalravan.law.app.online.two;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class TwoFragment_ViewBinding implements Unbinder {

    private TwoFragment target;

    public TwoFragment_ViewBinding(TwoFragment target, View source) {
        this.target = target;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_two, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TwoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail fast instead of running again.
        this.target = null;

        target.mRecycler = null;
    }
}
