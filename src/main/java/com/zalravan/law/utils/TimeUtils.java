/*
 * Formats epoch milliseconds and converts server timestamps in yyyy-MM-dd HH:mm:ss form, using a
 * new SimpleDateFormat with Locale.CHINA on each call and the device's default time zone. String
 * input goes through parse, which turns null or unparseable text into null. Callers then return
 * the input unchanged or, for the current time, use the device clock instead.
 */
package com.zalravan.law.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {

    private static final String YMDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    private static final String YMDHHMM = "yyyy-MM-dd HH:mm";
    private static final String YMD = "yyyy-MM-dd";

    /**
     * Interval lengths in milliseconds for the relative-time buckets; DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static Date parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 转成其他格式，转不了时原样返回
     */
    private static String convert(String time, String pattern) {
        Date date = parse(time, YMDHHMMSS);
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static long getLongSystemTime() {
        return System.currentTimeMillis();
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getSystemTime() {
        return format(System.currentTimeMillis(), YMD);
    }

    public static String formartToYMDHHMMSS(long time) {
        return format(time, YMDHHMMSS);
    }

    public static String formartToYMDHHMM(long time) {
        return format(time, YMDHHMM);
    }

    public static String formartToYMD(long time) {
        return format(time, YMD);
    }

    public static String formartYMDHHMMssToYMD(String time) {
        return convert(time, YMD);
    }

    public static String formartYMDHHMMssToYMDHHMM(String time) {
        return convert(time, YMDHHMM);
    }

    /**
     * 距上次保存是否已超过一天，超过则需要重新获取
     */
    public static boolean getGapCount(long lastTime) {
        // Strictly greater: exactly one day still counts as fresh, while a lastTime of 0 always
        // means fetch again.
        return System.currentTimeMillis() - lastTime > DAY;
    }

    /**
     * 秒数转成时长：65 -> 1分5秒，3725 -> 1小时2分5秒
     */
    public static String parseSecTime(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        // Minutes are shown whenever hours are, so 3600 gives 1小时0分0秒 and 59 gives 59秒.
        return (hour > 0 ? hour + "小时" : "") + (hour > 0 || minute > 0 ? minute + "分" : "") + second + "秒";
    }

    /**
     * 发布时间相对服务器当前时间的说法（都是 yyyy-MM-dd HH:mm:ss）：刚刚、n分钟前、n小时前、n天前，七天以上显示日期
     */
    public static String format(String currentTime, String pushTime) {
        Date now = parse(currentTime, YMDHHMMSS);
        Date push = parse(pushTime, YMDHHMMSS);
        if (push == null) {
            return pushTime;
        }
        // When the server time cannot be parsed, the device clock is used in its place.
        long gap = (now == null ? System.currentTimeMillis() : now.getTime()) - push.getTime();
        // A negative gap, from a publish time later than now, also reads as 刚刚.
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            // Integer division truncates, e.g. 90 seconds gives 1分钟前 and 119 minutes gives 1小时前.
            return gap / MINUTE + "分钟前";
        } else if (gap < DAY) {
            return gap / HOUR + "小时前";
        } else if (gap < 7 * DAY) {
            return gap / DAY + "天前";
        }
        // Seven days or more shows only the publish date.
        return format(push.getTime(), YMD);
    }
}
