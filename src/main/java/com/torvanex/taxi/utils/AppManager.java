/*
 * Keeps one lazily created shared instance and a static stack of activities. pushActivity creates
 * the stack on first use and appends each activity in call order.
 */
package com.torvanex.taxi.utils;

import android.app.Activity;

import java.util.Stack;

public final class AppManager {

    private static AppManager instance = null;
    private static Stack<Activity> activityStack;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

}
