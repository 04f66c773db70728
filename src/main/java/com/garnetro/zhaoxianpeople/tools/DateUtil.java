package com.garnetro.zhaoxianpeople.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers shared by the screens. The formats match the server's strings: days are
 * "yyyy-MM-dd" and full times "yyyy-MM-dd HH:mm:ss" (minute times get ":00" appended by the
 * callers before parsing).
 */
public class DateUtil {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** No spaces and no ':' so the result can be used as a file name. */
    private static final String FILE_FORMAT = "yyyyMMddHHmmss";

    /**
     * The day of the given date, e.g. "2020-05-01". Compared as a string with the server's goDate
     * and with the date part of createTime.
     */
    public static String getNowDate(Date date) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * The day n days BEFORE the given date, in the same format as getNowDate. Despite the name,
     * every caller labels this day "昨天" (yesterday) with n = 1.
     */
    public static String getTomorrowDate(Date date, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Parses a full time "yyyy-MM-dd HH:mm:ss". Every caller catches the exception.
     */
    public static Date getDate(String time) throws ParseException {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time);
    }

    /**
     * A time stamp of the given date that is safe in a file name, e.g. "20200501103000".
     */
    public static String getDate(Date date) {
        return new SimpleDateFormat(FILE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * The difference a - b in milliseconds: positive when a is later than b, 0 when equal.
     */
    public static long getDatePoor(Date a, Date b) {
        return a.getTime() - b.getTime();
    }
}
