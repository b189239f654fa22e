/*
 * A single-line password field built on ClearEditText that draws an eye icon at its right edge and
 * switches between masked and plain text when a touch ends over that icon. init reads the two
 * boolean attributes and picks the matching transformation method. When the eye is enabled, init
 * also reserves right-hand space and loads both bitmaps. onDraw paints the bitmap matching
 * mIsVisible, drawClear moves the parent's clear icon to the left of the eye, and onTouchEvent
 * flips mIsVisible together with the transformation.
 */
package com.zalravan.law.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.view.ActionMode;

import com.zalravan.law.R;

public  class PasswordEditText extends ClearEditText {

    /**
     * Copied from the parent's clear-icon gap and size only when the eye is shown; otherwise both
     * stay 0.
     */
    private int Interval;
    private int mWidth;

    private Bitmap mBitmapInvisible;
    private Bitmap mBitmapVisible;

    private final int RES_INVISIBLE = R.drawable.close;
    private final int RES_VISIBLE = R.drawable.open;

    /**
     * True means plain text is shown; onDraw and onTouchEvent both read and keep it in step with
     * the transformation method.
     */
    private boolean mIsVisible = false;
    private boolean mIsShowEye = true;

    public PasswordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setSingleLine();
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
            // styleable indices: 1 = visible, 0 = show eye
            mIsVisible = a.getBoolean(1, false);
            mIsShowEye = a.getBoolean(0, true);
            Log.e("PasswordEditText","mIsVisible: "+mIsVisible);
            Log.e("PasswordEditText","mIsShowEye: "+mIsShowEye);
            a.recycle();
        }
        if(mIsVisible){
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if(mIsShowEye){
            this.mWidth = this.getmWidth_clear();
            this.Interval = this.getInterval();
            addRight(mWidth + Interval);
            mBitmapInvisible = createBitmap(RES_INVISIBLE,context);
            mBitmapVisible = createBitmap(RES_VISIBLE, context);
        }
        setLongClickable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mIsShowEye){
            // The eye is a square of side mWidth, one Interval from the right edge, vertically
            // centred; e.g. width 600, scroll 0, Interval 10, mWidth 40, height 100 gives left
            // 550, right 590, top 30, bottom 70.
            int right = getWidth() + getScrollX() - Interval;
            int left = right - mWidth;
            int top = (getHeight() - mWidth) / 2;
            int bottom = top + mWidth;
            Rect rect_eye = new Rect(left, top, right, bottom);
            if (mIsVisible) {
                canvas.drawBitmap(mBitmapVisible, null, rect_eye, null);
            } else {
                canvas.drawBitmap(mBitmapInvisible, null, rect_eye, null);
            }
        }
    }

    @Override
    protected void drawClear(int x, Canvas canvas) {

        // radio falls from 1 at x = 0 to 0 at x = clear width + Interval, and the icon shrinks
        // about its centre; e.g. clear width 40, Interval 10, mWidth 40, width 600: x = 0 spans
        // 500 to 540, x = 25 (radio 0.5) spans 510 to 530.
        float radio = 1f - ((float) x / (this.getmWidth_clear() + Interval));

        int right = getWidth() + getScrollX() - Interval - mWidth - Interval;
        int left = (int) (getWidth() + getScrollX() - Interval - mWidth - Interval - getmWidth_clear() * ((1.0f - radio) / 2 + radio));
        int top = (int) ((getHeight() - radio * getmWidth_clear()) / 2);
        int bottom = (int) (top + radio * getmWidth_clear());
        Rect rect_clear = new Rect(left, top, (int) (right - (this.getmWidth_clear() * (1.0f - radio) / 2)), bottom);

        canvas.drawBitmap(getmBitmap_clear(), null, rect_clear, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The eye's horizontal band, ignoring scroll; when the eye is hidden mWidth and
            // Interval are 0, so the band is empty and no toggle happens.
            boolean b = (getWidth() - mWidth - Interval) < event.getX()
                    && (event.getX() < (getWidth() - Interval));
            if (b) {
                mIsVisible = !mIsVisible;
                if (mIsVisible) {
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }
        // The event still reaches the superclass, so the toggle does not consume the touch.
        return super.onTouchEvent(event);
    }

    /**
     * Returning false from onCreateActionMode keeps the action mode from starting.
     */
    private class ActionModeCallbackInterceptor implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
