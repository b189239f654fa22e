/*
 * Keeps the text on one line and, on every text change or width change, measures it with a copy of
 * the view's paint, stepping the size down 1 pixel at a time from the size the view had at
 * construction until it fits or reaches a third of that size.
 */
package com.zalravan.law.widget.AutoFit;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text, down to a third of the layout's size, until it fits
 * its width.
 */
public class AutoFitTextView extends AppCompatTextView {
    private float maxTextSize;

    public AutoFitTextView(Context context) {
        super(context);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout getWidth is 0, so fit returns early and onSizeChanged does the first fit.
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) fit(w);
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // maxTextSize is still 0 when the super constructor sets the initial text, so that early
        // call is skipped.
        if (available <= 0 || maxTextSize <= 0) return;
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // Example: starting from 48px the loop stops at 16px at the latest, even if the text is
        // still too wide.
        while (size > maxTextSize / 3 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Pixels, matching the units getTextSize returned.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
