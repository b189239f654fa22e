/*
 * Runs a timed exam screen. It reads the question list, exam id, time limit, system time and rd
 * from the launching Intent, then shows the questions in a ViewPager whose pages are indexed like
 * the list. A six-column answer sheet sits in a sliding-up panel and shares the pager adapter's
 * answer map. A countdown started in setViewPager writes into the title bar and calls
 * submitAnswer(-1) when it runs out, while manual submission goes through ExamDialog, whose
 * replies come back through the listener interfaces this activity implements. Answers are sent by
 * CheckQuestionNum, which reports back through submitResult or submitThrowable.
 */
package com.zalravan.law.app.examination;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalravan.law.R;
import com.zalravan.law.app.examination.adapter.ReaderFrgAdapter;
import com.zalravan.law.app.examination.adapter.TopicAdapter;
import com.zalravan.law.app.examination.dialog.ExamDialog;
import com.zalravan.law.app.examination.dialog.ExamSubmitLoding;
import com.zalravan.law.app.examination.listener.PractiseListener;
import com.zalravan.law.app.examination.listener.SubmitAnswerListener;
import com.zalravan.law.app.examination.listener.SubmitListener;
import com.zalravan.law.app.examination.listener.TimeFinishListener;
import com.zalravan.law.app.examination.util.CheckQuestionNum;
import com.zalravan.law.app.examination.util.CountdownTime;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.model.BackHomeMode;
import com.zalravan.law.model.ExamInfoMode;
import com.zalravan.law.model.RefreshNotifiMode;
import com.zalravan.law.model.SubmitExamMode;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 做题页面（ViewPager 分页）
 */
public class DoTheProblemActivity extends BaseActivity implements PractiseListener,
        SubmitListener, TimeFinishListener,SlidingUpPanelLayout.PanelSlideListener, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, ViewPager.OnPageChangeListener, SubmitAnswerListener {
    /**
     * Title bar text view; countdown() hands it to CountdownTime through setDisplayView, so it
     * shows the remaining time rather than a fixed title.
     */
    private TextView mTvBarTitle;

    /**
     * 分页
     */
    private ViewPager mViewpager;

    /**
     * 底部菜单＋算卷／答题卡
     */
    private LinearLayout dotheproblemactivity_ll_group_btm;
    /**
     * 底部菜单 交卷
     */
    private LinearLayout mDotheproblemactivityLlGroupBtmJslx;
    /**
     * 底部菜单 交卷
     */
    private TextView mDotheproblemactivityLlJsksTv;
    /**
     * 底部菜单 答题卡
     */
    private LinearLayout mDotheproblemactivityLlGroupBtmDtk;
    /**
     * 底部菜单 答题卡
     */
    private TextView mDotheproblemactivityLlDtkTv;

    /**
     * 顶部 type
     */
    private TextView mDotheproblemactivityLeiXingTtv;
    /**
     * 顶部 进度
     */
    private TextView mDotheproblemactivityJinDuTtv;
    /**
     * 答题卡
     */
    private SlidingUpPanelLayout mSlidingLayout;
    /**
     * 完成交卷
     */
    private TextView mDotheproblemactivityWyjjTv;
    /**
     * 答题卡列表
     */
    private RecyclerView mRecyclerView;


    /**
     * 答题卡adapter
     */
    private TopicAdapter topicAdapter;

    /**
     * Viewpager的adapter
     */
    private ReaderFrgAdapter pagerAdapter;
    /**
     * 题目列表
     */
    private ArrayList<ExamInfoMode> list;
    /**
     * 答题时间 (分钟)
     */
    private long anserTime;
    /**
     * 提交答案时传入的 rd
     */
    private int rd;
    /**
     * 试卷id
     */
    private long id;
    /**
     * 系统时间
     */
    private long sysTime;
    /**
     * 倒计时
     */
    private CountdownTime countdownTime;
    /**
     * 上一页
     */
    private int prePosition2 = -1;
    /**
     * 当前页
     */
    private int curPosition2 = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The back arrow goes through leftBackClick, so an exam that has questions asks for
        // confirmation instead of closing straight away.
        ActionBarHelper.setupBarWithLeftListener(this, "", view -> leftBackClick(view));
        mTvBarTitle = findViewById(R.id.tv_bar_title);
        mViewpager = findViewById(R.id.dotheproblemactivity_viewpager);

        dotheproblemactivity_ll_group_btm = findViewById(R.id.dotheproblemactivity_ll_group_btm);
        mDotheproblemactivityLlGroupBtmJslx = findViewById(R.id.dotheproblemactivity_ll_group_btm_jslx);
        mDotheproblemactivityLlJsksTv = findViewById(R.id.dotheproblemactivity_ll_jsks_tv);
        mDotheproblemactivityLlGroupBtmDtk = findViewById(R.id.dotheproblemactivity_ll_group_btm_dtk);
        mDotheproblemactivityLlDtkTv = findViewById(R.id.dotheproblemactivity_ll_dtk_tv);

        mDotheproblemactivityLeiXingTtv = findViewById(R.id.dotheproblemactivity_leixing_tv);
        mDotheproblemactivityJinDuTtv = findViewById(R.id.dotheproblemactivity_jindu_tv);

        mSlidingLayout = findViewById(R.id.dotheproblemactivity_sliding_layout);
        mDotheproblemactivityWyjjTv = findViewById(R.id.dotheproblemactivity_wyjj_tv);
        mRecyclerView = findViewById(R.id.dotheproblemactivity_list);

        getIntentData();
        // Without an exam id getIntentData has already closed the page, so nothing is built.
        if (!isFinishing()) {
            setViewPager();
        }

    }

    /**
     * 获取intent
     */
    private void getIntentData() {
        // Each missing extra falls back to -1 (list falls back to null); only the id is checked
        // here.
        anserTime = getIntent().getLongExtra("anserTime", -1);
        id = getIntent().getLongExtra("id", -1);
        sysTime = getIntent().getLongExtra("sysTime", -1);
        list = (ArrayList<ExamInfoMode>) getIntent().getSerializableExtra("list");
        rd = getIntent().getIntExtra("rd", -1);
        // With no id the page toasts, posts BackHomeMode and finishes through backHomeList;
        // initView then sees isFinishing() and skips building the pager.
        if (id == -1) {
            showShortToast("试卷id为空");
            backHomeList();
        }


    }

    /**
     * 标题栏返回：有题目时询问是否退出
     */
    private void leftBackClick(View view) {
        // A null or empty list closes at once; otherwise endExercise() opens the exit prompt, and
        // its answer returns through the listener callbacks further down.
        if (list != null && !list.isEmpty()) {
            endExercise();
        } else {
            finish();
        }
    }


    /**
     * 初始化ViewPager
     */
    private void setViewPager() {
        // The pager adapter must exist before setDaTiKaAdapter runs, because the answer sheet is
        // built from pagerAdapter.getAnswerMapSet().
        pagerAdapter = new ReaderFrgAdapter(getSupportFragmentManager(), list);
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(this);
        //滑动层
        initSlidingUoPanel();
        setDaTiKaAdapter(list);

        // The limit arrives in minutes and is converted to milliseconds in long arithmetic, e.g.
        // 90 becomes 90 * 60 * 1000 = 5,400,000 ms.
        countdown(anserTime * 60 * 1000);

        //1.获得数据就是初始化第0页（没有题目时没有第0页）
        if (!list.isEmpty()) {
            // A ViewPager does not report the page that is already showing when a listener is
            // added, so page 0 is selected by hand to fill in the progress, the type and the sheet
            // highlight.
            onPageSelected(0);
        }
        //2.显示题型、进度和底部菜单
        mDotheproblemactivityLeiXingTtv.setVisibility(View.VISIBLE);
        mDotheproblemactivityJinDuTtv.setVisibility(View.VISIBLE);
        dotheproblemactivity_ll_group_btm.setVisibility(View.VISIBLE);
    }

    /**
     * Viewpage监听，滑动监听滑动效果
     */
    @Override
    public void onPageSelected(int position) {
        // Progress is one-based, e.g. position 2 in a list of 10 shows "(3/10)".
        mDotheproblemactivityJinDuTtv.setText("(" + (position + 1) + "/" + list.size() + ")");
        int questionType = list.get(position).getQuestionType();
        String topic = "";
        // Types 1, 2 and 3 map to single-choice, multiple-choice and true/false labels; any other
        // value leaves the label empty.
        if (questionType == 1) {
            topic = "单选题";
        } else if (questionType == 2) {
            topic = "多选题";
        } else if (questionType == 3) {
            topic = "判断题";
        }
        mDotheproblemactivityLeiXingTtv.setText(topic);

        // Tells the sheet adapter the new index and the previous one, then remembers the new one.
        // Moving from page 0 to 3 sends 3 and 0 and stores 3. On the first call the previous index
        // is still -1.
        curPosition2 = position;
        DoTheProblemActivity.this.topicAdapter.notifyCurPosition(position);
        DoTheProblemActivity.this.topicAdapter.notifyPrePosition(prePosition2);
        prePosition2 = curPosition2;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 滑动层
     */
    private void initSlidingUoPanel() {
        //设置答题卡弹出范围
        int height = getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout relativeLayoutDragView = findViewById(R.id.dotheproblemactivity_dragview);
        // The drag view is sized to 70% of the display height, e.g. 1400 px on a 2000 px display.
        relativeLayoutDragView.setLayoutParams(new SlidingUpPanelLayout.LayoutParams(SlidingUpPanelLayout.LayoutParams.MATCH_PARENT, (int) (height * 0.7f)));
        mSlidingLayout.addPanelSlideListener(this);
        // Taps on the faded area outside the panel reach onClick, which collapses the panel when
        // the clicked view is the sliding layout.
        mSlidingLayout.setFadeOnClickListener(this);
    }

    /**
     * 答题卡
     *
     * @param list
     */
    private void setDaTiKaAdapter(List<ExamInfoMode> list) {
        if (topicAdapter == null) {
            // A span count of 6 puts question i in row i / 6, column i % 6; for example, index 13
            // is row 2, column 1.
            GridLayoutManager mgrid = new GridLayoutManager(this, 6);
            mRecyclerView.setLayoutManager(mgrid);
            // The sheet reads the same answer map the pages write into, so a cell can reflect an
            // answer given on its page.
            topicAdapter = new TopicAdapter(list, pagerAdapter.getAnswerMapSet());
            mRecyclerView.setAdapter(topicAdapter);
            topicAdapter.setOnItemClickListener(this);
        } else {
            // This branch only redraws; the list passed in is not used here.
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新答题卡
     *
     * @param postion
     */
    public void refreshAnswerSheet(int postion) {
        // Redraws only the cell at postion; topicAdapter exists only after setViewPager has run.
        topicAdapter.notifyItemChanged(postion);
    }

    /**
     * 答题卡–点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Smooth scrolling to the tapped question fires onPageSelected, which updates the progress
        // and the highlight. The sheet is then closed.
        mViewpager.setCurrentItem(position, true);
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    }


    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        Log.e("", "onPanelSlide, offset " + slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        Log.i("", "onPanelStateChanged " + newState);
    }

    /**
     * 答题卡 弹出层 外区域点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dotheproblemactivity_sliding_layout:
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            default:
                break;
        }
    }

    /**
     * 倒计时
     *
     * @param initialTime
     */
    private void countdown(long initialTime) {
        // Any earlier timer is cancelled before it is replaced, so two countdowns never run
        // together and onTimeFinish cannot fire twice.
        if (countdownTime != null) {
            countdownTime.cancel();
            countdownTime = null;
        }
        countdownTime = new CountdownTime(initialTime);
        countdownTime.setDisplayView(mTvBarTitle);
        countdownTime.setListener(this);
        countdownTime.start();
    }

    @Override
    protected void addListener() {
        //交卷 完成交卷（1秒内防重复点击）
        RxView.clicks(mDotheproblemactivityWyjjTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(ignored -> iWantToHandInPapers());
        // throttleFirst lets the first click through and drops further clicks for one second. Both
        // submit controls lead to iWantToHandInPapers.
        RxView.clicks(mDotheproblemactivityLlGroupBtmJslx).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                iWantToHandInPapers();
            }
        });
        //答题卡
        RxView.clicks(mDotheproblemactivityLlGroupBtmDtk).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the answer sheet. A back press, a tap outside the panel or a tap on a cell
                // collapses it again.
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
    }

    /**
     * 我要点击交卷
     */
    private void iWantToHandInPapers() {
        //交卷 & 完成交卷
        setBottomTextColor(ContextCompat.getColor(getContext(), R.color.jhs));
        //计算剩余数量
        int num = CheckQuestionNum.getInstance().countRemainingQuestions(list.size(), pagerAdapter.getAnswerMapSet());
        String tips;
        String left;
        String right;
        // When CheckQuestionNum reports 0 remaining, a plain confirm/cancel prompt is shown.
        // Otherwise the count goes into the message, e.g. 3 gives a "3 questions unfinished"
        // prompt with end/continue buttons.
        if (num == 0) {
            tips = "确定提交答案吗?";
            left = "确定";
            right = "取消";
        } else {
            tips = "您尚有" + num + "道题未做完\n就这样放弃吗";
            left = "结束练习";
            right = "继续练习";
        }
        // Passing this as the listener routes the dialog's buttons back to endPromptDetermine,
        // keepPracticing, endPromptCance or endExercise(String).
        ExamDialog.getInstance().
                endPromptDialogSubmit(getActivity(), tips, left, right, this);
    }

    /**
     * 结束练习–>
     */
    private void endExercise() {
        //底部 退出
        setBottomTextColor(ContextCompat.getColor(getContext(), R.color.jhs));
        // The exit prompt uses the same listener, so its buttons also come back to this activity's
        // callbacks.
        ExamDialog.getInstance().
                endPromptDialogPracticing(getActivity(), "考试尚未完成，是否退出考试？",
                        "确定", "取消", this);
    }

    /**
     * 设置底部菜单字体颜色
     *
     * @param color
     */
    private void setBottomTextColor(int color) {
        // Both bottom labels always change colour together: they switch to jhs when a prompt opens
        // and back to lanse3 when the user cancels or keeps going.
        mDotheproblemactivityLlJsksTv.setTextColor(color);
        mDotheproblemactivityLlDtkTv.setTextColor(color);
    }

    /**
     * 结束练习，关闭页面
     *
     * @param cancel
     */
    @Override
    public void endExercise(String cancel) {
        // Closes the page without submitting and without posting BackHomeMode, unlike
        // backHomeList.
        finish();
    }

    /**
     * 结束练习 质询框-确定按钮
     *
     * @param determine
     */
    @Override
    public void endPromptDetermine(String determine) {
        // Confirming counts as a manual submission (1), which sends the answers at once.
        submitAnswer(1);
    }

    /**
     * 继续练习
     *
     * @param cancel
     */
    @Override
    public void keepPracticing(String cancel) {
        setBottomTextColor(ContextCompat.getColor(getContext(), R.color.lanse3));
    }

    @Override
    public void endPromptCance(String cancel) {
        setBottomTextColor(ContextCompat.getColor(getContext(), R.color.lanse3));
    }

    /**
     * 回到列表
     */
    private void backHomeList() {
        // BackHomeMode is posted before finish(), so the event goes out while this page is still
        // alive.
        RxBus.getIntanceBus().post(new BackHomeMode());
        finish();
    }

    /**
     * 点击按钮提交
     *
     * @param view
     */
    public void submitAnswer(View view) {
        //是我要交卷
        this.submitAnswer(1);
    }

    /**
     * 提交
     *
     * @param conditionType -1：时间结束 1：主动提交
     */
    public void submitAnswer(int conditionType) {
        // The login check comes first: with no login or no stored user, a dialog carrying code 502
        // is shown and the method returns before any loading dialog or panel change.
        boolean login = SpUtil.isLogin();
        if (!login || SpUtil.getUser() == null) {
            DialogUtils.singleBtnDialog(getActivity(), "您的账号已失效，请重新登录", getString(R.string.confirm), 502, true);
            return;
        }
        //主动提交，倒计时提交
        if (conditionType == 1) {
            ExamSubmitLoding.getInstance().showSubmitDialog(this, "试卷提交中，请稍后");
            // Manual submission shows a loading message and hands id, rd, sysTime and the answer
            // map to CheckQuestionNum straight away.
            CheckQuestionNum.getInstance().handlerAnswerMapSet(id, rd, sysTime, pagerAdapter.getAnswerMapSet(), DoTheProblemActivity.this);
        } else if (conditionType == -1) {
            ExamSubmitLoding.getInstance().showSubmitDialog(this, null);
            // On timeout the loading dialog has no message, and the hand-off waits 2000 ms.
            // Observable.timer emits on RxJava's computation scheduler, so the delayed call runs
            // off the main thread.
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(aLong -> {
                        CheckQuestionNum.getInstance().handlerAnswerMapSet(id, rd, sysTime, pagerAdapter.getAnswerMapSet(), DoTheProblemActivity.this);
                    });
        }
        // Collapses the sheet for both condition types; any other conditionType does nothing but
        // this.
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * 提交数据返回
     *
     * @param submitResult
     */
    @Override
    public void submitResult(BaseBean<SubmitExamMode> submitResult) {
        // A 200 code posts RefreshNotifiMode and opens the score page. Codes 502, 301 and 315 show
        // the server message in a dialog that receives the code. Codes 313 and 318 post the
        // refresh, show a toast and return to the list. Every other code shows the message in a
        // long toast.
        if (submitResult.getCode() == 200) {
            //发送刷新通知
            RxBus.getIntanceBus().post(new RefreshNotifiMode());
            toPracticeScore(submitResult.getData());
        } else if (submitResult.getCode() == 502 || submitResult.getCode() == 301 || 315 == submitResult.getCode()) {
            DialogUtils.singleBtnDialog(getActivity(), submitResult.getMsg(), getString(R.string.confirm), submitResult.getCode(), true);
        } else if (submitResult.getCode() == 313) {
            //参与次数超限
            RxBus.getIntanceBus().post(new RefreshNotifiMode());
            showShortToast("很抱歉，参与次数超限");
            backHomeList();
        } else if (submitResult.getCode() == 318) {//资源已下架
            RxBus.getIntanceBus().post(new RefreshNotifiMode());
            showShortToast("资源已下架");
            backHomeList();
        } else {
            // String concatenation turns a null message into the text "null" rather than throwing.
            showLongToast("" + submitResult.getMsg());
        }
    }

    /**
     * A failed submission shows CheckQuestionNum's error through the throwable dialog, and the
     * page stays open.
     */
    @Override
    public void submitThrowable(Throwable e) {
        //提交异常时弹出异常提示框
        ExamSubmitLoding.getInstance().showThrowableDialog(this, null);
    }

    /**
     * 跳转到考试分数界面
     *
     * @param examResult
     */
    private void toPracticeScore(SubmitExamMode examResult) {
        // The score page is started before backHomeList finishes this one, so it opens in its
        // place.
        Intent intent = new Intent(getContext(), PracticeScoreActivity.class);
        intent.putExtra("SubmitExamMode", examResult);
        startActivity(intent);
        backHomeList();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onTimeFinish() {
        // Running out of time submits with -1, the delayed path with no loading message.
        submitAnswer(-1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the early finish when the id is missing, when no timer
        // was ever created.
        releaseResources();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_do_the_problem;
    }


    @Override
    public void onBackPressed() {
        //答题卡展开时，返回键先收起答题卡
        if (mSlidingLayout != null && (mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            // While the sheet is expanded or anchored, back only collapses it. Otherwise a page
            // with no questions closes normally, and one with questions asks first.
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            //是否退出
            if (list == null || list.isEmpty()) {
                super.onBackPressed();
            } else {
                endExercise();
            }
        }
    }

    /**
     * 退出，释放资源
     */
    private void releaseResources() {
        //停止倒计时
        if (countdownTime != null) countdownTime.cancel();
        // The dialog and checker objects are shared getInstance singletons, so they are released
        // here when the page is destroyed.
        ExamSubmitLoding.getInstance().release();
        ExamDialog.getInstance().release();
        CheckQuestionNum.getInstance().release();
    }

}
