/*
 * Shows a paged, pull-to-refresh list of the user's messages. Each load first asks the server for
 * its current time and only then requests the message list, passing that time to the adapter along
 * with the items. Refresh resets the requested size and load-more enlarges it; both use the same
 * getdata path. Tapping an item opens it in a web view, and on return that row's unread flag is
 * set and redrawn.
 */
package com.zalravan.law.app.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.WebViewActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * <p>
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.error_net)
    TextView errorNet;
    MessageListAdapter mAdapter;
    /**
     * page never changes from 1; load-more instead grows pageSize, so each request fetches
     * everything shown so far plus one more batch.
     */
    private int pageSize = GlobalConstant.PAGESIZE, page = 1;
    /**
     * Replaced on every successful load with the latest page-1 result; onActivityResult indexes
     * into it.
     */
    private List<MessageInfo> datalist;
    /**
     * Adapter position of the last tapped item, read back in onActivityResult to update that row.
     */
    private int clickpos = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.message), false, null);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MessageListAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after two load-mores pageSize is three times PAGESIZE, and the whole
                // list is fetched again at that size.
                pageSize += GlobalConstant.PAGESIZE;
                getdata();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageSize = GlobalConstant.PAGESIZE;
                getdata();
            }
        });

        mAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MessageInfo mBean, int pos) {
                clickpos = pos;
                Intent intent = new Intent(MessageListActivity.this, WebViewActivity.class);
                intent.putExtra("title", "消息");
                // Account and channel code are appended with "&", so the message URL is expected
                // to already carry a query string; the share URL leaves out the channel code.
                intent.putExtra("url", mBean.getMessageURL() + "&userAccount=" + SpUtil.getUser().getUserAccount() + "&channelCode=" + GlobalConstant.CHANNEL_CODE);
                intent.putExtra("shareUrl", mBean.getMessageURL() + "&userAccount=" + SpUtil.getUser().getUserAccount());
                // Request code 0 is not checked on return; any result from the web view marks the
                // clicked row.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        getdata();
    }

    public void getdata() {
        boolean connected = NetWorkUtil.isNetConnected(MyApplication.getInstance());
        if (!connected) {
            // Offline during a pull shows the inline error text and ends the refresh animation;
            // offline otherwise, such as the first load, shows the full network error state.
            if (mRefresh.isRefreshing()) {
                errorNet.setVisibility(View.VISIBLE);
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
            } else {
                showNetErr();
            }
            return;
        }
        String userAccount = SpUtil.getUser().getUserAccount();
        ApiFactory
                .doGetSystemTime()
                .subscribe(baseBean -> {
                    // The message list is requested only when the time call returns 200; any other
                    // code just ends the loading dialog and refresh, and the list is left
                    // unchanged.
                    if(baseBean.getCode() == 200) {
                        String currentTime = baseBean.getData();
                        ApiFactory.doGetMessageList(userAccount, page, pageSize)
                                .subscribe(mHttpResult -> {
                                    dismissLoadingDialog();
                                    errorNet.setVisibility(View.GONE);
                                    if (mRefresh != null) {
                                        mRefresh.refreshComplete();
                                    }
                                    // A total of 0 shows the empty state and skips the adapter
                                    // update, so datalist keeps its previous value.
                                    if (mHttpResult.getTotal() == 0) {
                                        showNodata();
                                    } else {
                                        datalist = mHttpResult.getData();
                                        // The count is compared before updateRes. Fewer items
                                        // than requested means the list is complete, so further
                                        // load-more is stopped.
                                        if (datalist.size() < pageSize) {
                                            mRefresh.loadAll();
                                        }
                                        mAdapter.updateRes(datalist,currentTime);
                                    }
                                }, throwable -> showUnknowErr(throwable));
                    } else {
                        dismissLoadingDialog();
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                        }
                    }
                }, throwable -> showUnknowErr(throwable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the isUnRead flag of the clicked item to 1 in the shared list and redraws only that
        // row, with no new request to the server.
        datalist.get(clickpos).setIsUnRead(1);
        mAdapter.notifyItemChanged(clickpos);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list;
    }

}
