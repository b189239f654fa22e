/*
 * Lists followed items with pull-to-refresh and load-more, plus an edit mode for picking items to
 * delete. Tapping the bar's right text toggles isChecked and the adapter's mode. In edit mode, a
 * row tap adds or removes its bean in the selection list and refreshes the delete bar; otherwise
 * it opens TopicCommentListActivity with the item's title. getData fills the adapter page by page,
 * building ten beans locally on each call.
 */
package com.zalravan.law.app.mine.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.discovery.two.topicComments.TopicCommentListActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description：个人中心-我的关注
 */
public class MyAttentionActivity extends BaseActivity {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.ll_delete)
    LinearLayout llDelete;

    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;

    /**
     * True while in edit mode. It is flipped after each bar tap and read by the row click handler.
     */
    private boolean isChecked;
    private static final int MODE_NORMAL = 0;  //普通模式
    private static final int MODE_EDIT = 1;//编辑模式

    private AttentionAdapter mAdapter;

    /**
     * Beans currently selected for deletion. This list is separate from the adapter's data, and
     * its size drives the delete bar.
     */
    private List<AttentionInfo.DataBean> list =new ArrayList<>();

    private IWXAPI api;
    /**
     * The page number starts at 1. Refresh resets it to 1, and load-more increments it before
     * fetching.
     */
    private int page=1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ActionBarHelper.setupBarWithRightString(this, getString(R.string.mine_attention), "编辑", view -> {
            if (isChecked) {
                tvBarRight.setText("编辑");
                mAdapter.setEditMode(MODE_NORMAL);
                llDelete.setVisibility(View.GONE);

            } else {
                tvBarRight.setText("取消");
                mAdapter.setEditMode(MODE_EDIT);
                llDelete.setVisibility(View.VISIBLE);

            }
            isChecked = !isChecked;
        });
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new AttentionAdapter(this,null);
        mRecycler.setAdapter(mAdapter);



    }

    @Override
    protected void initData() {

         api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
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
                page=1;
                getData();
            }
        });
        mAdapter.setListener((int position, View v) -> {
            AttentionInfo.DataBean articlesBean=mAdapter.getItem(position);
            if (isChecked) {//编辑模式，切换条目选中状态
                // Membership uses the bean's equals. The bean's own select flag is flipped after
                // the list changes, and the full redraw then shows the new state.
                if (!list.contains(articlesBean))
                {
                    list.add(articlesBean) ;
                }else
                {
                    list.remove(articlesBean) ;
                }
                setDeleteView();
                articlesBean.setSelect(!articlesBean.isSelect());
                mAdapter.notifyDataSetChanged();
            }else {
                Intent intent=new Intent(this, TopicCommentListActivity.class);
                intent.putExtra("title",articlesBean.getTitle());
                startActivity(intent);
            }
        });

        // The delete bar only reports the selected count. Taps within one second of an accepted
        // tap are dropped.
        RxView.clicks(llDelete).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showShortToast("删除关注个数"+list.size());
        });
    }

    private void setDeleteView()
    {
        // For example, with three beans selected the bar is enabled, shows the checked icon and
        // accent colour, and its label ends in (3). With none selected it is disabled and grey.
        if (list.size()>0){
            llDelete.setEnabled(true);
            ivDelete.setImageResource(R.mipmap.ic_delete_checked);
            tvDelete.setTextColor(getResources().getColor(R.color.colorAccent));
        }else
        {
            llDelete.setEnabled(false);
            ivDelete.setImageResource(R.mipmap.ic_delete_uncheck);
            tvDelete.setTextColor(getResources().getColor(R.color.color_8a8a8a));
        }
        tvDelete.setText("删除("+list.size()+")");
    }

    private void getData()
    {
        // When offline, refreshComplete is still called so the pull indicator stops.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showNetErr();
            mRefresh.refreshComplete();
            return;
        }

        // This local list shadows the selection field, so fetching never changes the selection.
        // Each call builds ten beans whose titles end in their index, 0 to 9.
        List<AttentionInfo.DataBean> list=new ArrayList<>();
        for (int i=0;i<10;i++)
        {
            AttentionInfo.DataBean bean=new AttentionInfo.DataBean();
            bean.setUpdateTime("2018-01-05");
            bean.setTitle("为什么大家宁愿花500万买学区房，也不愿意花200万让孩子上私立学校？"+i);
            list.add(bean);
        }
        // Page 1 goes to updateRes and any later page goes to addRes.
        if (page == 1) {
            mAdapter.updateRes(list);
        } else {
            mAdapter.addRes(list);
        }
        mRefresh.refreshComplete();



    }




    private void pay() {
    }
}
