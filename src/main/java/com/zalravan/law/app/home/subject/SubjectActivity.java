/*
 * Shows a subject's landing page: a horizontal header strip and a vertical list, both built from
 * one list of class entries. The entries first come from the launching Intent and are later
 * reloaded through two merged network requests. initView wires both adapters and the reused header
 * view, and addListener sends pull-to-refresh to getData and taps to startActivity. getData folds
 * exam results into the same entry type before giving the new list to both adapters. The launch
 * data is shown as it is; a reload happens on refresh, or through initData once onResume has
 * cleared isFirstCreate.
 */
package com.zalravan.law.app.home.subject;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.examination.TestPaperActivity;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.home.subject.adapter.SubjectAdapter;
import com.zalravan.law.app.home.subject.adapter.SubjectHeaderAdapter;
import com.zalravan.law.app.home.subject.itemdecoration.ContentItemDecoration;
import com.zalravan.law.app.home.subject.itemdecoration.HeaderItemDecoration;
import com.zalravan.law.app.home.subject.search.SubjectSearchActivity;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.ExamMode2;
import com.zalravan.law.model.SubjectClassContentMode;
import com.zalravan.law.model.eventbus.SubjectBannerEvent;
import com.zalravan.law.utils.DPUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Des:主题首页
 */
public class SubjectActivity extends BaseActivity {
    private final String TAG = SubjectActivity.class.getSimpleName();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    /**
     * Class code taken from the launching Intent; it is sent with both requests and passed to the
     * search screen.
     */
    private String classCode;
    /**
     * Inflated once, then detached and added to the list adapter again after each successful
     * reload instead of being inflated again.
     */
    private View headerView;
    private SubjectHeaderAdapter headerAdapter;
    private SubjectAdapter listAdapter;
    /**
     * Collects the exam results of one getData run; it is emptied at the start of each run and
     * merged into listData as a single entry on completion.
     */
    private List<ExamMode2.Data> examModes = new ArrayList<>();
    private List<SubjectClassContentMode.Data> listData = new ArrayList<>();
    private Disposable disposable;
    /**
     * Stays true until the first onResume, so initData does not reload the entries that came with
     * the Intent.
     */
    private boolean isFirstCreate=true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        classCode = getIntent().getStringExtra("classCode");
        // The launching Intent must carry the entry list under listData, since addAll rejects a
        // null collection.
        listData.addAll((List<SubjectClassContentMode.Data>) getIntent().getSerializableExtra("listData"));
        ActionBarHelper.setupBarWithRightImage(this, getString(R.string.law_study_subject), R.mipmap.search2,
                v -> {
                    Intent intent1 = new Intent(this, SubjectSearchActivity.class);
                    intent1.putExtra("classCode", classCode);
                    startActivity(intent1);
                });
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        headerView = getLayoutInflater().inflate(R.layout.layout_law_subject_header, null);
        RecyclerView recyclerTop = headerView.findViewById(R.id.recycler_top);
        recyclerTop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerTop.addItemDecoration(new HeaderItemDecoration(listData.size(), DPUtil.dpToPx(this, 20), DPUtil.dpToPx(this, 30)));
        // The header adapter and the list adapter share this one listData instance, so changing it
        // changes what both of them hold.
        headerAdapter = new SubjectHeaderAdapter(listData);
        recyclerTop.setAdapter(headerAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new ContentItemDecoration(DPUtil.dpToPx(this, 12)));
        listAdapter = new SubjectAdapter(listData);
        listAdapter.addHeaderView(headerView);
        recycler.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        //首次创建时使用Intent传入的数据，不重新加载
        if (!isFirstCreate) {
            showLoadingdialog();
            getData();
        }
    }

    @Override
    protected void addListener() {
        // Only pull-down refresh triggers a reload; load-more does nothing, and getData fetches
        // the whole page without any page number.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        // Header taps pass true, so an exam entry opens with the exam title.
        headerAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubjectClassContentMode.Data data = headerAdapter.getData().get(position);
            startActivity(data, true);
        });
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the child view with id more opens the entry, and false marks it as a list tap,
            // so an exam entry opens with the self-test title.
            if (view.getId() == R.id.more) {
                startActivity(listAdapter.getData().get(position), false);
            }
        });
    }

    //type true-headerType false-listType
    private void startActivity(SubjectClassContentMode.Data data, boolean type) {
        // Exam entries need a logged-in user with a stored profile; otherwise the login screen
        // opens with no class extras. For example, tapping the header exam entry while logged out
        // starts LoginActivity with nothing but its component set.
        boolean exam = data.isExam();
        Intent intent = new Intent();
        if (exam) {
            if (SpUtil.isLogin() && SpUtil.getUser() != null) {
                intent.setComponent(new ComponentName(SubjectActivity.this, TestPaperActivity.class));
                if (type) {
                    intent.putExtra("className", getString(R.string.exam));
                } else {
                    intent.putExtra("className", getString(R.string.self_test));
                }
                intent.putExtra("classCode", data.getClassCode());
            } else {
                intent.setComponent(new ComponentName(SubjectActivity.this, LoginActivity.class));
            }
        } else {
            // Display modes 0 and 2 open SubjectClassDetailActivity and mode 1 opens
            // VideoTypeDetailsActivity; either screen receives the entry's own name and class
            // code.
            switch (data.getDisplayMode()) {
                case 0:
                case 2:
                    intent.setComponent(new ComponentName(SubjectActivity.this, SubjectClassDetailActivity.class));
                    break;
                case 1:
                    intent.setComponent(new ComponentName(SubjectActivity.this, VideoTypeDetailsActivity.class));
                    break;
            }
            intent.putExtra("className", data.getClassName());
            intent.putExtra("classCode", data.getClassCode());
        }
        startActivity(intent);
    }


    //getExam +getSubjectClassContentList
    private void getData() {
        // When offline, the dialog and refresh indicator are closed and the list shows the network
        // error view; no request is sent and both lists keep their contents.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
            mRefresh.refreshComplete();
            recycler.addItemDecoration(new ContentItemDecoration(0));
            listAdapter.setEmptyView(getErrorView(ERROR_NET));
            return;
        }
        // Builds a comma-separated list of the user's interest ids: ids 3, 7 and 9 give "3,7,9".
        // With no stored user or no interests it stays empty and is still sent.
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
        // Both lists are filled only by onNext, so examModes is emptied and listData is replaced by
        // a new list first; a refresh then never appends onto the previous results, and the
        // adapters keep their current list until setNewData hands them the new one.
        examModes.clear();
        listData = new ArrayList<>();
        // mergeDelayError runs both requests and passes each response to onNext as it arrives, so
        // the order of the two results does not matter. An error is held back until the other
        // request ends, and then the error handler runs instead of the completion handler, so
        // nothing gathered in that run reaches the adapters.
        disposable = Flowable.mergeDelayError(ApiFactory.doGetExamList(1, 2, classCode, 1),
                ApiFactory.doGetSubjectClassContentList(SpUtil.getAdCode(), classCode, idStr))
                .subscribe((data) -> {
                    // Responses are told apart by type: exam results go to examModes and class
                    // entries go to listData. A response whose data is null adds nothing.
                    if (data instanceof ExamMode2) {
                        ExamMode2 mode = (ExamMode2) data;
                        if (mode.getData() != null) {
                            examModes.addAll(mode.getData());
                        }
                    } else if (data instanceof SubjectClassContentMode) {
                        SubjectClassContentMode mode_top = (SubjectClassContentMode) data;
                        if (mode_top.getData() != null) {
                            listData.addAll(mode_top.getData());
                        }
                    }
                }, throwable -> {
                    // On failure only the dialog, the refresh indicator and a toast are handled;
                    // the adapters keep showing their previous list.
                    throwable.printStackTrace();
                    dismissLoadingDialog();
                    mRefresh.refreshComplete();
                    showShortToast(getString(R.string.data_loading_later));
                }, () -> {
                    dismissLoadingDialog();
                    mRefresh.refreshComplete();
                    //考试转化成统一类型
                    if (examModes != null && !examModes.isEmpty()) {
                        // All exams become one exam-flagged entry that carries this screen's
                        // classCode, with one content per exam holding its name and id.
                        SubjectClassContentMode.Data mode = new SubjectClassContentMode.Data();
                        mode.setExam(true);
                        mode.setClassCode(classCode);
                        List<SubjectClassContentMode.Data.Content> contents = new ArrayList<>();
                        for (ExamMode2.Data i : examModes) {
                            SubjectClassContentMode.Data.Content content = new SubjectClassContentMode.Data.Content();
                            content.setTitle(i.getExamName());
                            content.setId(i.getId());
                            contents.add(content);
                        }
                        mode.setContents(contents);
                        // The exam entry goes third when there are more than two entries and last
                        // otherwise. With five class entries it lands at index 2, ahead of the old
                        // third one; with one entry it lands at index 1; with none it is the only
                        // entry.
                        if (listData.size() <= 2) {
                            listData.add(mode);//TOP集合(放考试)
                        } else {
                            listData.add(2, mode);//TOP集合(放考试)
                        }
                    }
                    if (listData != null && !listData.isEmpty()) {
                        //固定的三种样式
                        for (SubjectClassContentMode.Data data : listData) {
                            // Each content is stamped with its entry's display mode and exam
                            // contents get -1. An entry whose mode is not 0, 1 or 2 leaves its
                            // contents unchanged.
                            List<SubjectClassContentMode.Data.Content> list = data.getContents();
                            if (!data.isExam()) {
                                switch (data.getDisplayMode()) {
                                    case 0:
                                        for (SubjectClassContentMode.Data.Content i : list) {
                                            i.setDisplayMode(0);
                                        }
                                        break;
                                    case 1:
                                        for (SubjectClassContentMode.Data.Content i : list) {
                                            i.setDisplayMode(1);
                                        }
                                        break;
                                    case 2:
                                        for (SubjectClassContentMode.Data.Content i : list) {
                                            i.setDisplayMode(2);
                                        }
                                        break;
                                }
                            } else {
                                //考试-1
                                for (SubjectClassContentMode.Data.Content i : list) {
                                    i.setDisplayMode(-1);
                                }
                            }
                        }
                        if (recycler.getItemDecorationCount() == 0) {//第一次刷新添加一次就好,避免重复添加
                            recycler.addItemDecoration(new ContentItemDecoration(DPUtil.dpToPx(this, 12)));
                        }
                        // Both adapters receive the new listData instance, which restores the
                        // sharing set up in initView.
                        headerAdapter.setNewData(listData);
                        // A View can have only one parent, so the header is detached from wherever
                        // it sits before it is added to the adapter again.
                        ViewGroup parent = (ViewGroup) headerView.getParent();
                        if (parent != null) {
                            parent.removeView(headerView);
                        }
                        listAdapter.addHeaderView(headerView);
                        listAdapter.setNewData(listData);
                    } else {
                        // With no entries, the content spacing is dropped, the list is cleared and
                        // the no-data view is shown; after the mode change below this screen
                        // cannot be refreshed again.
                        recycler.addItemDecoration(new ContentItemDecoration(0));
                        listAdapter.setNewData(listData);
                        listAdapter.setEmptyView(getErrorView(ERROR_NO_DATA));
                        mRefresh.setMode(PtrFrameLayout.Mode.NONE);//去掉所有的上拉和下拉
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here means later initData calls reload from the network instead of
        // reusing the launch data.
        isFirstCreate=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a SubjectBannerEvent on the shared RxBus as the screen closes. It then disposes
        // any request still running, so its callbacks do not reach the destroyed views.
        RxBus.getIntanceBus().post(new SubjectBannerEvent(true, true));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
