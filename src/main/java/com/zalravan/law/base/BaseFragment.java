/*
 * Base for fragments: it binds ButterKnife in onViewCreated, then runs initPresenter, initView,
 * initData and addListener, and defers initData until the fragment is visible to the user. Error
 * states are drawn by ActionBarHelper.showErr on the stored root view, and the retry listeners
 * call dismissErr and then initData. onResume and onPause report page start and end to
 * MobclickAgent. The loading dialog methods are empty.
 */
package com.zalravan.law.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalravan.law.R;
import com.zalravan.law.old.rxpermisssions.RxPermissions;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Set when the view is created; together with getView() it lets setUserVisibleHint skip
     * initData until a view exists.
     */
    private boolean isCreated;
    /**
     * Root view saved in onViewCreated; every error method looks up err_layout inside it, so they
     * must run after onViewCreated.
     */
    private View view;
    private Unbinder unbinder;
    private RxPermissions rxPermissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreated = true;
        if (getLayoutId() != 0) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            return inflater.inflate(getLayoutId(), container, false);
        } else {
            // A layout id of 0 falls back to Fragment's own onCreateView.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        // Created again for each view from the host activity, so getRxPermissions returns null
        // before onViewCreated.
        rxPermissions = new RxPermissions(getActivity());
        unbinder = ButterKnife.bind(this,view);
        this.view = view;
        initView(view);
        if (Build.VERSION.SDK_INT < 19) {
            View layout = view.findViewById(R.id.view_status);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
        // Loads now only if already visible; otherwise setUserVisibleHint loads when the page is
        // shown.
        if (getUserVisibleHint()) {
            initData();
        }
        addListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onViewCreated when the view goes away.
        unbinder.unbind();
    }


    /**
     * 获取layout的id，返回0时使用父类的onCreateView
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void addListener();

    protected void initPresenter(){}

    protected RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    /**
     * The concrete subclass's class name is the page name, and onPause must end the page under the
     * same name.
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计 onResume 页面时长
        MobclickAgent.onPageStart(getClass().getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        //统计 onPause 页面时长
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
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


    public int ERROR_NET = 1;
    public int ERROR_UNKNOW = 2;
    public int ERROR_NO_DATA = 3;
    public int ERROR_PULL_OFF_SHELVES = 4;

    @Override
    public void showNodata() {
        ActionBarHelper.showErr(view, 3);
    }

    @Override
    public void showNodataWithTxt(String s_msg) {
        ((RelativeLayout) view.findViewById(R.id.err_layout)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.error_unknow)).setText(s_msg);
        ((ImageView) view.findViewById(R.id.imageview)).setVisibility(View.INVISIBLE);
    }


    @Override
    public void showNetErr() {
        // Type 1. The listener is set after the helper call, so a tap hides the panel and reloads;
        // it returns early when the view has no err_layout.
        ActionBarHelper.showErr(view, 1);
        RelativeLayout err = view.findViewById(R.id.err_layout);
        if (err == null) {
            return;
        }
        err.setOnClickListener(v -> {
            dismissErr();
            initData();
        });

    }

    public void showNoRessouce() {
        // Type 4, with no retry listener set here.
        ActionBarHelper.showErr(view, 4);
    }

    @Override
    public void showUnknowErr(Throwable e) {
        dismissLoadingDialog(); // 关闭loading界面
        // Network exceptions go to showNetErr; anything else, including null (instanceof is
        // false), goes to showErr().
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException
                || e instanceof ConnectException) {
            showNetErr();
        } else {
            showErr();
        }
    }

    /**
     * Type 2 with the same hide-and-reload tap; it expects the view to contain err_layout.
     */
    public void showErr() {
        ActionBarHelper.showErr(view, 2);
        RelativeLayout err = view.findViewById(R.id.err_layout);
        err.setOnClickListener(v -> {
            dismissErr();
            initData();
        });

    }

    protected void dismissErr() {
        RelativeLayout err = view.findViewById(R.id.err_layout);
        err.setVisibility(View.GONE);
    }

    /**
     * Empty, so calls from shared code such as showUnknowErr do nothing in fragments.
     */
    @Override
    public void showLoadingdialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment becomes visible after its view exists; isCreated stays true
        // after onDestroyView, so the getView() check keeps this off a destroyed view.
        if (isVisibleToUser && isCreated && getView() != null) {
            initData();
        }
    }


    /**
     * Uses the err_layout inside this fragment's view and returns it. Types 1 and 2 hide the
     * layout and call initData on a tap.
     */
    public View getErrorView(int type) {

        // Reuses the panel already inside this fragment's view, so the returned view is already
        // attached. Type 3 clears the tap, and other types show the panel with its previous text
        // and image.
        RelativeLayout rl = view.findViewById(R.id.err_layout);
        rl.setVisibility(View.VISIBLE);
        TextView errTv = view.findViewById(R.id.error_unknow);
        ImageView imageView = view.findViewById(R.id.imageview);

        switch (type) {
            case 1:
                errTv.setText("网络异常哦，请再刷新看看");
                imageView.setImageResource(R.mipmap.neterr);
                rl.setOnClickListener(v -> {
                    rl.setVisibility(View.GONE);
                    initData();
                });
                break;

            case 2:
                errTv.setText("加载失败，请点击重试");
                imageView.setImageResource(R.mipmap.unknowerr);
                rl.setOnClickListener(v -> {
                    rl.setVisibility(View.GONE);
                    initData();
                });
                break;

            case 3:
                errTv.setText("暂无数据");
                imageView.setImageResource(R.mipmap.nodata);
              rl.setOnClickListener(null);
            break;
        }

        return rl;
    }

    /**
     * Same exception mapping as showUnknowErr, returning a new view built by getErrorView2(int).
     */
    public View getErrorView2(Throwable e) {
        if(e != null){
            if (e instanceof UnknownHostException
                    || e instanceof SocketTimeoutException
                    || e instanceof ConnectException) {
                return getErrorView2(ERROR_NET);
            } else {
                return getErrorView2(ERROR_UNKNOW);
            }
        }else{
            return getErrorView2(ERROR_UNKNOW);
        }
    }

    public View getErrorView2(int type) {
        // A new detached view on each call; the caller adds it. Types 1 and 2 rerun initData on a
        // tap without removing it.
        View view = getLayoutInflater().inflate(R.layout.err_center_layout2, null);
        RelativeLayout err_layout = view.findViewById(R.id.err_layout);
        ImageView imageView = view.findViewById(R.id.imageview);
        TextView errTv = view.findViewById(R.id.error_unknow);

        err_layout.setVisibility(View.VISIBLE);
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
     * Static, so callers can use it without a fragment instance.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
