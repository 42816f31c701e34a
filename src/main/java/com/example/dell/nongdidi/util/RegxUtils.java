/*
 * Checks whether a string has the shape of an 11-digit mobile number.
 */
package com.example.dell.nongdidi.util;

/**
 * description：校验正则类
 */
public class RegxUtils {
    /**
     * 手机号码校验
     * @param mobiles
     * @return 如果是手机号规则则返回true，否则返回false
     */
    public static boolean isMobileNO(String mobiles){
        // matches needs the whole string to fit: a 1, a digit from 3 to 9, then nine digits.
        // "13812345678" passes and "12812345678" fails.
        String telRegex = "[1][3-9]\\d{9}";
        if (android.text.TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }
}
