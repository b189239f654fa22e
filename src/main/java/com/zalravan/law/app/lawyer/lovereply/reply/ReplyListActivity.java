/*
 * Shows the replies to one question, whose id arrives in the launching intent, and lets the user
 * post a reply when opened from "my replies". initView reads the intent extras and builds the
 * adapter, keyboard helper and reply popup. initData checks the network, loads the first page and
 * clears the unread-reply count. addListener wires either the reply input (my-replies mode) or
 * load-more paging (otherwise), and it relies on the helper and popup that initView creates, so
 * initView has to run first. getData picks the request by mode and user role, and addReply posts a
 * reply and then reloads the list through getData.
 */
package com.zalravan.law.app.lawyer.lovereply.reply;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalravan.law.model.LoveAnswerInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SoftKeyboardStateHelper;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.popwindow.ReplyPopWindow;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * 回复列表
 */
public class ReplyListActivity extends BaseActivity {
    /**
     * Used as the log tag only for the keyboard open and close messages.
     */
    private final String TAG = ReplyListActivity.class.getSimpleName();
    ReplyAdapter mAdapter;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * 1-based page index sent with paged requests. It is raised before a load-more request and
     * lowered again when that request fails, so the failed page is asked for again next time: a
     * failure on page 3 sets it back to 2, and the next pull requests 3 again.
     */
    private int page = 1;
    /**
     * 是否从"我的回复"进入
     * 如果从"我的回复"进入，则不能翻页，接口有所不同
     **/
    private boolean isFromMine = false;
    @BindView(R.id.paybtn)
    TextView paybtn;//提交
    /**
     * Defaults to 0 when the intent carries no "masterId" extra.
     */
    private long masterId;//问题id
    /**
     * Sent as the account to list for non-plain roles, and as the replied-to account when a reply
     * is posted.
     */
    private String userAccount;//回复用户账号
    private String createTime;
    private ReplyPopWindow replyPopWindow;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    @BindView(R.id.answer)
    TextView tvAnswer;
    @BindView(R.id.answer_rl)
    RelativeLayout answerRl;

    /**
     * Closing the keyboard dismisses the reply popup, so the popup never stays open without the
     * keyboard.
     */
    private SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Log.d(TAG, "onSoftKeyboardOpened: ");
        }

        @Override
        public void onSoftKeyboardClosed() {
            Log.d(TAG, "onSoftKeyboardClosed: ");
            if (replyPopWindow != null) {
                replyPopWindow.dismiss();
            }

        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reply_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        masterId = getIntent().getLongExtra("masterId", 0);
        userAccount = getIntent().getStringExtra("userAccount");
        createTime = getIntent().getStringExtra("createTime");

        isFromMine = getIntent().getBooleanExtra("isFromMine", false);

        // The answer bar is visible only in my-replies mode, which is the only mode that can post.
        if (isFromMine) {
            answerRl.setVisibility(View.VISIBLE);
            ActionBarHelper.setupBar(this, getString(R.string.view_replies), false, null);
        } else {
            ActionBarHelper.setupBar(this, getString(R.string.reply), false, null);
        }
        mAdapter = new ReplyAdapter(getActivity(), new ArrayList<>());
        mAdapter.setAllList(true);
        // Paging always starts from the first page.
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);


        softKeyboardStateHelper = new SoftKeyboardStateHelper(parent);


        // The popup callback keeps the answer bar and the submit button in step with the typed
        // text: empty text clears the bar and disables submit, and any other text fills the bar
        // and enables it. When isReplay is true the text is also posted at once, so the popup can
        // both draft and send.
        replyPopWindow = new ReplyPopWindow(getActivity(), (replayContent, isReplay) -> {
            if (TextUtils.isEmpty(replayContent)) {
                tvAnswer.setText("");
                paybtn.setEnabled(false);
            } else {
                tvAnswer.setText(replayContent);
                paybtn.setEnabled(true);
                if (isReplay) {
                    addReply(replayContent);
                }
            }

        });
    }

    @Override
    protected void initData() {
        // With no network only the error view is shown, so neither the list request nor the
        // unread-count reset is made.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
        } else {
            showLoadingdialog();
            getData();
            //清空回复数量
            emptyLawyerReplyNum(SpUtil.getUser());
        }
    }

    @Override
    protected void addListener() {
        // In my-replies mode the pull frame is disabled as a whole, so there is no refresh and no
        // paging.
        if (isFromMine) {
            //从我的回复进入，禁止翻页
            mRefresh.setEnabled(false);
            // throttleFirst drops any further taps within one second of the first, so a quick
            // double tap opens the popup only once.
            RxView.clicks(tvAnswer)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (replyPopWindow != null) {
                            replyPopWindow.showReplyPopWindow();
                        }

                    }, Throwable::printStackTrace);
            RxView.clicks(paybtn)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        String replyContent = tvAnswer.getText().toString();
                        // Replies longer than 500 characters are refused with a toast, and exactly
                        // 500 are allowed.
                        if (replyContent.length() > 500) {
                            showShortToast(getString(R.string.reply_toast));
                        } else {
                            addReply(replyContent);
                        }

                    });

        } else {
            // Only load-more does anything here, because pull-to-refresh is left empty.
            mRefresh.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // 下拉刷新不做处理
                }

                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {


                    if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                        showTopNetErr();
                    } else {
                        // The page is raised before the request, and getData lowers it again if
                        // the request fails.
                        page++;
                        getData();
                    }


                }
            });
        }
        // The listener is registered in both modes and is removed again in onDestroy.
        softKeyboardStateHelper.addSoftKeyboardStateListener(softKeyboardStateListener);

    }

    private void getData() {
        // Hides any earlier top network error before a new request starts.
        dissTopNetErr();

        Flowable<BaseBean<List<LoveAnswerInfo>>> flowable;
        //如果是从"我的回复"进入，则用户传当前登录用户
        if (isFromMine) {
            // In my-replies mode the request carries no page arguments and always uses the
            // logged-in user's account.
            flowable = ApiFactory.doGetQuestionAnswerList(masterId, SpUtil.getUser().getUserAccount());
        } else {
            User user = SpUtil.getUser();
            //普通用户或未登录传当前登录用户，其他角色传入userAccount
            if (user == null || user.getRoleId() == GlobalConstant.USER_ROLE_ID) {
                flowable = ApiFactory.doGetQuestionAnswerList(masterId, user == null ? null : user.getUserAccount(), page, GlobalConstant.PAGESIZE);
            } else {
                flowable = ApiFactory.doGetQuestionAnswerList(masterId, userAccount, page, GlobalConstant.PAGESIZE);
            }


        }
        flowable.subscribe(listBaseBean -> {
            // Only code 200 counts as success. Every other code takes the error branch below.
            if (listBaseBean.getCode() == 200) {
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                dismissLoadingDialog();
                List<LoveAnswerInfo> data = listBaseBean.getData();
                // An empty first page shows the no-data view, while an empty later page tells the
                // frame that everything has been loaded.
                if (data.size() == 0) {
                    if (page == 1) {
                        showNodata();
                    } else {
                        mRefresh.loadAll();
                    }
                } else {
                    // In my-replies mode the result goes to updateRes, and paged results go to
                    // addRes.
                    if (isFromMine) {
                        mAdapter.updateRes(data);
                    } else {
                        mAdapter.addRes(data);
                    }

                }
            } else {
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                // The page is only lowered when it is above 1, so a failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
                showErr(2);
            }
        }, throwable -> {
            dismissLoadingDialog();
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            if (page > 1) {
                page--;
            }
            showErr(2);
        });
    }

    /**
     * 清空未查看回复数量
     */
    private void emptyLawyerReplyNum(User user) {
        // No user means no request, so a logged-out user's count is left as it is.
        if (user != null) {
            ApiFactory.emptyLawyerReplyNum(user.getUserAccount(), user.getSid())
                    .subscribe(data -> {
                        // The result is only logged and does not change the screen.
                        Log.d("ConsultListActivity", "emptyLawyerReplyNum >>>> " + "code: " + data.getCode() + ", msg: " + data.getMsg());
                    }, throwable -> {
                        Log.d("ConsultListActivity", "empty lawyer reply num failed, throwable: " + throwable.getMessage());
                    });
        }
    }

    /**
     * 添加一条回复
     *
     * @param replyContent 回复内容
     */
    private void addReply(String replyContent) {
        // The loading dialog is dismissed in both the success and the error callback.
        showLoadingdialog();
        User user = SpUtil.getUser();
        // The arguments are the question id, the replied-to account, the poster's account, the
        // text, the session id and the question's createTime.
        ApiFactory.doAddReplay(masterId,
                userAccount,
                user.getUserAccount(),
                replyContent,
                user.getSid(),
                createTime)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    // On success the input is cleared, submit is disabled and the list is reloaded
                    // before the server message is shown.
                    if (result.getCode() == 200) {
                        //回复成功
                        tvAnswer.setText("");
                        paybtn.setEnabled(false);
                        getData();

                        showShortToast(result.getMsg());

                    } else if (result.getCode() == 502 || result.getCode() == 301) {
                        DialogUtils.singleBtnDialog(
                                this,
                                result.getMsg(),
                                getString(R.string.confirm),
                                result.getCode()
                        );
                    } else {
                        showShortToast(result.getMsg());

                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showErr(2);
                });
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy so the helper keeps no reference to this
        // screen.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(softKeyboardStateListener);
        super.onDestroy();
    }

}
