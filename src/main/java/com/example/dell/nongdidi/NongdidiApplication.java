/*
 * Sets up the whole process: every process registers the activity lifecycle handler, but the
 * messaging, sharing and push clients start only when the current process name equals the package
 * name, that is, in the main process. getCurProcessName finds that name by matching this process's
 * pid against the running app processes. It returns null when no entry matches, and null then
 * fails the equals test.
 */
package com.example.dell.nongdidi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.example.dell.nongdidi.util.MyLifecycleHandler;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.rong.imkit.RongIM;

public class NongdidiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        // 融云、友盟、小米推送只在主进程初始化
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
            UMShareAPI.get(this);
            MiPushClient.registerPush(this, "", "");
        }
    }

    /** 当前进程名 */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
