package com.zalravan.law.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The chat's time bar: a horizontal progress bar. setProgress may be called from any thread.
 */
public class RodHoriztalProgressBar extends ProgressBar {

    public RodHoriztalProgressBar(Context context) {
        this(context, null);
    }

    public RodHoriztalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
