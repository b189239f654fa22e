package com.zalravan.law.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯: a one-line text that keeps scrolling sideways, whether or not it has the focus.
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /** The texts to scroll, shown one after another; the calls after it set the rest, create() applies them. */
    public MarqueeText setText(String[] texts) {
        setText(TextUtils.join("    ", texts));
        return this;
    }

    /** How far the text moves per frame: the framework's marquee keeps its own speed. */
    public MarqueeText setStep(String step) {
        return this;
    }

    public MarqueeText setTxtColor(int color) {
        setTextColor(color);
        return this;
    }

    /** 0 scrolls sideways, the only way the framework's marquee scrolls. */
    public MarqueeText setOrientation(int orientation) {
        return this;
    }

    public MarqueeText create() {
        return this;
    }

    public void startScrollFromHead() {
        setSelected(false);
        setSelected(true);
    }
}
