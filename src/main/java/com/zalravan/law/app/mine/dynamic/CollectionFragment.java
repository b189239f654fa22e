/*
 * Loads the user's collected items from ApiFactory.myCollectList into a paged RecyclerView inside
 * MyDynamicActivity, shown through MyDynamicListAdapter. onResume and pull-to-refresh reset the
 * page counter to 1 and load-more raises it. The result callback replaces rows for page 1, appends
 * them for later pages, and lowers the counter again when a later page fails. The activity's
 * loading dialog opens in initData and closes in both callbacks, and the latest request's
 * Disposable is dropped when the view is destroyed.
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
 * 我的收藏：在身边
 */
public class CollectionFragment extends BaseFragment {
    private final String TAG = CollectionFragment.class.getSimpleName();
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    /**
     * Cast from getActivity() in initView, so the fragment must be hosted by MyDynamicActivity.
     */
    MyDynamicActivity activity;
    private LinearLayoutManager manager;
    private MyDynamicListAdapter mAdapter;
    // 每页多少
    public int pageSize = GlobalConstant.PAGESIZE;
    // 第几页
    public int page = 1;
    /**
     * Handed to the adapter in initView; the result callback's local 'data' shadows this field.
     */
    List<AroundSthListInfo.DataBean> data = new ArrayList<>();
    private Disposable disposable;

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
        // Each resume while marked visible restarts from page 1.
        if (getUserVisibleHint()) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void initData() {
        // Only this first load opens the dialog; refresh and load-more call getAroundListData
        // directly, yet its callbacks still close it.
        activity.showLoadingdialog();
        getAroundListData();
    }



    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raised before the request so the next page is fetched; failure handling lowers
                // it back.
                page++;
                getAroundListData();

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                getAroundListData();
            }
        });
    }

    /** 获取在身边列表数据
     */
    private void getAroundListData() {
        // The stored user's fields are read without a null check, so a user must be saved first.
        User user=SpUtil.getUser();
        // page and pageSize are read when the request is built, so the counter must already hold
        // the wanted page; the trailing 1 is passed through as given.
        disposable = ApiFactory.myCollectList(
                user.getUserAccount(),
                user.getSid(),
                page,
                pageSize,1)
                .subscribe(baseBean -> {
                    activity.dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // Example: a load-more of page 2 answering code 500 sets page back to 1 before
                    // the toast, so the next load-more asks for page 2 again.
                    if (baseBean.getCode() != 200 && page > 1) {
                        page--;
                    }
                    if (baseBean.getCode() == 200) {
                        List<AroundSthListInfo.DataBean> data = baseBean.getData();
                        // Page 1 with items replaces the list; with none it shows the no-data text
                        // and leaves the rows as they were.
                        if (page == 1) {
                            if (data.size() == 0) {
                                showNodataWithTxt(getString(R.string.collect_nodata));
                            } else {
                                if (data.size() == 0) {
                                    mRefresh.loadAll();
                                }
                                mAdapter.updateRes(data);
                            }
                        } else {
                            // An empty later page is reported to the refresh layout through
                            // loadAll before addRes.
                            if (data.size() == 0) {
                                mRefresh.loadAll();
                            }
                            mAdapter.addRes(data);
                        }
                    } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301) {
                        // Codes 502 and 301 go with their message to a one-button dialog instead
                        // of a toast.
                        DialogUtils.singleBtnDialog(getActivity(), baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode());
                    } else {
                        showShortToast(baseBean.getMsg());
                    }

                }, throwable -> {
                    activity.dismissLoadingDialog();
                    // A failed first page shows the empty text; a failed later page is asked again.
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    if (page > 1) {
                        page--;
                    } else {
                        showNodataWithTxt(getString(R.string.collect_nodata));
                    }
                    Log.e(TAG, "showAroundListView throwable: "+throwable.getMessage() );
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
        // Same layout as BroseFragment; it must hold the recycler and ptr_classic views bound
        // above.
        return R.layout.fragment_collection;
    }
}
