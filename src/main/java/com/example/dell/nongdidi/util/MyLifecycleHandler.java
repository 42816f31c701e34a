/*
 * Tracks whether the app is in the foreground from activity callbacks, using static counters
 * shared by all instances. Each resume and pause bumps its own count, and the app counts as
 * foreground while resumes outnumber pauses. It also remembers the last resumed activity until
 * that same activity pauses. The constructor resets this static state.
 */
package com.example.dell.nongdidi.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计页面 resume/pause 次数，判断应用是否在前台
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static int resumed;
    private static int paused;
    private static Activity resumedActivity;

    /** 每个 Application 注册一次，计数从这里开始 */
    public MyLifecycleHandler() {
        // The statics are reset here, so creating a second instance later zeroes the counts
        // mid-run.
        resumed = 0;
        paused = 0;
        resumedActivity = null;
    }

    public static boolean isApplicationInForeground() {
        // Example: A resumes (1,0), so true; A pauses (1,1), so false; B resumes (2,1), so true.
        return resumed > paused;
    }

    /** 前台页面（没有则为 null）：页面外弹出的对话框显示在它的窗口上 */
    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
        // Cleared only when the pausing activity is the recorded one, so a late pause of an older
        // activity cannot wipe a newer one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
