/*
 * Shows a discovery screen: a paged list in a RecyclerView whose header view holds four shortcut
 * buttons and a banner, inside a pull-to-refresh frame, with a location label and a title bar that
 * starts transparent and fades in as the list scrolls. initView builds the header and adapter;
 * initData, onResume and the refresh handler load page 1 through getAroundListData, while
 * load-more increments page first. The adapter rows are replaced on page 1 and appended on later
 * pages. getFourBtnData decides which of the two optional buttons show and stores gameMode1 and
 * gameMode2, which the click handlers read later. Event-bus subscriptions for area changes and
 * refresh requests are keyed to this fragment and disposed in onDestroy.
 */
package com.zalravan.law.app.discovery2;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.ChooseAreaActivity;
import com.zalravan.law.app.home.LocalImageHolderView;
import com.zalravan.law.app.home.game.GameActivity;
import com.zalravan.law.app.home.intelcons.IntelConsListActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.pointmall.PointMallActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.online.OnlineActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.AroundSthListInfo;
import com.zalravan.law.model.Discovery2BannerInfo;
import com.zalravan.law.model.GameMode;
import com.zalravan.law.model.eventbus.AreaEvent;
import com.zalravan.law.model.eventbus.RefreshDiscoveryListEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SizeUtils;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 发现模块fragment
 */
public class Discovery2Fragment extends BaseFragment {


    /**
     * Bound from the fragment layout. The header view inflated in initView has views with the same
     * ids, held separately in the mTV* fields, and each pair gets the same visibility and click
     * handling.
     */
    @BindView(R.id.tv_ai_service)
    TextView tvAiService;
    @BindView(R.id.tv_happy_study)
    TextView tvHappyStudy;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_points_mall)
    TextView tvPointsMall;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_bar_right2)
    ImageView ivBarRight2;
    @BindView(R.id.iv_bar_right)
    ImageView ivBarRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.ll_actionBar)
    LinearLayout llActionBar;
    /**
     * Not bound by annotation; initView looks it up, and it must be set before any event or
     * onHiddenChanged call writes to it.
     */
    TextView loc;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.error_unknow)
    TextView errorUnknow;
    @BindView(R.id.err_layout)
    RelativeLayout errLayout;
    @BindView(R.id.loc_rl)
    RelativeLayout locRl;

    /**
     * Header row of the list, inflated in initView and handed to the adapter.
     */
    private View topView;

    /**
     * Holds only the most recently received page, not the accumulated list; showNetErr checks it
     * to decide whether to keep showing content.
     */
    private List<AroundSthListInfo.DataBean> data;
    private AroundSthListAdapter mAdapter;
    private LinearLayoutManager manager;
    private final String TAG = Discovery2Fragment.class.getSimpleName();
    private RxBus rxBus;
    private int pageSize = GlobalConstant.PAGESIZE;
    /**
     * Starts at 1; load-more increments it before requesting, and a failed later page decrements
     * it back.
     */
    private int page = 1;
    /**
     * gameMode1 ends up as the entry whose name matches the ai_service string, and gameMode2 as
     * the other one. Both stay null until showFloatBtn assigns them.
     */
    private GameMode gameMode1;
    private GameMode gameMode2;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery4;
    }

    @Override
    protected void initView(View view) {
        ActionBarHelper.setupFragmentBar(view, getString(R.string.discovery));
        mTitleContainer = view.findViewById(R.id.ll_actionBar);
        mTVBarTitle = view.findViewById(R.id.tv_bar_title);

        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same background. Alpha 0 is the starting point; onScrolled raises it.
        mTitleContainer.getBackground().mutate().setAlpha(0);//透明
        mTVBarTitle.setTextColor(Color.TRANSPARENT);

        //处理刘海屏适配
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locRl
                .getLayoutParams();
        // Pushes the location row below the status bar so it is not hidden under a notch.
        params.topMargin = getStatusBarHeight(getContext());
        locRl.setLayoutParams(params);
        // Both heights are converted to pixels once here and reused by the scroll math in
        // onScrolled.
        mRecyclerHeaderHeight = (int) getResources().getDimension(R.dimen.dp_forty_eight);
        mRecyclerHeaderBannerHeight = (int) getResources().getDimension(R.dimen.dp_banner_height);


        manager = new LinearLayoutManager(getContext());

        // Inflated without a parent; the adapter attaches it as a header.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_discovery2_top, null);
        mTVAIService = topView.findViewById(R.id.tv_ai_service);
        mTVHappyStudy = topView.findViewById(R.id.tv_happy_study);
        mTVOnline = topView.findViewById(R.id.tv_online);
        mTVPointsMall = topView.findViewById(R.id.tv_points_mall);
        holderFloatView = topView.findViewById(R.id.holder_top_btn_layout);
        loc = view.findViewById(R.id.loc);//定位
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(manager);
        banner = topView.findViewById(R.id.banner);

        // The adapter starts with no rows. The header is added before setAdapter, so the first
        // layout already includes it.
        mAdapter = new AroundSthListAdapter(getActivity(), null);
        mAdapter.addHeaderView(topView);

        mRecycler.setAdapter(mAdapter);

        // Registers the event handlers; they write to loc, which is assigned just above.
        initEvent();

        // Shows the district saved in preferences under the key "District".
        loc.setText(SpUtil.getData("District"));
    }

    private void initEvent() {
        // Must be set before registerRxBus runs, and onDestroy also uses it to unsubscribe.
        rxBus = RxBus.getIntanceBus();
        //注册rxbus
        registerRxBus(AreaEvent.class, new Consumer<AreaEvent>() {
            @Override
            public void accept(AreaEvent areaEvent) throws Exception {
                // Only a change flagged by the event triggers work. The reload uses whatever value
                // page currently holds.
                if (areaEvent.isAreaChanged()) {//地区切换了
                    // An empty stored district leaves the previous label in place.
                    if (!TextUtils.isEmpty(SpUtil.getData("District"))) {
                        loc.setText(SpUtil.getData("District"));
                    }
                    getAroundListData();
                }
            }
        });
        //刷新发现页面列表
        registerRxBus(RefreshDiscoveryListEvent.class, new Consumer<RefreshDiscoveryListEvent>() {
            @Override
            public void accept(RefreshDiscoveryListEvent refreshDiscoveryListEvent) throws Exception {
                showLoadingdialog();
                // autoRefresh ends in the handler's onRefreshBegin, which reloads the buttons and
                // resets page to 1.
                mRefresh.autoRefresh();
            }
        });
    }

    /**
     * Each subscription is stored under this fragment as key, so the single unSubscribe(this) in
     * onDestroy disposes every one registered here. Errors from the stream are only logged.
     */
    private <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, throwable.toString());
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes the label when the fragment is shown again, because the area may have changed
        // while it was hidden.
        if (!hidden) {
            loc.setText(SpUtil.getData("District"));
        }
    }

    @Override
    protected void initData() {

        // With no connection, the error view is shown and no request or loading dialog is started.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            //无网络
            showNetErr();
            return;
        }
        showLoadingdialog();
        getFourBtnData();//顶部四个按钮
        page = 1;
        getAroundListData();
    }

    @Override
    public void showNetErr() {
        // Ends any running pull animation before deciding what to show.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
        // If the last received page had rows, the list stays visible and no error view is shown.
        if (data != null && data.size() > 0) {
            return;
        }
        // Disables pulling in both directions while the error view is shown.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        super.showNetErr();
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次显示时刷新发现列表
        showLoadingdialog();
        // The list restarts at page 1 on every resume, which drops rows loaded from later pages.
        page = 1;
        getAroundListData();
    }

    private void getFourBtnData() {
        ApiFactory.doGetGameList(GlobalConstant.MENU_CODE_FOUND)
                .subscribe(new Consumer<BaseBean<List<GameMode>>>() {
                    @Override
                    public void accept(BaseBean<List<GameMode>> data) throws Exception {
                        // Only code 200 with a non-empty list shows buttons. Any other response,
                        // and any error, passes null, which hides both optional buttons.
                        if (data.getCode() == 200 && data.getData().size() > 0) {
                            showFloatBtn(data.getData());
                        } else {
                            showFloatBtn(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showFloatBtn(null);
                    }
                });
    }

    /**
     * Null or empty hides the AI and game buttons in both copies. Exactly two shows both. Exactly
     * one shows only the button matching its name. Any other size leaves visibility and the stored
     * modes untouched. The online and points-mall buttons are not affected here.
     */
    private void showFloatBtn(List<GameMode> data) {
        if (data == null || data.size() == 0) {//一个都没有
            mTVAIService.setVisibility(View.GONE);
            mTVHappyStudy.setVisibility(View.GONE);
            tvAiService.setVisibility(View.GONE);
            tvHappyStudy.setVisibility(View.GONE);
        } else if (data.size() == 2) {//有两个
            mTVAIService.setVisibility(View.VISIBLE);
            mTVHappyStudy.setVisibility(View.VISIBLE);
            tvAiService.setVisibility(View.VISIBLE);
            tvHappyStudy.setVisibility(View.VISIBLE);
            gameMode1 = data.get(0);
            gameMode2 = data.get(1);
            //判断第一个是否是法律ai助手
            if (!gameMode1.getGameName().equals(getString(R.string.ai_service))) {
                gameMode1 = data.get(1);
                gameMode2 = data.get(0);
            }
        } else if (data.size() == 1) {//只有一个
            GameMode gameMode = data.get(0);
            if (gameMode.getGameName().equals(getString(R.string.ai_service))) {//如果是ai助手
                mTVAIService.setVisibility(View.VISIBLE);
                mTVHappyStudy.setVisibility(View.GONE);
                tvAiService.setVisibility(View.VISIBLE);
                tvHappyStudy.setVisibility(View.GONE);
                // Only gameMode1 is replaced; gameMode2 keeps whatever an earlier response stored.
                gameMode1 = gameMode;
            } else {//游戏
                mTVAIService.setVisibility(View.GONE);
                mTVHappyStudy.setVisibility(View.VISIBLE);
                tvAiService.setVisibility(View.GONE);
                tvHappyStudy.setVisibility(View.VISIBLE);
                // Only gameMode2 is replaced; gameMode1 keeps its earlier value.
                gameMode2 = gameMode;
            }
        }
    }

    /**
     * 获取发现列表
     */
    private void getAroundListData() {
        //判断用户是否兴趣
        User user = SpUtil.getUser();
        // Stays empty when there is no stored user or the user has no interests.
        String rep = "";
        if (user != null) {
            List<User.Interest> interests = user.getInterest();
            if (interests != null && interests.size() > 0) {//选择过兴趣
                StringBuilder sb = new StringBuilder();
                // Joins the interest ids with commas and adds none after the last one, so ids 3, 7
                // and 9 give "3,7,9".
                for (int i = 0; i < interests.size(); i++) {
                    if (i == interests.size() - 1) {
                        sb.append(interests.get(i).getInterestId());
                    } else {
                        sb.append(interests.get(i).getInterestId());
                        sb.append(",");
                    }
                }
                rep = sb.toString();
            }
        }
        // The request carries the page, the page size, the stored area code and the interest
        // string.
        ApiFactory.newsAroundList(page, pageSize, SpUtil.getAdCode(), rep)
                .subscribe(new Consumer<BaseBean<List<AroundSthListInfo.DataBean>>>() {
                    @Override
                    public void accept(BaseBean<List<AroundSthListInfo.DataBean>> baseBean) throws Exception {
                        // The dialog is dismissed for every response, whatever its code.
                        dismissLoadingDialog();
                        if (baseBean.getCode() == 200) {
                            // Replaced by this page's rows only; earlier pages live only in the
                            // adapter.
                            data = baseBean.getData();
                            if (mRefresh != null) {
                                mRefresh.refreshComplete();
                            }
                            // An empty page 1 clears the adapter, disables pulling and shows the
                            // no-data view. A non-empty page 1 enables both directions, hides the
                            // error layout and replaces the rows.
                            if (page == 1) {
                                if (data.size() == 0) {//第一页没有数据
                                    mAdapter.updateRes(null);
                                    //方向为NONE
                                    mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                                    showNodata();
                                } else {
                                    mRefresh.setMode(PtrFrameLayout.Mode.BOTH);
                                    if (data.size() == 0) {
                                        mRefresh.loadAll();
                                    }
                                    errLayout.setVisibility(View.GONE);
                                    mAdapter.updateRes(data);
                                }
                            } else {
                                // On later pages the rows are appended, and an empty page tells
                                // the frame that everything is loaded.
                                mRefresh.setMode(PtrFrameLayout.Mode.BOTH);
                                if (data.size() == 0) {
                                    mRefresh.loadAll();
                                }
                                mAdapter.addRes(data);
                            }
                        } else {
                            //没有数据
                            mAdapter.updateRes(null);
                            // A non-200 code clears the list and disables pulling on any page, not
                            // just the first.
                            showNodata();
                            //方向为NONE
                            mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        // A page 1 failure goes to showNetErr, which keeps the list if rows exist.
                        // A later failure shows a toast and steps page back, so a failed page 3
                        // returns page to 2 and the next pull asks for 3 again.
                        if (page == 1) {
                            showNetErr();
                        } else {
                            ToastUtil.show(getString(R.string.net_work_err_toast));
                            page--;
                            //错误无数据
                            if (mRefresh != null) {
                                mRefresh.refreshComplete();
                            }
                        }

                    }
                });
    }

    @Override
    protected void addListener() {
        // Setting a listener makes the bar clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        mTitleContainer.setOnClickListener(v -> {
        });

        //定位点击事件
        RxView.clicks(loc)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst above lets at most one click per second through, so a
                        // double tap opens the area chooser once.
                        startActivity(new Intent(getActivity(), ChooseAreaActivity.class));
                    }
                });

        // Uses gameMode1's name as the title. This button is only made visible once showFloatBtn
        // has stored gameMode1.
        mTVAIService.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), IntelConsListActivity.class);
            intent.putExtra("title", gameMode1.getGameName());
            startActivity(intent);
        });
        mTVHappyStudy.setOnClickListener(v -> {
            // The game needs a logged-in user and a connection, checked in that order, before
            // gameMode2's link is opened.
            if (!SpUtil.isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            if (!NetWorkUtil.isNetConnected(getActivity())) {
                showShortToast(getString(R.string.net_work_err_toast));
                return;
            }
            Intent intent = new Intent(getActivity(), GameActivity.class);
            intent.putExtra("link", gameMode2.getLinkUrl());
            startActivity(intent);
        });

        // Same behaviour as the header copy, for the button in the fragment layout.
        tvAiService.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), IntelConsListActivity.class);
            intent.putExtra("title", gameMode1.getGameName());
            startActivity(intent);
        });
        // Same login, network and link steps as the header copy.
        tvHappyStudy.setOnClickListener(v -> {
            if (!SpUtil.isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            if (!NetWorkUtil.isNetConnected(getActivity())) {
                showShortToast(getString(R.string.net_work_err_toast));
                return;
            }
            Intent intent = new Intent(getActivity(), GameActivity.class);
            intent.putExtra("link", gameMode2.getLinkUrl());
            startActivity(intent);
        });


        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                manager.findFirstVisibleItemPosition();
                // The floating button row appears once the list has scrolled past 20dp above the
                // in-list row's top. A zero scroll keeps it hidden.
                int scrollY = getScollYHeight(false, mRecyclerHeaderHeight);
                //当滚动到按钮及以上高度时,顶部的悬浮按钮显示
                int topDis = holderFloatView.getTop() - SizeUtils.dip2px(getActivity(), 20f);
                // For example, with the header row's top at 300px and 20dp equal to 60px, topDis
                // is 240, so a scroll of 250 shows the floating row and 200 hides it.
                if (scrollY == 0 || scrollY < topDis) {
                    realFloatView.setVisibility(View.GONE);
                } else {
                    realFloatView.setVisibility(View.VISIBLE);
                }


                //更改标题栏的颜色和字体
                int newScrollY = getScollYHeight(true, mRecyclerHeaderHeight);
                // newScrollY includes the 48dp header offset. With a banner height of 200px, a
                // newScrollY of 100 gives alpha 127, and any value of 200 or more gives 255.
                int newAlpha;
                if (newScrollY >= (mRecyclerHeaderBannerHeight)) {
                    newAlpha = 255;
                    mTVBarTitle.setTextColor(getResources().getColor(R.color.white));
                } else {
                    newAlpha = (int) ((newScrollY / ((mRecyclerHeaderBannerHeight) * 1.0f)) * 255);
                    mTVBarTitle.setTextColor(getResources().getColor(R.color.white));
                }
                // Runs last and overrides the values above, so until the scroll passes the header
                // height the bar and title stay fully transparent.
                if (newScrollY <= mRecyclerHeaderHeight) {
                    mTVBarTitle.setTextColor(Color.TRANSPARENT);
                    newAlpha = 0;
                }
                // Acts on the drawable mutated in initView, so only this bar changes.
                mTitleContainer.getBackground().setAlpha(newAlpha);
            }
        });

        // The handler accepts both directions; the mode set in getAroundListData decides which
        // gestures the frame allows.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //上拉加载
                page++;
                // page was incremented before this call; the error handler decrements it if the
                // request fails.
                getAroundListData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉加载
                getFourBtnData();
                // A pull-down also reloads the button list before restarting the list at page 1.
                page = 1;
                getAroundListData();
            }
        });

        // The online and points-mall buttons are always clickable, in both the header and the
        // fragment-layout copies.
        mTVOnline.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), OnlineActivity.class));
        });

        mTVPointsMall.setOnClickListener(v -> {
            //积分商城
            Intent intent = new Intent(getActivity(), PointMallActivity.class);
            intent.putExtra("title", getString(R.string.point_mall));
            startActivity(intent);
        });

        tvOnline.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), OnlineActivity.class));
        });

        tvPointsMall.setOnClickListener(v -> {
            //积分商城
            Intent intent = new Intent(getActivity(), PointMallActivity.class);
            intent.putExtra("title", getString(R.string.point_mall));
            startActivity(intent);
        });
    }

    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws
     * ClassCastException. The dialog is shown both through the activity and through the base
     * class.
     */
    @Override
    public void showLoadingdialog() {
        ((MainActivity) getActivity()).showLoadingdialog();
        super.showLoadingdialog();
    }

    /**
     * Only the host activity's dialog is dismissed; the base implementation is not called here.
     */
    @Override
    public void dismissLoadingDialog() {
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    /**
     * Pixel values read from dimens in initView and used as offsets and thresholds in onScrolled.
     */
    private int mRecyclerHeaderHeight;
    private int mRecyclerHeaderBannerHeight;
    TextView mTVBarTitle;
    TextView mTVAIService;
    TextView mTVHappyStudy;
    TextView mTVOnline;
    TextView mTVPointsMall;
    LinearLayout mTitleContainer;
    /**
     * realFloatView is the floating copy of the button row in the fragment layout, toggled on
     * scroll. holderFloatView is its counterpart inside the header, whose top sets the threshold.
     */
    @BindView(R.id.real_top_btn_layout)
    LinearLayout realFloatView;
    LinearLayout holderFloatView;

    /**
     * Taken from the header; localImages is cleared and refilled on each showBannerView call.
     */
    ConvenientBanner banner;
    private ArrayList<String> localImages = new ArrayList<>();

    /**
     * 显示图片滚动栏的数据
     */
    private void showBannerView(List<Discovery2BannerInfo> data) {
        // Image paths are kept in data order, so a page position indexes the same entry in data
        // for the click listener.
        localImages.clear();
        for (Discovery2BannerInfo info : data) {
            localImages.add(info.getImgPath());
        }
        banner.setPages(LocalImageHolderView::new, localImages)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> TextUtils.isEmpty(data.get(position).getLinkUrl()))
                .setManualPageable(true);
        // With two or more images, indicators are set and pages turn every 4000 ms. A single image
        // disables manual paging.
        if (localImages.size() > 1) {
            banner.setPageIndicator(new int[]{
                    R.mipmap.dian1,
                    R.mipmap.dian});
            banner.startTurning(4000);
        } else {
            banner.setManualPageable(false);//设置不能手动影响
        }
    }

    /**
     * 计算列表滚动的距离
     */
    private int getScollYHeight(boolean header, int recyclerHeaderHeight) {
        // Estimates the scroll as the index of the first visible child times that child's height,
        // minus its top. For example, position 2, height 300 and top -50 give 650. This assumes
        // rows are as tall as the first visible one.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstChildView = layoutManager.findViewByPosition(position);
        int itemHeigh = firstChildView.getHeight();
        // The header variant adds recyclerHeaderHeight to the same estimate; the title-bar fade
        // uses it.
        if (header)
            return (position) * itemHeigh - firstChildView.getTop() + recyclerHeaderHeight;
        return (position) * itemHeigh - firstChildView.getTop();
    }


    @Override
    public void onDestroy() {
        // Disposes every subscription that registerRxBus stored under this fragment.
        rxBus.unSubscribe(this);
        super.onDestroy();
    }

    private void getBannerListData() {

    }
}
