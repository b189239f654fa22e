/*
 * Home tab for a logged-in user, showing a vertical lawyer list and a horizontal list of
 * consultations with status 0, both loaded through UserPresenter. All loading happens in
 * onHiddenChanged(false): initView calls it once directly, and the AreaEvent subscription calls it
 * again when the area changes, while initData is left empty. Without a network connection the
 * loads are skipped with no message. The presenter's callbacks fill the adapters or show the
 * no-data images, and onDestroy removes the bus subscription.
 */
package com.zalravan.law.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.adapter.HomeConsultAdpter;
import com.zalravan.law.app.home.adapter.HomeLawyerAdapter;
import com.zalravan.law.app.home.presenter.UserPresenter;
import com.zalravan.law.app.lawyer.LawyerListActivity;
import com.zalravan.law.app.lawyer.consult.FreeConsultListActivity;
import com.zalravan.law.base.CommonFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.model.eventbus.AreaEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户首页
 */
public class HomeUserLoginFragment extends CommonFragment<UserPresenter> implements HomeContract.UserView {

    /**
     * Created in initView with null data; showLawyerView fills it with updateRes.
     */
    public HomeLawyerAdapter mAdapter;
    /**
     * Adapter for the horizontal consultation list; showConsult fills it.
     */
    public HomeConsultAdpter mConsAdapter;
    @BindView(R.id.lawyer_nodata)
    ImageView lawyerNodata;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.consultrecyler)
    RecyclerView mConsultRecyler;
    @BindView(R.id.nodata)
    ImageView nodata;

    @BindView(R.id.more1)
    TextView more1;
    @BindView(R.id.more2)
    TextView more2;
    LinearLayoutManager manager, manager1;
    /**
     * Never changed in this class, so the lawyer list always requests page 1.
     */
    private int page = 1;
    private RxBus rxBus;

    @Override
    protected void initView(View view) {

        manager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(manager);
        mRecycler.setNestedScrollingEnabled(false);
        //律师列表
        mAdapter = new HomeLawyerAdapter(getActivity(), null);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setNestedScrollingEnabled(false);
        initEvent();
        manager1 = new LinearLayoutManager(getContext());
        // The consultation list scrolls horizontally, unlike the vertical lawyer list above it.
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mConsultRecyler.setLayoutManager(manager1);
        mConsAdapter = new HomeConsultAdpter(getActivity(), null);
        mConsultRecyler.setAdapter(mConsAdapter);
        // Called directly to trigger the first load, because initData does nothing in this
        // fragment.
        onHiddenChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                // Returns silently when offline; unlike the lawyer home, no network error is shown
                // and the lists keep their old state.
                return;
            }
            String adCode = SpUtil.getData("AdCode");
            // Requests 10 lawyers for the stored area code; the first and last arguments are fixed
            // values.
            mPresenter.doGetLawyerList(2, page, 10, adCode, "", 0);
            //咨询列表
            Map<String, Object> map = new HashMap<>();
            // The consultation request always asks for page 1 with 5 items for the app's channel
            // code.
            map.put("page", 1);
            map.put("pageSize", 5);
            map.put("channelCode", GlobalConstant.CHANNEL_CODE);
            mPresenter.doGetConsultListApp(map);
        }
    }

    private void initEvent() {
        rxBus = RxBus.getIntanceBus();
        Disposable doSubscribe = rxBus.doSubscribe(AreaEvent.class, areaEvent -> {
            if (areaEvent.isAreaChanged()) {
                // Reuses the visibility handler to reload both lists when the area changes.
                onHiddenChanged(false);
            }
        }, throwable -> {
        });
        rxBus.addSubscription(this, doSubscribe);
    }


    @Override
    public void showLawyerView(List<LawyerInfo> data) {
        // data must not be null; an empty list swaps the RecyclerView for the lawyerNodata image.
        if (data.size() == 0) {
            lawyerNodata.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            lawyerNodata.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            mAdapter.updateRes(data);
        }
    }

    @Override
    public void showConsult(ConsultInfo info) {
        // getData() must not be null. Only entries with status 0 reach the adapter, and the empty
        // check uses that filtered list.
        List<ConsultInfo.DataBean> data = new ArrayList<>();
        // For example, statuses 0, 2 and 0 pass two entries to the adapter.
        for (ConsultInfo.DataBean dataBean : info.getData()) {
            if (dataBean.getStatus() == 0) {
                data.add(dataBean);
            }
        }
        if (data.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            mConsultRecyler.setVisibility(View.GONE);
        } else {

            mConsAdapter.updateRes(data);
            mConsultRecyler.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }

    }


    @Override
    protected void addListener() {
        more1.setOnClickListener(view -> {
            //咨询我
            startActivity(new Intent(getActivity(), FreeConsultListActivity.class));
        });
        more2.setOnClickListener(view -> {
            //找律师
            startActivity(new Intent(getActivity(), LawyerListActivity.class));
        });
    }


    /**
     * Empty because this fragment does its loading in onHiddenChanged.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the AreaEvent subscription registered under this fragment in initEvent.
        rxBus.unSubscribe(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_user;
    }
}
