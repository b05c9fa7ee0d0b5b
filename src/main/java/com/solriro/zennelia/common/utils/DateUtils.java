package com.solriro.zennelia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date texts of the app. Times are in milliseconds. "Foreign" builds put the day first
 * (dd/MM/yyyy), the others the year first (yyyy-MM-dd).
 */
public final class DateUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_FOREIGN = "dd/MM/yyyy";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, false);
    }

    public static String formatDate(Date date, boolean foreign) {
        return date == null ? "" : format(foreign ? DATE_FOREIGN : DATE, date);
    }

    public static String formatDate(long time, boolean foreign) {
        return formatDate(new Date(time), foreign);
    }

    public static String formatDataForeign(long time) {
        return formatDate(time, true);
    }

    /** Month and day only: 05-17, or 17/05 on foreign builds. */
    public static String formatMouthDay(long time, boolean foreign) {
        return format(foreign ? "dd/MM" : "MM-dd", new Date(time));
    }

    /** The text parsed with the pattern; null when it does not match. */
    public static Date formatStringByFormat(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" text (or just its date part) as a Date; null when it is neither. */
    public static Date stringToDate(String text) {
        Date date = formatStringByFormat(text, DATE_TIME);
        return date != null ? date : formatStringByFormat(text, DATE);
    }

    /** Whole days from start to end: negative when end lies before start. */
    public static int subtractDate(Date start, Date end) {
        return (int) Math.round((dayStart(end.getTime()) - dayStart(start.getTime()))
                / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** Days of the month (1 to 12) of the year. */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getTodayInterval(long time, boolean foreign) {
        return getTodayInterval(time, foreign, false);
    }

    /**
     * A time as the lists show it: "Today 09:30" and "Yesterday 18:00" for the last two days, the
     * date and time before that. With wholeDate the date and time are always written out.
     */
    public static String getTodayInterval(long time, boolean foreign, boolean wholeDate) {
        String clock = format("HH:mm", new Date(time));
        if (!wholeDate) {
            long today = dayStart(System.currentTimeMillis());
            if (time >= today && time < today + TimeUnit.DAYS.toMillis(1)) {
                return "Today " + clock;
            }
            if (time >= today - TimeUnit.DAYS.toMillis(1) && time < today) {
                return "Yesterday " + clock;
            }
        }
        return formatDate(time, foreign) + " " + clock;
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
