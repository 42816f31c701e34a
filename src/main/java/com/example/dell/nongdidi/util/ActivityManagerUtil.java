/*
 * Keeps one lazily created, process-wide stack of Activity references; callers push when an
 * activity opens and pop when it closes.
 */
package com.example.dell.nongdidi.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的页面栈
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * synchronized so two threads racing on the first call still create only one instance.
     */
    public static synchronized ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popOneActivity(Activity activity) {
        // Stack.remove removes the first matching occurrence anywhere in the stack, not only the
        // top.
        activityStack.remove(activity);
    }
}
