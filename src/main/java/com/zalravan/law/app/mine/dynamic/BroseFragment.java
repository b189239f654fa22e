/*
 * Loads the user's browse list from ApiFactory.doGetBrowseList into a paged RecyclerView inside
 * MyDynamicActivity. The page counter is shared by every path: onResume and pull-to-refresh reset
 * it to 1, load-more raises it, and getData's callbacks read it to decide between replacing and
 * appending rows. The host activity's loading dialog opens in initData and is closed by both
 * result callbacks of getData. Only the latest request is kept in 'disposable', and onDestroyView
 * drops it.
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
import com.zalravan.law.model.BroseInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览
 */
public class BroseFragment extends BaseFragment {
    private final String TAG = BroseFragment.class.getSimpleName();
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    /**
     * Set in initView by casting getActivity(), so this fragment must be hosted by
     * MyDynamicActivity or initView throws a ClassCastException.
     */
    MyDynamicActivity activity;
    private LinearLayoutManager manager;
    private BroseListAdapter mAdapter;
    // 每页多少
    public int pageSize = GlobalConstant.PAGESIZE;
    // 第几页
    public int page = 1;
    /**
     * The same list object goes to BroseListAdapter, which keeps it as its backing list, so
     * updateRes and addRes change this field too.
     */
    List<BroseInfo> data = new ArrayList<>();
    private Disposable disposable;

    @Override
    protected void initView(View view) {
        activity = (MyDynamicActivity) getActivity();
        manager = new LinearLayoutManager(getContext());
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mAdapter = new BroseListAdapter(activity, data);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while the fragment is marked visible reloads from page 1, dropping whatever
        // later pages were loaded before.
        if (getUserVisibleHint()) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void initData() {
        activity.showLoadingdialog();
        getData();
    }


    /**
     * 获取浏览列表数据
     */
    private void getData() {
        // Account and session come from the stored user, whose fields are read without a null
        // check, so a user must be stored before this runs.
        User user = SpUtil.getUser();
        disposable = ApiFactory.doGetBrowseList(
                user.getUserAccount(),
                user.getSid(),
                page,
                pageSize
        )
                .subscribe(baseBean -> {
                    activity.dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // Example: a load-more for page 3 that answers code 500 steps page back to 2,
                    // so the next load-more asks for page 3 again; on page 1 the counter stays at
                    // 1.
                    if (baseBean.getCode() != 200 && page > 1) {
                        page--;
                    }
                    if (baseBean.getCode() == 200) {
                        // This local list shadows the 'data' field and holds only the page just
                        // answered.
                        List<BroseInfo> data = baseBean.getData();
                        // On page 1 an empty answer shows the no-data text and leaves the adapter
                        // as it was; a non-empty one replaces every row.
                        if (page == 1) {
                            if (data.size() == 0) {
                                showNodataWithTxt(getString(R.string.brose_nodata));
                            } else {
                                if (data.size() == 0) {
                                    mRefresh.loadAll();
                                }
                                mAdapter.updateRes(data);
                            }
                        } else {
                            // An empty later page is reported through loadAll, and addRes ignores
                            // an empty list, so the rows already shown stay.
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
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // A failed first page shows the empty text; a failed later page is asked again.
                    if (page > 1) {
                        page--;
                    } else {
                        showNodataWithTxt(getString(R.string.brose_nodata));
                    }
                    Log.e(TAG, "doGetBrowseList throwable: " + throwable.getMessage());
                });
    }


    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raised before the request so getData asks for the next page; the callbacks lower
                // it again if that page fails.
                page++;
                getData();

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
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
        // This layout is shared with CollectionFragment and must hold the recycler and ptr_classic
        // views bound above.
        return R.layout.fragment_collection;
    }
}
