/*
 * Shows a paged, pull-to-refresh list of exams for one class and routes row taps to the exam
 * details screen or to a certificate dialog. Data flows from getData through
 * ApiFactory.doGetExamList into TestPaperAdapter. The shared field page decides whether a response
 * replaces the list or is appended. It is reset to 1 by pull-to-refresh and by RxBus events,
 * raised by load-more, and stepped back when a later page fails or comes back empty. Login state
 * from SpUtil is checked on resume, before each row action and from server result codes.
 */
package com.zalravan.law.app.examination;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.examination.adapter.TestPaperAdapter;
import com.zalravan.law.app.examination.dialog.ExamDialog;
import com.zalravan.law.app.examination.listener.CompetenceListener;
import com.zalravan.law.app.examination.listener.ResponseAuthListener;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ExamMode;
import com.zalravan.law.model.RefreshNotifiMode;
import com.zalravan.law.model.RefreshNotifiMode2;
import com.zalravan.law.model.eventbus.SubjectBannerEvent;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 试卷界面
 */
public class TestPaperActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, CompetenceListener {
    /**
     * Bound by TestPaperActivity_ViewBinding. Its handler, set in addListener, drives getData, and
     * every path that ends a load calls refreshComplete on it.
     */
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    private TestPaperAdapter testPaperAdapter;
    private String classCode;
    private RecyclerView mRecyclerview;
    /**
     * One-based page number sent with each request. Value 1 means "replace the list", and any
     * higher value means "append".
     */
    private int page = 1;
    /**
     * Number of exams requested per page. It is sent unchanged with every request.
     */
    private int pageSize = 15;
    private String className;

    @Override
    protected void initView(Bundle savedInstanceState) {
        className = getIntent().getStringExtra("className");
        // A missing or empty title extra falls back to the fixed title, so the action bar is not
        // left blank.
        if (TextUtils.isEmpty(className)) {
            className = "考试";
        }
        // This extra has no fallback: if it is missing, classCode stays null and that null goes
        // into every exam-list request.
        classCode = getIntent().getStringExtra("classCode");
        ActionBarHelper.setupBar(this, className, false, null);
        //关联上次刷新时间的记录
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecyclerview = findViewById(R.id.testpaperactivity_recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        testPaperAdapter = new TestPaperAdapter();
        mRecyclerview.setAdapter(testPaperAdapter);
        // Taps on the two clickable children that TestPaperAdapter registers in each row arrive in
        // onItemChildClick.
        testPaperAdapter.setOnItemChildClickListener(this);
        registerAFallbackMonitor();
    }

    /**
     * Subscribes to three RxBus event types so other screens can make this list reload. A User
     * event with a sid, or any RefreshNotifiMode, reloads page 1 behind the loading dialog. A
     * RefreshNotifiMode2 starts the visible pull-to-refresh instead. Error callbacks are empty, so
     * a failing event is dropped.
     */
    private void registerAFallbackMonitor() {
        Disposable disposable = RxBus.getIntanceBus().doSubscribe(User.class, mode -> {
            // A User event whose sid is null or empty causes no reload.
            if (!TextUtils.isEmpty(mode.getSid())) {
                showLoadingdialog();
                page = 1;
                getData();
            }
        }, throwable -> {
        });
        Disposable disposable1 = RxBus.getIntanceBus().doSubscribe(RefreshNotifiMode.class, refreshNotifiMode -> {
            showLoadingdialog();
            page = 1;
            getData();
        }, throwable -> {
        });
        Disposable disposable2 = RxBus.getIntanceBus().doSubscribe(RefreshNotifiMode2.class, refreshNotifiMode -> {
            // Triggers the frame's refresh, which runs onRefreshBegin below and so resets page to
            // 1.
            mRefresh.autoRefresh();
        }, throwable -> {

        });
        // All three disposables are registered under this activity as the key.
        RxBus.getIntanceBus().addSubscription(this, disposable1);
        RxBus.getIntanceBus().addSubscription(this, disposable);
        RxBus.getIntanceBus().addSubscription(this, disposable2);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A row action needs both the login flag and a stored user. Otherwise the else branch
        // clears the user and asks for a new login.
        if (SpUtil.isLogin() && SpUtil.getUser() != null) {
            ExamMode item = testPaperAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.testpaperadapter_item_upcoming_exam://开始考试 判定数否超过参与考试的次数   没有直接开始考试  超了提示
                    // Status 0 opens the details screen without a count check. Status 1 is gated
                    // by the attempt count. Status 2 only shows a toast. Any other value does
                    // nothing.
                    int examStatus = item.getExamStatus();
                    if (examStatus == 0) {
                        Intent intent = new Intent(getContext(), ExamDetailsActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("examStatus", examStatus);
                        startActivity(intent);
                    } else if (examStatus == 1) {
                        // Example: joinCount 2 and sumCount 3 gives 2 < 3, so details open. With
                        // joinCount 3 the test fails and the limit toast is shown.
                        if (item.getJoinCount() < item.getSumCount()) {
                            Intent intent = new Intent(getContext(), ExamDetailsActivity.class);
                            intent.putExtra("examStatus", examStatus);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                        } else {
                            showShortToast("很抱歉，参与次数超限");
                        }
                    } else if (examStatus == 2) {
                        showShortToast("考试已结束");
                    }
                    break;
                case R.id.testpaperadapter_item_certificate_ll://查看证书
                    // This activity is passed as the CompetenceListener, so the dialog's save step
                    // comes back through requestPermission.
                    ExamDialog.getInstance().showCertificateDialog(this, item.getCeUrl(), this);
                    break;
            }

        } else {
            // The stored user is cleared before the dialog. The dialog gets the fixed code 502,
            // the same code the server's session-expired reply produces in getData.
            SpUtil.setUser(null);
            DialogUtils.singleBtnDialog(getActivity(), "您的账号已失效，请重新登录", getString(R.string.confirm), 502, true);
        }
    }

    @Override
    public void requestPermission(ResponseAuthListener listener, final Dialog dialog, final String certifUrl) {
        getRxPermissions().request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (!NetWorkUtil.isNetConnected(getContext())) {
                            showShortToast(getString(R.string.net_work_err_toast));
                            return;
                        }
                        ExamDialog.getInstance().SavePhotoDialog(this, dialog, certifUrl);
                    } else {
                        showShortToast(getString(R.string.permission_deny));
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only on the first start, so a session lost while this
        // screen was in the background is caught when the user returns.
        if (!SpUtil.isLogin() || SpUtil.getUser() == null) {
            DialogUtils.singleBtnDialog(getActivity(), "您的账号已失效，请重新登录", getString(R.string.confirm), 502, true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_paper;
    }

    @Override
    protected void initData() {
        // The first load shows the blocking loading dialog. Later refreshes rely on the
        // pull-to-refresh indicator instead.
        showLoadingdialog();
        getData();
    }

    private void getData() {
        // Offline handling ignores page: even during load-more the list is cleared and error view
        // 1 is shown. Both indicators are stopped here because no request is made to stop them
        // later.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            dismissLoadingDialog();
            mRefresh.refreshComplete();
            testPaperAdapter.setNewData(null);
            testPaperAdapter.setEmptyView(getErrorView(1));
            return;
        }
        // Without a stored user there is no account or sid to send, so the indicators are stopped.
        User user = SpUtil.getUser();
        if (user == null) {
            dismissLoadingDialog();
            mRefresh.refreshComplete();
            return;
        }
        // Sends the current page and pageSize, the class code, the fixed value 2, and the stored
        // user's account and sid. The completion callback stops the indicators once the stream
        // completes.
        ApiFactory.doGetExamList(page, pageSize, classCode, 2, user.getUserAccount(), user.getSid()).
                subscribe(baseData -> {
                    if (baseData.getCode() == 200) {
                        List<ExamMode> data = baseData.getData();
                        if (page == 1) {//如果是第一页
                            // Clearing first makes sure an empty first page shows the no-data view
                            // rather than keeping old rows.
                            testPaperAdapter.setNewData(null);
                            //有数据时
                            if (data != null && !data.isEmpty()) {
                                testPaperAdapter.setNewData(data);
                            } else {//无数据时显示无数据empty
                                testPaperAdapter.setEmptyView(getErrorView(ERROR_NO_DATA));
                            }
                        } else {
                            if (data != null && !data.isEmpty()) {
                                testPaperAdapter.addData(data);
                            } else {
                                // An empty later page undoes the increment from onLoadMoreBegin.
                                // Example: page 3 returns nothing, page goes back to 2, and the
                                // next load-more asks for 3 again.
                                page--;
                            }
                        }
                    } else if (baseData.getCode() == 502 || baseData.getCode() == 301) {
                        SpUtil.setUser(null);
                        DialogUtils.singleBtnDialog(getActivity(), baseData.getMsg(), getString(R.string.confirm), baseData.getCode(), true);
                    } else {
                        // Any other code wipes the list whatever the page, shows the unknown-error
                        // view and toasts the server message.
                        testPaperAdapter.setNewData(null);
                        testPaperAdapter.setEmptyView(getErrorView(ERROR_UNKNOW));
                        showLongToast("" + baseData.getMsg());
                    }

                }, throwable -> {
                    // A request error on page 1 replaces the list with an error view built from
                    // the throwable; on later pages the list is kept and the page++ is undone.
                    if (page == 1) {
                        testPaperAdapter.setNewData(null);
                        testPaperAdapter.setEmptyView(getErrorView(throwable));
                    } else {
                        page--;
                    }
                    dismissLoadingDialog();
                    if (null != mRefresh) {
                        mRefresh.refreshComplete();
                    }
                }, () -> {
                    // A successful completion also stops the refresh indicator.
                    dismissLoadingDialog();
                    if (null != mRefresh) {
                        mRefresh.refreshComplete();
                    }
                });
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page number is raised before the request. getData's empty-page and error
                // paths lower it again.
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always restarts from page 1, so the response replaces the whole list.
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Posts a SubjectBannerEvent(true, true) and releases the ExamDialog singleton before the
        // base class tears the activity down.
        RxBus.getIntanceBus().post(new SubjectBannerEvent(true, true));
        ExamDialog.getInstance().release();
        super.onDestroy();
    }
}
