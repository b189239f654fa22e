/*
 * Builds a month calendar from nested LinearLayouts: a title with the current year and month, a
 * row of seven weekday labels starting with 日, and a block of day rows. setDateList rebuilds only
 * that block. It takes one cell per position from AdapterDate and starts a new row every seven
 * cells. The constructor calls it with an empty list, so the grid shows before any sign-in data
 * arrives.
 */
package com.zalravan.law.app.home.pointmall.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日历: this month's days, Sunday first, the signed-in days ticked (cells from AdapterDate).
 */
public class SignDate extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final LinearLayout days;

    public SignDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(DateUtil.getCurrentYearAndMonth());
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        addView(title);
        LinearLayout week = new LinearLayout(context);
        for (String day : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(day);
            tv.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives each of the seven labels an equal share of the row, the
            // same sizing used for the day cells.
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        setDateList(new ArrayList<>());
    }

    /**
     * @param signed the days of this month already signed in
     */
    public void setDateList(List<Integer> signed) {
        // The old rows are removed first, so repeated calls replace the grid instead of stacking
        // calendars.
        days.removeAllViews();
        AdapterDate adapter = new AdapterDate(getContext(), signed);
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // At i = 0 a row is always opened, so row is not null at addView. For example, 35
            // cells open rows at i = 0, 7, 14, 21 and 28.
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                days.addView(row);
            }
            row.addView(adapter.getView(i, null, row), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
