/*
 * Passes each scroll-position change of a NestedScrollView, after the framework has handled it, to
 * one optional listener. setCallbacks replaces that listener, and null stops the reports.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports each change of its scroll position to its callbacks.
 */
public class CustomNestedScrollView extends NestedScrollView {
    private Callbacks callbacks;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The null check lets the view scroll normally before any callbacks are set.
        if (callbacks != null) callbacks.onScrollChanged(x, y, oldX, oldY);
    }

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
