// Stand-in for Umeng share's ContextUtil: the application context, set by UMShareAPI.get.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    public static Context getContext() {
        return DeviceConfig.context;
    }
}
