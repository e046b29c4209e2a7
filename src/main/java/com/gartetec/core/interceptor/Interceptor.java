/*
 * Abstract interceptor contract: an implementation reports a priority, says whether it applies for
 * a context, and acts on the current activity.
 */
package com.gartetec.core.interceptor;

import android.app.Activity;
import android.content.Context;

/**
 * 拦截器
 */
public abstract class Interceptor {

    public abstract void intercept(Activity currentActivity);

    public abstract int getPriority();

    public abstract boolean canIntercept(Context context);
}
