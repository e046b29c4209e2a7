/*
 * Each of the seven lifecycle callbacks has an empty body. A subclass registered through
 * Application.registerActivityLifecycleCallbacks receives these calls for every activity of the
 * process. onActivitySaveInstanceState also receives the Bundle being saved, which an override can
 * add to.
 */
package com.gartetec.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity生命周期回调的空实现，子类只重写需要的方法
 */
public class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
