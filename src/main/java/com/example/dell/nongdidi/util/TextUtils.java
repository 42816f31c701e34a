/*
 * Returns true for null or zero-length strings; whitespace-only strings count as non-empty.
 */
package com.example.dell.nongdidi.util;

public class TextUtils {
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }
}
