/*
 * Draws a filled bar of fixed pixel width, centred horizontally in its bounds and spanning their
 * full height, in one fixed colour. Alpha and colour filter go straight to the paint.
 */
package com.zalravan.law.app.home.subject.search;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The selected-tab line of the search tabs: a line of the given width in pixels, centred under
 * the tab.
 */
public class IndicatorDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;

    public IndicatorDrawable(int width) {
        this.width = width;
        paint.setColor(0xFF1E5FC4);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Uses integer halving: bounds 0 to 200 with width 60 give left 70 and right 130, while an
        // odd width of 61 gives 70 to 131.
        int left = bounds.centerX() - width / 2;
        canvas.drawRect(left, bounds.top, left + width, bounds.bottom, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        // This is the height in pixels reported to the host; draw itself fills whatever height the
        // bounds have.
        return 6;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the bar covers only part of its bounds and its alpha can be
        // changed.
        return PixelFormat.TRANSLUCENT;
    }
}
