package com.zalravan.law.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear icon at its right end, shown while it has the focus and holds text;
 * the icon grows in and shrinks away. Tapping it empties the field. Subclasses may reserve more
 * room on the right (addRight) and draw the icon elsewhere (drawClear).
 */
public class ClearEditText extends AppCompatEditText {
    private Bitmap mBitmap_clear;
    private int mWidth_clear;
    private int interval;
    private int extraRight;
    /** 0 draws the icon at full size, mWidth_clear + interval draws nothing. */
    private int animX;
    private boolean clearVisible;
    private ValueAnimator animator;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mWidth_clear = (int) (18 * density);
        interval = (int) (8 * density);
        mBitmap_clear = createBitmap(android.R.drawable.ic_menu_close_clear_cancel, context);
        animX = mWidth_clear + interval;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mWidth_clear + 2 * interval, getPaddingBottom());
        updateClearVisible();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearVisible();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called by the super constructor too, before init.
        if (mBitmap_clear != null) updateClearVisible();
    }

    private void updateClearVisible() {
        boolean visible = isFocused() && getText() != null && getText().length() > 0;
        if (visible == clearVisible) return;
        clearVisible = visible;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(animX, visible ? 0 : mWidth_clear + interval);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            animX = (int) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animX < mWidth_clear + interval) drawClear(animX, canvas);
    }

    /** Draws the clear icon at the right end, shrunk by x. */
    protected void drawClear(int x, Canvas canvas) {
        float radio = 1f - ((float) x / (mWidth_clear + interval));
        int size = (int) (mWidth_clear * radio);
        int right = getWidth() + getScrollX() - extraRight - interval - (mWidth_clear - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.drawBitmap(mBitmap_clear, null, new Rect(right - size, top, right, top + size), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearVisible) {
            int right = getWidth() - extraRight - interval;
            if (event.getX() > right - mWidth_clear && event.getX() < right) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /** Reserves another width pixels at the right end, left of which the clear icon then sits. */
    protected void addRight(int width) {
        extraRight += width;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + width, getPaddingBottom());
    }

    protected Bitmap createBitmap(int resId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected Bitmap getmBitmap_clear() {
        return mBitmap_clear;
    }

    protected int getmWidth_clear() {
        return mWidth_clear;
    }

    protected int getInterval() {
        return interval;
    }
}
