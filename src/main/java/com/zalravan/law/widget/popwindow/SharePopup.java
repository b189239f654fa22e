/*
 * Share panel with five targets, built on BasePopupWindow. With type HORIZONTAL it fills the width
 * at 250dp high and has a cancel button; otherwise it is 170dp wide at full height. Targets whose
 * app is missing are disabled. The others dismiss and then report their SHARE_MEDIA to mListener,
 * which must be set before any tap since the call is not null-checked.
 */
package com.zalravan.law.widget.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.utils.APPUtils;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopup extends BasePopupWindow {
    private OnButtonClickListener mListener;

    @Override
    protected void setSize(int widthPixels, int heightPixels) {
        if (type==ShareUtil.HORIZONTAL){
            setWidth(widthPixels);
            setHeight(SizeUtils.dip2px(mContext,250f));
        }else{
            setWidth(SizeUtils.dip2px(mContext,170f));
            setHeight(heightPixels);
        }
    }

    /**
     * Has no initializer, so the value setType writes during the base constructor is not reset
     * when this class's fields initialize; adding an initializer would overwrite it.
     */
    private int type;

    @Override
    public void setType(int type) {
        this.type=type;
    }

    @Override
    protected View createConvertView() {
        // Returning null makes the base skip setContentView; the layout is chosen in the
        // constructor once the type is known.
        return null;
    }

    public interface OnButtonClickListener {
        void onClick(SHARE_MEDIA type);
    }

    public OnButtonClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnButtonClickListener mListener) {
        this.mListener = mListener;
    }

    public SharePopup(Activity context,int type) {
        super(context,type);
        // The constructor argument picks the layout, matching the type already stored by setType.
        if (type==ShareUtil.HORIZONTAL){
            this.mConvertView=LayoutInflater.from(mContext).inflate(R.layout.popup_share_layout,null);
        }else{
            this.mConvertView=LayoutInflater.from(mContext).inflate(R.layout.popup_video_share_layout,null);
        }
        TextView tvFriends=mConvertView.findViewById(R.id.weixin_circle);
        TextView tvWx=mConvertView.findViewById(R.id.weixin);
        TextView tvQqC=mConvertView.findViewById(R.id.qq_kongjian);
        TextView tvQq=mConvertView.findViewById(R.id.qq);
        TextView tvWb=mConvertView.findViewById(R.id.weibo);
        if (!APPUtils.isAppInstalled(context, "com.sina.weibo")) {
            tvWb.setEnabled(false);
        }

        // One missing app disables both of its targets.
        if (!APPUtils.isAppInstalled(context, "com.tencent.mm")) {
            tvWx.setEnabled(false);
            tvFriends.setEnabled(false);
        }

        if (!APPUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            tvQqC.setEnabled(false);
            tvQq.setEnabled(false);
        }
        //微信朋友圈
        tvFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, which restores the activity's alpha through the base dismiss
                // listener, then reports the target.
                dismiss();
                mListener.onClick(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        //微信好友
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(SHARE_MEDIA.WEIXIN);
            }
        });
        //QQ空间
        tvQqC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(SHARE_MEDIA.QZONE);
            }
        });
        //qq好友
        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(SHARE_MEDIA.QQ);
            }
        });
        //weibo好友
        tvWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(SHARE_MEDIA.SINA);
            }
        });
        // Only the HORIZONTAL layout gets its cancel button wired.
        if (type==ShareUtil.HORIZONTAL){
            TextView Cancle=mConvertView.findViewById(R.id.cancle);
            //关闭
            Cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /*设置内容布局*/
        setContentView(mConvertView);
    }
}
