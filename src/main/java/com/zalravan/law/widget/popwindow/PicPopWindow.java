/*
 * Full-screen popup holding a public pinch-zoom image view that starts with a placeholder
 * resource. Building it starts a thread that posts a message with what = 1 to the caller's
 * Handler. A tap on the root view dismisses the popup.
 */
package com.zalravan.law.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalravan.law.R;
import com.zalravan.law.widget.PinchImageView;

public class PicPopWindow extends PopupWindow {

    private Context context;
    private String url;

    public PinchImageView imageView;
    private Handler mainHandler;

    /**
     * The thread reads mainHandler when it runs, so it must start only after the constructor has
     * assigned that field, as initView does.
     */
    Thread thread = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            Message msg =  new Message();
            msg.what = 1;
            mainHandler.sendMessage(msg);
        }

    });
    public PicPopWindow(Context context, String url,Handler mainHandler) {
        super(context);
        this.context = context;
        this.mainHandler = mainHandler;
        initView(context,url);
    }

    private void initView(Context context,String url) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_pic, null);
        setContentView(v);

        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popwin_anim_style);
        imageView = (PinchImageView)v.findViewById(R.id.img_plan);
        imageView.setImageResource(R.mipmap.bg_banner);
        // A Thread can be started once; a second start on this field would throw
        // IllegalThreadStateException.
        thread.start();
        v.setOnClickListener(view -> dismiss());
    }

}
