/*
 * Shows the result of a submitted exam from a SubmitExamMode passed in the Intent, or leaves at
 * once when none is given. setViewData fills in the score, times and answer counts, and it
 * compares the score with the pass mark to pick the pass or fail images and tip text. A pass with
 * a certificate also reveals the bottom bar and keeps the certificate URL. The certificate button
 * opens ExamDialog with this activity as its CompetenceListener, whose requestPermission asks for
 * storage write permission before ExamDialog's save dialog. Both return buttons post BackHomeMode,
 * which ExamDetailsActivity finishes on, and then finish this screen.
 */
package com.zalravan.law.app.examination;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.app.examination.dialog.ExamDialog;
import com.zalravan.law.app.examination.listener.CompetenceListener;
import com.zalravan.law.app.examination.listener.ResponseAuthListener;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.BackHomeMode;
import com.zalravan.law.model.SubmitExamMode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 功    能：练习成绩界面
 */

public class PracticeScoreActivity extends BaseActivity implements CompetenceListener {


    private TextView mPracticescoreactivityFenshu;//分数
    private TextView mPracticescoreactivityKsmc;//试卷名称
    private TextView mPracticescoreactivityCjSc;//分数，用时
    private TextView mPracticescoreactivityJjsj;//交卷时间
    private TextView mPracticescoreactivityHdzqts;//回答正确的题数
    private TextView mPracticescoreactivityHdcwts;//回答错误的题数
    private TextView mPracticescoreactivityTips;
    private TextView mPracticescoreactivityZfs;//总分数
    private ImageView mPracticescoreactivityBjggqIv;
    private ImageView mPracticescoreactivityKsBjgtbIv;
    private TextView mPracticescoreactivityFhzkssy;
    private TextView practicescoreactivity_fhzkssy_1;
    private LinearLayout mButomLinear;
    private TextView practicescoreactivity_ckzs;

    /**
     * Html markup for the tips view: tips1 is used on a fail, tips2 on a pass with a certificate
     * and tips3 on a pass without one.
     */
    String tips1 = "很遗憾你的考试成绩没有达到及格标准<br/><font color= '#FA5D0D'><big><big>继续努力吧！</big></big></font>";
    String tips2 = "<font color= '#FB5F00'><big>恭喜你！考试及格  快去下载证书吧</big></font>";
    String tips3 = "<font color= '#FB5F00'><big>恭喜你！考试及格</big></font>";

    /**
     * Set only on a pass with isCe 1; otherwise it stays null.
     */
    private String userCeUrl;//证书url

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_practice_score;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "考试成绩", false, null);
        finView();

        // A missing extra goes straight to backHomeList, closing this screen and, through
        // BackHomeMode, the details screen.
        SubmitExamMode mode = (SubmitExamMode) getIntent().getSerializableExtra("SubmitExamMode");
        if (mode != null) {
            setViewData(mode);
        } else {
            backHomeList();
        }
    }

    private void finView() {
        mPracticescoreactivityBjggqIv = findViewById(R.id.practicescoreactivity_bjggq_iv);
        mPracticescoreactivityKsBjgtbIv = findViewById(R.id.practicescoreactivity_ks_bjgtb_iv);
        mPracticescoreactivityFenshu = findViewById(R.id.practicescoreactivity_fenshu);
        mPracticescoreactivityZfs = findViewById(R.id.practicescoreactivity_zfs);
        mPracticescoreactivityCjSc = findViewById(R.id.practicescoreactivity_cj_sc);
        mPracticescoreactivityKsmc = findViewById(R.id.practicescoreactivity_ksmc);
        mPracticescoreactivityJjsj = findViewById(R.id.practicescoreactivity_jjsj);
        mPracticescoreactivityHdzqts = findViewById(R.id.practicescoreactivity_hdzqts);
        mPracticescoreactivityHdcwts = findViewById(R.id.practicescoreactivity_hdcwts);
        mPracticescoreactivityTips = findViewById(R.id.practicescoreactivity_tips);
        mPracticescoreactivityFhzkssy = findViewById(R.id.practicescoreactivity_fhzkssy);
        practicescoreactivity_ckzs = findViewById(R.id.practicescoreactivity_ckzs);
        practicescoreactivity_fhzkssy_1 = findViewById(R.id.practicescoreactivity_fhzkssy_1);
        mButomLinear = findViewById(R.id.practicescoreactivity_butom_ll);
    }

    private void setViewData(SubmitExamMode mode) {
        int score = mode.getExamScore();
        mPracticescoreactivityFenshu.setText("" + score);
        mPracticescoreactivityJjsj.setText("交卷时间：" + TimeUtils.formartYMDHHMMssToYMDHHMM(mode.getSubmitTime()));

        mPracticescoreactivityCjSc.setText("您本次考试成绩是" + score + "分、用时 " + TimeUtils.parseSecTime(mode.getDuration()));
        // The nested big tags enlarge only the count, so 8 right answers render as a large 8
        // followed by the smaller label lines.
        String zqts = "<big><big><big><big>" + mode.getRightCount() + "</big></big></big></big>/题<br/><br/>回答正确";
        mPracticescoreactivityHdzqts.setText(Html.fromHtml(zqts));
        String cwts = "<big><big><big><big>" + mode.getWrongCount() + "</big></big></big></big>/题<br/><br/>回答错误";
        mPracticescoreactivityHdcwts.setText(Html.fromHtml(cwts));

        mPracticescoreactivityKsmc.setText(mode.getExamName());
        mPracticescoreactivityZfs.setText("总分" + (int) mode.getPaperTotalScore() + "分");

        // A score equal to the pass mark counts as a pass, so 60 against a pass mark of 60 takes
        // this branch.
        if (score >= mode.getPassThePoints()) {
            ImageUtil.getLoadingImage(getContext(), R.mipmap.ks_jggq, mPracticescoreactivityBjggqIv);
            ImageUtil.getImage(getContext(), R.mipmap.ks_jgtb, mPracticescoreactivityKsBjgtbIv);
            //合格了
            if (mode.getIsCe() == 1) {  // 有证书
                mPracticescoreactivityTips.setText(Html.fromHtml(tips2));
                mButomLinear.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the single return button's space in the layout
                // while the bottom bar is shown.
                mPracticescoreactivityFhzkssy.setVisibility(View.INVISIBLE);
                userCeUrl = mode.getUserCeUrl();

            } else {
                mPracticescoreactivityTips.setText(Html.fromHtml(tips3));
                mButomLinear.setVisibility(View.GONE);
                mPracticescoreactivityFhzkssy.setVisibility(View.VISIBLE);
            }
        } else {
            // On a fail, the bottom bar and the return button keep whatever visibility the layout
            // gives them, because this branch does not set it.
            ImageUtil.getLoadingImage(getContext(), R.mipmap.ks_bjggq, mPracticescoreactivityBjggqIv);
            ImageUtil.getImage(getContext(), R.mipmap.ks_bjgtb, mPracticescoreactivityKsBjgtbIv);
            //不合格
            mPracticescoreactivityTips.setText(Html.fromHtml(this.tips1));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        // Each of the three buttons accepts at most one click per second.
        RxView.clicks(practicescoreactivity_ckzs).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // This activity serves as both the host and the CompetenceListener, so the dialog
                // can reach requestPermission here.
                ExamDialog.getInstance().showCertificateDialog(PracticeScoreActivity.this, userCeUrl, PracticeScoreActivity.this);
            }
        });

        RxView.clicks(mPracticescoreactivityFhzkssy).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                backHomeList();
            }
        });

        RxView.clicks(practicescoreactivity_fhzkssy_1).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                backHomeList();
            }
        });
    }


    private void backHomeList() {
        // ExamDetailsActivity's BackHomeMode subscriber finishes that screen on this event.
        RxBus.getIntanceBus().post(new BackHomeMode());
        finish();
    }

    @Override
    public void requestPermission(final ResponseAuthListener authListener, final Dialog dialog, final String userCeUrl) {
        // Write-storage permission is asked first; when it is granted but there is no network, a
        // toast is shown and the certificate dialog stays open, while a denial dismisses it.
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    if (!NetWorkUtil.isNetConnected(getContext())) {
                        showShortToast(getString(R.string.net_work_err_toast));
                        return;
                    }
                    ExamDialog.getInstance().SavePhotoDialog(PracticeScoreActivity.this, dialog, userCeUrl);
                } else {
                    showShortToast(getString(R.string.permission_deny));
                    dialog.dismiss();
                }
            }
        });
    }
}
