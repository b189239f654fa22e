/*
 * Shows the third discovery level as a pull-to-refresh list of sample discussion items. initView
 * installs the list layout and an empty adapter, and initData loads the first batch. addListener
 * wires the pull handler so that refresh and load-more both go through getData. getData and the
 * handler use mAdapter, so initView must run before either of them.
 */
package com.zalravan.law.app.discovery.three;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.discovery.two.Dis2Info;
import com.zalravan.law.base.BaseFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 发现三级界面
 */

public class FragmentThree extends BaseFragment {
  @BindView(R.id.recycler_dis3)
  RecyclerView mRecycler;
  @BindView(R.id.ptr_dis3)
  PtrClassicFrameLayout mRefresh;
  private Dis3Adapter mAdapter;
  private int page =1;
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_discovery3;
  }

  @Override
  protected void initView(View view) {
    mRefresh.setLastUpdateTimeRelateObject(getContext());
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter is created with null data, so rows appear only once getData appends items
    // through addRes.
    mAdapter = new Dis3Adapter(getContext(), null);
    mRecycler.setAdapter(mAdapter);

  }

  @Override
  protected void initData() {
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
        // A refresh clears old rows by swapping in a fresh adapter, because getData only appends;
        // without the swap, each pull would add five more copies.
        mAdapter = new Dis3Adapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
        getData();
      }
    });
  }

  private void getData() {
    List<Dis2Info.DataBean> datas = new ArrayList<>();
    for (int i = 0; i < 5; i++) {
      Dis2Info.DataBean data = new Dis2Info.DataBean();
      data.setTitle("为什么大家宁愿话500万买学区房，也不愿意花200万让孩子上私立学校？");
      datas.add(data);
    }
    mAdapter.addRes(datas);
    // Ends the pull-down or load-more animation; this also runs for the first load from initData.
    mRefresh.refreshComplete();
  }
}
