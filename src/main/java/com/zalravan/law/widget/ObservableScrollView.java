package com.zalravan.law.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Home's scroll view: the title bar's background fades in while the content scrolls past the view
 * it was set up by (the banner), and is opaque once that view has gone under the bar.
 */
public class ObservableScrollView extends ScrollView {
    private View titleView;
    private View byWhichView;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupTitleView(View titleView) {
        this.titleView = titleView;
        updateTitle(getScrollY());
    }

    public void setupByWhichView(View byWhichView) {
        this.byWhichView = byWhichView;
        updateTitle(getScrollY());
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        updateTitle(y);
    }

    private void updateTitle(int y) {
        if (titleView == null || byWhichView == null || titleView.getBackground() == null) return;
        Drawable background = titleView.getBackground().mutate();
        int distance = byWhichView.getHeight() - titleView.getHeight();
        int alpha = distance <= 0 ? (y > 0 ? 255 : 0) : Math.min(255, y * 255 / distance);
        background.setAlpha(alpha);
    }
}
