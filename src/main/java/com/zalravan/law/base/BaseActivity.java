/*
 * Base for the app's screens: it fixes the font scale, runs a fixed startup sequence for
 * subclasses, and supplies toasts, a loading overlay and an in-layout error panel. onCreate calls
 * doBeforeSetContentView, inflates getLayoutResId, binds views, then calls initPresenter,
 * initView, initData and addListener in that order. The error panel (err_layout) and the overlay
 * are tracked through isErrLayoutVisible and isShowingDialog. A tap on the panel can rerun
 * initData, so initData must be safe to call more than once. Unknown host, timeout and refused
 * connection errors map to error type 1, and anything else maps to type 2.
 */
package com.zalravan.law.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.zalravan.law.R;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.ScreenBrightnessHelper;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.image.ImageUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    private Activity mActivity;
    private Context mContext;
    private RxPermissions rxPermissions;
    /**
     * Looked up by id in onCreate and stays null when the layout has no err_layout, so
     * showErr(int) and dismissErr check it for null before use.
     */
    public RelativeLayout err_layout;
    /**
     * Set by showErr(int) and cleared by dismissErr; showErr sets it even when err_layout is null,
     * so the flag can be true with nothing on screen.
     */
    protected boolean isErrLayoutVisible = false;
    /**
     * Guards the overlay so repeated showLoadingdialog calls add one view, and
     * dismissLoadingDialog removes it only once.
     */
    protected boolean isShowingDialog = false;
    /**
     * Holds the overlay added by showLoadingdialog; removal relies on this field still pointing at
     * the view that was added.
     */
    public View mLoadingView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation fills the subclass's annotated views before onCreate goes
        // on to initPresenter and initView.
        ButterKnife.bind(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            // Resets fontScale to 1.0 so the system font-size setting never changes text size; for
            // example, a device set to 1.3 has its configuration rewritten to 1.0 on the next
            // call. updateConfiguration runs only when the scale differs.
            if (configuration != null && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher starts this activity with a MAIN/LAUNCHER intent while the task
        // already holds other activities, it finishes at once, so the screens already in that task
        // stay in front instead of a fresh copy.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // The status bar overlays content from API 19 on; the check further down hides the
        // view_status spacer on older versions, where there is no overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Runs before inflation, so subclasses can set window features here; mContext and
        // mActivity are still null at this point.
        doBeforeSetContentView();
        // A layout id of 0 skips all of this setup, leaving rxPermissions, err_layout and the
        // context fields null.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
            this.mActivity = this;
            this.mContext = this;
            rxPermissions = new RxPermissions(this);
            err_layout = findViewById(R.id.err_layout);

            // The presenter is created first so that initView and initData can call into it.
            initPresenter();
            initView(savedInstanceState);
            if (Build.VERSION.SDK_INT < 19) {
                View view = findViewById(R.id.view_status);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            // initData runs after initView so that the views it fills already exist, and listeners
            // are attached last.
            initData();
            addListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved level on each resume when brightness was set by hand, because the
        // setting lives on this window only.
        if (MyApplication.getInstance().isManuallyChangeBrightness()) {
            setAppBrightness(SpUtil.getBrightness(mContext));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 设置App亮度
     */
    public void setAppBrightness(float brightness) {
        // Scales a 0–255 level to the window's 0–1 screenBrightness; for example, 128 becomes
        // about 0.502. It affects only this window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness / 255.0f;

        getWindow().setAttributes(lp);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle inState);

    protected abstract void addListener();

    protected abstract void initData();

    /**
     * Empty by default; override it to create the presenter before initView.
     */
    protected void initPresenter(){}

    protected void doBeforeSetContentView() {
    }

    protected RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    protected Context getContext() {
        return mContext;
    }

    protected Activity getActivity() {
        return mActivity;
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showShortToast(int resid) {
        ToastUtil.show(resid);
    }

    public void showLongToast(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_LONG);
    }

    public void showLongToast(int resid) {
        ToastUtil.show(resid, Toast.LENGTH_LONG);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so finishing and then running the exit animation helper is the
        // whole back behaviour.
        finish();
        AnimationUtils.endActivityAnim(this);
    }


    /**
     * Type codes for showErr and getErrorView, whose switches use the literal numbers, so these
     * values must stay in step with those cases.
     */
    public int ERROR_NET = 1;
    public int ERROR_UNKNOW = 2;
    public int ERROR_NO_DATA = 3;
    public int ERROR_PULL_OFF_SHELVES = 4;

    @Override
    public void showNodata() {
        dismissLoadingDialog(); // 关闭loading界面
        // Type 3 clears the panel's tap listener, so this state offers no retry.
        showErr(3);
    }

    /**
     * Requires a TextView with id error_net in the current layout.
     */
    public void showTopNetErr(){
        ((TextView)findViewById(R.id.error_net)).setVisibility(View.VISIBLE);
    }

    public void dissTopNetErr(){
        ((TextView)findViewById(R.id.error_net)).setVisibility(View.GONE);
    }

    public void showResRemovedErr() {
        dismissLoadingDialog(); // 关闭loading界面
        // Type 4 also removes the tap listener.
        showErr(4);
    }

    @Override
    public void showNetErr() {
        dismissLoadingDialog(); // 关闭loading界面
        showErr(1);
    }


    @Override
    public void showUnknowErr(Throwable e) {
        dismissLoadingDialog(); // 关闭loading界面
        // Unknown hosts, timeouts and refused connections go to the network screen here, as in
        // showErr(Throwable).
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException
                || e instanceof ConnectException) {
            showNetErr();
        } else {
            showErr(2);
        }
    }

    /**
     * Hides the panel only when it exists; without err_layout, isErrLayoutVisible keeps its
     * previous value.
     */
    protected void dismissErr() {
        if (err_layout != null) {
            isErrLayoutVisible = false;
            err_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoadingdialog() {
        // Returns early so a second call does not stack another overlay.
        if (isShowingDialog) {
            return;
        }
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.view_loading_dialog, null);
        ImageView imageView = mLoadingView.findViewById(R.id.loading_dialog_img);
        // The overlay is added to the window's content frame, so it draws above the subclass
        // layout without any placeholder in that layout.
        ViewGroup viewGroup = getWindow().findViewById(android.R.id.content);
        viewGroup.addView(mLoadingView);


        isShowingDialog = true;
        ImageUtil.getLoadingImage(getApplicationContext(), R.drawable.loading, imageView);
    }

    @Override
    public void dismissLoadingDialog() {
        // Removes the view only while it is shown, so the dismiss calls made by every error method
        // are harmless when no overlay exists.
        if (isShowingDialog) {
            isShowingDialog = false;
            ViewGroup viewGroup = getWindow().findViewById(android.R.id.content);
            viewGroup.removeView(mLoadingView);
        }
    }

    /**
     * Unknown host, timeout and refused connection map to type 1; any other throwable, and null,
     * map to type 2.
     */
    public void showErr(Throwable e) {
        if(e != null){
            if (e instanceof UnknownHostException
                    || e instanceof SocketTimeoutException
                    || e instanceof ConnectException) {
                showErr(1);
            } else {
                showErr(2);
            }
        }else{
            showErr(2);
        }

    }

    public void showErr(int type) {
        isErrLayoutVisible = true;
        if (err_layout == null) {
            return;
        }
        // Default retry for every type: when online it reruns initData and hides the panel,
        // otherwise it shows type 1 again. Types 3 to 8 remove this listener below, so tapping
        // does nothing.
        err_layout.setOnClickListener(v -> {
            boolean isConnect =  NetWorkUtil.isNetConnected(MyApplication.getInstance());
            //网络连接正常
            if (isConnect) {
                initData();
                dismissErr();
            } else {//无法连接网络
                showErr(1);
            }
        });

        // A type outside 1–8 still shows the panel, with whatever text and image it already held
        // and the retry listener attached.
        err_layout.setVisibility(View.VISIBLE);

        TextView err_msg = findViewById(R.id.error_unknow);

        ImageView imageView = findViewById(R.id.imageview);
        // Makes the image visible again after showNodataWithTxt has set it INVISIBLE.
        imageView.setVisibility(View.VISIBLE);

        switch (type) {
            case 1:

                err_msg.setText(getResources().getString(R.string.net_work_err));
                imageView.setImageResource(R.mipmap.neterr);
                break;

            case 2:
                err_msg.setText(getResources().getString(R.string.unknow_err));
                imageView.setImageResource(R.mipmap.unknowerr);

                break;

            case 3:
                err_msg.setText(getResources().getString(R.string.nodata));
                imageView.setImageResource(R.mipmap.nodata);
                err_layout.setOnClickListener(null);
                break;

            case 4:
                err_msg.setText(getResources().getString(R.string.res_removed));
                imageView.setImageResource(R.mipmap.res_remove_err);
                err_layout.setOnClickListener(null);
                break;

            case 5:
                err_msg.setText(getResources().getString(R.string.user_invalid));
                imageView.setImageResource(R.mipmap.res_invalid_err);
                err_layout.setOnClickListener(null);
                break;

            case 6:
                err_msg.setText(getResources().getString(R.string.no_nxode_data));
                imageView.setImageResource(R.mipmap.wbjnr);
                err_layout.setOnClickListener(null);
                break;
            case 7:
                err_msg.setText(getResources().getString(R.string.no_attention_data));
                imageView.setImageResource(R.mipmap.no_attention);
                err_layout.setOnClickListener(null);
                break;
            case 8:
                err_msg.setText(getResources().getString(R.string.nocontent));
                imageView.setImageResource(R.mipmap.nodata);
                err_layout.setOnClickListener(null);
                break;
        }
    }

    /**
     * Same exception mapping as showErr(Throwable), but it builds a separate view instead of using
     * err_layout.
     */
    public View getErrorView(Throwable e) {
        if(e != null){
            if (e instanceof UnknownHostException
                    || e instanceof SocketTimeoutException
                    || e instanceof ConnectException) {
                return getErrorView(ERROR_NET);
            } else {
                return getErrorView(ERROR_UNKNOW);
            }
        }else{
            return getErrorView(ERROR_UNKNOW);
        }
    }

    public View getErrorView(int type) {
        // Inflated with no parent on each call; the caller must add it somewhere, and the
        // activity's own err_layout is untouched.
        View view = getLayoutInflater().inflate(R.layout.err_center_layout2, null);
        RelativeLayout err_layout = view.findViewById(R.id.err_layout);
        ImageView imageView = view.findViewById(R.id.imageview);
        TextView errTv = view.findViewById(R.id.error_unknow);

        err_layout.setVisibility(View.VISIBLE);
        // A tap reruns initData without removing this view. Types 3 and 4 clear the listener, and
        // other types keep the layout's default text and image.
        err_layout.setOnClickListener(v -> {
            initData();
        });
        switch (type) {
            case 1:
                imageView.setImageResource(R.mipmap.neterr);
                errTv.setText(getResources().getString(R.string.net_work_err));
                break;

            case 2:
                imageView.setImageResource(R.mipmap.unknowerr);
                errTv.setText(getResources().getString(R.string.unknow_err));
                break;

            case 3:
                imageView.setImageResource(R.mipmap.nodata);
                errTv.setText(getResources().getString(R.string.nodata));
                err_layout.setOnClickListener(null);
                break;

            case 4:
                imageView.setImageResource(R.mipmap.res_remove_err);
                errTv.setText(getResources().getString(R.string.res_removed));
                err_layout.setOnClickListener(null);
                break;
        }

        return view;
    }

    /**
     * 自定义文字
     */
    @Override
    public void showNodataWithTxt(String s_msg) {
        ((RelativeLayout) findViewById(R.id.err_layout)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_unknow)).setText(s_msg);
        ((ImageView) findViewById(R.id.imageview)).setVisibility(View.INVISIBLE);
    }

    /**
     * A null array or null entries are skipped, so callers can pass views that may be absent.
     */
    protected void gone(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void addImageClickListener(WebView webView) {

        if (webView == null) {
            return;
        }
        // Sets an onclick on each img in the page that passes the image's src to
        // window.imagelistener.openImage. Only images present at call time get it, so call this
        // after the page has loaded; the page also needs a JavaScript object named imagelistener.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "          window.imagelistener.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name in whatever context is
        // passed.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * onChange reads the system brightness, applies it to this window and saves it with SpUtil.
     * The Handler is created with the activity, so the callback posts to that thread's looper.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int brightness = ScreenBrightnessHelper.getSystemBrightness(mContext);
            setAppBrightness(brightness);
            SpUtil.setBrightness(brightness);
        }
    };
}
