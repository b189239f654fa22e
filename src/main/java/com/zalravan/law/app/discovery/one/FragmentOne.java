/*
 * Lists discovery rows in a pull-to-refresh recycler: pulling down reloads page 1, pulling up
 * loads the next page, and tapping a row opens HotDetailActivity. getData builds five rows in code
 * on each call, replaces the adapter content on page 1 and appends otherwise, then ends the
 * refresh animation. The page counter is shared between the refresh handler and getData.
 */
package com.zalravan.law.app.discovery.one;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalravan.law.R;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.utils.NetWorkUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentOne extends BaseFragment {
    @BindView(R.id.banner_dis1)
    ConvenientBanner mBanner;
    @BindView(R.id.recycler_dis1)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_dis1)
    PtrClassicFrameLayout mRefresh;
    /**
     * Starts at 1; load-more increments before fetching and refresh resets it. After two
     * load-mores page is 3 and the adapter holds 15 rows.
     */
    private int page = 1;
    private Dis1Adapter mAdapter;

    @Override
    protected void initView(View rootView) {
        // Lets the pull header keep and show the last refresh time keyed to this object.
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data. Rows arrive only through getData.
        mAdapter = new Dis1Adapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getBanner();
        getData();
    }

    @Override
    protected void addListener() {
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
        // The position is ignored, so every row opens the same detail screen with no extras.
        mAdapter.setListener((position, view) -> {
            startActivity(new Intent(getContext(), HotDetailActivity.class));
        });
    }

    private void getBanner() {
        Log.e("111", "getBanner: ");
    }


    private void getData() {
        // On this path the refresh or load-more animation is ended before returning.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showNetErr();
            mRefresh.refreshComplete();
            return;
        }

        List<Dis1Info.DataBean> res = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Dis1Info.DataBean dataBean = new Dis1Info.DataBean();
            dataBean.setTime("2018-01-05");
            dataBean.setTitle("2017婚姻法规定，这几种情况你是无法离婚的!" + i);
            dataBean.setKind("科普");
            res.add(dataBean);
        }

        // Page 1 replaces the list, so a pull-down after loading 15 rows leaves 5; later pages
        // append.
        if (page == 1) {
            mAdapter.updateRes(res);
        } else {
            mAdapter.addRes(res);
        }
        // Called on both branches so the header or footer stops whichever gesture started this
        // call.
        mRefresh.refreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery1;
    }
}
