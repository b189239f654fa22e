/*
 * Shows the lawyer tab: a list of lawyers under two header views, one with an image banner and one
 * with three shortcut buttons plus a flipping strip of consultations. A title bar fades in as the
 * list scrolls, and a fixed row of buttons appears once the first row is gone. initData fires
 * three presenter requests, whose results come back through showBanner, showView and showConsult,
 * while failures come back through showNetErr or showErrToast. The page field is shared by
 * refresh, load-more, the area-change subscription and those callbacks, and showView reads it to
 * choose between replacing and appending rows. The host activity must be a MainActivity, since the
 * loading dialog is reached through that cast.
 */
package com.zalravan.law.app.lawyer;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.app.home.ChooseAreaActivity;
import com.zalravan.law.app.home.LocalImageHolderView;
import com.zalravan.law.app.home.model.BannerInfo;
import com.zalravan.law.app.lawyer.consult.FreeConsultListActivity;
import com.zalravan.law.app.lawyer.entrustment.EntrustmentListActivity;
import com.zalravan.law.app.online.four.FreeConsActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.CommonFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.model.eventbus.AreaEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.popwindow.AskPopWindow;
import com.zalravan.law.utils.viewFlipperUtil.ViewFlipperUtil;
import com.zalravan.law.widget.SafeViewFlipper;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UserLoginFragment extends CommonFragment<UserPresenter> implements LawyerContract.UserView {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.button1)
    TextView button1;
    @BindView(R.id.button2)
    TextView button2;
    @BindView(R.id.button3)
    TextView button3;
    @BindView(R.id.imageview)
    ImageView imageview;

    /**
     * Button copies inside the second list header, looked up in initView; the bound button1 to
     * button3 come from the fragment layout and open the same three screens.
     */
    TextView holder_button1;
    TextView holder_button2;
    TextView holder_button3;
    LinearLayout title_container;
    TextView tv_bar_title;

    TextView loc;

    @BindView(R.id.error_unknow)
    TextView errorUnknow;
    @BindView(R.id.err_layout)
    RelativeLayout errLayout;

    @BindView(R.id.real_top_btn_layout)
    RelativeLayout real_top_btn_layout;
    @BindView(R.id.loc_rl)
    RelativeLayout locRl;

    /**
     * Holds only the most recently received page of lawyers, not the whole list; showNetErr checks
     * it to decide whether the error screen may replace what is shown.
     */
    private List<LawyerInfo> data;
    private View topView;
    private View topView2;
    /**
     * Passed unchanged to the banner request; nothing here changes it.
     */
    private int bannerPos = 1;
    /**
     * 1-based page of the lawyer list: reset to 1 on refresh and area change, incremented on
     * load-more, decremented again by showErrToast.
     */
    private int page = 1;
    /**
     * Area code from saved preferences, sent with every lawyer list request.
     */
    private String areaCode;
    private SafeViewFlipper viewflipper;
    private RxBus rxBus;
    /**
     * Last consultation result, kept so onHiddenChanged can decide whether to restart the flipper.
     */
    private ConsultInfo mConsultInfo;
    private AskPopWindow popWindow;

    public LawyerAdapter mAdapter;
    ConvenientBanner banner;
    private ArrayList<String> localImages = new ArrayList<>();

    /**
     * recycleview头部view的高
     */
    private int mRecyclerHeaderHeight;
    /**
     * recycleview头部视图类型---banner图的高度
     */
    private int mRecyclerHeaderBannerHeight;

    /**
     * Shared with the scroll listener, which reads the first visible position from it, so
     * addListener needs initView to have run first.
     */
    LinearLayoutManager manager;
    @Override
    protected void initView(View view) {
        ActionBarHelper.setupFragmentBar(view, getString(R.string.lawyer));
        title_container = view.findViewById(R.id.ll_actionBar);
        tv_bar_title = view.findViewById(R.id.tv_bar_title);

        // mutate() gives this bar its own drawable state, so setting alpha here and in the scroll
        // listener does not change other views built from the same background drawable.
        title_container.getBackground().mutate().setAlpha(0);
        tv_bar_title.setTextColor(Color.TRANSPARENT);

        //修改RelativeLayout的topMargin值
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locRl.getLayoutParams();
        params.topMargin = getStatusBarHeight(getContext());
        locRl.setLayoutParams(params);

        // Pixel sizes from dimension resources: the first is added as the header offset when
        // computing scroll distance, the second is the distance at which the bar becomes fully
        // opaque.
        mRecyclerHeaderHeight = (int) getResources().getDimension(R.dimen.dp_forty_eight);
        mRecyclerHeaderBannerHeight = (int) getResources().getDimension(R.dimen.dp_banner_height);

        mRefresh.setLastUpdateTimeRelateObject(getContext());
        manager = new LinearLayoutManager(getContext());
        // Both headers are inflated without a parent and handed to the adapter; the banner and the
        // flipper are looked up inside them, not in the fragment layout.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.lawyer_userlogin_top_layout, null);
        topView2 = LayoutInflater.from(getActivity()).inflate(R.layout.user_btn_item, null);
        holder_button1=topView2.findViewById(R.id.button1);
        holder_button2=topView2.findViewById(R.id.button2);
        holder_button3=topView2.findViewById(R.id.button3);
        loc = view.findViewById(R.id.loc);

        viewflipper = topView2.findViewById(R.id.viewflipper);
        banner = topView.findViewById(R.id.banner);
        mRecycler.setLayoutManager(manager);
        // Starts with no rows; showView later fills it through updateRes or addRes.
        mAdapter = new LawyerAdapter(getActivity(), null);
        mAdapter.addHeaderView(topView);
        mAdapter.addHeaderView1(topView2);
        mRecycler.setAdapter(mAdapter);
        initEvent();
        // Startup label and area code come from saved preferences; later changes arrive through
        // the AreaEvent subscription.
        loc.setText(SpUtil.getData("District"));
        areaCode =  SpUtil.getData("AdCode");
    }

    private void initEvent() {
        /*地区变化时刷新列表*/
        rxBus = RxBus.getIntanceBus();
        // The label changes only when the saved district is non-empty, but the area code is always
        // re-read before the list is requested again from page 1.
        Disposable subscribe = rxBus.doSubscribe(AreaEvent.class, (AreaEvent areaEvent) -> {
            if (areaEvent.isAreaChanged()) {
                if (!TextUtils.isEmpty(SpUtil.getData("District"))){
                    loc.setText(SpUtil.getData("District"));
                }
                areaCode =SpUtil.getData("AdCode");
                page = 1;
                mPresenter.doGetLawyerList(0, page, GlobalConstant.PAGESIZE, areaCode, "", 0);
            }
        }, throwable -> {
        });
        // Registered under this fragment so onDestroy can drop it with unSubscribe(this).
        rxBus.addSubscription(this, subscribe);

    }

    @Override
    protected void initData() {
        // Without a connection nothing is requested and the loading dialog is never shown.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        if (mRefresh != null) mRefresh.refreshComplete();
        ((MainActivity) getActivity()).showLoadingdialog();
        mPresenter.doGetBannerList(bannerPos);
        areaCode =SpUtil.getData("AdCode");
        // Uses the current page value rather than resetting it to 1.
        mPresenter.doGetLawyerList(0, page, GlobalConstant.PAGESIZE, areaCode, "", 0);
        // The consultation strip always asks for the first 5 entries of this app's channel.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 5);
        params.put("channelCode", GlobalConstant.CHANNEL_CODE);
        mPresenter.doGetConsultListApp(params);
    }

    @Override
    protected void addListener() {
        // throttleFirst drops further taps for one second after a tap, so a double tap opens the
        // area chooser once.
        RxView.clicks(loc)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((o) -> {
                    Intent intent=new Intent(getActivity(),ChooseAreaActivity.class);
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
                // findFirstVisibleItemPosition returns the first position with any part on screen,
                // so 1 or more means position 0 has scrolled fully out and the fixed button row is
                // shown.
                int lastPosition = manager.findFirstVisibleItemPosition();
                if (lastPosition>=1) {
                    real_top_btn_layout.setVisibility(View.VISIBLE);
                } else {
                    real_top_btn_layout.setVisibility(View.GONE);
                }

                //最好在super.onScrolled()下面调用getScollYHeight()才能获取到recyclerView滑动后的位置
                int scrollHeight = getScollYHeight(true, mRecyclerHeaderHeight);
                //通过滑动的距离设置透明度
                //1.滑动距离小于 mRecyclerHeaderBannerHeight 按照比例逐渐透明
                //2.滑动距离大于等于 mRecyclerHeaderBannerHeight 的时候完全不透明
                int alpha;
                // At or beyond the banner height the bar is fully opaque with white title text;
                // below it alpha scales linearly from 0 toward 255.
                if (scrollHeight >= mRecyclerHeaderBannerHeight) {
                    alpha = 255;
                    tv_bar_title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    alpha = (int) ((scrollHeight / (mRecyclerHeaderBannerHeight * 1.0f)) * 255);
                    tv_bar_title.setTextColor(getResources().getColor(R.color.white));

                }
                //透明度小于头部高度时标题栏完全透明
                if (alpha < mRecyclerHeaderHeight) {
                    tv_bar_title.setTextColor(Color.TRANSPARENT);
                    alpha = 0;
                }
                // Applied to the background mutated in initView.
                title_container.getBackground().setAlpha(alpha);
            }
        });
        // PtrDefaultHandler2 supplies both pull-down refresh and pull-up load-more; which of them
        // can fire is set through setMode in showView and showNetErr.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Incremented before the request. A failed page > 1 shows a toast and rolls this
                // back.
                page++;

                mPresenter.doGetLawyerList(0, page, GlobalConstant.PAGESIZE, areaCode, "", 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only the lawyer list is reloaded; banner and consultations keep what initData
                // fetched.
                page = 1;
                mPresenter.doGetLawyerList(0, page, GlobalConstant.PAGESIZE, areaCode, "", 0);
            }

        });
        // The header copy and the bound button open the same screen, so both must change together
        // when a target changes.
        holder_button1.setOnClickListener((v)-> {
            Intent intent=new Intent(getActivity(), LawyerListActivity.class);
            startActivity(intent);
        });
        button1.setOnClickListener((v)-> {
            Intent intent=new Intent(getActivity(), LawyerListActivity.class);
            startActivity(intent);
        });
        holder_button2.setOnClickListener((v)-> {
            Intent intent=new Intent(getActivity(),EntrustmentListActivity.class);
            startActivity(intent);
        });
        button2.setOnClickListener((v)-> {
            Intent intent=new Intent(getActivity(),EntrustmentListActivity.class);
            startActivity(intent);
        });
        holder_button3.setOnClickListener((v)-> {
            Intent intent=new Intent(getActivity(),FreeConsActivity.class);
            startActivity(intent);
        });
        button3.setOnClickListener((v)-> {
            Intent intent=new Intent(getActivity(),FreeConsActivity.class);
            startActivity(intent);
        });
    }
    /**
     *  计算recyclerView的Y轴偏移量
     * @param hasTop  列表中是否有头部View
     * @param topHeight 列表头部View的高度
     */
    private int getScollYHeight(boolean hasTop, int topHeight) {
        // Assumes every row above the first visible one has that row's height, so the result is
        // only an estimate when row heights differ.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        //获取当前屏幕中第一个View的position 从0开始
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        // getTop() is zero or negative for a partly scrolled-off row, so subtracting it adds the
        // hidden part; for example position 2, height 150, topHeight 100 and top -40 give 2 * 150
        // + 100 + 40 = 440.
        if (hasTop) {
            //有头部的情况;
            return (position) * itemHeight + topHeight - firstVisiableChildView.getTop();
        } else {
            //没有头部的情况;
            return (position) * itemHeight - firstVisiableChildView.getTop();
        }

    }
    @Override
    public void showNetErr() {
        // With rows already shown, only the refresh spinner is stopped and the list stays; the
        // error screen and disabled pulling apply only when nothing was loaded.
        if (mRefresh != null) mRefresh.refreshComplete();
        if (data == null || data.size() <= 0) {
            mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        } else return;
        super.showNetErr();
    }

    @Override
    public void dismissLoadingDialog() {
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void showView(BaseBean<List<LawyerInfo>> result) {
        // Needs a non-null list from result.getData(), since size() is called on it below.
        data = result.getData();
        ((MainActivity) getActivity()).dismissLoadingDialog();
        if (mRefresh != null) mRefresh.refreshComplete();
        // Page 1 replaces the adapter rows and later pages append; an empty first page shows the
        // no-data view and turns off pulling in both directions.
        if (page == 1) {
            if (data.size() == 0) {
                showNodata();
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
            mRefresh.setMode(PtrFrameLayout.Mode.BOTH);
            // An empty later page calls loadAll to mark that no more pages exist.
            if (data.size() == 0) {
                mRefresh.loadAll();
            }
            mAdapter.addRes(data);
        }
    }

    @Override
    public void showConsult(ConsultInfo list) {
        mConsultInfo=list;
        // The click callback receives an index into list.getData() and opens that entry's
        // consultation list with field 0.
        ViewFlipperUtil.getInstance().setViewFlipper(getContext(), viewflipper, list.getData(), i -> {
            ConsultInfo.DataBean dataBean = list.getData().get(i);
            Intent intent = new Intent(getActivity(), FreeConsultListActivity.class);
            intent.putExtra("masterId", dataBean.getMasterId());
            intent.putExtra("fieldId", 0);
            startActivity(intent);

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The label is re-read on reshow because the saved district may have changed while the tab
        // was hidden.
        if (!hidden) {
            loc.setText(SpUtil.getData("District"));
            // Flipping restarts only once consultation data has arrived and its list size is not
            // exactly 2; hiding always stops it.
            if (mConsultInfo!=null&&mConsultInfo.getData().size()!=2){
                viewflipper.startFlipping();
            }
        } else {
            viewflipper.stopFlipping();
        }
    }

    @Override
    public void showBanner(List<BannerInfo> bannerInfos) {
        localImages.clear();
        // Image paths keep the order of bannerInfos, so a clicked page position indexes the same
        // entry.
        for (BannerInfo bannerInfo : bannerInfos) {
            localImages.add(bannerInfo.getImgPath());
        }
        banner.setPages(() -> new LocalImageHolderView(), localImages).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
            if (!TextUtils.isEmpty(bannerInfos.get(position).getLinkUrl())){
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "");
                String linkUrl=bannerInfos.get(position).getLinkUrl();
                // channelCode is joined with & when the link already has a query string and with ?
                // otherwise, so page?id=3 becomes page?id=3&channelCode= followed by the channel
                // code; shareUrl keeps the unmodified link.
                intent.putExtra("url",linkUrl.contains("?")? linkUrl+"&channelCode="+GlobalConstant.CHANNEL_CODE:linkUrl+"?channelCode="+GlobalConstant.CHANNEL_CODE);
                intent.putExtra("shareUrl", bannerInfos.get(position).getLinkUrl());
                startActivity(intent);
            }
        }).setManualPageable(true);

        // A single image gets no indicator, no auto-turning and no swiping; with more than one,
        // pages turn every 4000 ms.
        if (localImages.size() > 1) {
            banner.setPageIndicator(new int[]{R.mipmap.dian1, R.mipmap.dian}).startTurning(4000);
        } else {
            banner.setManualPageable(false);
        }
    }

    @Override
    public void showErrToast() {
        // Called for failed later pages and for a failed banner request; either way a page above 1
        // is rolled back, so the next load-more asks for the same page again.
        ToastUtil.show(getString(R.string.net_work_err_toast));
        if (page > 1) page--;
        if (mRefresh != null) mRefresh.refreshComplete();
    }

    @Override
    public void onDestroy() {
        // Drops the AreaEvent subscription registered in initEvent before the fragment is torn
        // down.
        rxBus.unSubscribe(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawyer_userlogin;
    }
}
