/*
 * Formats numeric strings as text with exactly two decimals for display.
 */
package com.example.dell.nongdidi.util;

import java.text.DecimalFormat;

/**
 * description：格式化数据
 */
public class FormatUtils {
    /**
     * 将字符串格式化成保留两位小数的形式
     * @param source 源数据
     * @return  0.00
     */
    public static String formatStringToDecimal(String source) {
        String dest;
        // Null or empty input gives "0.00"; otherwise "12" becomes "12.00" and "3.456" becomes
        // "3.46". Non-numeric text makes parseDouble throw to the caller.
        if (TextUtils.isNull(source)) {
            dest = "0.00";
        } else {
            double f = Double.parseDouble(source);
            DecimalFormat df = new DecimalFormat("0.00");
            dest = df.format(f);
        }
        return dest;
    }
}
