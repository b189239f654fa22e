/*
 * Shows a paged list of hot news items in a RecyclerView with pull-to-refresh and load-more.
 * initView wires the adapter to the list, and addListener maps refresh to page 1 and load-more to
 * the next page. Both handlers call initData, which builds the request from the stored region code
 * and the user's interest ids. The shared page counter decides whether a successful response
 * replaces the adapter contents or is appended to them. It is stepped back on any failure, so the
 * same page is asked for again.
 */
package com.zalravan.law.app.home.newshot;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.adapter.NewsHotAdapter;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.NewsHotInfo;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsHotActivity extends BaseActivity {

    private final String TAG = NewsHotActivity.class.getSimpleName();
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * 1-based page to request next; only the refresh handler resets it and only load-more raises
     * it.
     */
    private int page = 1;
    private NewsHotAdapter mAdapter;
    private List<NewsHotInfo> mList = new ArrayList<>();
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    private LinearLayoutManager manager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "法治热点", false, null);
        manager = new LinearLayoutManager(getContext());
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mAdapter = new NewsHotAdapter(this, mList);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
        // The loading dialog shown here is dismissed by either callback of the request in
        // initData.
        showLoadingdialog();
    }

    @Override
    protected void initData() {
        String code = "";
        // An empty stored code falls back to the fixed code 000000, and the failure is logged.
        String AdCode = SpUtil.getData("AdCode");
        if (!AdCode.equals("")) {
            code = SpUtil.getData("AdCode");
        } else {
            code = "000000";
            Log.e(TAG, ": 定位失败，展示全国数据");
        }
        // Interest ids are joined with commas and no trailing comma: ids 3, 7, 9 give "3,7,9",
        // because only the last index skips the separator. A null user or an empty interest list
        // leaves this string empty.
        String interestStr = "";
        User user = SpUtil.getUser();
        if (user != null) {
            List<User.Interest> interests = user.getInterest();
            if (interests != null && interests.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < interests.size(); i++) {
                    if (i == interests.size() - 1) {
                        builder.append(interests.get(i).getInterestId());
                    } else {
                        builder.append(interests.get(i).getInterestId()).append(",");
                    }

                }
                interestStr = builder.toString();
            }
        }

        ApiFactory.newsHotList(page, GlobalConstant.PAGESIZE, code, interestStr)
                .subscribe(jsonHttpResult -> {
                    dismissLoadingDialog();
                    // A non-200 code shows the server message, ends the indicator and leaves the
                    // adapter as it was.
                    if (jsonHttpResult.getCode() == 200) {
                        // mList is replaced by the response list, but the adapter is fed through
                        // updateRes or addRes rather than through this field.
                        mList = jsonHttpResult.getData();
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                        }
                        // On page 1 an empty result shows the no-data view, and otherwise the
                        // adapter contents are replaced. On later pages an empty result marks
                        // everything as loaded, and the batch is appended.
                        if (page == 1) {
                            if (mList.size() == 0) {
                                showNodata();
                            } else {
                                if (mList.size() == 0) {
                                    mRefresh.loadAll();
                                }
                                mAdapter.updateRes(mList);
                            }
                        } else {
                            if (mList.size() == 0) {
                                mRefresh.loadAll();
                            }
                            mAdapter.addRes(mList);
                        }
                    } else {
                        if (mRefresh != null) {
                            mRefresh.refreshComplete();
                        }
                        // Undoes the increment from onLoadMoreBegin: a failed load of page 3 sets
                        // page back to 2, so the next load-more asks for page 3 again. Page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        showShortToast(jsonHttpResult.getMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // Same step-back as in the server-error branch.
                    if (page > 1) {
                        page--;
                    }
                    showUnknowErr(throwable);
                });
    }

    @Override
    protected void addListener() {
        // PtrDefaultHandler2 supplies both the pull-down refresh callback and the pull-up
        // load-more callback.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                initData();
            }

        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_hot;
    }
}
