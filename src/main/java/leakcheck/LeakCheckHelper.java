/*
 * Debug aid that watches every destroyed Activity. On destroy it keeps only a weak reference,
 * waits five seconds on the main thread, requests a garbage collection, and logs a warning if the
 * Activity is still reachable. install registers these callbacks and records the Application so
 * isInstalled can tell whether that Application was set up. install itself does not check, so a
 * second call registers a second set of callbacks.
 */
package leakcheck;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 内存泄漏检查（仅限 debug 版本）：Activity 销毁后仍未被回收时输出警告
 */
public class LeakCheckHelper {

    private static final String TAG = "LeakCheck";
    /** 销毁后等待回收的时间 */
    private static final long CHECK_DELAY_MILLIS = 5000L;

    /**
     * Only the last installed Application is remembered; isInstalled compares by identity, not
     * equals.
     */
    private static Application installedApplication;

    public static boolean isInstalled(Application application) {
        return installedApplication == application;
    }

    public static void install(Application application) {
        installedApplication = application;
        // One main-looper handler is shared by all checks, so every delayed check runs on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The weak reference lets the Activity be collected; capturing the Activity itself
                // in the runnable would keep it alive and make every check warn.
                final WeakReference<Activity> reference = new WeakReference<>(activity);
                // The class name is taken now because the reference may already be cleared when
                // the check runs.
                final String name = activity.getClass().getName();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runtime.gc is only a request, so a warning can also mean the collector
                        // has not run yet.
                        Runtime.getRuntime().gc();
                        if (reference.get() != null) {
                            Log.w(TAG, name + " is still referenced after onDestroy");
                        }
                    }
                }, CHECK_DELAY_MILLIS);
            }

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
        });
    }
}
