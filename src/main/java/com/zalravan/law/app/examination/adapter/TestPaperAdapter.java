/*
 * Binds one ExamMode per row: title, start and end times with an orange HTML label, an attempt
 * counter, a rounded image, a certificate link and an action button. Button text, background and
 * visibility follow examStatus and the join/sum counts. A score badge is shown only after at least
 * one attempt.
 */
package com.zalravan.law.app.examination.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.ExamMode;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.image.ImageUtil;

/**
 * description 试卷界面适配器
 */
public class TestPaperAdapter extends BaseQuickAdapter<ExamMode, BaseViewHolder> {
    public TestPaperAdapter() {
        super(R.layout.testpaperadapter_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamMode item) {
        helper.setText(R.id.testpaperadapter_item_title, item.getExamName());
        helper.setText(R.id.testpaperadapter_item_start, Html.fromHtml("<font color='#FA5D0D'>开始: </font>" + TimeUtils.formartYMDHHMMssToYMDHHMM(item.getStartTime())));
        helper.setText(R.id.testpaperadapter_item_deadline, Html.fromHtml("<font color='#FA5D0D'>截止: </font>" + TimeUtils.formartYMDHHMMssToYMDHHMM(item.getEndTime())));
        String countStr2 = "<font color='#FA5D0D'>" + item.getJoinCount() + "</font>";
        // Example: joinCount 2 and sumCount 3 renders 参加考试次数(2/3), with the 2 in orange.
        helper.setText(R.id.testpaperadapter_item_num, Html.fromHtml("参加考试次数(" + countStr2 + "/" + item.getSumCount() + ")"));
        ImageView view = helper.getView(R.id.testpaperadapter_item_iv);
        ImageUtil.getRoundCornerImage(mContext, item.getImagerUrl(), view, 20);
        // Registering these two child ids is what lets TestPaperActivity.onItemChildClick receive
        // taps on them. Its switch handles exactly these ids.
        helper.addOnClickListener(R.id.testpaperadapter_item_upcoming_exam);
        helper.addOnClickListener(R.id.testpaperadapter_item_certificate_ll);
        // Only an isCe value of 1 shows the certificate link. Any other value hides it.
        if (item.getIsCe() == 1) {//证书
            helper.setVisible(R.id.testpaperadapter_item_certificate_ll, true);
        } else {
            helper.setVisible(R.id.testpaperadapter_item_certificate_ll, false);
        }
        //考试状态
        if (item.getExamStatus() == 0) {
            helper.setVisible(R.id.testpaperadapter_item_over_btn, false);
            helper.setVisible(R.id.testpaperadapter_item_upcoming_exam, true);
            helper.setText(R.id.testpaperadapter_item_upcoming_exam, "即将考试");
        } else if (item.getExamStatus() == 1) {
            // Example with sumCount 3: joinCount 0 shows 开始考试 in the active style, 2 shows 再考一次 in
            // the active style, and 3 shows 再考一次 in the grey ended style.
            if (item.getJoinCount() == 0) {
                helper.setText(R.id.testpaperadapter_item_upcoming_exam, "开始考试");
                helper.setBackgroundRes(R.id.testpaperadapter_item_upcoming_exam, R.drawable.upcoming_exam_bg);
                helper.setTextColor(R.id.testpaperadapter_item_upcoming_exam, ContextCompat.getColor(mContext, R.color.white));
            } else if (item.getSumCount() > item.getJoinCount() && item.getJoinCount() > 0) {
                helper.setText(R.id.testpaperadapter_item_upcoming_exam, "再考一次");
                helper.setBackgroundRes(R.id.testpaperadapter_item_upcoming_exam, R.drawable.upcoming_exam_bg);
                helper.setTextColor(R.id.testpaperadapter_item_upcoming_exam, ContextCompat.getColor(mContext, R.color.white));
            } else {
                helper.setText(R.id.testpaperadapter_item_upcoming_exam, "再考一次");
                helper.setBackgroundRes(R.id.testpaperadapter_item_upcoming_exam, R.drawable.btn_over_bg);
                helper.setTextColor(R.id.testpaperadapter_item_upcoming_exam, ContextCompat.getColor(mContext, R.color.testpaperadapter_item_start_tc));
            }
            helper.setVisible(R.id.testpaperadapter_item_over_btn, false);
            helper.setVisible(R.id.testpaperadapter_item_upcoming_exam, true);
        } else if (item.getExamStatus() == 2) {
            helper.setVisible(R.id.testpaperadapter_item_over_btn, true);
            helper.setVisible(R.id.testpaperadapter_item_upcoming_exam, false);
        }
        //成绩   当考试次数为0时，不显示成绩  ,当考试次数大于0 并且成绩等级不为空时显示 成绩等级    当等级为及格级别，背景展示及格，否则展示不及格
        if (item.getJoinCount() == 0) {
            helper.setVisible(R.id.testpaperadapter_item_cj_iv, false);
        } else if (item.getScoreLevel() == null) {
            helper.setVisible(R.id.testpaperadapter_item_cj_iv, false);
        } else {
            helper.setText(R.id.testpaperadapter_item_cj_iv, item.getExamScore() + "\n" + (item.getScoreLevel()));
            helper.setVisible(R.id.testpaperadapter_item_cj_iv, true);
            if ("及格".equals(item.getScoreLevel())) {
                helper.setBackgroundRes(R.id.testpaperadapter_item_cj_iv, R.mipmap.ks_jgds);
            } else {
                helper.setBackgroundRes(R.id.testpaperadapter_item_cj_iv, R.mipmap.ks_bjgds);
            }
        }
    }
}
