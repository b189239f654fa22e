/*
 * Shows a paged content list for one class code inside SubjectClassDetailActivity, which it calls
 * to show and hide the loading dialog. newInstance stores the display mode and class code as
 * arguments, initView reads them, and initData loads page 1. Each load-more asks for the page
 * after the last one that loaded successfully. Every loaded item is stamped with the fragment's
 * display mode, and a tap opens the article/audio or the video detail screen, passing that mode
 * on.
 */
package com.zalravan.law.app.home.subject;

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
import com.zalravan.law.app.home.subject.adapter.SubjectListAdapter;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.model.ContentListMode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SubjectClassDetailListFragment extends BaseFragment {
    private final String TAG = SubjectClassDetailListFragment.class.getSimpleName();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefresh;
    private SubjectListAdapter subjectListAdapter;
    /**
     * Last page that loaded with code 200. It starts at 1 and is only advanced inside the success
     * handler, so a failed load-more is retried with the same number.
     */
    private int page = 1;
    private Disposable disposable;
    /**
     * Display mode read from the arguments; it is stamped on each loaded item and sent to the
     * detail screen as contentType.
     */
    private int displayMode;
    private String classCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject_list;
    }

    /**
     * The values go into the arguments Bundle so they survive the system recreating the fragment.
     */
    public static SubjectClassDetailListFragment newInstance(int displayMode, String classCode) {
        SubjectClassDetailListFragment pager = new SubjectClassDetailListFragment();
        Bundle args = new Bundle();
        args.putInt("displayMode", displayMode);
        args.putString("classCode", classCode);
        pager.setArguments(args);
        return pager;
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            displayMode = arguments.getInt("displayMode");
            classCode = arguments.getString("classCode");
        }
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        subjectListAdapter = new SubjectListAdapter();
        recycler.setAdapter(subjectListAdapter);
    }

    @Override
    protected void initData() {
        ((SubjectClassDetailActivity) getActivity()).showLoadingdialog();
        getData(page);
    }

    @Override
    protected void addListener() {
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The next page is requested; the page number is advanced once it loads.
            getData(page + 1);
        });
        subjectListAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContentListMode mode = subjectListAdapter.getData().get(position);
            Intent intent = new Intent();
            // Content types 0 and 2 open SubjectDetailActivity and type 1 opens
            // VideoDetailsActivity; each receives the item's id and title along with the class
            // code.
            switch (mode.getContentType()) {
                case 0://文章
                case 2://音频
                    intent.setComponent(new ComponentName(getContext(), SubjectDetailActivity.class));
                    break;
                case 1://视频
                    intent.setComponent(new ComponentName(getContext(), VideoDetailsActivity.class));
                    break;
            }
            intent.putExtra("id", mode.getId());
            intent.putExtra("classCode", classCode);
            intent.putExtra("title", mode.getTitle());
            //contentType 即显示模式
            intent.putExtra("contentType", displayMode);
            startActivity(intent);
        });
    }

    private void getData(int page) {
        // When offline, the load-more indicator and the dialog are closed and the network error
        // view is set; page stays unchanged.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            ((SubjectClassDetailActivity)getActivity()).dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
            mRefresh.finishLoadMore();
            subjectListAdapter.setEmptyView(getErrorView2(ERROR_NET));
            return;
        }
        // Same comma-joined interest ids as the subject home screen, such as "3,7,9", or empty
        // when there is no user or no interests.
        String idStr = "";
        User user = SpUtil.getUser();
        if (user != null) {
            List<User.Interest> interests = user.getInterest();
            if (interests != null && interests.size() > 0) {
                StringBuilder idList = new StringBuilder();
                for (int i = 0; i < interests.size(); i++) {
                    if (i == interests.size() - 1) {
                        idList.append(interests.get(i).getInterestId());
                    } else {
                        idList.append(interests.get(i).getInterestId()).append(",");
                    }
                }
                idStr = idList.toString();
            }
        }
        // doFinally closes the load-more indicator and the dialog after either success or error.
        disposable = ApiFactory.doGetContentList(page, GlobalConstant.PAGESIZE, SpUtil.getAdCode(), classCode,
                0L, idStr)
                .doFinally(() -> {
                    mRefresh.finishLoadMore();
                    ((SubjectClassDetailActivity)getActivity()).dismissLoadingDialog();
                })
                .subscribe(data -> {
                    if (data.getCode() == 200) {
                        // Example: once page 2 loads, page becomes 2 and the next load-more asks
                        // for 3. If page 3 then fails, page stays 2 and the next attempt asks for
                        // 3 again.
                        this.page = page;
                        List<ContentListMode> modes = data.getData();
                        if (modes != null && !modes.isEmpty()) {
                            for (ContentListMode mode : modes) {
                                mode.setDisplayMode(displayMode);
                            }
                            // Page 1 replaces the adapter's items and later pages append to them.
                            if (page == 1) {
                                subjectListAdapter.setNewData(modes);
                            } else {
                                subjectListAdapter.addData(modes);
                            }
                        } else {
                            // An empty page sets the no-data view; a code other than 200 sets the
                            // network error view and leaves page unchanged.
                            subjectListAdapter.setEmptyView(getErrorView2(ERROR_NO_DATA));
                        }
                    } else {
                        subjectListAdapter.setEmptyView(getErrorView2(ERROR_NET));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // getErrorView2 chooses the error view from the thrown error.
                    subjectListAdapter.setEmptyView(getErrorView2(throwable));
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes a request still running when the view is destroyed, so its callbacks do not
        // reach the released views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
