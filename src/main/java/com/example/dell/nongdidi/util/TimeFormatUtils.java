/*
 * Turns a millisecond duration into short text for a countdown.
 */
package com.example.dell.nongdidi.util;

/**
 * description：自定义时间格式
 */
public class TimeFormatUtils {
    public static String formatMillisToMinutes(long millis) {
        long s = millis / 1000;
        // The comparison is strict, so 60000 ms gives "60s" and 125000 ms gives "2:5s", with no
        // zero padding; leftover milliseconds are dropped.
        if (s > 60) {
            long m = s / 60;
            s = s % 60;
            return m + ":" + s + "s";
        } else {
            return s + "s";
        }
    }
}
