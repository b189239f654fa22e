/*
 * Fragment that lists the posts the user has liked, one page at a time, by calling
 * ApiFactory.myCollectList and feeding the results to a MyDynamicListAdapter. Pull-down refresh
 * and onResume both reset to page 1, and pull-up increments the page. Every path goes through
 * getAroundListData, which shares the page field. initView must run before initData and
 * getAroundListData, because it sets activity and mAdapter, which they use.
 */
package com.zalravan.law.app.mine.dynamic;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.AroundSthListInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态 -点赞列表
 */
public class UpvoteFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;

    /**
     * The host is cast to MyDynamicActivity in initView, so any other host activity throws a
     * ClassCastException.
     */
    MyDynamicActivity activity;

    private final String TAG = UpvoteFragment.class.getSimpleName();
    public int pageSize = GlobalConstant.PAGESIZE;
    /**
     * Page numbers start at 1. Page 1 replaces the list and later pages append to it.
     */
    public int page = 1;

    /**
     * This list is the adapter's own backing list, so the adapter's changes show up here.
     */
    List<AroundSthListInfo.DataBean> data = new ArrayList<>();
    /**
     * Only the most recent request is kept, and onDestroyView disposes that request alone.
     */
    private Disposable disposable;

    private LinearLayoutManager manager;

    private MyDynamicListAdapter mAdapter;


    @Override
    protected void initView(View view) {
        activity = (MyDynamicActivity) getActivity();
        manager = new LinearLayoutManager(getContext());
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mAdapter = new MyDynamicListAdapter(activity,data);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only while the fragment is marked visible to the user, and it always
        // starts again from page 1.
        if (getUserVisibleHint()) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void initData() {
        activity.showLoadingdialog();
        getAroundListData();
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request is sent. If the request fails,
                // getAroundListData lowers it again.
                page++;
                getAroundListData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getAroundListData();
            }
        });
    }

    private void getAroundListData() {
        User user = SpUtil.getUser();
        // The request reads page at call time, and the user account and sid come from the saved
        // user.
        disposable = ApiFactory.myCollectList(user.getUserAccount(), user.getSid(), page, pageSize, 0)
                .subscribe(aroundSthListInfoBaseBean -> {
                    activity.dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // On any failure code after page 1 the page is rolled back. For example, if
                    // page 3 fails the page goes back to 2, and the next pull-up asks for page 3
                    // again.
                    if (aroundSthListInfoBaseBean.getCode() != 200 && page > 1) {
                        page--;
                    }
                    if (aroundSthListInfoBaseBean.getCode() == 200) {
                        List<AroundSthListInfo.DataBean> data = aroundSthListInfoBaseBean.getData();
                        if (page == 1) {
                            // An empty first page shows the no-data text and leaves the list as it
                            // was, because updateRes ignores empty data.
                            if (data.size() == 0) {
                                //空页面显示
                                showNodataWithTxt(getString(R.string.upvote_nodata));
                            } else {
                                dismissErr();
                                if (data.size() == 0) {
                                    //已经是最后一页
                                    mRefresh.loadAll();
                                }
                                mAdapter.updateRes(data);
                            }
                        } else {
                            // An empty later page marks the list as fully loaded. addRes then
                            // returns without changing anything.
                            if (data.size() == 0) {
                                //已经是最后一页
                                mRefresh.loadAll();
                            }
                            mAdapter.addRes(data);
                        }
                    } else if (aroundSthListInfoBaseBean.getCode() == 502 || aroundSthListInfoBaseBean.getCode() == 301) {
                        //弹出异地登陆框/账号被禁用之类
                        DialogUtils.singleBtnDialog(getActivity(), aroundSthListInfoBaseBean.getMsg(), getString(R.string.confirm), aroundSthListInfoBaseBean.getCode());
                    } else {
                        //处理出错
                        showShortToast(aroundSthListInfoBaseBean.getMsg());
                    }
                }, throwable -> {
                    // A request error on the first page shows the no-data text; on later pages the
                    // page number is restored so the same page is requested again.
                    activity.dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    if (page > 1) {
                        page--;
                    } else {
                        showNodataWithTxt(getString(R.string.upvote_nodata));
                    }
                    Log.e(TAG, "showAroundListView throwable: " + throwable.getMessage());
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the view is gone would reach a detached fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }
}
