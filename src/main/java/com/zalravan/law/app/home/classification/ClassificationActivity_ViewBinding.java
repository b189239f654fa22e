/*
 * Wires the parentPanel view of ClassificationActivity to turn2QuestList through a debounced click
 * listener, and unbind detaches that listener again.
 */
package com.zalravan.law.app.home.classification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravan.law.R;

public class ClassificationActivity_ViewBinding implements Unbinder {
    private ClassificationActivity target;

    private View view;

    /**
     * Uses the window's decor view as the root to search for parentPanel.
     */
    public ClassificationActivity_ViewBinding(ClassificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassificationActivity_ViewBinding(final ClassificationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if parentPanel is absent; the string names the bound method in
        // that failure message.
        view = Utils.findRequiredView(source, R.id.parentPanel, "method 'turn2QuestList'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.turn2QuestList();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view.setOnClickListener(null);
        view = null;
    }
}
