/*
 * Collects millisecond lengths of common time units as int constants. The nested classes expose
 * the same units as long values and as whole-second multiples from one to ten. A source-retention
 * IntDef annotation lets lint restrict an int parameter to the five unit values.
 */
package com.cydezo.lib.util;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 一些有用的时间间隔常量，便于处理
 * </pre>
 */

public final class TimeIntervalConstants {

    /**
     * A private constructor means only the static members are used.
     */
    private TimeIntervalConstants() {
    }

    /**
     * 一秒的毫秒时间间隔
     */
    public static final int millisPerSecond = 1000;
    /**
     * 一分钟的毫秒时间间隔
     */
    public static final int millisPerMinute = 60 * millisPerSecond;
    /**
     * 一个小时的毫秒时间间隔
     */
    public static final int millisPerHour = 60 * millisPerMinute;
    /**
     * 一天的毫秒时间间隔
     */
    public static final int millisPerDay = 24 * millisPerHour;
    /**
     * 一毫秒
     */
    public static final int oneMillis = 1;


    /**
     * 相对于一秒内的倍数时间间隔，从二倍到十倍
     */
    public static final class SecondMultiples {

        // 一秒
        public static long secondMillis = millisPerSecond;
        /**
         * 2秒
         */
        public static long twoSecondsMillis = 2 * secondMillis;
        /**
         * 3秒
         */
        public static long threeSecondsMillis = 3 * secondMillis;
        /**
         * 4秒
         */
        public static long fourSecondsMillis = 4 * secondMillis;
        /**
         * 5秒
         */
        public static long fiveSecondsMillis = 5 * secondMillis;
        /**
         * 6秒
         */
        public static long sixSecondsMillis = 6 * secondMillis;
        /**
         * 7秒
         */
        public static long sevenSecondsMillis = 7 * secondMillis;
        /**
         * 8秒
         */
        public static long eightSecondsMillis = 8 * secondMillis;
        /**
         * 9秒
         */
        public static long nineSecondsMillis = 9 * secondMillis;
        /**
         * 10秒
         */
        public static long tenSecondsMillis = 10 * secondMillis;

    }

    /**
     * 时间间隔单位
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({oneMillis, millisPerSecond, millisPerMinute, millisPerHour, millisPerDay})
    public @interface Unit {
    }

    /** Units in milliseconds. */
    public static final class Millis {
        /**
         * Declaring these as long makes products with them use long arithmetic, which avoids the
         * int overflow of the outer constants.
         */
        public static final long SECOND = millisPerSecond;
        public static final long MINUTE = millisPerMinute;
        public static final long HOUR = millisPerHour;
        public static final long DAY = millisPerDay;

        private Millis() {
        }
    }
}
