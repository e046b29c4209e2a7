/*
 * Keeps a list of live activities, in the order the lifecycle callbacks report their creation, and
 * drops each one when it is destroyed. The last element is treated as the top of the stack. A flag
 * tracks whether that top activity is in the foreground. It is set on resume and cleared on stop,
 * but only when the reported activity has the same class as the top. The static accessors all read
 * one lazily created shared instance. That instance only receives events once it is registered
 * with Application.registerActivityLifecycleCallbacks.
 */
package com.gartetec.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理程序中的Activity状态
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static ActivityStack instance;
    /**
     * Guards creation of the shared instance, so concurrent first calls to getInstance build only
     * one.
     */
    private static final Object lock = new Object();

    /**
     * Creation order: index 0 is the oldest activity and the last index is the top.
     */
    private List<Activity> activities = new LinkedList<>();
    /**
     * Written only by onActivityResumed and onActivityStopped, and starts false.
     */
    private boolean topResumed;

    private ActivityStack() {
    }

    /**
     * 栈顶的activity是否处于前台
     */
    public static boolean isTopResumed() {
        return getInstance().topResumed;
    }

    public static ActivityStack getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ActivityStack();
            }

            return instance;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity topActivity = getTopActivity();
        // Compares class names rather than identity, so a resumed activity of the same class as
        // the top also sets the flag.
        if (topActivity != null && activity.getClass().getName().equals(topActivity.getClass().getName())) {
            topResumed = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Activity topActivity = getTopActivity();
        if (topActivity != null && activity.getClass().getName().equals(topActivity.getClass().getName())) {
            topResumed = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity by equality wherever it sits, not only from the top.
        activities.remove(activity);
    }

    /**
     * 返回栈顶的activity
     */
    public static Activity getTopActivity() {
        ActivityStack instance = getInstance();
        int size = instance.activities.size();
        // With three tracked activities this returns index 2, and null when the list is empty.
        return size == 0 ? null : instance.activities.get(size - 1);
    }

    /**
     * 返回栈（上一个activity）
     */
    public static Activity getPreviousActivity() {
        ActivityStack instance = getInstance();
        int size = instance.activities.size();
        // Needs at least two entries: with three it returns index 1.
        return size < 2 ? null : instance.activities.get(size - 2);
    }

    /**
     * 返回指定索引的activity
     */
    public static Activity getActivity(int index) {
        ActivityStack instance = getInstance();
        // An index equal to or beyond the size returns null instead of throwing.
        return index > instance.activities.size() - 1 ? null : instance.activities.get(index);
    }

    /**
     * 当前activity的索引
     */
    public static int getActivityIndex(Activity activity) {
        // Returns -1 for an activity that is not tracked.
        return getInstance().activities.indexOf(activity);
    }

    /**
     * activity数量
     */
    static public int getActivityCount() {
        return getInstance().activities.size();
    }

}
