/*
 * Base for full-screen popups that slide in with AnimBottom. A subclass builds its view and passes
 * it to initPopwindow, and may call touchDismiss so that a tap above its content panel closes the
 * window and every dismissal reaches its setOnCance.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalravan.law.R;

public abstract class BasePopWindow extends PopupWindow {
    public Activity activity;
    public LayoutInflater inflater;
    private boolean isEditBackground = false;

    public BasePopWindow() {
        super();
    }

    /**
     * Keeps the activity and an inflater for subclasses; the no-argument constructor leaves both
     * null.
     */
    public BasePopWindow(Activity context) {
        super(context);
        this.activity = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void initPopwindow(View view) {
        // 描绘内容
        setContentView(view);
        // 宽度设置为全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 高度设置为全屏
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置显示
        setFocusable(true);
        // 弹出需要设置动画效果
        setAnimationStyle(R.style.AnimBottom);

        // 设置透明背景
        setBackgroundDrawable(new BitmapDrawable());

    }


    /**
     * 点击layout上方区域时关闭弹窗，关闭时回调setOnCance
     */
    public void touchDismiss(View view, final View layout) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to layout's parent and getY to view, so the test is exact
                // when layout sits directly inside view. With top 600, lifting at y 300 dismisses
                // and lifting at 700 does nothing.
                int top = layout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // setOnCance also runs for back presses and direct dismiss calls, not only for taps above
        // the panel.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setOnCance();
            }
        });

    }


    public abstract void setOnCance();


}
