/*
 * Abstract popup sized from the display. Its constructor asks the subclass for a content view,
 * then calls setType and setSize with the screen's pixel size. It makes the window focusable and
 * closable by outside touches, and dims the host activity to 0.4 alpha. Dismissal through the
 * listener or through closeWindow puts the activity back to alpha 1.
 */
package com.zalravan.law.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected Activity mContext;
    protected View mConvertView;

    //预留供子类使用
    protected void setType(int type) {
    }

    /**
     * createConvertView, setType and setSize run here, before the subclass's field initializers
     * and constructor body, so overrides can only rely on state they assign themselves.
     */
    public BasePopupWindow(Activity context, int type) {
        super(context);
        this.mContext = context;
        mConvertView = createConvertView();
        if (mConvertView != null) {
            this.setContentView(mConvertView);
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // setType runs before setSize so that an override of setSize can branch on the type just
        // stored.
        setType(type);
        setSize(dm.widthPixels, dm.heightPixels);
        // 设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());// 不设为空，点back键无响应
        setOnDismissListener(new poponDismissListener());
        // The dimming happens at construction, not when the window is shown.
        backgroundAlpha(0.4f);
    }

    protected abstract View createConvertView();

    /**
     * 设置窗口大小的方法，默认宽为widthPixels，高为heightPixels的0.85
     */
    protected void setSize(int widthPixels, int heightPixels) {
        setWidth(widthPixels);
        setHeight((int) (heightPixels * 0.85));
    }


    protected void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);

    }

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    public void closeWindow() {
        backgroundAlpha(1f);
        dismiss();
    }
}
