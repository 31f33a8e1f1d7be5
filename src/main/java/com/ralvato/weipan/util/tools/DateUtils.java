/*
 * Builds default query dates as yyyy-MM-dd strings, widens an end date to the last second of its
 * day, and shortens full timestamps for display. A new SimpleDateFormat is created on every call.
 */
package com.ralvato.weipan.util.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具，日期一律是 yyyy-MM-dd。
 */
public class DateUtils {

    /**
     * 默认查询区间的开始：一个月前的今天。
     */
    public static String getStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day when the earlier month is shorter, so the 31st becomes the last
        // day of the previous month.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 默认查询区间的结束：今天。
     */
    public static String getEndDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /**
     * 结束日期作查询参数 et 时要包含当天，取到当天的最后一秒。
     */
    public static String toEndDateParam(String endDate) {
        // This is plain concatenation, so the input must already be in yyyy-MM-dd form for the
        // result to be a valid timestamp.
        return endDate + " 23:59:59";
    }

    /**
     * 发布时间 yyyy-MM-dd HH:mm:ss 缩成 MM-dd HH:mm；格式不对时抛出异常。
     */
    public static String formatDate(String time) throws ParseException {
        // Parses with the full pattern, then reformats without the year and seconds.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
    }
}
