/*
 * Shows the detail of one item, fetched by the id and user account passed in the launching intent.
 * initView reads those extras and sets up the WebView. initData requests the detail and fills the
 * header views, the HTML body and the collect and like buttons. addListener wires those buttons to
 * the two toggle requests. The fields mData, isCollect and isLike carry the state that a load sets
 * and the toggles read and flip, and a toggle sends nothing while mData is null. Images tapped in
 * the page reach openImage through the JavaScript bridge and show in a full-screen pinch view.
 */
package com.zalravan.law.app.discovery2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.model.AroundSthDetailsInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.zalravan.law.widget.CircleImageView;
import com.zalravan.law.widget.PinchImageView;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class AroundSthDetailsActivity extends BaseActivity {
    private final String TAG = AroundSthDetailsActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView mTVTitle;
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.v_tag)
    ImageView mVTag;
    @BindView(R.id.tv_nickname)
    TextView mTVNickName;
    @BindView(R.id.imgbtn_collect)
    ImageButton mImgBtnCollect;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.imgbtn_like)
    ImageButton mImgBtnLike;
    @BindView(R.id.tv_like_num)
    TextView mTVLikeNum;
    @BindView(R.id.img_plan)
    PinchImageView imgPlan;
    @BindView(R.id.image_rl)
    RelativeLayout imageRl;
    /**
     * Item id from the "id" extra; a missing extra gives 0, which is sent to the server unchanged.
     */
    private long mId;
    private String mUserAccount;
    /**
     * Set from collectStatus after a load and flipped only when an update request returns code
     * 200.
     */
    private boolean isCollect = false;// 是否已收藏
    /**
     * Set from likeStatus after a load and flipped only when a like request returns code 200.
     */
    private boolean isLike = false;// 是否已点赞
    private ShareUtil mShareUtil = new ShareUtil(this);
    /**
     * Detail from the last load response, or null until one arrives. Its likeNum and likeStatus
     * stay as loaded, and the like toggle derives the displayed count from them.
     */
    private AroundSthDetailsInfo.DataBean mData;
    /**
     * Holds only the detail-load subscription and is cleared in onDestroy; the toggle requests are
     * not added to it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_around_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mId = intent.getLongExtra("id", 0);
        // May be null when the extra is absent; it is passed to the detail request as is.
        mUserAccount = intent.getStringExtra("userAccount");
        // The bar starts without a right image; initData replaces it with a share button once an
        // item with a positive id loads.
        ActionBarHelper.setupBarWithRightImage(AroundSthDetailsActivity.this, getString(R.string.around_sth_details), 0, null, true, null);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        // Page scripts can call this activity's @JavascriptInterface methods, such as openImage,
        // under the name imagelistener.
        mWebView.addJavascriptInterface(this, "imagelistener");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {

                // Every navigated URL loads inside this same WebView. Returning true keeps the
                // load away from other apps, and the back key can step back through these pages.
                view.loadUrl(request);

                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, including pages reached by navigation. It closes the
                // loading dialog, reveals the WebView and then calls addImageClickListener on the
                // loaded page.
                dismissLoadingDialog();
                mWebView.setVisibility(View.VISIBLE);
                addImageClickListener(mWebView);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // A page whose certificate fails is cancelled and not shown.
                handler.cancel();
            }
        });
    }

    @Override
    protected void initData() {
        // With no network, a toast is shown and the method returns before the dialog opens or a
        // request goes out, so the views stay unfilled.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        showLoadingdialog();
        Flowable<AroundSthDetailsInfo> observable = ApiFactory.newsAroundDetail(mId, mUserAccount);
        mDisposables.add(observable.subscribe(new Consumer<AroundSthDetailsInfo>() {
            @Override
            public void accept(AroundSthDetailsInfo aroundSthDetailsInfo) throws Exception {
                dismissLoadingDialog();
                // mData is assigned before the code is checked, so an error response can still
                // leave it non-null for the toggles.
                mData = aroundSthDetailsInfo.getData();
                if (aroundSthDetailsInfo.getCode() == 200&&mData!=null) {
                    // An item whose id is not positive takes the same error display as a failed
                    // response.
                    if (mData.getId() > 0) {
                        // Rebuilds the bar with a share button that shares the loaded title and
                        // share path; the second listener does nothing.
                        ActionBarHelper.setupBarWithRightImage(AroundSthDetailsActivity.this, getString(R.string.around_sth_details), R.mipmap.ic_share_white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mShareUtil != null) {
                                    mShareUtil.share(null, ShareUtil.HORIZONTAL, mData.getNewsTitle(), mData.getSharePath());
                                }
                            }
                        }, true, v -> {});
                        mTVTitle.setText(mData.getNewsTitle());
                        ImageUtil.getCircleImage2(AroundSthDetailsActivity.this, mData.getImageUrl(), mImgIcon, 1);
                        // userType 1 shows the tag. INVISIBLE, rather than GONE, keeps its space
                        // in the layout for every other type.
                        if (mData.getUserType() == 1) {
                            mVTag.setVisibility(View.VISIBLE);
                        } else {
                            mVTag.setVisibility(View.INVISIBLE);
                        }
                        mTVNickName.setText(mData.getNickName());
                        // collectStatus 0 means not collected, and any other value counts as
                        // collected.
                        if (mData.getCollectStatus() == 0) {
                            isCollect = false;
                            mImgBtnCollect.setBackground(getResources().getDrawable(R.mipmap.ic_not_collect));
                        } else {
                            isCollect = true;
                            mImgBtnCollect.setBackground(getResources().getDrawable(R.mipmap.ic_collect));
                        }
                        // The HTML body loads with a null base URL; onPageFinished reveals the
                        // WebView when it is done.
                        mWebView.loadDataWithBaseURL(null, mData.getNewsContent(), "text/html", "utf-8", null);
                        mTVTime.setText(TimeUtils.format(mData.getCurrentTime(), mData.getPushTime()));
                        // Counts above 999 display as 999, so 1500 shows 999 and 42 shows 42.
                        if (mData.getLikeNum() > 999) {
                            mTVLikeNum.setText(String.valueOf(999));
                        } else {
                            mTVLikeNum.setText(String.valueOf(mData.getLikeNum()));
                        }
                        if (mData.getLikeStatus() == 0) {
                            isLike = false;
                            mImgBtnLike.setBackground(getResources().getDrawable(R.mipmap.ic_not_like));
                        } else {
                            isLike = true;
                            mImgBtnLike.setBackground(getResources().getDrawable(R.mipmap.ic_like));
                        }

                    } else {
                        showErr(4);
                    }
                } else {
                    // A code other than 200, or a null data body, gets the same showErr(4) as a
                    // thrown error.
                    showErr(4);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoadingDialog();
                showErr(4);
                Log.e(TAG, "newsAroundDetail throwable");
            }
        }));
    }

    @Override
    protected void addListener() {
        mImgBtnCollect.setOnClickListener(v -> {
            updateCollectStatus();
        });
        mImgBtnLike.setOnClickListener(v -> {
            updateLikeStatus();

        });
    }

    /**
     * 修改收藏状态
     */
    private void updateCollectStatus() {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        // A user who is not logged in is sent to LoginActivity, and no request is made.
        if (SpUtil.isLogin() == false) {
            startActivity(new Intent(AroundSthDetailsActivity.this, LoginActivity.class));
        } else {
            User user = SpUtil.getUser();
            if (user != null && mData != null) {
                showLoadingdialog();
                // Asks for the opposite of the current state: 0 to remove when collected, 1 to add
                // otherwise.
                int collectState = isCollect ? 0 : 1;
                ApiFactory.updateCollectStatus(user.getUserAccount(), mData.getId(), user.getSid(), collectState)
                        .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean baseBean) throws Exception {
                                dismissLoadingDialog();
                                if (baseBean.getCode() == 200) {
                                    ToastUtil.show(baseBean.getMsg());
                                    // The flag and icon flip only on code 200. Codes 502 and 301
                                    // show a dialog with the server message and leave the state as
                                    // it was; any other code only closes the loading dialog.
                                    if (isCollect) {    // 0
                                        isCollect = false;
                                        mImgBtnCollect.setBackground(getResources().getDrawable(R.mipmap.ic_not_collect));
                                    } else {  // 1
                                        isCollect = true;
                                        mImgBtnCollect.setBackground(getResources().getDrawable(R.mipmap.ic_collect));
                                    }
                                } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                                    DialogUtils.singleBtnDialog(AroundSthDetailsActivity.this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request leaves isCollect and the icon unchanged.
                                dismissLoadingDialog();
                                Log.e(TAG, "updateCollectStatus throwable");
                            }
                        });
            } //endif user
        }
    }

    /**
     * 修改点赞状态
     */
    private void updateLikeStatus() {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        if (SpUtil.isLogin() == false) {
            startActivity(new Intent(AroundSthDetailsActivity.this, LoginActivity.class));
        } else {
            User user = SpUtil.getUser();
            if (user != null && mData != null) {
                showLoadingdialog();
                // Same inversion as for collect: 0 unlikes a liked item, 1 likes it otherwise.
                int likeState = isLike ? 0 : 1;
                ApiFactory.updateLikeStatus(user.getUserAccount(), mData.getId(), user.getSid(), likeState).subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        dismissLoadingDialog();
                        if (baseBean.getCode() == 200) {
                            ToastUtil.show(baseBean.getMsg());
                            // The count is derived from the loaded likeNum and likeStatus, not
                            // from the text already shown, so repeated toggles never drift. With
                            // likeNum 10 loaded as liked, unliking shows 9 and liking again shows
                            // 10; loaded as not liked, unliking shows 10 and liking shows 11.
                            if (likeState == 0) {   // 取消点赞
                                isLike = false;
                                if (mData.getLikeStatus() == 1) {// 点赞
                                    // The derived count is capped at 999 for display, the same as
                                    // in initData.
                                    if (mData.getLikeNum() - 1 > 999) {
                                        mTVLikeNum.setText(String.valueOf(999));
                                    } else {
                                        mTVLikeNum.setText(String.valueOf(mData.getLikeNum() - 1));
                                    }
                                } else {
                                    if (mData.getLikeNum() > 999) {
                                        mTVLikeNum.setText(String.valueOf(999));
                                    } else {
                                        mTVLikeNum.setText(String.valueOf(mData.getLikeNum()));
                                    }
                                }
                                mImgBtnLike.setBackground(getResources().getDrawable(R.mipmap.ic_not_like));
                            } else {// 点赞
                                isLike = true;
                                if (mData.getLikeStatus() == 0) {// 未点赞
                                    if (mData.getLikeNum() + 1 > 999) {
                                        mTVLikeNum.setText(String.valueOf(999));
                                    } else {
                                        mTVLikeNum.setText(String.valueOf(mData.getLikeNum() + 1));
                                    }
                                } else {
                                    if (mData.getLikeNum() > 999) {
                                        mTVLikeNum.setText(String.valueOf(999));
                                    } else {
                                        mTVLikeNum.setText(String.valueOf(mData.getLikeNum()));
                                    }
                                }
                                mImgBtnLike.setBackground(getResources().getDrawable(R.mipmap.ic_like));
                            }
                        } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                            DialogUtils.singleBtnDialog(AroundSthDetailsActivity.this, baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        // A failed request leaves isLike, the icon and the displayed count
                        // unchanged.
                        Log.e(TAG, "updateCollectStatus throwable");
                    }
                });
            } // endif user
        }
    }

    @JavascriptInterface// 与js交互时用到的方法，在js里直接调用的
    public void openImage(String img) {
        // JavaScript interface calls arrive on a background thread, so the view changes are posted
        // to the UI thread.
        runOnUiThread(() -> {
            imageRl.setVisibility(View.VISIBLE);
            // Any URL containing ".gif" loads as an animated GIF; every other URL loads as a still
            // image.
            if (img.contains(".gif")) {
                ImageUtil.loadGif(AroundSthDetailsActivity.this, img, imgPlan);
            } else {
                ImageUtil.getImage(AroundSthDetailsActivity.this, img, imgPlan);
            }
        });

        // Tapping the enlarged image hides the overlay again.
        imgPlan.setOnClickListener(v -> imageRl.setVisibility(View.GONE));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is none does the activity
        // handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {  //表示按返回键时的操作
            mWebView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            // Results are forwarded so the share helper can handle the callback from the share
            // target.
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; after that the share helper is released
        // and the detail-load subscription is cleared.
        mWebView.destroy();
        super.onDestroy();
        if (mShareUtil != null) {
            mShareUtil.release();
        }
        mDisposables.clear();
    }
}
