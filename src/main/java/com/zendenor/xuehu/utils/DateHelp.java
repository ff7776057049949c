/*
 * Formats message timestamps for chat display and groups messages that are close in time.
 * getTimestampString compares the date's calendar day and year with today and yesterday in the
 * default time zone. isSameDay checks both year and day-of-year, so the same date in different
 * years does not match.
 */
package com.zendenor.xuehu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class DateHelp {

    /** 相隔一分钟内的消息共用一个时间标签 */
    private static final long INTERVAL = 60 * 1000;

    /** 聊天时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早带年份 */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        // Cloning the calendar and then subtracting a day lets add roll over month and year, so on
        // 1 January "yesterday" is 31 December of the year before.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (isSameDay(now, time)) {
            pattern = "HH:mm";
        } else if (isSameDay(yesterday, time)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        // The times must be strictly less than 60,000 ms apart, e.g. 59,999 ms counts as close and
        // 60,000 does not.
        return Math.abs(time1 - time2) < INTERVAL;
    }

    public static boolean isTodayTime(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return isSameDay(Calendar.getInstance(), day);
    }

    public static String getMonthFormattedDate(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
