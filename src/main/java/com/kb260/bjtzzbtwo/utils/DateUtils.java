/*
 * Date helpers using the device clock and default time zone. They give a Unix timestamp in seconds
 * as text, a date as year-month-day hours:minutes:seconds, and the day-of-month numbers of the
 * last seven days.
 */
package com.kb260.bjtzzbtwo.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtils {

    /**
     * 当前时间戳（秒）
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String format(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * 最近 7 天（含今天）的日期号，最早的在前
     */
    public static List<String> getPassedSevenDays() {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar handles month ends: on the 3rd, after a 31-day month, the list is 28, 29, 30,
        // 31, 1, 2, 3.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            days.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
