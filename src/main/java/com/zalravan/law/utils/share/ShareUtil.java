/*
 * Shows a SharePopup of platforms anchored to a view and, when one is picked, shares a web card
 * through the Umeng ShareAction API. The link gets a channelCode parameter, and the card uses the
 * app icon as its thumbnail. Share results go to one shared listener that resets the window alpha
 * to 1. Auth and install checks also use the SDK. The stored Context is cast to Activity
 * throughout, so it must be an Activity, and onActivityResult and release are passed on to
 * UMShareAPI for the host to call.
 */
package com.zalravan.law.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalravan.law.R;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.widget.popwindow.SharePopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    private final String TAG = ShareUtil.class.getName();

    /**
     * Cast to Activity in nearly every method, so passing a non-Activity context fails with
     * ClassCastException.
     */
    private Context mContext;

    /**
     * Alignment values for share(); any value other than VERTICAL takes the bottom-sheet branch.
     */
    public static int VERTICAL = 0;
    public static int HORIZONTAL = 1;

    public ShareUtil(Context context) {
        mContext = context;
    }

    /**
     * An empty URL ends the call before any popup is built; a null parentView falls back to the
     * activity's content root.
     */
    public void share(View parentView, int alignment,String title, String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            Log.d(TAG, "share > shareUrl: shareUrl is null");
            return;
        } else {
            Log.d(TAG, "share > shareUrl: " + shareUrl);
        }

        if (parentView == null) {
            View rootView = ((Activity) mContext).getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            parentView = rootView;
        }
        SharePopup sharePopup=new SharePopup((Activity) mContext,alignment);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Vertical places the popup a width-minus-170 pixel x offset from the anchor, e.g. 910 px
        // on a 1080 px wide screen. Horizontal instead lifts it by 250 dp converted with
        // SizeUtils.
        if(alignment==VERTICAL){
            sharePopup.setAnimationStyle(R.style.AnimRight);
            sharePopup.showAsDropDown(parentView, dm.widthPixels-170, 0);
        }else {
            sharePopup.setAnimationStyle(R.style.AnimBottom);
            sharePopup.showAsDropDown(parentView, 0, -SizeUtils.dip2px(mContext,250));
        }
        // The selection listener is attached after showing, and each pick shares with the fixed
        // share_des string as the description.
        sharePopup.setmListener(share_media -> shareWeb(share_media,title,mContext.getString(R.string.share_des),shareUrl));
    }

    public void shareWeb(SHARE_MEDIA share_media, String title, String intro, String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            Log.d(TAG, "shareWeb > shareUrl: shareUrl is null");
            ToastUtil.show(mContext.getString(R.string.share_failure));
            return;
        }
        String realShareUrl;
        // Chooses the separator so the query stays well formed, e.g. "page?id=1" becomes
        // "page?id=1&channelCode=…" and "page" becomes "page?channelCode=…".
        if(shareUrl.contains("?")){
            realShareUrl=shareUrl+"&"+"channelCode="+ GlobalConstant.CHANNEL_CODE;
        }else {
            realShareUrl=shareUrl+"?"+"channelCode="+ GlobalConstant.CHANNEL_CODE;
        }
        Log.d(TAG, "shareWeb > realShareUrl:  " + realShareUrl);
        // The outcome is reported asynchronously to umShareListener, not returned here.
        new ShareAction((Activity) mContext)
                .withMedia(getShareUMWeb(mContext, title, intro, realShareUrl))
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Returns null for an empty URL; shareWeb has already rejected that case before calling.
     */
    private UMWeb getShareUMWeb(Context context, String title, String intro, String url) {
        UMWeb web = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            UMImage image = new UMImage(context, R.mipmap.icon_square);
            web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(image);//缩略图
            web.setDescription(intro);//描述
        }

        return web;
    }

    /**
     * Result, error and cancel all restore full window opacity; only errors log and show the
     * failure toast, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            backgroundAlpha(1f);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            backgroundAlpha(1f);
            Log.e(TAG, "onError > " + share_media, throwable);
            ToastUtil.show(mContext.getString(R.string.share_failure));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            backgroundAlpha(1f);

        }
    };

    //设置屏幕透明度
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window; 1f is fully opaque.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 参数 share_media是选中的平台
     * 返回一个boolean类型，true表示安装 false表示没有安装
     */
    public boolean isInstall(final SHARE_MEDIA share_media) {
        return UMShareAPI.get(mContext).isInstall((Activity) mContext, share_media);
    }

    /**
     * 判断是否授权
     */
    public boolean isAuth(final SHARE_MEDIA share_media) {
        return UMShareAPI.get(mContext).isAuthorize((Activity) mContext, share_media);
    }

    /**
     * 授权
     */
    public void doOauthVerify(final SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(mContext).doOauthVerify((Activity) mContext, share_media, umAuthListener);
    }

    /**
     * 删除授权
     */
    public void deleteOauth(final SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(mContext).deleteOauth((Activity) mContext, share_media, umAuthListener);
    }

    /**
     * 获取用户信息
     */
    public void getPlatformInfo(final SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, share_media, umAuthListener);
    }

    /**
     * Makes fetching user info go through authorization first.
     */
    public void setShareConfig() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(config);
    }

    /**
     * Passes the activity result to the SDK so that it can finish flows it started through another
     * app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
    public void release(){
        UMShareAPI.get(mContext).release();
    }
}
