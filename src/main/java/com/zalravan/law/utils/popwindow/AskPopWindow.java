/*
 * Shows a full-screen popup from the popwindow_ask layout with a left and a right image whose
 * click handlers the caller supplies, plus a close icon. Because it is focusable and has a
 * background drawable, it also closes on back or an outside touch.
 */
package com.zalravan.law.utils.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalravan.law.R;

public class AskPopWindow extends PopupWindow {


    public AskPopWindow(Context context, View.OnClickListener leftClick,View.OnClickListener rightClick) {
        super(context);
        initView(context,leftClick,rightClick);

    }

    private void initView(Context _context, View.OnClickListener leftClick,View.OnClickListener rightClick) {
        LayoutInflater inflater1 = LayoutInflater.from(_context);
        View view = inflater1.inflate(R.layout.popwindow_ask, null);
        //设置弹窗内容布局
        this.setContentView(view);
        //点击外部消失
        this.setFocusable(true);
        //设置透明背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画
        this.setAnimationStyle(R.style.popwin_anim_style);
        ImageView iv_left = view.findViewById(R.id.iv_left);
        ImageView iv_right = view.findViewById(R.id.iv_right);
        // The caller's listeners run as given, and these taps do not dismiss the popup on their
        // own.
        iv_left.setOnClickListener(leftClick);
        iv_right.setOnClickListener(rightClick);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            dismiss();
        });
        // Clicks on the root that no child handles, such as on the full-screen backdrop, dismiss
        // the popup.
        view.setOnClickListener(v -> {
            dismiss();
        });

    }
}
