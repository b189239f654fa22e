/*
 * Shows a pull-to-refresh list of entrustment orders for the area code stored in SpUtil. A header
 * view inside the list holds a banner and two shortcut buttons, and a fixed copy of those buttons
 * plus a title bar fade in as the list scrolls. initView builds the header and adapter, and
 * initData asks LawyerPresenter for the banner and page 1. The presenter answers through
 * showBanner, showEntrusView, showNetErr or showErrToast. The page counter is shared by the pull
 * handlers, getData and these callbacks: it is reset to 1 on refresh or area change, raised on
 * load-more and lowered again when a later page fails.
 */
package com.zalravan.law.app.lawyer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalravan.law.R;
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.ChooseAreaActivity;
import com.zalravan.law.app.home.LocalImageHolderView;
import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.app.lawyer.lovereply.list.LoveReplyActivity;
import com.zalravan.law.base.CommonFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.EntrustmentInfo;
import com.zalravan.law.model.eventbus.AreaEvent;
import com.zalravan.law.model.eventbus.LawyerEvent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 律师界面
 */
public class LawyerLoginFragment extends CommonFragment<LawyerPresenter> implements LawyerContract.LawyerView {

    /**
     * ButterKnife fills these fields in onCreateView and clears them to null in onDestroyView.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;

    /**
     * These buttons belong to the fragment layout; the header view has its own copies in
     * holder_findEntrust and holder_loveReply, and each pair opens the same screen.
     */
    @BindView(R.id.find_entrust)
    TextView findEntrust;
    @BindView(R.id.love_reply)
    TextView loveReply;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.error_unknow)
    TextView errorUnknow;
    @BindView(R.id.err_layout)
    RelativeLayout errLayout;
    /**
     * Fixed copy of the header buttons; onScrolled shows it only once the list has scrolled far
     * enough.
     */
    @BindView(R.id.real_top_btn_layout)
    LinearLayout real_top_btn_layout;
    @BindView(R.id.loc_rl)
    RelativeLayout locRl;

    /**
     * Page 1's result, or the last later page that had items; an empty later page never replaces
     * it, so showNetErr can tell whether rows are on screen.
     */
    private List<EntrustmentInfo> data;


    Unbinder unbinder;
    private RxBus rxBus;
    private UserEntrustAdapter mAdapter;
    /**
     * 1-based page sent with each list request.
     */
    private int page = 1;

    ConvenientBanner banner;
    TextView loc;
    private LinearLayoutManager manager;
    /**
     * Banner image paths; showBanner rebuilds this list on every call.
     */
    private ArrayList<String> localImages = new ArrayList<>();


    /**
     * Header view added to the adapter at position 0; holds the banner and the header copies of
     * the buttons.
     */
    private View topView;
    private TextView holder_findEntrust;
    private TextView holder_loveReply;
    LinearLayout holder_top_btn_layout;
    /**
     * 需要展示的地区码
     */
    private String areaCode = "";
    /**
     * Header height in pixels. It is added to the scroll offset for the title fade and is also the
     * alpha cut-off below which the bar stays clear.
     */
    private int mRecyclerHeaderHeight;
    /**
     * Scroll distance at which the title bar background reaches full opacity.
     */
    private int mRecyclerHeaderBannerHeight;
    LinearLayout title_container;
    TextView tv_bar_title;

    /**
     * Each time the fragment is shown again, resets the location label to the stored District
     * value.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loc.setText(SpUtil.getData("District"));
        }
    }

    @Override
    protected void initView(View view) {
        ActionBarHelper.setupFragmentBar(view, getString(R.string.lawyer));
        title_container = view.findViewById(R.id.ll_actionBar);
        tv_bar_title = view.findViewById(R.id.tv_bar_title);
        // mutate() gives this view its own drawable state, so setting alpha 0 does not change
        // other views that share the same background drawable; text color 0 makes the title fully
        // transparent at the start.
        title_container.getBackground().mutate().setAlpha(0);
        tv_bar_title.setTextColor(0);


        // Moves the location row down by the status bar height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) locRl.getLayoutParams();

        int fakeStatusBar = getStatusBarHeight(getContext());
        lp.topMargin = fakeStatusBar;
        locRl.setLayoutParams(lp);

        // getDimension returns pixels as a float; the cast drops the fraction.
        mRecyclerHeaderHeight = (int) getResources().getDimension(R.dimen.dp_forty_eight);
        mRecyclerHeaderBannerHeight = (int) getResources().getDimension(R.dimen.dp_banner_height);

        manager = new LinearLayoutManager(getContext());


        // Header inflated without a parent; the adapter later returns it as the holder view for
        // position 0.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.lawyer_lawyerlogin_top_layout, null);
        holder_findEntrust = topView.findViewById(R.id.find_entrust);
        holder_loveReply = topView.findViewById(R.id.love_reply);
        holder_top_btn_layout = topView.findViewById(R.id.holder_top_btn_layout);
        loc = view.findViewById(R.id.loc);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(manager);


        banner = topView.findViewById(R.id.banner);

        // Starts with an empty list; rows arrive later through updateRes and addRes.
        mAdapter = new UserEntrustAdapter(getActivity(), null);

        // Once the header is set, data item i sits at adapter position i + 1.
        mAdapter.addHeaderView(topView);
        mRecycler.setAdapter(mAdapter);

        initEvent();
    }

    /**
     * Registers two RxBus listeners with this fragment as the key, so onDestroy can remove both at
     * once; the error handlers are empty.
     */
    private void initEvent() {
        rxBus = RxBus.getIntanceBus();
        Disposable disposable = rxBus.doSubscribe(LawyerEvent.class, lawyerEvent -> {
            // A refresh event reruns initData, which reloads the banner and page 1.
            if (lawyerEvent.isRefresh()) {
                initData();
            }
        }, throwable -> {
        });
        Disposable disposable1 = rxBus.doSubscribe(AreaEvent.class, areaEvent -> {
            // An area change reloads only the list from page 1 with the new AdCode; the label is
            // updated only when a District is stored.
            if (areaEvent.isAreaChanged()) {
                if (!TextUtils.isEmpty(SpUtil.getData("District"))) {
                    loc.setText(SpUtil.getData("District"));
                }
                page = 1;
                areaCode = SpUtil.getData("AdCode");
                getData(areaCode);
            }
        }, throwable -> {
        });
        rxBus.addSubscription(this, disposable);
        rxBus.addSubscription(this, disposable1);
    }


    @Override
    protected void initData() {
        // Without a network connection, only the error view is shown and no request is sent.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        showLoadingdialog();
        mPresenter.doGetBannerList(2);
        // page must be reset before getData, because getData sends the current value.
        page = 1;
        loc.setText(SpUtil.getData("District"));
        areaCode = SpUtil.getData("AdCode");
        getData(areaCode);
    }

    /**
     * Always stops the refresh spinner. data holds page 1 or the last page that had items. If it has
     * items, they stay on screen instead of the error view. Otherwise pulling is disabled while
     * the error view shows.
     */
    @Override
    public void showNetErr() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
        if (data != null && data.size() > 0) {
            return;
        }
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        super.showNetErr();
    }


    /**
     * Sends the current page and GlobalConstant.PAGESIZE for the given area, with an empty id and
     * 0 for both sort and price codes.
     */
    public void getData(String AdCode) {
        mPresenter.doGetVOrderList(getActivity(), page, GlobalConstant.PAGESIZE, AdCode, "", 0, 0);
    }

    /**
     * Reverses the increment from onLoadMoreBegin so that the next pull asks for the same page
     * again; for example, if page 3 fails, page becomes 2 and the next pull requests 3. page never
     * drops below 1.
     */
    @Override
    public void showErrToast() {
        ToastUtil.show(getString(R.string.net_work_err_toast));
        if (page > 1) {
            page--;
        }
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    protected void addListener() {


        // throttleFirst keeps only the first tap in each one-second window, so a burst of taps
        // opens ChooseAreaActivity once.
        RxView.clicks(loc).throttleFirst(1, TimeUnit.SECONDS).
                subscribe(o -> startActivity(new Intent(getActivity(), ChooseAreaActivity.class)));

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                manager.findFirstVisibleItemPosition();
                // The fixed buttons stay hidden until the scroll offset reaches their top minus
                // 20dp; for example, with a top of 300px and 20dp equal to 60px, they appear once
                // the offset reaches 240.
                int scollYHeight = getScollYHeight(false, mRecyclerHeaderHeight);
                int scollYHeight1 = real_top_btn_layout.getTop() - SizeUtils.dip2px(getActivity(), 20);
                if (scollYHeight == 0 || scollYHeight < scollYHeight1) {
                    real_top_btn_layout.setVisibility(View.GONE);
                } else {
                    real_top_btn_layout.setVisibility(View.VISIBLE);
                }

                // 标题栏背景随滚动距离渐显
                int scollYHeight2 = getScollYHeight(true, mRecyclerHeaderHeight);
                // With a 500px banner and an offset of 400, alpha is 400 / 500 × 255 = 204; any
                // offset of 500 or more gives 255.
                int imgAlpha = 0;
                if (scollYHeight2 >= mRecyclerHeaderBannerHeight) {
                    imgAlpha = 255;
                    tv_bar_title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    imgAlpha = (int) ((scollYHeight2 / (mRecyclerHeaderBannerHeight * 1.0f)) * 255);
                    tv_bar_title.setTextColor(getResources().getColor(R.color.white));
                }
                // An alpha below mRecyclerHeaderHeight is reset to 0 and the title text becomes
                // transparent; for example, if that height is 144, alpha 127 becomes 0 but alpha
                // 204 stays.
                if (imgAlpha < mRecyclerHeaderHeight) {
                    tv_bar_title.setTextColor(0);
                    imgAlpha = 0;
                }
                title_container.getBackground().setAlpha(imgAlpha);
            }
        });


        // One handler serves both pull-down refresh and pull-up load-more; the mode set in
        // showEntrusView and showNetErr decides which of them can start.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raised before the request; showErrToast lowers it again if this page fails.
                page++;
                getData(areaCode);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset so that showEntrusView replaces the rows instead of appending them.
                page = 1;

                getData(areaCode);
            }
        });


        findEntrust.setOnClickListener(v -> startActivity(new Intent(getActivity(), LawyerListActivity.class)));
        holder_findEntrust.setOnClickListener(v -> startActivity(new Intent(getActivity(), LawyerListActivity.class)));

        loveReply.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoveReplyActivity.class)));
        holder_loveReply.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoveReplyActivity.class)));


    }

    /**
     * Casts the host to MainActivity, so the fragment must live in a MainActivity; the loading
     * dialog is shown there and also through the base class.
     */
    @Override
    public void showLoadingdialog() {
        ((MainActivity) getActivity()).showLoadingdialog();
        super.showLoadingdialog();
    }

    /**
     * Hides the loading dialog only through the host MainActivity.
     */
    @Override
    public void dismissLoadingDialog() {
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void showEntrusView(List<EntrustmentInfo> result) {

        // data is replaced on page 1 even when empty, but on later pages only when rows arrived.
        if (page == 1 || result.size() > 0) {
            this.data = result;
        }
        dismissLoadingDialog();
        // Clears any earlier error view before the new rows are drawn.
        dismissErr();
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
        //如果是第一页
        if (page == 1) {
            // An empty first page shows the no-data view, clears the adapter and turns off pulling
            // in both directions.
            if (data.size() == 0) {
                showNodata();
                mAdapter.updateRes(data);
                mRefresh.setMode(PtrFrameLayout.Mode.NONE);
            } else {
                dismissErr();
                mRefresh.setMode(PtrFrameLayout.Mode.BOTH);
                if (data.size() == 0) {
                    mRefresh.loadAll();
                }
                mAdapter.updateRes(data);
            }
        } else {
            // A later page is appended; an empty one calls loadAll, and page stays at that number,
            // so after an empty page 4 the next pull asks for 5.
            mRefresh.setMode(PtrFrameLayout.Mode.BOTH);
            if (result.size() == 0) {
                mRefresh.loadAll();
            }
            mAdapter.addRes(result);
        }
    }

    @Override
    public void showBanner(List<BannerInfo> bannerInfos) {
        // Only image paths go to the banner; the click handler reads links from bannerInfos by the
        // same position.
        localImages.clear();
        for (BannerInfo info : bannerInfos
        ) {
            localImages.add(info.getImgPath());
        }
        banner.setPages(
                LocalImageHolderView::new, localImages)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> {
                    // Items with no link do nothing when tapped.
                    if (!TextUtils.isEmpty(bannerInfos.get(position).getLinkUrl())) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", "");
                        String url = bannerInfos.get(position).getLinkUrl();
                        // Adds channelCode with "&" when the link already has a query and with "?"
                        // otherwise; for example, "page" becomes "page?channelCode=…" and
                        // "page?id=1" becomes "page?id=1&channelCode=…". The share URL keeps the
                        // raw link.
                        if (url.contains("?")) {
                            url = url + "&channelCode=" + GlobalConstant.CHANNEL_CODE;
                        } else {
                            url = url + "?channelCode=" + GlobalConstant.CHANNEL_CODE;
                        }
                        intent.putExtra("url", url);
                        intent.putExtra("shareUrl", bannerInfos.get(position).getLinkUrl());
                        startActivity(intent);
                    }
                }).setManualPageable(true);
        // Indicator dots and turning every 4000 ms apply only with two or more images; with one
        // image or none, manual swiping is turned off.
        if (localImages.size() > 1) {
            banner.setPageIndicator(new int[]{R.mipmap.dian1, R.mipmap.dian}).
                    startTurning(4000);
        } else {
            //禁止滑动
            banner.setManualPageable(false);
        }
    }

    /**
     * Estimates the vertical scroll offset as first visible position × that row's height − that
     * row's top, which treats every row above it as the same height; when hasHead is true,
     * headerHeight is added. For example, position 2, height 300 and top −50 give 650, or 794 with
     * a header of 144.
     */
    private int getScollYHeight(boolean hasHead, int headerHeight) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        View firstVisiableChildView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        int itemHeight = firstVisiableChildView.getHeight();
        if (hasHead) {
            return headerHeight + layoutManager.findFirstVisibleItemPosition() * itemHeight - firstVisiableChildView.getTop();
        } else {
            return (layoutManager.findFirstVisibleItemPosition()) * itemHeight - firstVisiableChildView.getTop();
        }
    }


    /**
     * Removes both RxBus subscriptions registered in initEvent under this fragment.
     */
    @Override
    public void onDestroy() {
        rxBus.unSubscribe(this);
        super.onDestroy();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbind call nulls the bound fields, so views must not be used after this point.
        unbinder.unbind();
    }

    /**
     * Layout resource for the fragment's root view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyer_lawyerlogin;
    }
}
