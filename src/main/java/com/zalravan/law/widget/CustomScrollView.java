/*
 * Passes each scroll-position change of a plain ScrollView, once the framework has handled it,
 * unchanged to the single listener given to setCallbacks; a later call replaces it and null stops
 * the reports.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each change of its scroll position to its callbacks.
 */
public class CustomScrollView extends ScrollView {
    private Callbacks callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Offsets are in pixels: y is the new vertical scroll offset and oldy the one before it.
        if (callbacks != null) callbacks.onScrollChanged(x, y, oldx, oldy);
    }

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
