/*
 * Fills a pull-to-refresh list with the conversations returned by RongIMClient. The same
 * getConversations request runs from initData, on each pull, and each time the fragment is shown
 * again after being hidden. A non-empty result replaces the adapter's rows, an empty or null one
 * shows the no-data state, and an error shows the network error state. Every success path that
 * reaches the view, and every error path, first ends the refresh spinner.
 */
package com.zalravan.law.rongcloud;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * The user's consultation conversations, newest first, reloaded whenever the tab is shown and on
 * pull to refresh.
 */
public class ConversionListFragment extends BaseFragment {
    private PtrClassicFrameLayout mRefresh;
    private ConversionListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voip_list;
    }

    @Override
    protected void initView(View view) {
        mRefresh = view.findViewById(R.id.ptr_consult);
        RecyclerView recycler = view.findViewById(R.id.recycler_consult);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without rows until the first result arrives.
        mAdapter = new ConversionListAdapter(getActivity(), null);
        recycler.setAdapter(mAdapter);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    protected void initData() {
        getConversations();
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The list has no paging, so a load-more gesture just ends the spinner.
                mRefresh.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getConversations();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getConversations();
        }
    }

    private void getConversations() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The result arrives asynchronously; a result that comes before initView has set
                // the view is dropped.
                if (mRefresh == null) {
                    return;
                }
                mRefresh.refreshComplete();
                if (conversations == null || conversations.isEmpty()) {
                    showNodata();
                } else {
                    // Clears an earlier error or no-data view before the new rows are shown.
                    dismissErr();
                    mAdapter.updateRes(conversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                // The error state is shown even when the refresh view is not set.
                showNetErr();
            }
        });
    }
}
