/*
 * Bottom sheet with an optional title, two action buttons labelled by the caller and sharing one
 * click listener, and a cancel button. The no-argument constructor builds nothing, for subclasses
 * that inflate their own content.
 */
package com.zalravan.law.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravan.law.R;

public class PopWindow extends PopupWindow {
	private View mMenuView;
	private TextView btn_take_photo, btn_pick_photo, btn_cancel;
	/**
	 * Leaves mMenuView and the buttons null; only the content and settings a subclass applies take
	 * effect.
	 */
	public PopWindow() {

	}
	public PopWindow(Activity context, View.OnClickListener itemsOnClick,boolean visiable,String clickbtn1text,String clickbtn2text) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_layout, null);
		if (visiable){
            mMenuView.findViewById(R.id.tv_pop_title).setVisibility(View.VISIBLE);
        }else{
            mMenuView.findViewById(R.id.tv_pop_title).setVisibility(View.GONE);
        }
		btn_take_photo = (TextView) mMenuView.findViewById(R.id.btn_take_photo);
		btn_take_photo.setText(clickbtn1text);
		btn_pick_photo = (TextView)mMenuView.findViewById(R.id.btn_pick_photo);
		btn_pick_photo.setText(clickbtn2text);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
		// 取消按钮
		btn_cancel.setOnClickListener(v -> {
            // 销毁弹出框
            dismiss();
        });
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		// Both actions get the same listener, so it must tell them apart by view id.
		btn_take_photo.setOnClickListener(itemsOnClick);
		// 设置PopWindow的View
		this.setContentView(mMenuView);
		// 设置PopWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopWindow弹出窗体可点击
		this.setOutsideTouchable(true);
		// Together with the background drawable set below, focus lets the back key dismiss the
		// window.
		this.setFocusable(true);
		// 设置PopWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置PopWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听，手指抬起时销毁弹出框
		mMenuView.setOnTouchListener((v, event) -> {
            int height = mMenuView.findViewById(R.id.pop_layout)
                    .getTop();
            int y = (int) event.getY();
            // Any finger lift that reaches this listener dismisses the sheet, whatever its
            // position.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            // Returning true claims the gesture, so the later ACTION_UP is delivered here as well.
            return true;
        });

	}

}
