/*
 * Bottom popup with two send targets and a cancel button. A target is disabled when its app
 * package is not installed, and a tap runs the matching caller task.
 */
package com.zalravan.law.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.utils.APPUtils;
import com.zalravan.law.utils.SizeUtils;

public class SendPopup extends PopWindow {

    public SendPopup(Activity context, Runnable wxTask, Runnable qqTask) {
        // The no-argument parent constructor skips the parent's layout, so everything shown is set
        // up in init.
        super();
        init(context, wxTask, qqTask);
    }

    private void init(Activity context, Runnable wxTask, Runnable qqTask) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_send_layout, null);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(SizeUtils.dip2px(context,200f));
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        TextView wx=view.findViewById(R.id.weixin);
        TextView qq=view.findViewById(R.id.qq);
        // A disabled view does not run its click listener, so this task cannot fire.
        if (!APPUtils.isAppInstalled(context, "com.tencent.mm")) {
            wx.setEnabled(false);
        }

        if (!APPUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            qq.setEnabled(false);
        }
        wx.setOnClickListener(v -> {
            // Either task may be null, in which case the tap does nothing; tapping a target also
            // leaves the popup open.
            if (wxTask!=null){
                wxTask.run();
            }
        });
        qq.setOnClickListener(v -> {
            if (qqTask!=null){
                qqTask.run();
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(v -> {
            dismiss();
        });
    }
}
