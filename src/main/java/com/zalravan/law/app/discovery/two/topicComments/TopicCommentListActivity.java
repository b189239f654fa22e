/*
 * Lists the discussion entries of one topic, with a pull-to-refresh frame for reload and paging
 * and a floating button that opens JoinTopicActivity. initView reads the topic title from the
 * launching intent and installs an empty TopicCmmentAdapter. initData fills the header texts and
 * makes the first fetch. The refresh handler and getData share the page counter: page 1 builds a
 * fresh adapter, and later pages append to it. The button is hidden while the list is moving and
 * shown again when it stops.
 */
package com.zalravan.law.app.discovery.two.topicComments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.discovery.two.JoinTopicActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicCommentListActivity extends BaseActivity {
    /**
     * 1-based page number, set by the pull handler before each getData call.
     */
    private int page = 1;
    private TopicCmmentAdapter mAdapter;
    /**
     * Read from the "title" intent extra; it is null when the caller leaves that extra out, and
     * the header then shows empty text.
     */
    public String title;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;           //标题
    @BindView(R.id.tv_topic_num_answer)
    TextView tvTopicNumAnswer;      //回答数量
    @BindView(R.id.tv_topic_num_attention)
    TextView tvTopicNumAttention;   //关注数量
    @BindView(R.id.btn_attention)
    TextView btnAttention;          //添加关注
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;         //主题内容列表
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh; //刷新头
    @BindView(R.id.fab)
    FloatingActionButton fab;        //浮动的按钮

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "话题讨论", false, null);
        title = getIntent().getStringExtra("title");
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // TopicCmmentAdapter makes its own empty ArrayList when given null, so the list is empty
        // until getData runs.
        mAdapter = new TopicCmmentAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        tvTopicName.setText(title);
        // The answer and attention counts are fixed strings and are not derived from the entries
        // fetched.
        tvTopicNumAnswer.setText("666+个回答");
        tvTopicNumAttention.setText("999+个关注");
        getData();
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                //TODO 加载更多
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only SCROLL_STATE_IDLE shows the button; dragging and settling both hide it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        //点击加入
        RxView.clicks(fab).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // throttleFirst of one second keeps only the first tap in each second, so rapid taps
            // open JoinTopicActivity just once.
            startActivity(new Intent(getContext(), JoinTopicActivity.class));
        });
    }

    private void getData() {
        // When offline, the error is shown and the pull is still completed, so the header does not
        // keep spinning.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showNetErr();
            mRefresh.refreshComplete();
            return;
        }
        List<TopicsInfo.DataBean> list = new ArrayList<>();
        // Five entries per call; hasImage = i / 2 gives 0, 0, 1, 1, 2, so the adapter hides the
        // image and allows six content lines for the first two entries, then shows the image with
        // four lines for the rest.
        for (int i = 0; i < 5; i++) {
            TopicsInfo.DataBean mInfo = new TopicsInfo.DataBean();
            mInfo.setName("隔壁老王" + i);
            mInfo.setHasImage(i / 2);
            mInfo.setLikeCount(i + 120);
            mInfo.setReadCount(i + 250);
            list.add(mInfo);
        }
        // Page 1 (the first load or a refresh) swaps in a new adapter, which drops old entries;
        // load-more appends the next five through addRes, which ignores empty lists.
        if (page == 1) {
            mAdapter = new TopicCmmentAdapter(getContext(), null);
            mRecycler.setAdapter(mAdapter);
        }
        mAdapter.addRes(list);
        // Ends either the refresh or the load-more so the frame accepts the next pull.
        mRefresh.refreshComplete();
    }

    /**
     * 获取布局的id
     *
     * @return 布局的id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic_list;
    }
}
