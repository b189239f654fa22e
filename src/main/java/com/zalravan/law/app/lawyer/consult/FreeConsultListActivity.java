/*
 * Shows a paged list of free consultations that can be narrowed by legal field. doGetField loads
 * the field list, puts an "all" entry with id "-1" at index 0, and builds one ViewPager page per
 * field with a MagicIndicator tab strip bound to the pager. Selecting a page, whether by swipe,
 * tab tap or the grid chooser, resets the paging state and calls getData. Every page view shares
 * the one ConsultAdpter, and requestSeq lets getData ignore responses that a newer request has
 * replaced.
 */
package com.zalravan.law.app.lawyer.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.app.online.LeavaMsgActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.FieldInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Screen state is kept in fields: nowPosition, fieldId, masterId and page describe the list now
 * shown, and mRefresh and mRecycler point into the page view that is currently selected.
 */
public class FreeConsultListActivity extends BaseActivity {
    @BindView(R.id.choice_item)
    RelativeLayout choiceItem;
    /**
     * Field entries in tab order; index 0 is always the "all" entry added in doGetField, so each
     * index matches a ViewPager page and a mViewList entry.
     */
    private List<FieldInfo> data;

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    RecyclerView mRecycler;
    /**
     * One inflated view per field, created once in showTitleView and reused by the pager adapter
     * instead of being inflated again.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * One adapter shared by every page; initRecyler attaches it to whichever page's RecyclerView
     * is selected.
     */
    ConsultAdpter mAdapter;
    PtrClassicFrameLayout mRefresh;
    private int page = 1;
    /**
     * -1 means no field filter, and getData then leaves fieldId out of the request.
     */
    private int fieldId = -1;
    private long masterId = 0L;
    /**
     * Incremented by each getData call, so a response is applied only if its captured number still
     * equals this value.
     */
    private int requestSeq = 0;

    @BindView(R.id.filedname)
    TextView filedname;
    @BindView(R.id.more)
    CheckBox more;
    @BindView(R.id.mask)
    View mask;
    private int nowPosition = 0;
    RelativeLayout errLayout;
    TextView error_unknow;
    ImageView imageview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_freeconsult_list;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.free_question),  false,null);
        mAdapter = new ConsultAdpter(getActivity(), null);
        page = 1;
        // An intent with no fieldId or masterId extras gets -1 and 0, which means all fields and
        // no master filter.
        fieldId = getIntent().getIntExtra("fieldId", -1);
        masterId = getIntent().getLongExtra("masterId", 0L);

    }

    @Override
    protected void initData() {
        // When offline, the error views are looked up in the activity layout because no page views
        // exist yet, so showErr has a layout to show.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            errLayout = findViewById(R.id.err_layout);
            error_unknow = findViewById(R.id.error_unknow);
            imageview = findViewById(R.id.imageview);

            showNetErr();
            return;
        }
        showLoadingdialog();
        doGetField();
    }


    private void doGetField() {
        // A missing user falls back to user type "2" for the field list request.
        User user=SpUtil.getUser();
        String userType="2";
        if(user!=null){
            userType=user.getUserType()+"";
        }
        ApiFactory.doGetFieldList(userType)
                .subscribe(fieldList -> {
                    dismissLoadingDialog();
                    // Clears the previous field list before it is replaced, for example when the
                    // error layout triggers a reload.
                    if (data != null) {
                        data.clear();
                    }
                    data = fieldList.getData();
                    FieldInfo fieldInfo = new FieldInfo();
                    fieldInfo.setFieldName(getString(R.string.the_all));
                    fieldInfo.setFieldId("-1");
                    // Putting "all" at position 0 shifts every server field up by one, so tab i
                    // shows data.get(i).
                    data.add(0, fieldInfo);
                    List<String> strings = new ArrayList<>();
                    for (FieldInfo item : data) {
                        strings.add(item.getFieldName());
                    }
                    // This check always passes because the "all" entry was just added.
                    if (data.size() != 0) {
                        // getData is issued before the pages exist, so it sends the fieldId and
                        // masterId passed in the intent; its response uses whatever mRefresh and
                        // mRecycler initRecyler(0) has set by then.
                        getData();
                        showTitleView(data.size());
                        initRecyler(0);
                        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
                        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
                            @Override
                            public int getCount() {
                                return data == null ? 0 : data.size();
                            }

                            @Override
                            public IPagerTitleView getTitleView(Context context, final int index) {
                                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                                simplePagerTitleView.setText(data.get(index).getFieldName());
                                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_F73801));
                                // Tapping a tab only moves the pager; the page-change listener
                                // then does the reload.
                                simplePagerTitleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                                simplePagerTitleView.setTextSize(Float.parseFloat(getResources().getString(R.string.title_size)));
                                return simplePagerTitleView;
                            }

                            @Override
                            public IPagerIndicator getIndicator(Context context) {
                                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1));
                                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3));
                                linePagerIndicator.setLineHeight(3);
                                linePagerIndicator.setColors(getResources().getColor(R.color.color_F73801));
                                return linePagerIndicator;
                            }
                        });
                        mIndicator.setNavigator(mCommonNavigator);
                        ViewPagerHelper.bind(mIndicator, mViewpager);
                        // Restores the previously selected tab, which is 0 on the first load.
                        mViewpager.setCurrentItem(nowPosition);
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    @Override
    protected void addListener() {

        // Each page change starts a fresh query for the selected field.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                nowPosition = i;
                // masterId from the intent applies only to the first query; any later tab choice
                // clears it.
                masterId = 0L;
                // Field ids come as strings; the "all" entry's "-1" parses to -1, so that tab
                // sends no field filter.
                fieldId = Integer.parseInt(data.get(i).getFieldId());
                page = 1;
                initRecyler(i);
                if (mRefresh != null) {
                    // Hides the new page's list until getData's response makes it visible again.
                    mRefresh.setVisibility(View.GONE);
                }
                showLoadingdialog();
                getData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Points mRefresh, mRecycler and the error views at the page view of index i and gives that
     * page the shared adapter and pull handlers. Because mAdapter is shared, rows from the
     * previous tab stay in it until the new response replaces them.
     */
    private void initRecyler(int i) {
        mRefresh = mViewList.get(i).findViewById(R.id.refresh);
        mRecycler = mViewList.get(i).findViewById(R.id.recycler);
        errLayout = mViewList.get(i).findViewById(R.id.err_layout);
        error_unknow = mViewList.get(nowPosition).findViewById(R.id.error_unknow);
        imageview = mViewList.get(nowPosition).findViewById(R.id.imageview);
        errLayout.setVisibility(View.GONE);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
        // Pulling up loads the next page and pulling down restarts at page 1; both go through
        // getData using the current fieldId and masterId.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });

    }

    /**
     * The parameter shadows the data field and holds the number of pages. Views are inflated here
     * and only appended, never removed.
     */
    private void showTitleView(final int data) {
        for (int i = 0; i < data; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.viewpage_free_consult, null);
            mViewList.add(item);
        }

        // Keeps up to five pages on each side of the current one attached, so their views stay in
        // the container.
        mViewpager.setOffscreenPageLimit(5);
        mViewpager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return data;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inserts the cached view for this position instead of creating a new one, so each
                // page keeps its RecyclerView and refresh layout.
                container.addView(mViewList.get(position), 0);
                return mViewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

    }


    /**
     * Builds the request from page, pageSize, optional fieldId, masterId and channel code, then
     * applies the result to the currently selected page.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", GlobalConstant.PAGESIZE);
        if (fieldId != -1) {
            map.put("fieldId", fieldId);
        }
        map.put("masterId", masterId);
        map.put("channelCode",GlobalConstant.CHANNEL_CODE);
        // The sequence number and the refresh layout are captured now so a late response can be
        // recognised. Example: a tab-1 request gets seq 1, the user moves to tab 2 and seq 2 is
        // issued; when seq 1 returns it only stops tab 1's spinner and leaves the list alone.
        final int seq = ++requestSeq;
        final PtrClassicFrameLayout refresh = mRefresh;
        ApiFactory.doGetConsultListApp(map)
                .subscribe(result -> {
                    if (seq != requestSeq) {
                        // The stale request's own spinner is stopped only if it belongs to a
                        // different page; a spinner on the current page is left for the newer
                        // request to finish.
                        if (refresh != null && refresh != mRefresh) {
                            refresh.refreshComplete();
                        }
                        return;
                    }
                    dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                        mRefresh.setVisibility(View.VISIBLE);
                    }
                    List<ConsultInfo.DataBean> data = result.getData();
                    List<ConsultInfo.DataBean> dataBeans=new ArrayList<>();
                    // Only entries with status 0 are shown; other statuses are dropped before
                    // paging is applied.
                    for (ConsultInfo.DataBean datum : data) {
                        if(datum.getStatus()==0){
                            dataBeans.add(datum);
                        }
                    }
                    // Page 1 replaces the rows and later pages append, so a filtered page with no
                    // entries on page 1 shows the no-data state.
                    if (page == 1) {
                        if (dataBeans.size() == 0) {
                            // updateRes ignores an empty list, so a new adapter clears the rows.
                            mAdapter = new ConsultAdpter(getActivity(), null);
                            mRecycler.setAdapter(mAdapter);
                            showNodata();
                        } else {
                            if (dataBeans.size() == 0) {
                                mRefresh.loadAll();
                            }
                            mAdapter.updateRes(dataBeans);
                        }
                    } else {
                        // An empty later page marks the list as fully loaded, so further pull-up
                        // stops.
                        if (dataBeans.size() == 0) {
                            mRefresh.loadAll();
                        }
                        mAdapter.addRes(dataBeans);
                    }
                }, throwable -> {
                    if (seq != requestSeq) {
                        if (refresh != null && refresh != mRefresh) {
                            refresh.refreshComplete();
                        }
                        return;
                    }
                    // Undoes the increment made by onLoadMoreBegin, so the next pull-up asks for
                    // the same page again; for example, a failed page 3 resets page to 2.
                    if (page > 1) {
                        page--;
                    }
                    dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    showErr(1);
                });
    }


    public void turn2Question(View view) {
        // Asking a question needs a login, so a signed-out user is sent to the login screen
        // instead.
        if (SpUtil.isLogin()) {  //已经登录
            startActivity(new Intent(this, LeavaMsgActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Toggles the field chooser overlay by hand, driven by the checkbox's current checked state.
     */
    public void moreBtnClick(View view) {
        if (more.isChecked()) {
            more.setChecked(false);
            mask.setVisibility(View.GONE);
            filedname.setVisibility(View.GONE);
            choiceItem.setVisibility(View.GONE);
        } else {
            more.setChecked(true);
            mask.setVisibility(View.VISIBLE);
            filedname.setVisibility(View.VISIBLE);
            choiceItem.setVisibility(View.VISIBLE);
            // The grid is built only on the first open, so its FieldAdapter keeps the data list
            // from that moment and only its highlight changes later.
            if (choiceItem.getChildCount() <= 0) {
                GridView gridView = (GridView) LayoutInflater.from(this).inflate(R.layout.layout, null);
                choiceItem.addView(gridView);
                FieldAdapter fieldAdapter = new FieldAdapter(this, data);
                fieldAdapter.setChoose(nowPosition);

                gridView.setAdapter(fieldAdapter);
                gridView.setOnItemClickListener((parent, view1, position, id) -> {

                    fieldAdapter.setChoose(position);
                    nowPosition = position;
                    // Moving the pager fires onPageSelected, which reloads the list for the chosen
                    // field.
                    mViewpager.setCurrentItem(position);
                    hideChooseLayout(null);
                });
            }

        }
    }

    public void hideChooseLayout(View view) {
        filedname.setVisibility(View.GONE);
        choiceItem.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        more.setChecked(false);
    }

    @Override
    public void showNetErr() {
        dismissLoadingDialog();
        showErr(1);
    }

    @Override
    public void showNodata() {
        dismissLoadingDialog();
        showErr(3);
    }

    @Override
    public void showErr(final int type) {
        // No error layout exists before initRecyler or the offline branch of initData has run, and
        // in that case nothing is shown.
        if (errLayout == null) {
            return;
        }
        // Tapping the error layout retries the whole flow through initData, but only when the
        // network is back; otherwise it shows the network error again.
        errLayout.setOnClickListener(view -> {
            if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                showErr(1);
                return;
            }
            initData();
            dismissErr();

        });
        if (errLayout == null) {
            return;
        }
        errLayout.setVisibility(View.VISIBLE);
        // Type 1 is a network error, 2 an unknown error and 3 no data; only no data removes the
        // tap-to-retry listener.
        switch (type) {
            case 1:
                error_unknow.setText(getResources().getString(R.string.net_work_err));
                imageview.setImageResource(R.mipmap.neterr);
                break;
            case 2:
                error_unknow.setText(getResources().getString(R.string.unknow_err));
                imageview.setImageResource(R.mipmap.unknowerr);
                break;
            case 3:
                error_unknow.setText(getResources().getString(R.string.nodata));
                imageview.setImageResource(R.mipmap.nodata);
                errLayout.setOnClickListener(null);
                break;
        }
    }
}
