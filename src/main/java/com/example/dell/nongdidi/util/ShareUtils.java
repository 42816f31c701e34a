/*
 * Stores strings and booleans in one private SharedPreferences file named by NAME. Missing string
 * keys read back empty and missing booleans read back false, so absence cannot be told apart from
 * those values.
 */
package com.example.dell.nongdidi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，键见 Constant
 */
public class ShareUtils {
    private static final String NAME = "nongdidi";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putSharePre(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so later
        // reads see the value immediately.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putSharePre(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getSharePreStr(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean getSharePreBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
