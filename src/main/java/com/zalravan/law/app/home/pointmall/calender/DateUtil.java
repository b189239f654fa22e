/*
 * Works out the current month's calendar layout from the system time string that TimeUtils
 * supplies. The year and month are read from that string, and Calendar gives the month lengths and
 * the weekday of day 1. The grid's row count and day lists follow from these values.
 */
package com.zalravan.law.app.home.pointmall.calender;

import com.zalravan.law.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历的日期工具类
 */

public class DateUtil {
    private static final String MM = "MM";//月的占位
    private static final String DD = "DD";//日的占位
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    private static final String YYYY = "yyyy";//年占位
    private static final String YYYY_MM_DD = YYYY + "-" + MM + "-" + DD;

    /**
     * 使用集合表示
     */
    public static List<Integer> getMonthDate() {
        List<Integer> days = new ArrayList<>();
        int firstDayMonth = getFirstDayOfMonth();//获取当前月第一天
        int lastDayMonth = getLastMonthLastDay();//获取上个月的最后一天
        int currentDayMonth = getCurrentMonthLastDay();//获取当前月的最后一天
        //上个月末尾一些日子，需要现实
        for (int i = 1; i < firstDayMonth; i++) {
            // Gives firstDayMonth - 1 cells before Sunday-first day 1, as AdapterDate does; e.g.
            // first day 4, last month ends 30: 28, 29, 30.
            days.add(lastDayMonth - firstDayMonth + 1 + i);
        }
        //当前月的所有日子
        for (int i = 0; i < currentDayMonth; i++) {
            days.add(i + 1);
        }
        return days;
    }

    /**
     * 将“2018-6-20”这种类型的转为int
     */
    public static int turnYMD2D(String ymd) {
        String day = ymd.substring(ymd.lastIndexOf("-") + 1);
        return Integer.parseInt(day.startsWith("0") ? day.substring(1) : day);
    }

    /**
     * 获取当前月的最后一天
     */
    public static int getCurrentMonthLastDay() {
        int year = getCurrentYear();
        int month = getCurrentMonth();
        return getMonthLastDay(year, month);
    }

    /**
     * 获取上个月最后一天
     */
    public static int getLastMonthLastDay() {
        int year = getCurrentYear();
        // In January this passes month 0, which getMonthLastDay sets as Calendar month -1; the
        // lenient default Calendar resolves that to December of the previous year.
        int month = getCurrentMonth() - 1;
        return getMonthLastDay(year, month);
    }

    /**
     * 签到日历和多少月
     */
    public static String getCurrentYearAndMonth() {
        // Months count from 1 and NUMBERS from 0, so month 6 reads index 5.
        return "签到日历（" + convertNum((getCurrentMonth() - 1) + "") + "月）";
    }

    /**
     * 获取当前时间
     *
     * @return 当前年份
     */
    public static int getCurrentYear() {
        Calendar.getInstance();
        String systemTime = TimeUtils.getSystemTime();
        SimpleDateFormat formatter = new SimpleDateFormat(YYYY_MM_DD);
        SimpleDateFormat formatter2 = new SimpleDateFormat(YYYY);
        int year = 0;
        try {
            year = Integer.parseInt(formatter2.format(formatter.parse(systemTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays 0 if the system time string fails to parse.
        return year;
    }

    /**
     * 获取当前月份
     */
    public static int getCurrentMonth() {
        String systemTime = TimeUtils.getSystemTime();
        // Takes the text between the first and last hyphen, so the system time string needs a
        // hyphen on each side of the month.
        String month = systemTime.substring(systemTime.indexOf("-") + 1, systemTime.lastIndexOf("-"));
        return Integer.parseInt(month.startsWith("0") ? month.substring(1) : month);
    }

    /**
     * 获取当前日
     */
    public static int getCurrentDay() {
        int day = 0;
        String systemTime = TimeUtils.getSystemTime();
        SimpleDateFormat ymdSFormat = new SimpleDateFormat(YYYY_MM_DD);
        SimpleDateFormat daySFormat = new SimpleDateFormat(DD);
        try {
            day = Integer.parseInt(daySFormat.format(ymdSFormat.parse(systemTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 获取一个月最后一天
     *
     * @param year  年份
     * @param month 月份
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months count from 0, hence month - 1. Rolling day 1 back by one wraps to the
        // month's last day without changing the month, e.g. 28 or 29 for February.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 将阿拉伯的数字转换成中文
     */
    private static String convertNum(String num) {
        // Expects an index from 0 to 11; any other value throws ArrayIndexOutOfBoundsException.
        return NUMBERS[Integer.valueOf(num)];
    }

    /**
     * 日历显示的行数
     */
    public static int getMonthRows() {
        // Adds the weekday number of day 1 to the month length and rounds up to whole weeks; e.g.
        // 4 + 30 = 34 is 4 full weeks plus a partial one, so 5 rows.
        int weekDay = getFirstDayOfMonth() + DateUtil.getCurrentMonthLastDay();
        int i = weekDay % 7;
        int row = weekDay / 7;
        if (i != 0) {
            row++;
        }
        //至少显示5行
        return row == 4 ? 5 : row;
    }

    /**
     * 获取当月第一天的编号,1-7，周日-周六
     *
     * @return第一天编号
     */
    public static int getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, getCurrentYear());
        calendar.set(Calendar.MONTH, getCurrentMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // This value minus 1 is the number of previous-month cells that AdapterDate and
        // getMonthDate place before day 1.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
