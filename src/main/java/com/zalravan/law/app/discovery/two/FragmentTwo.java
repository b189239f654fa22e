/*
 * Shows the second discovery level as a pull-to-refresh list of sample topics, where tapping a
 * topic opens its comment list. getData checks the network first, then replaces the list on page 1
 * or appends to it on later pages. A refresh resets page to 1 and load-more increments it, and
 * both then call getData. mAdapter is created in initView and used by addListener and getData, so
 * initView must run first.
 */
package com.zalravan.law.app.discovery.two;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.discovery.two.topicComments.TopicCommentListActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.utils.NetWorkUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 发现二级界面
 */

public class FragmentTwo extends BaseFragment {
  @BindView(R.id.recycler_dis2)
  RecyclerView mRecycler;
  @BindView(R.id.ptr_dis2)
  PtrClassicFrameLayout mRefresh;
  private Dis2Adapter mAdapter;
  private int page =1;
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_discovery2;
  }

  @Override
  protected void initView(View view) {
    mRefresh.setLastUpdateTimeRelateObject(getContext());
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new Dis2Adapter(getContext(), null);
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
        getData();
      }
    });
    mAdapter.setListener((position, view) -> {
      // The extra joins the item title with its position, so tapping row 3 passes the title
      // followed by "3".
      Dis2Info.DataBean item = mAdapter.getItem(position);
     Intent toTopicCommentList = new Intent(getContext(), TopicCommentListActivity.class);
     toTopicCommentList.putExtra("title",item.getTitle()+position);
     startActivity(toTopicCommentList);
    });
  }

  private void getData() {
    List<Dis2Info.DataBean> datas = new ArrayList<>();
    if (!NetWorkUtil.isNetConnected(getContext())){
      showNetErr();
      // Finishing the refresh even when offline stops the pull indicator, which would otherwise
      // keep spinning with nothing loaded.
      mRefresh.refreshComplete();
    }else {
      // Each call builds five sample items with the same title.
      for (int i = 0; i < 5; i++) {
        Dis2Info.DataBean data = new Dis2Info.DataBean();
        data.setTitle("为什么大家宁愿话500万买学区房，也不愿意花200万让孩子上私立学校？");
        datas.add(data);
      }
      // page is 1 after initData or a refresh, so the list is replaced; after one load-more, page
      // is 2 and the five items are appended, giving ten rows.
      if (page == 1) {
        mAdapter.updateRes(datas);
      } else {
        mAdapter.addRes(datas);
      }
      mRefresh.refreshComplete();
    }
  }
}
