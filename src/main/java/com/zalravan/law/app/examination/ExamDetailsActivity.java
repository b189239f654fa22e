/*
 * Shows one exam's details and decides whether the user may start it. The exam id comes from the
 * launching Intent. Each onResume and each RefreshNotifiMode event on RxBus calls getData(false),
 * which fetches details through ApiFactory and hands them to setUIData to fill the views and style
 * the start button. A button click re-runs getData(true), and if the fresh status is 1, setUIData
 * calls getTestPaperContent, which loads the question list and opens DoTheProblemActivity with it.
 * sumCount, joinCount, anserTime and examStatus are cached from the last load and read by the
 * click handler and the launch step, while a BackHomeMode event closes the screen.
 */
package com.zalravan.law.app.examination;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.BackHomeMode;
import com.zalravan.law.model.ExamDetailMode;
import com.zalravan.law.model.ExamInfoMode;
import com.zalravan.law.model.RefreshNotifiMode;
import com.zalravan.law.model.RefreshNotifiMode2;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 功    能：考试详情界面
 */

public class ExamDetailsActivity extends BaseActivity {

    private TextView mExamdetailsactivityZxtyks;
    private TextView mExamdetailsactivityKssj;
    private TextView mExamdetailsactivityJzsj;
    private TextView mExamdetailsactivityCjkscs;
    private TextView mExamdetailsactivitySykscs;
    private TextView mExamdetailsactivityKsxz;

    private TextView mExamdetailsactivity_rel3Ts;//题数量
    private TextView mExamdetailsactivity_relzf;//分数
    private TextView mExamdetailsactivit_relhgfs;//合格分数
    private TextView mExamdetailsactivity_relkssc;//考试时长

    private TextView mStartExamBtn;

    private long anserTime = -1;
    private long id;
    /**
     * Cached with joinCount from the last load; the click handler proceeds only while joinCount <
     * sumCount, so with both still 0 before any load it refuses.
     */
    private int sumCount;
    private int joinCount;
    private int examStatus;//考试状态：0、未开始  1、进行中   2、已结束

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exam_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "考试详情", false, null);

        mExamdetailsactivityZxtyks = findViewById(R.id.examdetailsactivity_zxtyks);
        mExamdetailsactivityKssj = findViewById(R.id.examdetailsactivity_kssj);
        mExamdetailsactivityJzsj = findViewById(R.id.examdetailsactivity_jzsj);
        mExamdetailsactivityCjkscs = findViewById(R.id.examdetailsactivity_cjkscs);
        mExamdetailsactivitySykscs = findViewById(R.id.examdetailsactivity_sykscs);
        mExamdetailsactivityKsxz = findViewById(R.id.examdetailsactivity_ksxz);
        mExamdetailsactivity_rel3Ts = findViewById(R.id.examdetailsactivity_rel3_ts);
        mExamdetailsactivity_relzf = findViewById(R.id.examdetailsactivity_rel3_zf);
        mExamdetailsactivit_relhgfs = findViewById(R.id.examdetailsactivity_rel3_hgfs);
        mExamdetailsactivity_relkssc = findViewById(R.id.examdetailsactivity_rel3_kssc);

        mStartExamBtn = findViewById(R.id.start_exam_btn);

        // A missing extra yields -1, in which case a toast is shown and finish() is called.
        id = getIntent().getLongExtra("id", -1);
        if (id == -1) {
            showShortToast("试卷id为空");
            finish();
        }
        // Defaults to -1 when absent, so unless the server also reports -1, the first setUIData
        // sees a change and posts RefreshNotifiMode.
        examStatus = getIntent().getIntExtra("examStatus", -1);


        registerAFallbackMonitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from DoTheProblemActivity, so attempt counts
        // and status stay current; getData needs the stored user to build its request, so without
        // one a re-login dialog is shown instead.
        if (SpUtil.isLogin() && SpUtil.getUser() != null) {
            getData(false);
        } else {
            DialogUtils.singleBtnDialog(getActivity(), "您的账号已失效，请重新登录", getString(R.string.confirm), 502, true);
        }
    }

    /**
     * 监听退出当前界面
     * 监听刷新当前界面
     */
    private void registerAFallbackMonitor() {
        // A BackHomeMode event, such as the one PracticeScoreActivity posts from its return
        // buttons, finishes this screen; errors from the bus are ignored.
        Disposable mRxSubscription = RxBus.getIntanceBus().doSubscribe(BackHomeMode.class, new Consumer<BackHomeMode>() {
            @Override
            public void accept(BackHomeMode mode) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxBus.getIntanceBus().addSubscription(this, mRxSubscription);

        // RefreshNotifiMode reloads without fetching the paper; setUIData posts this same event
        // when the status changes, so a change leads to one more reload, after which the cached
        // status matches and nothing more is posted.
        Disposable mRxSubscription2 = RxBus.getIntanceBus().doSubscribe(RefreshNotifiMode.class, new Consumer<RefreshNotifiMode>() {
            @Override
            public void accept(RefreshNotifiMode mode) {
                getData(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxBus.getIntanceBus().addSubscription(this, mRxSubscription2);
    }

    @Override
    protected void initData() {
    }


    /**
     * isGetPaper is true only from the start button; in that path no loading dialog is shown here
     * because getTestPaperContent shows and dismisses its own, and setUIData is told to go on to
     * the paper.
     */
    private void getData(final boolean isGetPaper) {
        if (!isGetPaper) {
            showLoadingdialog();
        }
        User user = SpUtil.getUser();
        ApiFactory.doGetExamDetail(id, user.getUserAccount(), user.getSid())
                .subscribe(examDetailModeBaseBean -> {
                    if (examDetailModeBaseBean.getCode() == 200) {
                        // A 200 reply without content posts RefreshNotifiMode2 and calls
                        // showErr(4) instead of filling the views.
                        if (examDetailModeBaseBean.getExistContent()) {
                            setUIData(examDetailModeBaseBean.getData(), isGetPaper);
                        } else {
                            RxBus.getIntanceBus().post(new RefreshNotifiMode2());
                            showErr(4);
                        }
                    } else if (examDetailModeBaseBean.getCode() == 502 || examDetailModeBaseBean.getCode() == 301) {
                        // Codes 502 and 301 clear the stored user and show the server's message in
                        // a dialog keyed by that code.
                        SpUtil.setUser(null);
                        DialogUtils.singleBtnDialog(getActivity(), examDetailModeBaseBean.getMsg(), getString(R.string.confirm), examDetailModeBaseBean.getCode(), true);
                    } else {
                        showErr(2);
                        showLongToast("" + examDetailModeBaseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The loading dialog is dismissed here whatever isGetPaper is, because
                        // after an error the completion action does not run.
                        showErr(1);
                        dismissLoadingDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        if (!isGetPaper) {
                            dismissLoadingDialog();
                        }
                    }
                });

    }

    private void setUIData(ExamDetailMode data, boolean isGetPaper) {
        sumCount = data.getSumCount();
        joinCount = data.getJoinCount();
        anserTime = data.getAnserTime();
        mExamdetailsactivityZxtyks.setText("" + data.getExamName());
        String kaishi = "<font color='#FA5D0D'>开始: </font>" + TimeUtils.formartYMDHHMMssToYMDHHMM(data.getStartTime());
        mExamdetailsactivityKssj.setText(Html.fromHtml(kaishi));
        String jiezhi = "<font color='#FA5D0D'>截止: </font>" + TimeUtils.formartYMDHHMMssToYMDHHMM(data.getEndTime());
        mExamdetailsactivityJzsj.setText(Html.fromHtml(jiezhi));
        mExamdetailsactivityCjkscs.setText("" + data.getJoinCount());
        mExamdetailsactivitySykscs.setText("" + data.getRemainCount());
        mExamdetailsactivityKsxz.setText(TextUtils.isEmpty(data.getExamContent()) ? getString(R.string.mr_ksxz) : data.getExamContent());
        mExamdetailsactivity_rel3Ts.setText("题数：" + data.getQueCount() + "题");
        // The int cast drops any fraction of the total, so a total of 99.5 would show as 99.
        mExamdetailsactivity_relzf.setText("试卷总分：" + (int) data.getPaperTotalScore() + "分");
        mExamdetailsactivit_relhgfs.setText("合格：" + data.getPassPoints() + "分");
        mExamdetailsactivity_relkssc.setText("考试时长：" + data.getAnserTime() + "分钟");


        // The button is made visible only here, after a successful load has set the cached counts.
        if (mStartExamBtn.getVisibility() != View.VISIBLE)
            mStartExamBtn.setVisibility(View.VISIBLE);

        // A status other than 0, 1 or 2 leaves the button's previous text and style untouched.
        if (data.getExamStatus() == 2) {//已结束
            mStartExamBtn.setBackgroundResource(R.drawable.btn_over_bg);
            mStartExamBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.testpaperadapter_item_start_tc));
            mStartExamBtn.setText("已结束");
        } else if (data.getExamStatus() == 0) {//即将考试
            mStartExamBtn.setBackgroundResource(R.drawable.start_exam_btn_bg);
            mStartExamBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mStartExamBtn.setText("即将考试");
        } else if (data.getExamStatus() == 1) {
            // In status 1 only the label depends on joinCount: 0 attempts gives the start label, 1
            // or more the retry label, with the same background and text color.
            if (data.getJoinCount() < 1) {
                mStartExamBtn.setText("开始考试");
                mStartExamBtn.setBackgroundResource(R.drawable.start_exam_btn_bg);
                mStartExamBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                mStartExamBtn.setText("再考一次");
                mStartExamBtn.setBackgroundResource(R.drawable.start_exam_btn_bg);
                mStartExamBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }

        // Keeps the cached status in step with the server and tells RefreshNotifiMode subscribers
        // that it changed.
        if (examStatus != data.getExamStatus()) {
            examStatus = data.getExamStatus();
            RxBus.getIntanceBus().post(new RefreshNotifiMode());
        }

        // The paper is fetched only when the click asked for it and the freshly loaded status is
        // still 1, so an exam that has just ended or not yet begun is not opened.
        if (isGetPaper && data.getExamStatus() == 1) {
            getTestPaperContent();
        }
    }

    @Override
    protected void addListener() {

        // throttleFirst drops further clicks within one second of the first, so a quick double tap
        // does not start two loads.
        RxView.clicks(mStartExamBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Uses the cached status: a status of 2 ignores clicks, while status 0 still
                // reloads and setUIData then declines to fetch the paper.
                if (examStatus != 2) {
                    if (SpUtil.isLogin() && SpUtil.getUser() != null) {
                        // Example: with sumCount 3 and joinCount 2 the details reload and may open
                        // the paper; with joinCount 3 the limit toast is shown.
                        if (joinCount < sumCount) {
                            getData(true);
                        } else {
                            showShortToast("很抱歉，参与次数超限");
                        }
                    } else {
                        SpUtil.setUser(null);
                        DialogUtils.singleBtnDialog(getActivity(), "您的账号已失效，请重新登录", getString(R.string.confirm), 502, true);
                    }
                }
            }
        });
    }


    private void getTestPaperContent() {
        showLoadingdialog();
        // rd is a random value from 0 to 199, sent with the paper request and forwarded unchanged
        // to DoTheProblemActivity.
        int rd = new Random().nextInt(200);
        User user = SpUtil.getUser();
        ApiFactory.getExamPaperInfo(id, rd, user.getUserAccount(), user.getSid()).subscribe(baseBean -> {
            if (baseBean.getCode() == 200) {
                long sysTime = baseBean.getSysTime();
                Gson gson = new Gson();
                // The data field is parsed as a JSON array of ExamInfoMode; a null or empty result
                // stops here, and the completion action still closes the loading dialog.
                ArrayList<ExamInfoMode> serverInfoModes = gson.fromJson(baseBean.getData(), new TypeToken<ArrayList<ExamInfoMode>>() {
                }.getType());
                if (serverInfoModes == null || serverInfoModes.isEmpty()) {
                    showShortToast("试卷不存在");
                    return;
                }
                toDoTheProblemActivity(sysTime, serverInfoModes, rd);
            } else if (baseBean.getCode() == 502 || baseBean.getCode() == 301 || 315 == baseBean.getCode()) {
                DialogUtils.singleBtnDialog(getActivity(), baseBean.getMsg(), getString(R.string.confirm), baseBean.getCode(), true);
            } else if (baseBean.getCode() == 313) {
                RxBus.getIntanceBus().post(new RefreshNotifiMode());
                showShortToast("很抱歉，参与次数超限");
                getData(false);
            } else {
                showErr(2);
                showShortToast("" + baseBean.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErr(1);
                dismissLoadingDialog();
            }
        }, new Action() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });

    }

    private void toDoTheProblemActivity(long sysTime, ArrayList<ExamInfoMode> serverInfoModes, int rd) {
        // Nothing starts before a details load has set anserTime; the list travels as a
        // Serializable extra, so its ExamInfoMode items must be serializable at runtime.
        if (anserTime != -1) {
            Intent intent = new Intent(getContext(), DoTheProblemActivity.class);
            intent.putExtra("anserTime", anserTime);
            intent.putExtra("id", id);
            intent.putExtra("sysTime", sysTime);
            intent.putExtra("rd", rd);
            intent.putExtra("list", serverInfoModes);
            startActivity(intent);
        }
    }
}
