/*
 * Formats, parses and compares dates and times, mostly through throwaway SimpleDateFormat
 * instances and Calendar objects in the default time zone. String parsing funnels into a
 * "yyyy-MM-dd HH:mm:ss" pattern, and the parse helpers mark failure with 0 or null. Callers such
 * as isNowBetween check for those markers. Elapsed-time queries go from the Date or long overloads
 * to getDifference, which breaks the millisecond gap into days, hours, minutes and seconds with
 * splitDifference and returns one of those parts. No state is shared apart from the log tag, and
 * no call order is required.
 */
package com.cydezo.lib.util;

import android.support.annotation.NonNull;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends the platform DateUtils, so its static members can also be reached through this class
 * name.
 */
public class DateUtils extends android.text.format.DateUtils {
    /**
     * Log tag used by splitDifference for its debug line.
     */
    private static final String tag = "DateUtils";


    /**
     * True only when both strings parse and start ≤ now ≤ end, with all three compared in whole
     * seconds; a null or unparseable bound gives false.
     */
    public static boolean isNowBetween(String start, String end) {
        if (start == null || end == null) {
            return false;
        }
        // Dividing by 1000 drops the milliseconds, so the bounds are compared at second precision
        // against now, which is also truncated to seconds.
        long s = parseDateTimeMillis(start) / 1000;
        long e = parseDateTimeMillis(end) / 1000;
        boolean endAfterNow = false;
        boolean beginBeforeNow = false;
        // parseDateTimeMillis returns 0 on a parse failure, so a zero here means a bound could not
        // be read.
        if (s == 0 || e == 0) {
            return false;
        }
        // The end must be strictly after the start; equal bounds give false even when now matches
        // them.
        if (e > s) {
            if (e > 0) {
                if (e >= System.currentTimeMillis() / 1000) {
                    endAfterNow = true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
            if (s > 0) {
                if (s <= System.currentTimeMillis() / 1000) {
                    beginBeforeNow = true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return endAfterNow && beginBeforeNow;
    }

    public static String getYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year + "";
    }

    /**
     * Pads to two digits, so March yields "03" and November yields "11".
     */
    public static String getMonth() {
        Calendar c = Calendar.getInstance();
        String month = (c.get(Calendar.MONTH) + 1) + "";
        if ((c.get(Calendar.MONTH) + 1) < 10) { // Android 获取系统时间 月份 比正常小一个月,
            month = "0" + month;
        }
        return month;
    }

    public static String getDay() {
        Calendar c = Calendar.getInstance();
        String day = c.get(Calendar.DAY_OF_MONTH) + "";
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + day;
        }
        return day;
    }

    /**
     * These Date overloads read the fields in the default time zone, so the same instant can give
     * a different day in another zone.
     */
    public static String getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        return year + "";
    }

    public static String getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String month = (c.get(Calendar.MONTH) + 1) + "";
        if ((c.get(Calendar.MONTH) + 1) < 10) { // Android 获取系统时间 月份 比正常小一个月,
            month = "0" + month;
        }
        return month;
    }

    public static String getDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String day = c.get(Calendar.DAY_OF_MONTH) + "";
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + day;
        }
        return day;
    }

    /**
     * Moves today by offset days (negative for the past) and returns only "MM-dd"; Calendar.add
     * carries across month and year ends, so -1 on the first of a month gives the previous month's
     * last day.
     */
    public static String getDateOffset(int offset) {
        String str = "";
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        //说明返回的月份的结果少了一个月,所以要加1
        String month = (c.get(Calendar.MONTH) + 1) + "";
        if ((c.get(Calendar.MONTH) + 1) < 10) { // Android 获取系统时间 月份 比正常小一个月,
            month = "0" + month;
        }
        String day = c.get(Calendar.DAY_OF_MONTH) + "";
        String week = c.get(Calendar.DAY_OF_WEEK) + "";
        String weekMonth = c.get(Calendar.DAY_OF_WEEK_IN_MONTH) + "";
        String year = c.get(Calendar.DAY_OF_YEAR) + "";

        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + day;
        }

        // 给出的日期就是MM-dd,默认是当年的
        String lastDay = month + "-" + day;
        str = lastDay;
        return str;
    }

    public final static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Zero is treated as "no value" and gives "", so the epoch instant itself is never formatted.
     */
    public final static String formatDate(long time) {
        if (time == 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    /**
     * Formats the time of day with milliseconds, e.g. "14:03:07 045"; zero again gives "".
     */
    public final static String formatTime(long time) {
        if (time == 0) {
            return "";
        }
        return new SimpleDateFormat("HH:mm:ss SSS").format(time);
    }

    public final static String formatChineseDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }


    public final static String formatSlashDate(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }


    public final static String formatYearMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /**
     * Calendar.add carries into the year, so a January date yields the previous year's December as
     * "yyyy-MM".
     */
    public final static String getPreviousMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        Date month = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM").format(month);
    }

    public final static String getTodayChinese() {
        return formatChineseDate(new Date());
    }

    public final static String formatDateWithTime(Date date) {
        if (date == null) {
            return "";
        }
        // The pattern puts two spaces between the date and the time.
        return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(date);
    }

    public static String getWeekdayName(Date date) {
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
        // Sunday-first array 0–6.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weekdays[index];
    }

    public static String formatClock(Long time) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    /**
     * Minutes are not folded into hours: 3,725,000 ms gives 3725 s, which becomes "62:05".
     */
    public static String formatMinutesSeconds(long millis) {
        int totalSeconds = (int) (millis / 1000);// 秒数
        int minutes = totalSeconds / 60;        // 分钟
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * time is in epoch seconds; the result stays true up to and including that second.
     */
    public static boolean isNotExpired(long time) {
        long curTime = System.currentTimeMillis();
        return curTime / 1000 <= time;
    }

    /**
     * format seconds to HH:mm:ss
     */
    public static String formatSeconds(int totalSeconds) {
        String result = "00:00:00";
        // Zero or negative input keeps "00:00:00". Under an hour only minutes and seconds are
        // filled: 125 gives "00:02:05".
        if (totalSeconds <= 0) {
            return result;
        }
        int totalMinute = totalSeconds / 60;
        if (totalMinute < 60) {
            int second = totalSeconds % 60;
            result = "00" + ":" + padTwoDigits(totalMinute) + ":" + padTwoDigits(second);
        } else {
            int hour = totalMinute / 60;
            // Anything from 100 hours up (360,000 s or more) is capped at the two-digit maximum.
            if (hour > 99) {
                result = "99:59:59";
                return result;
            } else {
                int minute = totalMinute % 60;
                // Worked case: 3725 s gives totalMinute 62, hour 1 and minute 2, so second = 3725
                // − 3600 − 120 = 5 and the result is "01:02:05".
                int second = totalSeconds - hour * 3600 - minute * 60;
                result = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
            }
        }
        return result;
    }

    /**
     * Pads only 0–9; negative numbers and numbers from 10 up are returned as they are.
     */
    public static String padTwoDigits(int number) {
        if (number >= 0 && number < 10) {
            return "0" + Integer.toString(number);
        } else {
            return number + "";
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds.
     */
    public static long parseDateTimeMillis(String date) {
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return d.parse(date).getTime();
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            // Zero doubles as the failure marker, so callers cannot tell a failed parse from the
            // epoch itself.
            return 0;
        }
    }

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Locale.CHINA affects only locale-dependent pattern text; the instant is still the current
     * time in the default zone.
     */
    public static String formatNow(String pattern) {
        return formatWithPattern(Calendar.getInstance(Locale.CHINA).getTime(), pattern);
    }

    public static Date parseDate(String date) {
        return parseDateTime(date);
    }

    /**
     * The input must parse as "yyyy-MM-dd HH:mm:ss", because parseDate gives null otherwise and
     * getTime is then called on that null.
     */
    public static long parseDateMillis(String date) {
        return parseDate(date).getTime();
    }

    public static long getSecondsBetween(Date startDate, Date endDate) {
        return getDifference(startDate, endDate, DifferenceMode.Second);
    }

    public static long getMinutesBetween(Date startDate, Date endDate) {
        return getDifference(startDate, endDate, DifferenceMode.Minute);
    }

    public static long getHoursBetween(Date startDate, Date endDate) {
        return getDifference(startDate, endDate, DifferenceMode.Hour);
    }

    public static long getDaysBetween(Date startDate, Date endDate) {
        return getDifference(startDate, endDate, DifferenceMode.Day);
    }

    public static long getSecondsBetween(long startTime, long endTime) {
        return getDifference(startTime, endTime, DifferenceMode.Second);
    }

    public static long getMinutesBetween(long startTime, long endTime) {
        return getDifference(startTime, endTime, DifferenceMode.Minute);
    }

    public static long getHoursBetween(long startTime, long endTime) {
        return getDifference(startTime, endTime, DifferenceMode.Hour);
    }

    public static long getDaysBetween(long startTime, long endTime) {
        return getDifference(startTime, endTime, DifferenceMode.Day);
    }

    public static long getDifference(long startTime, long endTime, DifferenceMode mode) {
        return getDifference(new Date(startTime), new Date(endTime), mode);
    }

    /**
     * Returns a single component rather than a total. A 90-minute gap splits into {0, 1, 30, 0},
     * so Minute gives 30 and Hour gives 1.
     */
    public static long getDifference(Date startDate, Date endDate, DifferenceMode mode) {
        long[] times = getDifferenceParts(startDate, endDate);
        if (mode.equals(DifferenceMode.Minute)) {
            return times[2];
        }
        if (mode.equals(DifferenceMode.Hour)) {
            return times[1];
        }
        if (mode.equals(DifferenceMode.Day)) {
            return times[0];
        }
        // Second, and any mode not matched above, picks the seconds component.
        return times[3];
    }

    public static long[] getDifferenceParts(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        return splitDifference(diff);
    }

    /**
     * Each step divides by the unit and keeps the remainder. For example, 90,061,000 ms gives 1
     * day, then 3,661,000 ms left gives 1 hour, then 61,000 ms gives 1 minute, then 1,000 ms gives
     * 1 second.
     */
    public static long[] splitDifference(long different) {
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Java integer division truncates toward zero, so a negative gap (end before start) yields
        // parts that are all zero or negative.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;
        Log.d(tag, String.format("different: %d ms, %d days, %d hours, %d minutes, %d seconds", different, elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds));

        return new long[]{elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds};
    }

    /**
     * 获取某月的天数(带闰月).
     *
     * @param month 月,1【1-12月】
     * @return 该月的天数
     */
    public static int getDaysInMonth(int month) {
        // Passing year 0 takes the branch that gives February 29 days.
        return getDaysInMonth(0, month);
    }

    /**
     * 获取某月的天数.
     *
     * @param year  年,如果为0则不计算闰年的影响
     * @param month 月,1【1-12月】
     * @return 该月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        /** 大月 */
        String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
        /** 小月 */
        String[] shortMonths = {"4", "6", "9", "11"};

        List<String> longList = Arrays.asList(longMonths);
        List<String> shortList = Arrays.asList(shortMonths);

        // The month is matched by its decimal string, so anything outside both lists, including 2
        // and out-of-range values such as 0 or 13, falls through to the February logic.
        if (longList.contains(String.valueOf(month))) {
            return 31;
        }
        if (shortList.contains(String.valueOf(month))) {
            return 30;
        }
        // 二月) 是否是闰年
        if (year <= 0) {
            return 29;
        }
        // Gregorian rule: year 100 is divisible by 100 but not by 400, so it gives 28, while year
        // 400 gives 29.
        boolean isLeapYear = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
        return isLeapYear ? 29 : 28;
    }

    /**
     * Method returns digit with zero prefix if digit < 10
     *
     * @param digit int
     * @return string with representation of digit
     */
    @NonNull
    public static String padWithZero(int digit) {
        // Values below 10 get a "0" prefix, so 7 gives "07" and 12 gives "12".
        return (digit < 10 ? "0" : "") + digit;
    }


    /**
     * 判断给定时间是否处于今天
     */
    public static boolean isSameDay(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date is null");
        }
        Calendar nowDate = Calendar.getInstance();
        Calendar checkDate = Calendar.getInstance();
        checkDate.setTime(date);
        // Era, year and day-of-year together identify a calendar day in the default time zone; a
        // null date throws IllegalArgumentException.
        return nowDate.get(Calendar.ERA) == checkDate.get(Calendar.ERA) &&
                nowDate.get(Calendar.YEAR) == checkDate.get(Calendar.YEAR) &&
                nowDate.get(Calendar.DAY_OF_YEAR) == checkDate.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Any exception, including a parse failure, is printed and leaves the result null, so callers
     * must handle null.
     */
    public static Date parseWithPattern(String str, String pattern) {
        Date date = null;
        try {
            Date tmpDate = new SimpleDateFormat(pattern).parse(str);
            date = new Date(tmpDate.getTime());
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return date;
    }

    public static Date parseDateTime(String date) {
        return parseWithPattern(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Selects which component of splitDifference's {days, hours, minutes, seconds} array
     * getDifference returns.
     */
    public enum DifferenceMode {Second, Minute, Hour, Day}

    /**
     * Delegates to isNowBetween, so it has the same second-precision and failure rules.
     */
    public static boolean isInRange(String start, String end) {
        return isNowBetween(start, end);
    }

    public static long parseTime(String date) {
        return parseDateTimeMillis(date);
    }

    public static String getCurrentYear() {
        return getYear();
    }

    /** The month of the date as "yyyyMM". */
    public static String formatMonth(Date date) {
        return formatWithPattern(date, "yyyyMM");
    }

    /** The month before the date's month as "yyyyMM". */
    public static String formatLastMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The day is pinned to the 1st before stepping back, so the month arithmetic starts from
        // the first day; January steps to December of the prior year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        return formatWithPattern(c.getTime(), "yyyyMM");
    }
}
