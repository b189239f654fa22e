/*
 * Shows the signed-in user's followed lawyers in a pull-to-refresh list. Every load goes through
 * getdata, whether it comes from initData, onResume or the refresh handler. getdata always asks
 * for page 1 and grows pageSize instead of moving to another page, so each request covers every
 * item loaded so far. A pull down resets pageSize to GlobalConstant.PAGESIZE and a pull up adds
 * another PAGESIZE. A response shorter than pageSize switches further loading off. Without a
 * connection, a pull in progress shows the inline errorNet text and other loads show the base
 * network error.
 */
package com.zalravan.law.app.mine.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.LawyerInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 我的关注列表
 */
public class MyAttentionListActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.error_net)
    TextView errorNet;

    /**
     * Number of items requested in the single page. With a PAGESIZE of 10, two pull-ups make it
     * 30, so the third request returns the first 30 items at once.
     */
    private int pageSize = GlobalConstant.PAGESIZE;
    /**
     * Never reassigned here, so every request asks for page 1 and the empty-state check on page ==
     * 1 applies to every response.
     */
    private int page = 1;
    /**
     * Overwritten by each successful response; it is read again only within that same callback.
     */
    private List<LawyerInfo> datalist;
    AttentionListAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_attention_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ActionBarHelper.setupBar(this, getString(R.string.mine_attention), false, null);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; getdata fills the adapter later.
        mAdapter = new AttentionListAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load more widens the one page rather than advancing it, so the next response
                // repeats the items already shown and adds the new ones after them.
                pageSize += GlobalConstant.PAGESIZE;
                getdata();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh shrinks the request back to one page's worth.
                pageSize = GlobalConstant.PAGESIZE;
                getdata();
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        getdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getdata();  //每次回到关注列表都刷新一下数据
    }

    public void getdata() {
        if (NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            User user = SpUtil.getUser();
            // Both callbacks close the loading dialog and end the refresh animation, on success
            // and on error alike.
            ApiFactory.doGetAttentionList(user.getUserAccount(), user.getSid(), page, pageSize)
                    .subscribe((BaseBean<List<LawyerInfo>> listBaseBean) -> {
                dismissLoadingDialog();
                errorNet.setVisibility(View.GONE);
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                if (listBaseBean.getCode() == 200) {
                    datalist = listBaseBean.getData();
                    // Because page is always 1, any empty response lands here and shows the empty
                    // state without touching the adapter, so rows from an earlier load stay
                    // visible.
                    if (page == 1 && datalist.size() == 0) {
                        showErr(7);
                    } else {
                        // If the request returned fewer items than were asked for, nothing
                        // more exists, so further loading is switched off.
                        if (datalist.size() < pageSize) {
                            mRefresh.loadAll();
                        }
                        mAdapter.updateRes(datalist);
                    }
                }
            }, (Throwable e) -> {
                        dismissLoadingDialog();
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                        }
                        showUnknowErr(e);
            });
        } else {
            // Only a pull that is in progress keeps the list and shows the inline errorNet text.
            // Loads not started by a pull, such as from onResume, get the base class's network
            // error instead.
            if (mRefresh.isRefreshing()) {
                errorNet.setVisibility(View.VISIBLE);
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
            } else {
                showNetErr();
            }
        }
    }
}
