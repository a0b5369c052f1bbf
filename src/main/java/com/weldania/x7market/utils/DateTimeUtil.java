package com.weldania.x7market.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateTimeUtil {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * "今天" when time falls on today's date, else the date in pattern.
     */
    public static String fromatDateCompare(long time, String pattern) {
        String date = format(time, "yyyy-MM-dd");
        if (date.equals(format(System.currentTimeMillis(), "yyyy-MM-dd"))) {
            return "今天";
        }
        return format(time, pattern);
    }
}
