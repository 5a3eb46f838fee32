/*
 * Counts the whole calendar days between two date strings read with a caller-supplied
 * SimpleDateFormat pattern. daysBetween parses each string strictly through parseCalendar, resets
 * both to midnight, takes the absolute millisecond gap and rounds it to a number of days.
 */
package com.lorvotra.pictures.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 返回两个日期相隔天数
 */
public final class DateUtils {

    /**
     * 计算两个日期相隔天数的整数
     * 
     * @param startDate
     * @param endDate
     * @param format 日期格式
     * @return startDate与endDate间相隔天数
     */
    public static int daysBetween(String startDate, String endDate, String format) {
        // A null string on either side yields 0 rather than an exception.
        if (startDate == null || endDate == null) {
            return 0;
        }
        Calendar start = parseCalendar(startDate, format);
        Calendar end = parseCalendar(endDate, format);
        // Rebuilding each date at 00:00:00.000 in the default time zone drops any time of day the
        // pattern carried, so only the calendar day counts.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
                end.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendarEnd.set(Calendar.MILLISECOND, 0);
        // The absolute value makes the argument order irrelevant. For example, a 23-hour gap of
        // 82,800,000 ms divided by 86,400,000 gives 0.958, which rounds to 1.
        long millisecondCount = Math.abs(calendarEnd.getTimeInMillis()
                - calendarStart.getTimeInMillis());

        // 四舍五入, 避免夏令时切换导致少算一天
        return (int) Math.round((double) millisecondCount / ((long) 1000 * 3600 * 24));
    }

    private static Calendar parseCalendar(String dateString, String format) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
            // Strict parsing rejects out-of-range fields instead of rolling them over into the
            // next month or year.
            dateFormat.setLenient(false);
            Date date = dateFormat.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setLenient(false);
            calendar.setTimeInMillis(date.getTime());
            return calendar;
        } catch (Exception e) {
            // Any parse failure, including a null or invalid pattern, reaches the caller as
            // IllegalArgumentException wrapping the cause.
            throw new IllegalArgumentException(e);
        }
    }
}
