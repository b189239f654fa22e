/*
 * Shows the static pop_lawyer_certi layout in a full-width popup sized to its content. It is
 * focusable and outside-touchable, so a tap outside or back closes it, and it attaches no click
 * handlers.
 */
package com.zalravan.law.utils.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalravan.law.R;

/**
 * 律师认证popwindow
 */
public class LawyerCertificationPopWindow extends PopupWindow {

    /**
     * Root of the inflated layout, installed as the window content.
     */
    private View shareView;


    public LawyerCertificationPopWindow(Activity mContext) {
        super(mContext);
        initView(mContext);
    }

    private void initView(final Activity mContext) {
        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareView = inflater1.inflate(R.layout.pop_lawyer_certi, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(shareView);
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }
}
