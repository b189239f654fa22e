/*
 * Lists the cases related to a content item page by page, inside QuestionDetailActivity, which it
 * casts its host to. initData reads contentId from the arguments and loads page 1, and loading
 * more fetches the next page. After each successful load, the whole list becomes text segments for
 * the host's speech reading. A tap opens CaseDetailsActivity with the host's note, pausing any
 * reading first.
 */
package com.zalravan.law.app.home.details.cases;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.CommitNode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例Fragment
 */
public class CaseFragment extends BaseFragment {
    @BindView(R.id.recycler_case)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_case)
    PtrClassicFrameLayout mRefresh;
    private CaseAdapter mAdapter;
    private String contentId;
    /**
     * 关系类型为案例
     */
    private int relationType = 4;
    /**
     * 默认从第一页开始
     */
    private int page = 1;
    private List<ContentDetailInfo.DataBean> data;
    private QuestionDetailActivity parentActivity;
    /**
     * Speech segments for the host, rebuilt from all loaded items after each page.
     */
    List<String> datas;

    @Override
    protected void initView(View view) {
        // The host must be QuestionDetailActivity; the cast throws otherwise.
        parentActivity = (QuestionDetailActivity) getActivity();
        page = 1;
        //设置刷新时间
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no items; the first response fills it through updateRes.
        mAdapter = new CaseAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The arguments must hold contentId; it is read before the network check, so it is set
        // even when offline.
        contentId = getArguments().getString("contentId");
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        page = 1;
        getData();
    }

    /**
     * 网络请求
     */
    private void getData() {
        ApiFactory.doGetContentDetailByTypeAndPage(page, contentId,
                relationType).subscribe(listBaseBean -> {
            // The refresh indicator is ended on both success and error; mRefresh may be null once
            // the views are unbound.
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            data = listBaseBean.getData();
            // Page 1 replaces the list or shows the empty state; later pages append.
            if (page == 1) {
                //无数据显示无数据
                if (data.size() == 0) {
                    showNodata();
                } else {
                    //数据条数为0不能加载更多
                    if (data.size() == 0) {
                        mRefresh.loadAll();
                    }
                    mAdapter.updateRes(data);
                }
            } else {
                //数据条数为0不能加载更多
                if (data.size() == 0 && mRefresh != null) {
                    mRefresh.loadAll();
                }
                mAdapter.addRes(data);
            }
            datas = new ArrayList<>();
            // Two entries per loaded item, a numbered label and then its name: items A and B give
            // "案例1 ", "A", "案例2 ", "B".
            for (int i = 0; i < mAdapter.data.size() * 2; i++) {
                if (i % 2 == 0) {
                    datas.add("案例" + ((i / 2) + 1) + " ");
                } else {
                    datas.add("" + mAdapter.data.get(i / 2).getRelationName());
                }
            }
            parentActivity.setDatas(datas);
            // A later page loaded during active playback lets the host keep reading into the new
            // entries.
            if (page != 1 && parentActivity.showSpeakSetting == true && parentActivity.isSpeaking == true) {
                parentActivity.manager.continueRead();
            }
        }, throwable -> {
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            // A failed later page rolls page back, so the next load-more asks for the same page
            // again.
            if (page > 1) {
                page--;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_case;
    }

    @Override
    protected void addListener() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // During a session the speech buttons hide while the list scrolls and return when
                // it settles.
                if (parentActivity.showSpeakSetting) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        parentActivity.showSpeakView();
                    } else {
                        parentActivity.hideSpeakView();
                    }
                }
            }
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            // Pulling down from the top does not reload; only load-more fetches.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Page 1 is asked for again while nothing has loaded, e.g. after an offline start.
                page = mAdapter.getItemCount() == 0 ? 1 : page + 1;
                getData();
            }
        });
        mAdapter.setListener((position, view) -> {
            // During a session reading pauses and the user confirms: confirm opens the case and
            // stops the host's session, cancel resumes it.
            if (parentActivity.showSpeakSetting) {
                parentActivity.onSpeakPause();
                DialogUtils.doubleBtnConfirm(parentActivity, "是否结束语音朗读并跳转？", getString(R.string.confirm), getString(R.string.cancel), () -> {
                    CommitNode node = ((QuestionDetailActivity) getActivity()).getNodeDialogUtil().getNode();
                    // Quote type 4 matches relationType, marking the note as coming from a case.
                    node.setQuoteType(4);
                    // The case's relation id becomes the detail screen's quoteId, used there both
                    // to fetch the case and, with the node, to enable notes.
                    CaseDetailsActivity.start(getActivity(), mAdapter.getItem(position).getRelationName(), mAdapter.getItem(position).getRelationId(), node);
                    parentActivity.stop();
                }, () -> {
                    parentActivity.onSpeakResume();
                });
            } else {
                CommitNode node = ((QuestionDetailActivity) getActivity()).getNodeDialogUtil().getNode();
                node.setQuoteType(4);
                CaseDetailsActivity.start(getActivity(), mAdapter.getItem(position).getRelationName(), mAdapter.getItem(position).getRelationId(), node);
            }
        });
    }
}
