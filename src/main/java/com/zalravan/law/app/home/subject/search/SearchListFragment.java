/*
 * Shows one paged list of search results for a single class code and keyword, which newInstance
 * stores in the arguments and initView reads back. initData loads page 1, pull-to-refresh resets
 * to page 1 and pull-up moves to the next page; all three go through getData, which sends the
 * page, keyword, class code, region code and the user's interest ids to the search API. Page 1
 * replaces the adapter's rows and later pages are appended. While a request runs, the host's
 * loading dialog is shown, and the host must be SubjectSearchActivity because getData casts to it.
 */
package com.zalravan.law.app.home.subject.search;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.subject.SubjectDetailActivity;
import com.zalravan.law.app.home.subject.VideoDetailsActivity;
import com.zalravan.law.app.home.subject.search.adapter.SubjectSearchResultAdapter;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.SubjectSearchResultMode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchListFragment extends BaseFragment {

    private final String TAG = SearchListFragment.class.getSimpleName();
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView recyclerResult;

    private SubjectSearchResultAdapter searchResultAdapter;
    /**
     * Number of the last page requested, starting at 1.
     */
    private int page = 1;
    /**
     * Holds only the latest request's subscription, since each getData call overwrites it;
     * onDestroyView disposes it.
     */
    private Disposable disposable;
    private String classCode;
    private String searchKey;

    public static SearchListFragment newInstance(String classCode, String searchKey) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classCode", classCode);
        bundle.putString("searchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initView(View view) {
        mRefresh.setLastUpdateTimeRelateObject(getContext());

        Bundle arguments = getArguments();
        if (arguments != null) {
            classCode = arguments.getString("classCode");
            searchKey = arguments.getString("searchKey");
        }

        recyclerResult.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultAdapter = new SubjectSearchResultAdapter();
        recyclerResult.setAdapter(searchResultAdapter);
    }

    @Override
    protected void initData() {
        getData(page);
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The field is incremented before the request, so a load-more always asks for the
                // page after the last one requested.
                page += 1;
                getData(page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData(page);
            }
        });
        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubjectSearchResultMode searchResultMode = searchResultAdapter.getData().get(position);
            String title = searchResultMode.getTitle();
            int contentType = searchResultMode.getContentType();
            Intent intent = new Intent();
            // Types 0 and 2 open the text detail screen and type 1 opens the video screen; both
            // receive the result's title and id as extras.
            switch (contentType){
                case 0:
                case 2:
                    //文字和图文
                    intent.setComponent(new ComponentName(getContext(), SubjectDetailActivity.class));
                    break;
                case 1:
                    //视频
                    intent.setComponent(new ComponentName(getContext(), VideoDetailsActivity.class));
                    break;
            }
            intent.putExtra("title",title);
            intent.putExtra("id",searchResultMode.getId());
            startActivity(intent);
        });
    }

    /**
     * The parameter shadows the page field, but every caller passes the field, so both hold the
     * same value. Without a connection it shows a toast, stops the pull animation and shows the
     * network error view, sending no request.
     */
    private void getData(int page) {
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showShortToast(getString(R.string.net_work_err_toast));
            mRefresh.refreshComplete();
            searchResultAdapter.setEmptyView(getErrorView2(ERROR_NET));
            return;
        }

        ((SubjectSearchActivity) getActivity()).showLoadingdialog();
        User user = SpUtil.getUser();
        String interestIds = "";
        // Interest ids are joined with commas and no trailing separator, e.g. ids 3, 7 and 9 give
        // "3,7,9"; with no user or no interests the empty string is sent.
        if (user != null) {
            List<User.Interest> list = user.getInterest();
            if (list != null && list.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        stringBuilder.append(list.get(i).getInterestId());
                    } else {
                        stringBuilder.append(list.get(i).getInterestId());
                        stringBuilder.append(",");
                    }
                }
                interestIds = stringBuilder.toString();
            }
        }

        disposable = ApiFactory.doSubjectSearch(page, GlobalConstant.PAGESIZE
                , SpUtil.getAdCode(), classCode, searchKey, interestIds)
                .doFinally(() -> {
                    mRefresh.refreshComplete();
                    ((SubjectSearchActivity) getActivity()).dismissLoadingDialog();
                })
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        List<SubjectSearchResultMode> list = result.getData();
                        // An empty page, including a later page past the end, sets the empty view
                        // and switches the pull layout to Mode.NONE, which turns off both refresh
                        // and load-more for this fragment.
                        if (list == null || list.isEmpty()) {
                            searchResultAdapter.setEmptyView(getErrorView2(ERROR_NO_DATA));
                            mRefresh.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            if (page == 1) {
                                searchResultAdapter.setNewData(list);
                            } else {
                                searchResultAdapter.addData(list);
                            }
                        }
                    } else {
                        // Any code other than 200 shows the network error view and leaves the rows
                        // already shown in place.
                        searchResultAdapter.setEmptyView(getErrorView2(ERROR_NET));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    searchResultAdapter.setEmptyView(getErrorView2(throwable));
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the callbacks from touching views that no longer exist after
        // onDestroyView.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
