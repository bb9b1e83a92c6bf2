package com.torrelia.carepro.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as text in the app's patterns. */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";

    public static String date2String(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String formatNow(String pattern) {
        return date2String(pattern, new Date());
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return formatNow(DAY);
    }

    /** Today as yyyy-MM-dd, the day that the daily checks compare. */
    public static String nowString() {
        return formatNow(DAY);
    }

    public static int dayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 1 is Sunday, as Calendar counts. */
    public static int dayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** A yyyy-MM-dd HH:mm:ss time in milliseconds, or 0 when it does not parse. */
    public static long parseToMillis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The same date in another pattern; the text as given when it does not parse. */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        try {
            return date2String(toPattern, new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String addDays(String date, String pattern, int days) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /** A time in milliseconds in the given pattern. */
    public static String formatTime(long millis, String pattern) {
        return date2String(pattern, new Date(millis));
    }

    /** An elapsed time in milliseconds as HH:mm:ss, such as 00:01:05. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Now as yyyyMMddHHmmss, for the names of files. */
    public static String getDateTimeString() {
        return formatNow("yyyyMMddHHmmss");
    }
}
