/*
 * Lists content items for one class code in a paged list with load-more, and opens a detail screen
 * on tap. newInstance stores the arguments, initView reads them and builds the adapter, initData
 * loads page 1, and addListener wires load-more and item clicks. getData sends the user's interest
 * ids along with the list request, fills or appends to the adapter, and reports empty or error
 * states either to the adapter's empty view or, when mType is 2, to the host activity's callback.
 */
package com.zalravan.law.app.home.subject;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.adapter.LectureHallAdapter;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.ContentListMode;
import com.zalravan.law.utils.ClickProxy;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class VideoTypeDetailsListFragment extends BaseFragment {
    /**
     * Sent with every list request and passed to SubjectDetailActivity as "classCode".
     */
    private String classCode = "";
    /**
     * Only passed to VideoDetailsActivity as "classCode"; the list request never uses it.
     */
    private String classCodee = "";
    /**
     * The last page that returned items. getData's parameter shadows this field, and it is written
     * only on a non-empty result.
     */
    private int page = 1;
    private LectureHallAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private Disposable disposable;
    /**
     * Forwarded unchanged to VideoDetailsActivity as the "contentType" extra.
     */
    private int displayMode = 0;
    /**
     * A value of 2 routes no-data and non-200 states to callBackListener instead of the adapter's
     * empty view.
     */
    private int mType = 1;
    private CallBackListener callBackListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videotypedetailslist;
    }

    public interface CallBackListener {
        void callback(int error);
    }

    /**
     * Keeping values in the arguments bundle lets them survive fragment recreation, because the
     * framework restores arguments.
     */
    public static VideoTypeDetailsListFragment newInstance(String classCode, int displayMode, int type, String classCodee) {
        Bundle args = new Bundle();
        args.putString("classCode", classCode);
        args.putString("classCodee", classCodee);
        args.putInt("displayMode", displayMode);
        args.putInt("mType", type);
        VideoTypeDetailsListFragment fragment = new VideoTypeDetailsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement CallBackListener, or this cast throws
        // ClassCastException when the fragment is created.
        callBackListener = (CallBackListener) getActivity();
    }

    @Override
    protected void initView(View rootView) {
        Bundle args = getArguments();
        if (args != null) {
            classCode = args.getString("classCode");
            displayMode = args.getInt("displayMode");
            mType = args.getInt("mType");
            classCodee = args.getString("classCodee");
        }
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LectureHallAdapter();
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        ((VideoTypeDetailsActivity) getActivity()).showLoadingdialog();
        // Resets the page to 1 before the first request, so adapter data is replaced rather than
        // appended.
        page = 1;
        getData(page);
    }

    @Override
    protected void addListener() {
        // Each load-more asks for the next page; the field advances only when that page returns items.
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData(page + 1));
        mAdapter.setOnItemClickListener(new ClickProxy(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // contentType 1 opens the video screen, and every other type opens
                // SubjectDetailActivity, which reads the "id" and "title" extras.
                if (1 == mAdapter.getData().get(position).getContentType()) {
                    Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                    intent.putExtra("id", mAdapter.getData().get(position).getId());
                    intent.putExtra("classCode", classCodee);
                    intent.putExtra("contentType", displayMode);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(getContext(), SubjectDetailActivity.class));
                    intent.putExtra("id", mAdapter.getData().get(position).getId());
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("title", mAdapter.getData().get(position).getTitle());
                    startActivity(intent);
                }
            }
        }));
    }

    private void getData(int page) {
        // Offline, the load-more spinner is stopped and a network error becomes the empty view,
        // without any request.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            ((VideoTypeDetailsActivity) getActivity()).dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
            mRefresh.finishLoadMore();
            mAdapter.setEmptyView(getErrorView2(ERROR_NET));
            return;
        }
        // Joins interest ids with commas and no trailing comma. For example, ids 3 and 7 give
        // "3,7", one id 3 gives "3", and no user or no interests give "".
        String interestCode = "";
        User user = SpUtil.getUser();
        if (user != null) {
            List<User.Interest> interests = user.getInterest();
            if (interests != null && interests.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < interests.size(); i++) {
                    if (i == interests.size() - 1) {
                        sb.append(interests.get(i).getInterestId());
                    } else {
                        sb.append(interests.get(i).getInterestId()).append(",");
                    }
                }
                interestCode = sb.toString();
            }
        }
        disposable = ApiFactory.doGetContentList(page, GlobalConstant.PAGESIZE, SpUtil.getAdCode(), classCode, 0L, interestCode)
                .doFinally(() -> {
                    // Runs on success and failure alike, so the load-more spinner and the host's
                    // loading dialog always stop.
                    mRefresh.finishLoadMore();
                    ((VideoTypeDetailsActivity) getActivity()).dismissLoadingDialog();
                })
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        List<ContentListMode> list = result.getData();
                        if (list == null || list.isEmpty()) {
                            // An empty page after page 1 only switches off load-more. The page
                            // field and the data are left as they are.
                            if (page > 1) {
                                mRefresh.setEnableLoadMore(false);
                                return;
                            }
                            if (2 == mType) {
                                callBackListener.callback(ERROR_NO_DATA);
                            } else {
                                mAdapter.setEmptyView(getErrorView2(ERROR_NO_DATA));
                            }
                            return;
                        }
                        // Load-more is switched back on after any non-empty page, then the
                        // requested page is recorded.
                        mRefresh.setEnableLoadMore(true);
                        this.page = page;
                        // Page 1 replaces the list, for example on the initial load. Later pages
                        // are appended.
                        if (page == 1) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                    } else {
                        if (2 == mType) {
                            callBackListener.callback(ERROR_UNKNOW);
                        } else {
                            mAdapter.setEmptyView(getErrorView2(ERROR_UNKNOW));
                        }
                    }
                }, throwable -> {
                    // Failures always use the adapter's empty view, whatever mType is.
                    throwable.printStackTrace();
                    mAdapter.setEmptyView(getErrorView2(throwable));
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the request when the view goes away stops a late response from touching
        // mRefresh or the adapter.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
