/*
 * Drives the home tab. It settles on an area code from a one-shot location fix, the stored
 * preference or a whole-country fallback, then loads the category grid, top banner, subject
 * carousel, one news item and the service buttons for that area. The area code and district live
 * in SpUtil preferences, and the location callback, RxBus area events, pull-to-refresh and
 * visibility changes all lead into loadData. It also shows a lawyer or user child fragment chosen
 * by the stored role, and keeps a server message in preferences with a read flag and an owning
 * account, showing it as a dialog until it is read. Tapping a subject merges two requests and
 * opens one of several screens depending on how many entries come back.
 */
package com.zalravan.law.app.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.IListener;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.discovery2.AroundSthDetailsActivity;
import com.zalravan.law.app.examination.TestPaperActivity;
import com.zalravan.law.app.home.adapter.HomeAdapter;
import com.zalravan.law.app.home.classification.ClassificationListActivity;
import com.zalravan.law.app.home.game.GameActivity;
import com.zalravan.law.app.home.intelcons.IntelConsListActivity;
import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.app.home.model.ClassInfo;
import com.zalravan.law.app.home.model.HomeBtnInfo;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.newshot.NewsHotActivity;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.app.home.pointmall.PointMallActivity;
import com.zalravan.law.app.home.subject.SubjectActivity;
import com.zalravan.law.app.home.subject.SubjectClassDetailActivity;
import com.zalravan.law.app.home.subject.VideoTypeDetailsActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.mine.invitefriend.InviteFriendActivity;
import com.zalravan.law.app.online.OnlineActivity;
import com.zalravan.law.base.CommonFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.AppMsgInfo;
import com.zalravan.law.model.ExamMode2;
import com.zalravan.law.model.GameMode;
import com.zalravan.law.model.NewsHotInfo;
import com.zalravan.law.model.SubjectClassContentMode;
import com.zalravan.law.model.SubjectClassMode;
import com.zalravan.law.model.eventbus.AreaEvent;
import com.zalravan.law.model.eventbus.RefreshDiscoveryListEvent;
import com.zalravan.law.model.eventbus.SubjectBannerEvent;
import com.zalravan.law.permission.PermissionInterceptor;
import com.zalravan.law.utils.ClickProxy;
import com.zalravan.law.utils.DPUtil;
import com.zalravan.law.utils.HTMLUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.LocationPopWindow;
import com.zalravan.law.widget.ObservableScrollView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding2.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.callkit.util.CallKitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.RxDownload;

/**
 * Serves as HomePresenter's view and as an IListener, so a host can ask it to show the app message
 * dialog; it also keeps the host's own IListener to hand the first dialog request upward.
 */
public class HomeFragment extends CommonFragment<HomePresenter> implements HomeContract.View, IListener {
    private final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.parent)
    RelativeLayout parent;

    @BindView(R.id.recycler_home)
    RecyclerView recyclerHome;

    @BindView(R.id.seekBar_home)
    SeekBar seekBar;

    /**
     * Besides showing banners, this view is handed to the scroll view in initView as the reference
     * view for the title bar.
     */
    @BindView(R.id.banner_home)
    ConvenientBanner bannerHome;

    /**
     * Tapping this container opens the subject on the current carousel page, so it only works once
     * showSubjcetClass has filled bannerData and set lastPosition.
     */
    @BindView(R.id.subject_container)
    LinearLayout subjectContainer;
    @BindView(R.id.banner_subject)
    Banner bannerSubject;
    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;
    @BindView(R.id.error_unknow)
    TextView errorUnknow;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.btn_container)
    RelativeLayout btn_container;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more)
    TextView more;
    /**
     * Shown when the news request returns no items, hiding nothing else, so stale text from an
     * earlier load stays beneath it.
     */
    @BindView(R.id.newshot_nodata)
    ImageView newshot_nodata;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.content)
    TextView content;
    /**
     * Hidden by both error paths and shown again by showView, so it is visible only after
     * categories load.
     */
    @BindView(R.id.content_ll)
    LinearLayout contentRl;
    /**
     * In-layout loading view, separate from the host's dialog; showLoadingdialog and
     * dismissLoadingDialog toggle it.
     */
    @BindView(R.id.loading_container)
    LinearLayout loadingContainer;
    /**
     * Pull-to-refresh frame; refreshComplete is called from the service-button request and from
     * showNetErr so the header collapses on success and failure.
     */
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    /**
     * Shows the current district name and opens the area picker on tap.
     */
    @BindView(R.id.loc)
    TextView loc;
    /**
     * Tapping opens the details of mNewsHotInfo, the single news item loaded by getNewsHotList.
     */
    @BindView(R.id.lawhot)
    RelativeLayout lawhot;
    /**
     * Its height is enlarged in initView by the status bar height so the bar draws under the
     * status bar.
     */
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.scroll)
    ObservableScrollView scroll;
    /**
     * Created with no data; showView fills it with the category list.
     */
    private HomeAdapter mAdapter;
    private RxDownload rxDownload;
    /**
     * Image paths for the top banner, cleared and rebuilt on each showBanner call so old pages
     * never linger.
     */
    private ArrayList<String> localImages = new ArrayList<>();
    /**
     * Subject classes behind the carousel; page positions index straight into this list, both for
     * banner clicks and for container taps through lastPosition.
     */
    private List<SubjectClassMode> bannerData = new ArrayList<>();
    /**
     * One indicator dot per carousel page, in page order, so onPageSelected can index it with page
     * positions.
     */
    private ArrayList<ImageView> indicatorImages = new ArrayList<>();
    private int mIndicatorSelectedResId = R.drawable.shape_page_turn_point;
    private int mIndicatorUnselectedResId = R.drawable.shape_page_turn_point_unselect;
    /**
     * Stays -1 until showSubjcetClass runs; a container tap before then would index bannerData at
     * -1.
     */
    private int lastPosition = -1;
    /**
     * Accumulators for getData's two merged requests; both are fields, so getData clears them
     * before each run.
     */
    private List<ExamMode2.Data> examModes = new ArrayList<>();
    private List<SubjectClassContentMode.Data> listData = new ArrayList<>();
    /**
     * Categories from the first HomeBtnInfo; when non-empty, showNetErr also ends a running
     * refresh.
     */
    private List<ClassInfo> classlist;
    /**
     * Gate that lets only one subject request run at a time. getData's failure, offline and empty
     * paths reopen it; after a successful navigation it stays closed until a SubjectBannerEvent
     * with canClick arrives or showSubjcetClass runs again.
     */
    private boolean isCanClick = false;
    private RxBus rxBus;
    /**
     * Service entries from the last menu response, read by showFourBtnData to pick a layout.
     */
    private List<GameMode> list;
    /**
     * After showFourBtnData runs with two entries, gameMode1 holds the AI service for the left
     * button and gameMode2 the other entry.
     */
    private GameMode gameMode1;
    private GameMode gameMode2;
    /**
     * Created in initLoc; initPermission starts it and the listener stops it after the first fix.
     */
    private LocationClient mLocationClient;
    public LocationPopWindow locationPopWindow;
    /**
     * Window attributes kept after dimming so the popup's dismiss listener can restore full alpha
     * on the same object.
     */
    private WindowManager.LayoutParams params;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View v) {
        rxDownload = RxDownload.getInstance(getActivity());
        rxDownload.defaultSavePath(GlobalConstant.IMAGE_SAVA_PATH)
                .maxRetryCount(3)//失败后重试次数
                .maxDownloadNumber(10);//最大并发下载数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_bar.getLayoutParams();
        // The bar gets 45dp plus the status bar height; for example, at density 2 with a 48px
        // status bar that is 90 + 48 = 138px.
        layoutParams.height = CallKitUtils.dp2px(45, getContext()) + getStatusBarHeight(v.getContext());
        title_bar.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) titleRl.getLayoutParams();
        // Pushing the inner title row down by the same status bar height keeps its content below
        // the status bar while the bar's background fills behind it.
        layoutParams2.topMargin=getStatusBarHeight(v.getContext());
        titleRl.setLayoutParams(layoutParams2);
        // addContent and onHiddenChanged use fm, so it must be set here before either can run; the
        // child fragments live in the activity's manager, not a child manager.
        fm = mCtx.getSupportFragmentManager();
        mAdapter = new HomeAdapter(mCtx, null);
        // The scroll view gets the title bar and the banner it measures against, so the bar's look
        // can follow how far the banner has scrolled.
        scroll.setupTitleView(title_bar);
        scroll.setupByWhichView(bannerHome);
        scroll.requestDisallowInterceptTouchEvent(true);
        getActivity().onWindowFocusChanged(true);
        mContainer.setFocusable(true);
        mContainer.setFocusableInTouchMode(true);
        showLoadingdialog();
        // initLoc must come before initPermission, because initPermission may call
        // mLocationClient.start() at once.
        initLoc();
        initPermission();
        // Events are registered last; an AreaEvent posted before this point would not reach this
        // fragment.
        initEvent();
    }

    private void initPermission() {
        // Offline, no location is tried: the whole-country pair is stored and shown, and the error
        // view replaces content until the user refreshes.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            // The code pairs 000000 with the whole-country district label everywhere it falls
            // back.
            SpUtil.setData("AdCode", "000000");
            SpUtil.setData("District", getString(R.string.whole_country));
            loc.setText(getString(R.string.whole_country));
            showNetErr();
            return;
        }
        //检查手机是否有定位权限
        if (XXPermissions.isGranted(getContext(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            //已获取定位权限，发起定位请求
            mLocationClient.start();

        } else {
            //未获取定位权限
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_COARSE_LOCATION)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .interceptor(new PermissionInterceptor("位置权限使用说明", "根据您的位置信息为您推荐律师及资讯等相关信息。"))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant neither starts location nor loads data, so content
                            // then depends on initData, a refresh or an area event.
                            if (!all) {
                                return;
                            } else {
                                mLocationClient.start();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // On denial the whole-country pair is stored and its data loaded at
                            // once, so the screen is not left empty.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            SpUtil.setData("AdCode", "000000");
                            SpUtil.setData("District", getString(R.string.whole_country));
                            loc.setText(getString(R.string.whole_country));
                            loadData("000000");
                        }
                    });
        }
    }

    //注册几个事件
    private void initEvent() {
        rxBus = RxBus.getIntanceBus();
        // Fires for area changes posted by the location popup, the first location fix and any
        // other poster; only changed events reload.
        registerRxBus(AreaEvent.class, areaEvent -> {
            if (areaEvent.isAreaChanged()) {
                // The district label is updated only when a name is stored, so an empty value
                // never blanks it.
                if (!TextUtils.isEmpty(SpUtil.getData("District"))) {
                    loc.setText(SpUtil.getData("District"));
                }
                loadData(SpUtil.getData("AdCode"));
            }
        });

        registerRxBus(SubjectBannerEvent.class, subjectBannerEvent -> {
            // canClick reopens the isCanClick gate closed by a subject tap, and refresh re-fetches
            // the subject carousel for the stored area.
            if (subjectBannerEvent.isCanClick()) {
                isCanClick = true;
            }
            if (subjectBannerEvent.isRefresh()) {
                mPresenter.getSubjectClassList(SpUtil.getAdCode(), 1, 5, "");

            }
        });
        // Only the news item reloads, leaving the rest of the screen as it is.
        registerRxBus(RefreshDiscoveryListEvent.class, refreshDiscoveryListEvent -> getNewsHotList(SpUtil.getAdCode()));
    }

    /**
     * Each subscription is recorded under this fragment so rxBus.unSubscribe(this) in onDestroy
     * disposes all of them; stream errors are only logged.
     */
    private <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, throwable -> Log.e(TAG, throwable.toString()));
        rxBus.addSubscription(this, disposable);
    }

    //根据用户角色显示律师或普通用户的首页内容
    public void addContent() {
        Fragment f = null;
        // A fresh transaction per call, since a committed transaction cannot be reused.
        ft = fm.beginTransaction();
        User user = SpUtil.getUser();
        // A stored user whose role equals the lawyer role gets the lawyer page; no user or any
        // other role gets the user page.
        if (user != null && user.getRoleId() == GlobalConstant.LAWYER_ROLE_ID) {
            // Looking both fragments up by tag reuses instances the manager already holds, such as
            // after the activity is recreated, instead of adding duplicates.
            LawyerLoginFragment = fm.findFragmentByTag(TAG_LAWYER);
            UserLoginFragment = fm.findFragmentByTag(TAG_USER);
            if (UserLoginFragment != null) {
                ft.hide(UserLoginFragment);
            }
            // The first call adds the fragment into home_container; later calls only show it, so
            // each tag is added once.
            if (LawyerLoginFragment == null) {
                LawyerLoginFragment = new HomeLawyerLoginFragment();
                f = LawyerLoginFragment;
                ft.add(R.id.home_container, f, TAG_LAWYER);
            } else {
                f = LawyerLoginFragment;
                ft.show(f);
            }
        } else {
            UserLoginFragment = fm.findFragmentByTag(TAG_USER);
            LawyerLoginFragment = fm.findFragmentByTag(TAG_LAWYER);
            if (LawyerLoginFragment != null) {
                ft.hide(LawyerLoginFragment);
            }
            if (UserLoginFragment == null) {
                UserLoginFragment = new HomeUserLoginFragment();
                f = UserLoginFragment;
                ft.add(R.id.home_container, f, TAG_USER);
            } else {
                f = UserLoginFragment;
                ft.show(f);
            }
        }
        // Allowing state loss lets this run from onResume, refresh and loadData even after the
        // activity has saved its state.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // Offline, isFragmentCreated is set true so the first successful getAppMsg later still
        // hands the dialog to the host listener.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            isFragmentCreated = true;
            showNetErr();
            dismissLoadingDialog();
            return;
        }

        // getAppMsg runs before the loads; its doFinally decides whether the message dialog goes
        // through the host or is shown here.
        getAppMsg();

        getFourBtnData();
        // Only on Android 10 and up is data loaded here, from the stored code or the whole-country
        // code; on older versions loading waits for the location callback or the permission
        // result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(SpUtil.getData("AdCode"))) {
                loadData("000000");
            } else {
                loadData(SpUtil.getData("AdCode"));
            }
        }
        // Makes the grid visible even though showView fills it later.
        recyclerHome.setVisibility(View.VISIBLE);
    }

    /**
     * @Description: 获取当前定位信息，如果和之前保存的区域码一致
     * 则不给提示，否则就更新并给提示
     */
    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopping at the first result makes location a one-shot request per start.
            mLocationClient.stop();
            //如果当前无网络
            if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                showNetErr();
                dismissLoadingDialog();
                return;
            }

            // Log lines only; nothing below depends on them.
            Log.e("HomeFragment", "run: getAdCode: " + bdLocation.getAdCode());
            Log.e("HomeFragment", "run: getDistrict: " + bdLocation.getDistrict());
            Log.e("HomeFragment", "run: getProvince: " + bdLocation.getProvince());
            Log.e("HomeFragment", "run: getCity: " + bdLocation.getCity());

            // A non-empty stored code means an area was chosen before, so a differing fix asks the
            // user instead of switching silently.
            if (!SpUtil.getData("AdCode").equals("")) {
                // A fix with no code, or the same code as stored, goes to the else branch and
                // loads the stored area.
                if (bdLocation.getAdCode() != null && !bdLocation.getAdCode().equals(SpUtil.getAdCode())) {
                    locationPopWindow = new LocationPopWindow(mCtx);
                    TextView tvLocation = locationPopWindow.getContentView().findViewById(R.id.tv_location);
                    tvLocation.setText(bdLocation.getDistrict());
                    // The window is dimmed to 70% while the popup shows; the dismiss listener
                    // restores it, and it also runs when cancel or confirm dismiss the popup.
                    params = mCtx.getWindow().getAttributes();
                    params.alpha = 0.7f;
                    mCtx.getWindow().setAttributes(params);
                    locationPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                    locationPopWindow.setOnDismissListener(() -> {
                        params.alpha = 1f;
                        mCtx.getWindow().setAttributes(params);
                    });

                    // Cancel keeps the stored area and loads it, so the screen gets data on this
                    // path as well.
                    locationPopWindow.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                        locationPopWindow.dismiss();
                        loadData(SpUtil.getData("AdCode"));
                        loc.setText(SpUtil.getData("District"));
                    });

                    // Confirm saves the new code, district and a province-city-district string,
                    // then posts AreaEvent(true); the subscriber from initEvent does the reload,
                    // so no loadData is called here.
                    locationPopWindow.getContentView().findViewById(R.id.tv_confirm).setOnClickListener(view -> {
                        SpUtil.setData("AdCode", bdLocation.getAdCode());
                        SpUtil.setData("District", bdLocation.getDistrict());
                        SpUtil.setData("location", bdLocation.getProvince() + " " + bdLocation.getCity() + " " + bdLocation.getDistrict());
                        locationPopWindow.dismiss();
                        RxBus.getIntanceBus().post(new AreaEvent(true));
                        loc.setText(bdLocation.getDistrict());
                    });
                } else {
                    Log.e("111", "run: 定位未更改");
                    loadData(SpUtil.getData("AdCode"));
                    loc.setText(SpUtil.getData("District"));
                }
            } else {
                // No stored code yet: the fix is taken as is, saved and loaded without asking.
                Log.e("111", "run: 首次定位");
                loc.setText(bdLocation.getDistrict());
                SpUtil.setData("AdCode", bdLocation.getAdCode());
                SpUtil.setData("District", bdLocation.getDistrict());
                SpUtil.setData("location", bdLocation.getProvince() + " " + bdLocation.getCity() + " " + bdLocation.getDistrict());
                loadData(bdLocation.getAdCode());

                // On Android 10 and up the event also tells other subscribers about the new area;
                // this fragment's own subscriber then loads the same code a second time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RxBus.getIntanceBus().post(new AreaEvent(true));
                }
            }
        }
    };

    /**
     * @return void
     * @Description: 初始化定位
     */
    public void initLoc() {
        //定位初始化
        try {
            // Any failure building the client is rethrown unchecked, so the fragment fails to
            // start instead of running without location.
            mLocationClient = new LocationClient(MyApplication.getContext());
            mLocationClient.registerLocationListener(bdAbstractLocationListener);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (null == mLocationClient) {
            return;
        }
        //配置定位SDK参数
        LocationClientOption mOption = new LocationClientOption();
        // The address flag makes results carry the area code and district names that
        // onReceiveLocation reads.
        mOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mOption.setNeedNewVersionRgc(true);//定位时尽可能返回最新的数据，包括最新的地址库、行政区划库等。
        mLocationClient.setLocOption(mOption);
    }


    /**
     * 获取四大服务按钮数据
     */
    private void getFourBtnData() {
        // doOnNext builds the buttons from whatever the response holds, before the code and size
        // checks in the subscriber run.
        ApiFactory.doGetGameList(GlobalConstant.MENU_CODE_HOME)
                .doOnNext(baseListBean -> {
                    list = baseListBean.getData();
                    showFourBtnData();
                })
                .subscribe(
                        baseListBean -> {
                            // Both the success and error paths end a running pull-to-refresh, as
                            // this call is part of onRefreshBegin.
                            if (mRefresh != null) {
                                mRefresh.refreshComplete();
                            }
                            if (baseListBean.getCode() == 200 && baseListBean.getData().size() > 0) {
                                list = baseListBean.getData();
                            }
                        }, throwable -> {
                            if (mRefresh != null) {
                                mRefresh.refreshComplete();
                            }
                            showFourBtnData();
                        });

    }


    /**
     * @param areaCode
     * @return void
     * @Description: 获取最热资讯
     */
    private void getNewsHotList(String areaCode) {
        // The interest filter is the user's interest ids joined by commas, e.g. ids 3, 7 and 9
        // give "3,7,9"; no user or no interests gives an empty string.
        User user = SpUtil.getUser();
        String interest = "";
        if (user != null) {
            List<User.Interest> interests = user.getInterest();
            if (interests != null && interests.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < interests.size(); i++) {
                    if (i == interests.size() - 1) {
                        stringBuilder.append(interests.get(i).getInterestId());
                    } else {
                        stringBuilder.append(interests.get(i).getInterestId()).append(",");
                    }
                }
                interest = stringBuilder.toString();
            } else {
                interest = "";
            }
        }
        ApiFactory.newsHotList(1, 1, areaCode, interest)
                .subscribe(baseListBean -> {
                    // Only the first item is shown; an empty list or non-200 code shows the
                    // no-data image instead.
                    if (baseListBean.getCode() == 200 && baseListBean.getData().size() > 0) {
                        newshot_nodata.setVisibility(View.GONE);
                        mNewsHotInfo = baseListBean.getData().get(0);
                        // HTML tags are stripped so the content view shows a plain-text preview.
                        String delHTMLTag1 = HTMLUtils.delHTMLTag(mNewsHotInfo.getNewsContent());
                        content.setText(delHTMLTag1);
                        title.setText(mNewsHotInfo.getNewsTitle());
                        date.setText(mNewsHotInfo.getPushTime());
                        ImageUtil.getImage(mCtx, mNewsHotInfo.getPicUrl(), image);
                    } else {
                        newshot_nodata.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // A news failure runs the full error path, hiding the content area and ending
                    // the loading view.
                    showUnknowErr(throwable);
                });
    }


    /**
     * 显示四大按钮
     */
    private void showFourBtnData() {
        View view;
        // The layout depends on the entry count: two entries use a two-button layout, one entry
        // uses one of two single layouts by name, and zero or three and more fall back to the
        // two-button layout with nothing bound.
        if (list != null && list.size() != 0) {
            if (list.size() == 2) {
                view = LayoutInflater.from(mCtx).inflate(R.layout.main_layout_middle1, parent, false);
                LinearLayout ll1 = view.findViewById(R.id.ll1);
                RelativeLayout btn1 = view.findViewById(R.id.btn1);
                RelativeLayout btn2 = view.findViewById(R.id.btn2);
                ImageView icon1 = view.findViewById(R.id.icon1);
                ImageView icon2 = view.findViewById(R.id.icon2);
                TextView name1 = view.findViewById(R.id.name1);
                TextView name2 = view.findViewById(R.id.name2);
                TextView desc1 = view.findViewById(R.id.desc1);
                TextView desc2 = view.findViewById(R.id.desc2);

                gameMode1 = list.get(0);
                gameMode2 = list.get(1);

                //先判断哪个是AI法律管家
                if (!gameMode1.getGameName().equals(getString(R.string.ai_service))) {
                    gameMode1 = list.get(1);
                    gameMode2 = list.get(0);
                }
                ImageUtil.getImage(mCtx, gameMode1.getImgPath(), icon1);
                ImageUtil.getImage(mCtx, gameMode2.getImgPath(), icon2);
                name1.setText(gameMode1.getGameName());
                name2.setText(gameMode2.getGameName());
                desc1.setText(gameMode1.getRemark());
                desc2.setText(gameMode2.getRemark());

                ll1.setVisibility(View.VISIBLE);
                // The lambdas read the fields when clicked, so a later showFourBtnData that
                // changes gameMode1 or gameMode2 changes where these buttons go.
                btn1.setOnClickListener(v -> turn2IntelCons(gameMode1.getGameName()));
                btn2.setOnClickListener(view1 -> {
                    turn2Game(gameMode2.getLinkUrl());
                });
            } else if (list.size() == 1) {
                GameMode gameMode = list.get(0);
                // A single entry is matched against the AI service name to choose the AI layout or
                // the game layout.
                if (gameMode.getGameName().equals(getString(R.string.ai_service))) {
                    view = LayoutInflater.from(mCtx).inflate(R.layout.main_layout_middle2, parent, false);
                    RelativeLayout btn1 = view.findViewById(R.id.btn1);
                    ImageView icon1 = view.findViewById(R.id.icon1);
                    TextView name1 = view.findViewById(R.id.name1);
                    TextView desc1 = view.findViewById(R.id.desc1);

                    ImageUtil.getImage(mCtx, gameMode.getImgPath(), icon1);
                    name1.setText(gameMode.getGameName());
                    desc1.setText(gameMode.getRemark());

                    btn1.setOnClickListener(view12 -> turn2IntelCons(gameMode.getGameName()));
                } else {
                    view = LayoutInflater.from(mCtx).inflate(R.layout.main_layout_middle3, parent, false);
                    RelativeLayout btn1 = view.findViewById(R.id.btn1);
                    ImageView icon1 = view.findViewById(R.id.icon1);
                    TextView name1 = view.findViewById(R.id.name1);
                    TextView desc1 = view.findViewById(R.id.desc1);

                    ImageUtil.getImage(mCtx, gameMode.getImgPath(), icon1);
                    name1.setText(gameMode.getGameName());
                    desc1.setText(gameMode.getRemark());

                    btn1.setOnClickListener(view1 -> {
                        turn2Game(gameMode.getLinkUrl());
                    });

                }
            } else {
                // Entries beyond two are not shown; only the fixed online and point buttons get
                // listeners.
                view = LayoutInflater.from(mCtx).inflate(R.layout.main_layout_middle1, parent, false);
            }
        } else {
            view = LayoutInflater.from(mCtx).inflate(R.layout.main_layout_middle1, parent, false);
        }
        // Every layout inflated above must hold btn3 and btn4; these two fixed buttons are wired
        // the same whichever branch ran.
        RelativeLayout btn3 = view.findViewById(R.id.btn3);
        RelativeLayout btn4 = view.findViewById(R.id.btn4);
        btn3.setOnClickListener(v -> turn2Online());
        btn4.setOnClickListener(v -> turn2Point());

        // Clearing first means a rebuild replaces the row rather than stacking a second one.
        btn_container.removeAllViews();
        btn_container.addView(view);

    }

    //跳转法律助手
    private void turn2IntelCons(String name) {
        Intent intent = new Intent(mCtx, IntelConsListActivity.class);
        // The service's name becomes the next screen's title.
        intent.putExtra("title", name);
        startActivity(intent);
    }

    //跳转游戏
    private void turn2Game(String linkUrl) {
        // Games need a logged-in user; otherwise the login screen opens and the game does not.
        if (!SpUtil.isLogin()) {
            //跳转登录界面
            Intent intent = new Intent(mCtx, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The network check comes after the login check, so offline guests still see login first.
        if (!NetWorkUtil.isNetConnected(mCtx)) {
            showShortToast(getString(R.string.net_work_err_toast));
            return;
        }
        Intent intent = new Intent(mCtx, GameActivity.class);
        intent.putExtra("link", linkUrl);
        startActivity(intent);
    }

    //跳转在线页面
    private void turn2Online() {
        Intent mIntent = new Intent(mCtx, OnlineActivity.class);
        startActivity(mIntent);
    }

    //跳转积分商城
    private void turn2Point() {
        Intent pointIntent = new Intent(mCtx, PointMallActivity.class);
        // The title extra is the string resource, not a server value.
        pointIntent.putExtra("title", getString(R.string.point_mall));
        startActivity(pointIntent);
    }

    @Override
    public void onResume() {
        // isVisible is false while the fragment is hidden or has no view, so a hidden home tab
        // does not re-show its child fragment on resume.
        if(isVisible()){
            addContent();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // areaCode holds the code last synced here; showing the fragment with a different stored
        // code reloads, and any other case syncs areaCode to the stored code.
        String areaCodeTemp = SpUtil.getAdCode();
        if (!hidden && !areaCode.equals(areaCodeTemp)) {
            loadData(SpUtil.getAdCode());
        } else {
            areaCode = areaCodeTemp;
        }
        // Becoming visible re-shows the right child fragment and checks the app message again.
        if (!hidden) {
            addContent();
            //获取app消息
            getAppMsg();
        } else {
            // When the tab is hidden both child fragments are hidden too, since they live in the
            // activity's manager and would otherwise stay on screen.
            ft = fm.beginTransaction();
            LawyerLoginFragment = fm.findFragmentByTag(TAG_LAWYER);
            UserLoginFragment = fm.findFragmentByTag(TAG_USER);
            if (UserLoginFragment != null) {
                ft.hide(UserLoginFragment);
            }
            if (LawyerLoginFragment != null) {
                ft.hide(LawyerLoginFragment);
            }
            ft.commit();
        }
    }

    @Override
    protected void addListener() {
        // All taps are throttled to one per second, so double taps open one screen.
        RxView.clicks(loc).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> startActivityForResult(new Intent(mCtx, ChooseAreaActivity.class), 0));

        RxView.clicks(more).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> startActivity(new Intent(mCtx, NewsHotActivity.class)));

        RxView.clicks(lawhot).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Nothing opens until a news item has loaded.
            if (mNewsHotInfo == null) {
                return;
            }
            Intent intent = new Intent(mCtx, NewsHotDetailsActivity.class);
            intent.putExtra("id", mNewsHotInfo.getId());
            intent.putExtra("title", mNewsHotInfo.getNewsTitle());
            startActivity(intent);
        });

        RxView.clicks(subjectContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            //此处再次获取拿到细节数据
            if (isCanClick) {
                isCanClick = false;
                // The tap closes the gate first so a second tap during the request is ignored;
                // lastPosition picks the subject on the current page.
                getData(bannerData.get(lastPosition).getClassCode());
            }
        });

        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, final View content, View header) {
                // Refresh starts only when the scroll view is at the top, so pulling down mid-page
                // scrolls instead of refreshing.
                if (scroll.getScrollY() > 0) return false;
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh clears the error view, reloads every section for the stored area,
                // re-shows the child fragment and rebuilds the service buttons.
                dismissErr();
                loadData(SpUtil.getAdCode());
                addContent();
                getFourBtnData();
                recyclerHome.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });
    }

    @Override
    public void showBanner(List<BannerInfo> bannerInfoList) {
        // Rebuilt from the new list each time, so pages match bannerInfoList and click positions
        // index it directly.
        localImages.clear();
        for (BannerInfo info : bannerInfoList) {
            localImages.add(info.getImgPath());
        }
        bannerHome.setPages(LocalImageHolderView::new, localImages)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> {
                    // Banners with no link do nothing on click.
                    if (!TextUtils.isEmpty(bannerInfoList.get(position).getLinkUrl())) {
                        Intent intent = new Intent(mCtx, WebViewActivity.class);
                        intent.putExtra("title", "");
                        String linkUrl = bannerInfoList.get(position).getLinkUrl();
                        // The channel code goes on as a new query or an extra parameter: a link
                        // with no ? gets ?channelCode= plus the constant, one with a ? gets
                        // &channelCode=. The untouched link is passed as the share link.
                        if (linkUrl.contains("?")) {
                            linkUrl += "&channelCode=" + GlobalConstant.CHANNEL_CODE;
                        } else {
                            linkUrl += "?channelCode=" + GlobalConstant.CHANNEL_CODE;
                        }
                        intent.putExtra("url", linkUrl);
                        intent.putExtra("shareUrl", bannerInfoList.get(position).getLinkUrl());
                        startActivity(intent);
                    }
                })
                .setManualPageable(true);
        // Indicators and auto-turning every 4000ms only make sense with two or more pages; a
        // single page also has swiping turned off.
        if (localImages.size() > 1) {
            bannerHome
                    .setPageIndicator(new int[]{R.mipmap.dian1, R.mipmap.dian})
                    .startTurning(4000);
        } else {
            bannerHome.setManualPageable(false);
        }
    }

    @Override
    public void showSubjcetClass(List<SubjectClassMode> subjectClassModes) {
        if (subjectClassModes != null && subjectClassModes.size() > 0) {
            // New data reopens the tap gate and replaces bannerData whole, so page positions line
            // up with the new list.
            isCanClick = true;
            bannerData.clear();
            bannerData.addAll(subjectClassModes);
            bannerSubject.setBannerStyle(0);
            bannerSubject.setImageLoader(new BannerImageLoader());
            bannerSubject.setImages(bannerData);
            bannerSubject.setBannerAnimation(Transformer.ZoomOutSlide);
            bannerSubject.isAutoPlay(true);
            bannerSubject.setDelayTime(3000);
            // The click reads bannerData at the clicked position and closes the gate before
            // requesting, so only one request runs.
            bannerSubject.setOnBannerListener(new ClickProxy((OnBannerListener) position -> {
                if (isCanClick) {
                    isCanClick = false;
                    getData(bannerData.get(position).getClassCode());
                }
            }));

            // Dots are rebuilt only for two or more subjects; each is 10dp by 2dp with 3dp side
            // margins.
            if (subjectClassModes.size() > 1) {
                indicatorContainer.removeAllViews();
                indicatorImages.clear();
                for (int i = 0; i < subjectClassModes.size(); i++) {
                    ImageView image = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DPUtil.dpToPx(mCtx, 10), DPUtil.dpToPx(mCtx, 2));
                    layoutParams.setMargins(DPUtil.dpToPx(mCtx, 3), 0, DPUtil.dpToPx(mCtx, 3), 0);
                    image.setLayoutParams(layoutParams);
                    if (i == 0) {
                        image.setImageResource(mIndicatorSelectedResId);
                    } else {
                        image.setImageResource(mIndicatorUnselectedResId);
                    }
                    indicatorImages.add(image);
                    indicatorContainer.addView(image);
                }
                // lastPosition tracks the selected page. The indicator update reads it to clear
                // the previous dot, and the container tap reads it to pick the class. The first
                // page shows first, with its dot selected.
                lastPosition = 0;
                bannerSubject.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The old dot is cleared by lastPosition before the new one is set, which
                        // needs lastPosition to be a valid index, hence the reset to 0 above.
                        indicatorImages.get(lastPosition).setImageResource(mIndicatorUnselectedResId);
                        indicatorImages.get(position).setImageResource(mIndicatorSelectedResId);
                        lastPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                indicatorContainer.setVisibility(View.VISIBLE);
            } else {
                // the one subject is the page shown, so the container tap reads index 0
                lastPosition = 0;
                indicatorContainer.setVisibility(View.GONE);
            }
            // start applies the settings above and begins auto-play with a 3000ms delay.
            bannerSubject.start();
            subjectContainer.setVisibility(View.VISIBLE);
        } else {
            // With no subjects the whole carousel section is hidden.
            subjectContainer.setVisibility(View.GONE);
        }
    }

    private void getData(String classCode) {
        // Offline the gate is reopened at once so the user can tap again later.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            isCanClick = true;
            return;
        }
        ((MainActivity) mCtx).showLoadingdialog();
        User user = SpUtil.getUser();
        String interest = "";
        if (user != null) {
            List<User.Interest> interests = user.getInterest();
            if (interests != null && interests.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < interests.size(); i++) {
                    if (i == interests.size() - 1) {
                        stringBuilder.append(interests.get(i).getInterestId());
                    } else {
                        stringBuilder.append(interests.get(i).getInterestId()).append(",");
                    }
                }
                interest = stringBuilder.toString();
            } else {
                interest = "";
            }
        }
        // The lists are fields shared across taps, so they are cleared before the new results
        // arrive.
        examModes.clear();
        listData.clear();
        // mergeDelayError lets both requests finish before any error is reported; on error the
        // completion block never runs, so partial results are dropped.
        Flowable.mergeDelayError(
                ApiFactory.doGetExamList(1, 2, classCode, 1),
                ApiFactory.doGetSubjectClassContentList(SpUtil.getAdCode(), classCode, interest)
        ).subscribe(baseBean -> {
                    // The two responses are told apart by type; each adds its data, and a null
                    // data list adds nothing.
                    if (baseBean instanceof ExamMode2) {
                        ExamMode2 examMode = (ExamMode2) baseBean;
                        if (examMode.getData() != null) {
                            examModes.addAll(examMode.getData());
                        }
                    } else if (baseBean instanceof SubjectClassContentMode) {
                        SubjectClassContentMode subjectClassContentMode = (SubjectClassContentMode) baseBean;
                        if (subjectClassContentMode.getData() != null) {
                            listData.addAll(subjectClassContentMode.getData());
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ((MainActivity) mCtx).dismissLoadingDialog();
                    showShortToast(getString(R.string.data_loading_later));
                    // Failure closes the dialog and reopens the gate.
                    isCanClick = true;
                },
                () -> {
                    Log.d(TAG, "examMode: " + examModes.toString());
                    Log.d(TAG, "subjectClassContentModes: " + listData.toString());
                    ((MainActivity) mCtx).dismissLoadingDialog();
                    // Exams become one extra entry flagged as an exam, with one content per exam
                    // holding its name and id.
                    if (!examModes.isEmpty()) {
                        SubjectClassContentMode.Data data = new SubjectClassContentMode.Data();
                        data.setExam(true);
                        data.setClassCode(classCode);
                        List<SubjectClassContentMode.Data.Content> contents = new ArrayList<>();
                        for (ExamMode2.Data examData : examModes) {
                            SubjectClassContentMode.Data.Content content = new SubjectClassContentMode.Data.Content();
                            content.setTitle(examData.getExamName());
                            content.setId(examData.getId());
                            contents.add(content);
                        }
                        data.setContents(contents);

                        // The exam entry goes third when possible: with 5 entries it is inserted
                        // at index 2, giving 6; with 2 or fewer it is appended, e.g. 1 entry puts
                        // it at index 1.
                        if (listData.size() <= 2) {
                            listData.add(data);
                        } else {
                            listData.add(2, data);
                        }
                    }

                    if (!listData.isEmpty()) {
                        // A single entry skips the list screen and opens its target directly.
                        if (listData.size() == 1) {
                            SubjectClassContentMode.Data data = listData.get(0);
                            boolean isExam = data.isExam();
                            Intent intent = new Intent();
                            if (isExam) {
                                // An exam with no logged-in user or no stored user opens login
                                // instead.
                                if (!SpUtil.isLogin() || SpUtil.getUser() == null) {
                                    intent.setComponent(new ComponentName(mCtx, LoginActivity.class));
                                } else {
                                    intent.setComponent(new ComponentName(mCtx, TestPaperActivity.class));
                                    intent.putExtra("className", mCtx.getResources().getString(R.string.self_test));
                                    intent.putExtra("classCode", data.getClassCode());
                                }
                            } else {
                                int displayMode = data.getDisplayMode();
                                // displayMode 0 and 2 open the class detail screen and 1 opens the
                                // video screen.
                                if (displayMode == 0 || displayMode == 2) {
                                    intent.setComponent(new ComponentName(mCtx, SubjectClassDetailActivity.class));
                                } else if (displayMode == 1) {
                                    intent.setComponent(new ComponentName(mCtx, VideoTypeDetailsActivity.class));
                                }
                                intent.putExtra("className", data.getClassName());
                                intent.putExtra("classCode", data.getClassCode());
                            }
                            // Started from the activity, so request code 10 reaches the activity's
                            // onActivityResult, not this fragment's.
                            mCtx.startActivityForResult(intent, 10);
                        } else {
                            // Several entries are shown on one list screen, so each content gets
                            // its entry's display mode; exam contents get -1.
                            for (SubjectClassContentMode.Data data : listData) {
                                List<SubjectClassContentMode.Data.Content> contents = data.getContents();
                                if (!data.isExam()) {
                                    int displayMode = data.getDisplayMode();
                                    if (displayMode == 0) {
                                        for (SubjectClassContentMode.Data.Content content : contents) {
                                            content.setDisplayMode(0);
                                        }
                                    } else if (displayMode == 1) {
                                        for (SubjectClassContentMode.Data.Content content : contents) {
                                            content.setDisplayMode(1);
                                        }
                                    } else if (displayMode == 2) {
                                        for (SubjectClassContentMode.Data.Content content : contents) {
                                            content.setDisplayMode(2);
                                        }
                                    }
                                } else {
                                    for (SubjectClassContentMode.Data.Content content : contents) {
                                        content.setDisplayMode(-1);
                                    }
                                }
                            }
                            Intent intent = new Intent(mCtx, SubjectActivity.class);
                            intent.putExtra("classCode", classCode);
                            // listData is an ArrayList, which lets the cast to Serializable hold.
                            intent.putExtra("listData", (Serializable) listData);
                            mCtx.startActivityForResult(intent, 10);
                        }
                    } else {
                        // Neither request returned anything, so the subject is reported as removed
                        // and the gate reopens.
                        showShortToast(getString(R.string.res_removed));
                        isCanClick = true;
                    }
                });

    }

    @Override
    public void showView(List<HomeBtnInfo> list) {
        if (list != null && list.size() > 0) {
            // Only the first HomeBtnInfo's class list is used; any other items are ignored.
            classlist = list.get(0).getClassInfos();
            dismissErr();
            dismissLoadingDialog();
            contentRl.setVisibility(View.VISIBLE);
            // A horizontal grid with span count 2 lays the categories out in two rows that scroll
            // sideways.
            GridLayoutManager manager = new GridLayoutManager(mCtx, 2);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerHome.setLayoutManager(manager);
            // The empty check comes after the layout manager and visibility changes but before the
            // adapter is set, so an empty list shows no-data over an empty grid.
            if (classlist.size() == 0) {
                showNodata();
                return;
            }
            // The seek bar appears only for more than 8 categories, serving as a scroll indicator.
            if (classlist.size() > 8) {
                seekBar.setVisibility(View.VISIBLE);
            } else {
                seekBar.setVisibility(View.GONE);
            }
            mAdapter.updateRes(classlist);
            recyclerHome.setAdapter(mAdapter);
            // Clicks read classlist at click time, so the adapter position must match classlist
            // order, which updateRes gives it.
            mAdapter.setListener((int position, View view) -> {
                Intent intent = new Intent(mCtx, ClassificationListActivity.class);
                //give classCode
                intent.putExtra("classCode", classlist.get(position).getClassCode());
                intent.putExtra("title", classlist.get(position).getClassName());
                intent.putExtra("AdCode",SpUtil.getAdCode());
                startActivity(intent);

            });
            seekBar.setPadding(0, 0, 0, 0);
            seekBar.setThumbOffset(0);
            // Every touch is consumed, so the bar cannot be dragged; it only mirrors the grid's
            // scroll.
            seekBar.setOnTouchListener((v, event) -> {
                return true;
            });
            // Each showView call adds another scroll listener to the same RecyclerView.
            recyclerHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    int totalExtent = recyclerHome.computeHorizontalScrollExtent();//滚动区域长度

                    int totalRange = recyclerHome.computeHorizontalScrollRange() ;//滚动条长度

                    int offsize = recyclerHome.computeHorizontalScrollOffset();//拖动距离

                    Log.i("dx------",totalRange+"****"+totalExtent+"****"+offsize);

                    GradientDrawable mThumb = (GradientDrawable) seekBar.getThumb();
                    mThumb.setSize(DPUtil.dpToPx(getActivity(),30)
                            ,DPUtil.dpToPx(getActivity(),4));
                    // The bar's range is the scrollable distance: with range 1000px and extent
                    // 400px the max is 600, so an offset of 300 puts the thumb halfway.
                    seekBar.setMax(totalRange-totalExtent);
                    // RecyclerView also calls onScrolled with dx 0 after a layout pass, which puts
                    // the thumb back at the start.
                    if (dx == 0) {
                        //水平方向RecyclerView未移动

                        seekBar.setProgress(0);

                    } else if (dx > 0) {
                        Log.i("dx------","右滑");
                        //水平方向RecyclerView向右移动

                        seekBar.setProgress(offsize);
                    } else if (dx < 0) {
                        //水平方向RecyclerView向左移动
                        Log.i("dx------","左滑");
                        seekBar.setProgress(offsize);
                    }
                }
            });
        } else {
            showNodata();
        }
    }


    @Override
    public void showUnknowErr(Throwable error) {
        // Any unknown error also runs the network-error path, hiding content and ending loading.
        super.showUnknowErr(error);
        showNetErr();
        dismissLoadingDialog();
        contentRl.setVisibility(View.GONE);
    }

    @Override
    public void showNetErr() {
        // A refresh is ended here only when categories were loaded before.
        if (classlist != null && classlist.size() > 0) {
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
        }
        contentRl.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        super.showNetErr();
    }

    @Override
    public void showLoadingdialog() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {
        ((MainActivity) mCtx).dismissLoadingDialog();
        loadingContainer.setVisibility(View.GONE);
    }

    private void loadData(String AdCode) {
        // Shows loading, asks the presenter for the category grid, top banners and subject classes
        // for the code, loads the news item, then re-shows the child fragment for the current
        // role.
        showLoadingdialog();
        mPresenter.doGetClassList(16, "", "0", AdCode);
        mPresenter.doGetBannerList(AdCode, 0);
        mPresenter.getSubjectClassList(AdCode, 1, 5, "");
        getNewsHotList(AdCode);
        addContent();

    }

    private NewsHotInfo mNewsHotInfo;
    /**
     * Tags by which addContent and onHiddenChanged find the lawyer and user child fragments.
     */
    public static final String TAG_LAWYER = "hlawyer";
    public static final String TAG_USER = "huser";
    /**
     * Last area code synced in onHiddenChanged; it starts as the whole-country code.
     */
    private String areaCode = "000000";
    private FragmentTransaction ft;
    private FragmentManager fm;
    private Fragment LawyerLoginFragment;
    private Fragment UserLoginFragment;
    /**
     * Set in onAttach and cleared in onDetach, so calls that use it after detach throw.
     */
    private FragmentActivity mCtx;

    //与Activity关联时调用，保存宿主Activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, or this cast throws.
        mCtx = (FragmentActivity) activity;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements IListener; otherwise getAppMsg never
        // hands the first dialog upward.
        if (context instanceof IListener) {
            mIListener = (IListener) context;
        }
    }

    //与Activity解除关联时调用
    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code from the logged-out dialog's login jump.
        if (requestCode == 100) {
            if (resultCode == 101) {
                //已读
                AppMsgInfo.DataBean appMsg = SpUtil.getAppMsg();
                // Both the stored message and the stored user must exist here; the message is
                // marked read and tied to the now logged-in account before the invite screen
                // opens.
                appMsg.setRead(true);
                appMsg.setUserAccount(SpUtil.getUser().getUserAccount());
                SpUtil.setAppMsg(appMsg);

                Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
                startActivity(intent);
            } else if (resultCode == 102) {
                //未读，再次弹出
                showAppMsgDialog();
            }
        }
    }

    private IListener mIListener;
    /**
     * True until the first app message fetch finishes with a listener present; that first fetch
     * asks the host, later fetches show the dialog here.
     */
    private boolean isFragmentCreated = true;

    /**
     * 获取app消息提示
     */
    private void getAppMsg() {
        // A logged-out request sends account type 3; a logged-in one sends the user's type.
        int accoutType = 3;
        if (SpUtil.isLogin()) {
            User user = SpUtil.getUser();
            accoutType = user.getUserType();
        }

        ApiFactory.getAppMsg(accoutType)
                .doFinally(() -> {
                    // doFinally runs after success or failure, so the dialog step happens even
                    // when the fetch fails, using whatever message is stored.
                    if (!isFragmentCreated) {
                        showAppMsgDialog();
                    }
                    if (mIListener != null) {
                        // The first finished fetch clears the flag and asks the host to show the
                        // dialog; without a host listener the flag stays true and no dialog shows.
                        if (isFragmentCreated) {
                            isFragmentCreated = false;
                            mIListener.onShowDialog(true);
                        }
                    }
                })
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        // An empty message id from the server clears the stored message, so
                        // showAppMsgDialog then has nothing to show.
                        if (TextUtils.isEmpty(baseBean.getData().getMessageId())) {
                            Log.e(TAG, "rsp Data is null");
                            SpUtil.setAppMsg(null);
                        } else {
                            AppMsgInfo.DataBean data = baseBean.getData();
                            if (TextUtils.isEmpty(data.getMessageId())) {

                            } else {
                                // A stored message with the same id is kept as is, so its read
                                // flag survives; a different id replaces it as unread.
                                if (SpUtil.getAppMsg() != null) {
                                    AppMsgInfo.DataBean dataBean = SpUtil.getAppMsg();
                                    //isRead如果为false，表示未读，下次登录时继续提示
                                    if (TextUtils.isEmpty(dataBean.getMessageId())) {

                                    } else {
                                        if (!dataBean.getMessageId().equals(data.getMessageId())) {
                                            //id不相等，则说明是新消息，设置isRead为false
                                            data.setRead(false);
                                            if (SpUtil.isLogin()) {
                                                data.setUserAccount(SpUtil.getUser().getUserAccount());
                                            } else {
                                                data.setUserAccount("");
                                            }
                                            SpUtil.setAppMsg(data);
                                        }
                                    }
                                } else {
                                    //SpUtil中还没有此数据时，也需要保存本地
                                    data.setRead(false);
                                    if (SpUtil.isLogin()) {
                                        data.setUserAccount(SpUtil.getUser().getUserAccount());
                                    } else {
                                        data.setUserAccount("");
                                    }
                                    SpUtil.setAppMsg(data);
                                }
                            }
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, "getAppMsg >>>> throwable: " + throwable.getMessage());
                });
    }

    @Override
    public void onShowDialog(boolean isShow) {
        // Only a true request shows the dialog; false does nothing.
        if (isShow) {
            showAppMsgDialog();
        }
    }

    private void showAppMsgDialog() {
        AppMsgInfo.DataBean dataBean = SpUtil.getAppMsg();
        // With no stored message there is nothing to show.
        if (dataBean == null) {
            //没有数据，则退出
            return;
        }
        Log.e(TAG, "showAppMsgDialog >>>> local Msg: " + dataBean.toString());
        if (SpUtil.isLogin()) {
            User user = SpUtil.getUser();
            // A message with no account is claimed by the current user and shows only if still
            // unread.
            if (TextUtils.isEmpty(dataBean.getUserAccount())) {
                dataBean.setUserAccount(user.getUserAccount());
                SpUtil.setAppMsg(dataBean);
                if (dataBean.isRead()) {
                    return;
                }
            } else {
                //2，app弹出弹窗后不同账号登录和注册的情况下，出现新的弹窗
                if (dataBean.getUserAccount().equals(user.getUserAccount())) {
                    if (dataBean.isRead()) {
                        return;
                    }
                } else {
                    dataBean.setRead(false);
                }
            }
            // The account is stored before showing, so the next check compares against this user.
            dataBean.setUserAccount(user.getUserAccount());
            SpUtil.setAppMsg(dataBean);
            //公共变量
            String imgUrl = dataBean.getImgUrl();
            String nextAction = dataBean.getNextAction();
            String messageId = dataBean.getId();
            String pushTitle = dataBean.getPushTitle();
            String url = dataBean.getUrl();
            String type = dataBean.getType();
            // The first callback only marks the message read; the second also runs the message's
            // action.
            DialogUtils.singleBtnDialogForMsg(getActivity(), imgUrl, () -> {
                dataBean.setRead(true);
                SpUtil.setAppMsg(dataBean);
            }, () -> {
                // With an empty action the action callback does nothing, not even marking the
                // message read.
                if (!TextUtils.isEmpty(nextAction)) {
                    switch (nextAction) {
                        case "1":
                            //1.无操作
                            break;
                        case "2":
                            //goto H5
                            Intent intent1 = new Intent(getActivity(), com.zalravan.law.app.WebViewActivity.class);
                            intent1.putExtra("title", pushTitle);
                            String linkUrl;
                            // The channel code is added with ? or &, as in showBanner.
                            if (url.contains("?")) {
                                linkUrl = url + "&channelCode=" + GlobalConstant.CHANNEL_CODE;
                            } else {
                                linkUrl = url + "?channelCode=" + GlobalConstant.CHANNEL_CODE;
                            }
                            intent1.putExtra("url", linkUrl);
                            intent1.putExtra("isShare", false);
                            startActivity(intent1);
                            break;
                        case "3":
                            if (!TextUtils.isEmpty(type)) {
                                //地址类型0：邀请好友，1:围观现场详情，2：法律杂志详情
                                switch (type) {
                                    case "0":
                                        //跳转邀请好友
                                        Intent intent4 = new Intent(getActivity(), InviteFriendActivity.class);
                                        startActivity(intent4);
                                        break;
                                    case "1":
                                        //跳转围观现场详情
                                        Intent intent2 = new Intent(getActivity(), AroundSthDetailsActivity.class);
                                        // messageId must parse as a long, or Long.valueOf throws
                                        // before the screen opens.
                                        intent2.putExtra("id", Long.valueOf(messageId));
                                        if (SpUtil.isLogin()) {
                                            intent2.putExtra("userAccount", SpUtil.getUser().getUserAccount());
                                        } else {
                                            intent2.putExtra("userAccount", "");
                                        }
                                        startActivity(intent2);
                                        break;
                                    case "2":
                                        //跳转法律杂志详情
                                        Intent intent3 = new Intent(getActivity(), NewsHotDetailsActivity.class);
                                        intent3.putExtra("id", Long.valueOf(messageId));
                                        intent3.putExtra("title", pushTitle);
                                        startActivity(intent3);
                                        break;
                                }
                            }
                            break;
                    }
                    // Read is set after the switch, so any action value marks the message read
                    // once it is clicked.
                    dataBean.setRead(true);
                    SpUtil.setAppMsg(dataBean);
                }
            });
        } else {
            // A logged-out user sees the message only while unread, and it is stored without an
            // account so a later login claims it.
            if (dataBean.isRead()) {
                //1，未登录且提示过，则直接返回
                return;
            } else {
                dataBean.setUserAccount("");
                SpUtil.setAppMsg(dataBean);
            }
            //公共变量
            String imgUrl = dataBean.getImgUrl();
            String nextAction = dataBean.getNextAction();
            String messageId = dataBean.getId();
            String pushTitle = dataBean.getPushTitle();
            String url = dataBean.getUrl();
            String type = dataBean.getType();
            DialogUtils.singleBtnDialogForMsg(getActivity(), imgUrl, () -> {
                dataBean.setRead(true);
                SpUtil.setAppMsg(dataBean);
            }, () -> {
                if (!TextUtils.isEmpty(nextAction)) {
                    // Here read is set before the switch so the login case can turn it back to
                    // unread.
                    dataBean.setRead(true);
                    switch (nextAction) {
                        case "1":
                            //1.无操作
                            break;
                        case "2":
                            //goto H5
                            Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                            intent1.putExtra("title", pushTitle);
                            String linkUrl;
                            if (url.contains("?")) {
                                linkUrl = url + "&channelCode=" + GlobalConstant.CHANNEL_CODE;
                            } else {
                                linkUrl = url + "?channelCode=" + GlobalConstant.CHANNEL_CODE;
                            }
                            intent1.putExtra("url", linkUrl);
                            intent1.putExtra("isShare", false);
                            startActivity(intent1);
                            break;
                        case "3":
                            if (!TextUtils.isEmpty(type)) {
                                //0：登录，1:围观现场详情，2：法律杂志详情
                                switch (type) {
                                    case "0":
                                        //跳转登录界面,返回界面时是未读，再次弹出
                                        Intent intent4 = new Intent(getActivity(), LoginActivity.class);
                                        // Unread is kept so the message shows again after login;
                                        // onActivityResult then marks it read on result 101 or
                                        // shows it again on 102.
                                        dataBean.setRead(false);
                                        startActivityForResult(intent4, 100);
                                        break;
                                    case "1":
                                        //跳转围观现场详情
                                        Intent intent2 = new Intent(getActivity(), AroundSthDetailsActivity.class);
                                        intent2.putExtra("id", Long.valueOf(messageId));
                                        if (SpUtil.isLogin()) {
                                            intent2.putExtra("userAccount", SpUtil.getUser().getUserAccount());
                                        } else {
                                            intent2.putExtra("userAccount", "");
                                        }
                                        startActivity(intent2);
                                        break;
                                    case "2":
                                        //跳转法律杂志详情
                                        Intent intent3 = new Intent(getActivity(), NewsHotDetailsActivity.class);
                                        intent3.putExtra("id", Long.valueOf(messageId));
                                        intent3.putExtra("title", pushTitle);
                                        startActivity(intent3);
                                        break;
                                }
                            }
                            break;
                    }
                    // The flag chosen above is saved once, after the action.
                    SpUtil.setAppMsg(dataBean);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription registered through registerRxBus.
        rxBus.unSubscribe(this);
        if (mLocationClient != null) {
            // The listener is unregistered and the client stopped so no fix arrives after the
            // fragment is gone.
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
            mLocationClient.stop();
        }
    }

}
