/*
 * Supplies a grid of day cells for one calendar month. The constructor fills three parallel lists
 * (day number, signed flag, outside-month flag) with the last days of the previous month, every
 * day of the current month, then the first days of the next month, using DateUtil for the month
 * layout. getView reads all three lists at the same position to set the text, colour, check mark
 * and today highlight. The signed days are read from the passed list only during construction, so
 * a changed list needs a new adapter.
 */
package com.zalravan.law.app.home.pointmall.calender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravan.law.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是日历的适配器
 */

public class AdapterDate extends BaseAdapter {

    private Context context;
    private List<Integer> days = new ArrayList<>();//展示的日期
    private List<Boolean> status = new ArrayList<>();//是否已经签到了
    private List<Boolean> otherMonth = new ArrayList<>();//是否是非本月日期
    /**
     * Day numbers of the current month that count as signed; only the constructor reads it.
     */
    private List<Integer> signDate;//已经签到的日期

    public AdapterDate(Context context, List<Integer> signDate) {
        this.context = context;
        this.signDate = signDate;

        int lastMonthLastDay = DateUtil.getLastMonthLastDay();
        int firstDayOfMonth = DateUtil.getFirstDayOfMonth();
        int currentMonthLastDay = DateUtil.getCurrentMonthLastDay();

        //填充数据源
        //前面一部分，max-count+i
        for (int i = 1; i < firstDayOfMonth; i++) {
            days.add(lastMonthLastDay - firstDayOfMonth + 1 + i);
            status.add(false);
            otherMonth.add(true);
        }

        //中间部分
        for (int i = 0; i < currentMonthLastDay; i++) {
            days.add(i + 1);
            if (signDate.contains(i + 1)) {
                status.add(true);
            } else {
                status.add(false);
            }
            otherMonth.add(false);
        }

        //后面部分，从i开始
        for (int i = 0; i < DateUtil.getMonthRows() * 7 - currentMonthLastDay - firstDayOfMonth + 1; i++) {
            days.add(i + 1);
            status.add(false);
            otherMonth.add(true);
        }

    }


    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_gv, null);
                viewHolder = new ViewHolder();
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            //获取相关控件
            viewHolder.tv = view.findViewById(R.id.tvWeek);
            viewHolder.rlItem = view.findViewById(R.id.rlItem);
            viewHolder.ivStatus = view.findViewById(R.id.ivStatus);
            //设置显示的日期
            viewHolder.tv.setText(days.get(position) + "");
            if (days.get(position) == 0) {
                viewHolder.rlItem.setVisibility(View.INVISIBLE);
            }
            //非当前月份日期填充
            if (otherMonth.get(position)) {
                viewHolder.tv.setTextColor(Color.GRAY);
            } else {
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }
            //已签到的在下方打上勾
            if (status.get(position)) {
                viewHolder.ivStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivStatus.setVisibility(View.INVISIBLE);
            }
            //当前日期背景颜色修改
            if (DateUtil.getCurrentDay() == days.get(position) && !otherMonth.get(position)) {
                viewHolder.tv.setBackgroundResource(R.drawable.calender_today_bg);
                viewHolder.tv.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        TextView tv;//显示的日期号码
        RelativeLayout rlItem;
        ImageView ivStatus;//已经签到的打勾标志

    }
}
