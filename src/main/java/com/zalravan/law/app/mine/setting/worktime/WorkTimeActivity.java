/*
 * Edits a lawyer's schedule, which is held in four fields: workType, workDay, startTime and
 * endTime. The fields start from defaults or from the WorkTimeInfo passed as "mWorkTimeInfo", and
 * the pickers rewrite them and refresh the labels. save() sends all four to the server and, on a
 * 200 reply, posts them and closes the page.
 */
package com.zalravan.law.app.mine.setting.worktime;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.WorkTimeInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.RxBus;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.popwindow.WorkDayFreestylePopWindow;
import com.zalravan.law.utils.popwindow.WorkDayPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 律师排班设置：工作日（法定工作日或自选星期）和上下班时间。保存后把新的排班发到 RxBus，设置页据此刷新。
 * workDay 为逗号分隔的星期序号，从1开始，与设置页的读法一致。
 */
public class WorkTimeActivity extends BaseActivity {
    /**
     * The two workType values. With WORKDAY the label ignores workDay; with CUSTOM, workDay holds
     * the picked days.
     */
    private static final String WORKDAY = "workday";
    private static final String CUSTOM = "custom";
    /**
     * Day numbers 1 to 5 in 1-based form, stored whenever the legal weekday option is picked.
     */
    private static final String LEGAL_WORK_DAYS = "1,2,3,4,5";

    private TextView tvWorkDay;
    private TextView tvStartTime;
    private TextView tvEndTime;

    private String workType = WORKDAY;
    private String workDay = LEGAL_WORK_DAYS;
    private String startTime = "09:00";
    private String endTime = "18:00";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_work_time;
    }

    @Override
    protected void initView(Bundle inState) {
        ActionBarHelper.setupBar(this, "排班设置", false, null);
        tvWorkDay = findViewById(R.id.tv_work_day);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        // A schedule from the intent replaces all four defaults, including the times the pickers
        // later parse.
        WorkTimeInfo info = (WorkTimeInfo) getIntent().getSerializableExtra("mWorkTimeInfo");
        if (info != null) {
            workType = info.getWorkType();
            workDay = info.getWorkDay();
            startTime = info.getWorkStartTime();
            endTime = info.getWorkEndTime();
        }
    }

    @Override
    protected void initData() {
        showWorkDay();
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
    }

    /**
     * For CUSTOM, each 1-based day number n picks weeks[n - 1]. For example, workDay "1,3,5" shows
     * the first, third and fifth names of R.array.week, separated by spaces.
     */
    private void showWorkDay() {
        if (WORKDAY.equals(workType)) {
            tvWorkDay.setText("法定工作日");
            return;
        }
        String[] weeks = getResources().getStringArray(R.array.week);
        String[] days = workDay.split(",");
        // chooseDays writes each day only once, so seven entries means every day is picked, and
        // one string is shown instead of seven names.
        if (days.length == 7) {
            tvWorkDay.setText(R.string.everyday);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String day : days) {
            text.append(weeks[Integer.parseInt(day) - 1]).append(' ');
        }
        tvWorkDay.setText(text.toString().trim());
    }

    @Override
    protected void addListener() {
        findViewById(R.id.ll_work_day).setOnClickListener(v -> {
            WorkDayPopWindow popWindow = new WorkDayPopWindow(this, checkedId -> {
                // The legal option takes effect at once. The other option opens the day chooser,
                // and workType stays as it was until days are picked there.
                if (checkedId == R.id.rb_legal_work_day) {
                    workType = WORKDAY;
                    workDay = LEGAL_WORK_DAYS;
                    showWorkDay();
                } else {
                    chooseDays();
                }
            });
            popWindow.showAtLocation(tvWorkDay, Gravity.BOTTOM, 0, 0);
        });
        findViewById(R.id.ll_start_time).setOnClickListener(v -> pickTime(tvStartTime, true));
        findViewById(R.id.ll_end_time).setOnClickListener(v -> pickTime(tvEndTime, false));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /**
     * 自选星期：弹窗返回的是从0开始的序号，保存为从1开始
     */
    private void chooseDays() {
        WorkDayFreestylePopWindow popWindow = new WorkDayFreestylePopWindow(this, set -> {
            List<String> days = new ArrayList<>();
            // The TreeSet drops duplicates and sorts the indices, so the set {4, 0, 2} is saved as
            // "1,3,5".
            for (Integer index : new TreeSet<>(set)) {
                days.add(String.valueOf(index + 1));
            }
            workType = CUSTOM;
            workDay = String.join(",", days);
            showWorkDay();
        });
        popWindow.showAtLocation(tvWorkDay, Gravity.BOTTOM, 0, 0);
    }

    private void pickTime(TextView view, boolean start) {
        // The dialog starts from the label's current time, so the label must hold "H:M" digits, as
        // the defaults and formatted picks do.
        String[] time = view.getText().toString().split(":");
        new TimePickerDialog(this, (picker, hour, minute) -> {
            // Two-digit hours and minutes in 24-hour form; picking 9 and 5 gives "09:05".
            String value = String.format(Locale.CHINA, "%02d:%02d", hour, minute);
            if (start) {
                startTime = value;
            } else {
                endTime = value;
            }
            view.setText(value);
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    private void save() {
        if (!NetWorkUtil.isNetConnected(this)) {
            showShortToast(R.string.net_work_err);
            return;
        }
        User user = SpUtil.getUser();
        ApiFactory.doAddOrUpdateLawyerWorkTime(user.getUserAccount(), user.getSid(), workType, workDay, startTime, endTime)
                .subscribe(bean -> {
                    if (bean.getCode() == 200) {
                        // The posted copy carries the values just saved, so receivers can use them
                        // without reloading.
                        WorkTimeInfo info = new WorkTimeInfo();
                        info.setWorkType(workType);
                        info.setWorkDay(workDay);
                        info.setWorkStartTime(startTime);
                        info.setWorkEndTime(endTime);
                        RxBus.getIntanceBus().post(info);
                        showShortToast(bean.getMsg());
                        finish();
                    } else if (bean.getCode() == 502 || bean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(this, bean.getMsg(), getString(R.string.confirm), bean.getCode());
                    } else {
                        showShortToast(bean.getMsg());
                    }
                }, this::showUnknowErr);
    }
}
