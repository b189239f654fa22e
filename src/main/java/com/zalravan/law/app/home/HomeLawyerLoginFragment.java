/*
 * Home tab for a logged-in lawyer, showing two short lists: entrust orders, and consultations with
 * status 0. Data is requested through LawyerPresenter when the fragment is shown again, on a
 * LawyerEvent asking for a refresh, and on an AreaEvent reporting an area change. Each of these
 * goes through initData, which checks the network first. The presenter calls back showEntrusView
 * and showConsult, which fill the adapters or swap in the no-data images. RxBus subscriptions are
 * keyed by this fragment and are dropped in onDestroy.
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
import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.home.adapter.HomeUserEntrustAdapter;
import com.zalravan.law.app.home.adapter.ReplyAdapter;
import com.zalravan.law.app.home.presenter.LawyerPresenter;
import com.zalravan.law.app.lawyer.LawyerListActivity;
import com.zalravan.law.app.lawyer.lovereply.list.LoveReplyActivity;
import com.zalravan.law.base.CommonFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.model.EntrustmentInfo;
import com.zalravan.law.model.eventbus.AreaEvent;
import com.zalravan.law.model.eventbus.LawyerEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeLawyerLoginFragment extends CommonFragment<LawyerPresenter> implements HomeContract.LawyerView {
    /**
     * Adapter for the entrust-order list; it starts empty and is filled by showEntrusView.
     */
    private HomeUserEntrustAdapter mAdapter;
    ReplyAdapter mLoveReplyAdapter;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.reply_recyler)
    RecyclerView mReplyRecyler;
    private LinearLayoutManager manager, manager1;
    @BindView(R.id.more1)
    TextView more1;
    @BindView(R.id.more2)
    TextView more2;
    @BindView(R.id.nodata1)
    ImageView nodata1;
    @BindView(R.id.nodata2)
    ImageView nodata2;
    /**
     * Only ever 1 in this class, so each request fetches the first page.
     */
    private int page = 1;
    private RxBus rxBus;

    /**
     * Adapters are created with null data and set on their RecyclerViews before any response can
     * arrive, so the show callbacks always have an adapter to update.
     */
    @Override
    protected void initView(View view) {
        manager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(manager);
        // Nested scrolling is switched off so that the list scrolls with the enclosing layout
        // instead of on its own.
        mRecycler.setNestedScrollingEnabled(false);
        //代办委托
        mAdapter = new HomeUserEntrustAdapter(getActivity(), null);
        //留言回复
        mLoveReplyAdapter = new ReplyAdapter(getActivity(), null);
        mRecycler.setAdapter(mAdapter);
        mReplyRecyler.setAdapter(mLoveReplyAdapter);
        manager1 = new LinearLayoutManager(getContext());
        mReplyRecyler.setLayoutManager(manager1);
        mReplyRecyler.setNestedScrollingEnabled(false);
        initEvent();
    }

    private void initEvent() {
        rxBus = RxBus.getIntanceBus();
        // The error callback is empty, so a failure inside the bus stream is dropped without any
        // message.
        Disposable doSubscribe = rxBus.doSubscribe(LawyerEvent.class, lawyerEvent -> {
            if (lawyerEvent.isRefresh()) {
                initData();
            }
        }, throwable -> {
        });
        // Registering under this fragment lets onDestroy remove both subscriptions with one
        // unSubscribe call.
        rxBus.addSubscription(this, doSubscribe);
        Disposable subscribe = rxBus.doSubscribe(AreaEvent.class, areaEvent -> {
            if (areaEvent.isAreaChanged()) {
                initData();
            }
        }, throwable -> {
        });
        rxBus.addSubscription(this, subscribe);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again, so the lists follow area or login
        // changes made while it was hidden.
        if (!hidden) {
            initData();
        }
    }

    @Override
    protected void initData() {
        // With no connection it shows the network error and sends no request; the lists keep
        // whatever they last showed.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        getData();
    }

    public void getData() {
        // The area code is read fresh on each load, so a saved area change takes effect on the
        // next call.
        String adCode = SpUtil.getData("AdCode");
        //委托
        mPresenter.doGetVOrderList(page, 3, adCode, "", 0, 0);
        // Also limited to 3 items, matching the short preview list that more2 expands.
        mPresenter.doGetConsultList(page, 3);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_lawyer;
    }

    @Override
    protected void addListener() {
        more1.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), LawyerListActivity.class));
        });
        more2.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), LoveReplyActivity.class));
        });
    }

    /**
     * Casts the host activity to MainActivity, so this fragment only works inside MainActivity;
     * any other host throws ClassCastException here.
     */
    @Override
    public void showLoadingdialog() {
        ((MainActivity) getActivity()).showLoadingdialog();
    }

    @Override
    public void dismissLoadingDialog() {
        ((MainActivity) getActivity()).dismissLoadingDialog();
    }


    @Override
    public void showEntrusView(List<EntrustmentInfo> data) {
        // data must not be null. An empty list hides the RecyclerView and shows nodata1 instead.
        if (data.size() == 0) {
            nodata1.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            nodata1.setVisibility(View.GONE);
            mAdapter.updateRes(data);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showConsult(List<ConsultInfo.DataBean> list) {
        // Only entries with status 0 reach the adapter. The no-data check below looks at the
        // filtered list.
        List<ConsultInfo.DataBean> data = new ArrayList<>();
        for (ConsultInfo.DataBean dataBean : list) {
            if (dataBean.getStatus() == 0) {
                data.add(dataBean);
            }
        }
        if (data.size() == 0) {
            nodata2.setVisibility(View.VISIBLE);
            mReplyRecyler.setVisibility(View.GONE);
        } else {
            nodata2.setVisibility(View.GONE);
            mReplyRecyler.setVisibility(View.VISIBLE);
            mLoveReplyAdapter.updateRes(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriptions registered in initEvent so that bus events no longer reach a
        // destroyed fragment.
        rxBus.unSubscribe(this);
    }
}
