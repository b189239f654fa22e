/*
 * Shows the question and answer thread for one consult, identified by the masterId and userAccount
 * extras, and lets the user post a follow-up unless the screen was opened from a free consult. The
 * text watcher keeps the counter and the submit button in step with the trimmed input. A submit
 * sends doAddConsult and, on code 200, clears the input and reloads the whole thread through
 * getData. The touch listener lets the multi-line input scroll inside the outer ScrollView.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.LoveAnswerInfo;
import com.zalravan.law.utils.EditTextUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.manager.CustomLinearLayoutManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserReplyListActivity extends BaseActivity
        implements View.OnTouchListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.btn_submit_advice)
    Button mBtn;

    @BindView(R.id.et_content_consult)
    EditText mEtContent;

    @BindView(R.id.tv_num_consult)
    TextView tvNum;

    @BindView(R.id.tv_total_consult)
    TextView tvTotal;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.answer)
    RelativeLayout answerrl;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    private long masterId;
    private String userAccount;

    private int contentId;


    private int page = 1;


    com.zalravan.law.app.lawyer.lovereply.reply.ReplyAdapter mAdapter;
    private boolean isFromFreeConsult;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mEtContent.setOnTouchListener(this);
        // Missing extras fall back to 0 for both ids and to null for userAccount.
        masterId = getIntent().getLongExtra("masterId",0);
        contentId = getIntent().getIntExtra("contentId",0);
        userAccount = getIntent().getStringExtra("userAccount");

        isFromFreeConsult = getIntent().getBooleanExtra("isFromFreeConsult",false);

        // Free-consult mode is read-only: the answer area, submit button and divider are hidden
        // and only the thread is shown.
        if(isFromFreeConsult){
            ActionBarHelper.setupBar(this, getString(R.string.free_question), false, null);
            answerrl.setVisibility(View.GONE);
            mBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        }else{
            ActionBarHelper.setupBar(this, getString(R.string.reply), false, null);

        }

        mAdapter = new com.zalravan.law.app.lawyer.lovereply.reply.ReplyAdapter(this, new ArrayList<>());
        mAdapter.setAllList(true);

        page = 1;

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        mRecycler.setLayoutManager(linearLayoutManager);

        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {


        // When offline at start, the network error is shown and neither the loading dialog nor the
        // request is started.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }

        showLoadingdialog();
        getData();
    }

    @Override
    protected void addListener() {

        RxTextView.textChanges(mEtContent)
                .subscribe(charSequence -> {
                    // Length is counted after trimming, so whitespace-only input leaves the button
                    // disabled and the counter at 0; for input "  ab " the counter shows 2.
                    String contentText = charSequence.toString().trim();
                    int length = contentText.length();
                    if (length > 0) {
                        mBtn.setEnabled(true);
                        tvNum.setText("" + length);
                    } else {
                        tvNum.setText("0");
                        mBtn.setEnabled(false);


                    }


                });

        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap sends one request.
        RxView.clicks(mBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {

                    // The untrimmed text is sent, while the counter and button state are based on
                    // the trimmed length.
                    String content = mEtContent.getText().toString();

                    showLoadingdialog();
                    User user = SpUtil.getUser();

                    // The signed-in user's account and sid go with the account passed in through
                    // the intent, which identifies the thread being answered.
                    ApiFactory.doAddConsult(masterId, contentId, content, user.getUserAccount(), userAccount, user.getSid())
                            .subscribe(result -> {

                                dismissLoadingDialog();

                                // Clearing the input also fires the text watcher, which disables
                                // the button and resets the counter to 0 before the thread
                                // reloads.
                                if (result.getCode() == 200) {
                                    mEtContent.setText("");


                                    page = 1;
                                    getData();

                                } else if (result.getCode() == 502 || result.getCode() == 301) {

                                    // Codes 502 and 301 get a single-button dialog that is given
                                    // the message and the code itself.
                                    DialogUtils.singleBtnDialog(UserReplyListActivity.this, result.getMsg(), getString(R.string.confirm), result.getCode());



                                } else {
                                    showShortToast(result.getMsg());

                                }

                            }, throwable -> {

                                dismissLoadingDialog();

                                showErr(2);


                            });


                })
        ;


    }


    private void getData() {
        // Any network error banner from an earlier failure is cleared before the new request.
        dissTopNetErr();
        ApiFactory.doGetQuestionAnswerList(masterId, userAccount).subscribe(listBaseBean -> {
            dismissLoadingDialog();
            if (listBaseBean.getCode() == 200) {
                List<LoveAnswerInfo> data = listBaseBean.getData();
                // An empty thread shows the no-data view and leaves the scroll view as it was; a
                // non-empty one makes the scroll view visible and replaces the adapter contents.
                if (data.size() == 0) {
                    showNodata();
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    mAdapter.updateRes(data);
                }
            } else {
                showErr(2);
            }
        }, throwable -> {
            dismissLoadingDialog();
            showErr(2);

        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_reply_list;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the content input are handled; other views pass through unchanged.
        if (view.getId() == R.id.et_content_consult) {
            if (EditTextUtils.canVerticalScroll(mEtContent)) {
                // While the input can scroll vertically, the parent is asked not to intercept, so
                // the drag scrolls the text rather than the ScrollView, and on ACTION_UP control
                // is handed back.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // 解決Scroll嵌套問題，禁止EditText嵌套自带滑动
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }


        }
        // Returning false leaves the event unconsumed, so the EditText still handles it for focus,
        // cursor and scrolling.
        return false;
    }
}
