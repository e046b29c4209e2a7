/*
 * Android UI helpers shared by the app. They post toasts to the main thread, look up views by id,
 * query device and process state through system services, set system UI visibility flags, and
 * convert between dp, sp and pixels. The static fields hold a main-thread `Handler` created lazily
 * by `getMainHandler` and the time of the last accepted click used by `isRepeatClick`. `shakeView`
 * and `showToast` are what `FormValidator` calls to report bad input. Most methods reject a null
 * `Context` or `View` with `IllegalArgumentException`.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import java.util.List;

public class UiUtils {

    /**
     * Created on first use by `getMainHandler` and reused afterwards, always bound to the main
     * looper.
     */
    private static Handler mainUiHandler;

    public static Handler getMainHandler() {
        if (mainUiHandler == null) {
            mainUiHandler = new Handler(Looper.getMainLooper());
        }
        return mainUiHandler;
    }

    /**
     * Resolves the string on the calling thread, so the `context` must not be null here. The null
     * check in the String overload comes too late to help this path.
     */
    public static void showToast(final Context context, int resId) {
        final String text = context.getResources().getString(resId);
        showToast(context, text);
    }

    /**
     * Posting through the main handler lets this be called from any thread. The toast is built
     * from the application context when the runnable runs. Null or empty text shows nothing.
     */
    public static void showToast(final Context context, final String text) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        if (!TextUtils.isEmpty(text)) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    final Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

    /**
     * The cast is unchecked. If `T` does not match the real view type, the `ClassCastException`
     * surfaces at the caller's assignment, and a missing id returns null.
     */
    public static <T extends View> T findView(Activity activity, int viewId) {
        return (T) activity.findViewById(viewId);
    }

    public static <T extends View> T findView(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    /**
     * Like `findView`, but throws `IllegalArgumentException` when no view has the id.
     */
    public static <T extends View> T findRequiredView(Activity activity, int viewId) {
        T view = (T) activity.findViewById(viewId);
        return (T) checkView(view);
    }

    public static <T extends View> T findRequiredView(View view, int viewId) {
        T v = (T) view.findViewById(viewId);
        return (T) checkView(v);
    }

    private static View checkView(View v) {
        if (v == null) {
            throw new IllegalArgumentException("View doesn't exist");
        }
        return v;
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // Masks out the size bits of `screenLayout`. Both the large and the xlarge size classes
        // return true.
        final int screenSize = context.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Looks for the process whose name equals the package name and reports whether its importance
     * is `IMPORTANCE_FOREGROUND`. It returns false when no such process is listed.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        if (TextUtils.isEmpty(serviceClassName)) {
            throw new IllegalArgumentException();
        }
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are examined. The comparison is an exact match on
        // class names, so `serviceClassName` must be the fully qualified name.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(30);
        if (runningServiceInfos.size() > 0) {
            for (int i = 0; i < runningServiceInfos.size(); i++) {
                if (runningServiceInfos.get(i).service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        final PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Below API 20 (`KITKAT_WATCH`) the older `isScreenOn` is used; from API 20 on,
        // `isInteractive` is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isScreenOn();
        } else {
            return powerManager.isInteractive();
        }
    }

    /**
     * Wall-clock time of the last click that `isRepeatClick` accepted; 0 until the first one.
     */
    private static long lastClickTime = 0;

    /**
     * Debounces clicks within one second. Only accepted clicks move `lastClickTime`, so rapid taps
     * do not extend the window. For example, a click at 5000 ms is accepted, 5600 ms returns true,
     * and 6100 ms is accepted and resets the window. An elapsed time of 0 or less, as with a clock
     * set back, counts as a new click.
     */
    public static boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        if (0 < elapsedTime && elapsedTime < 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setLowProfile(Activity activity, boolean lowProfile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final View contentView = activity.getWindow().getDecorView();
            if (lowProfile) {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } else {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setSystemUiFlags(Activity activity, boolean enable, boolean hideNavigationBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (enable) {
                if (hideNavigationBar) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);     // hide navbar
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * Only hides the status bar, never the navigation bar.
     */
    public static void setImmersive(Activity activity, boolean enable) {
        setSystemUiFlags(activity, enable, false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setImmersiveFlags(Activity activity, boolean enable, boolean hideNavigationBar) {
        if (enable) {
            if (hideNavigationBar) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION      // hide navbar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException();
        }
        final Rect rectangle = new Rect();
        // The top of the visible display frame is taken as the status bar height, so the value
        // depends on the window's current layout.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    public static int getActionBarHeight(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        final int[] attrs = new int[]{android.R.attr.actionBarSize};
        // Reads the theme's `actionBarSize` and returns 0 if the theme does not define it. The
        // `TypedArray` is recycled in `finally` even if reading fails.
        final TypedArray values = context.obtainStyledAttributes(attrs);
        try {
            return (int) values.getDimension(0, 0);
        } finally {
            values.recycle();
        }
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 1.5 gives 15.5, which becomes 15, and at density 2.625 it
        // gives 26.75, which becomes 26. Negative inputs are truncated toward zero instead.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of `dpToPx` with the same rounding. For example, 45 px at density 3 gives 15.5,
        // which becomes 15 dp.
        return (int) (px / scale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // `scaledDensity` includes the user's font-size setting, so the same sp value can yield
        // more pixels when larger text is chosen.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * A new background drawable can replace the view's padding with its own. The four paddings are
     * saved first and restored after the change.
     */
    public static void setBackgroundResourcePreservePadding(View v, int resId) {
        final int paddingLeft = v.getPaddingLeft();
        final int paddingTop = v.getPaddingTop();
        final int paddingRight = v.getPaddingRight();
        final int paddingBottom = v.getPaddingBottom();
        v.setBackgroundResource(resId);
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static int resolveThemeAttribute(Context context, int themeAttrId) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        if (themeAttrId == 0) {
            throw new IllegalArgumentException();
        }
        TypedValue outValue = new TypedValue();
        // With `resolveRefs` true, references are followed to the final value, and the raw `data`
        // field is returned. That suits colors and integers but not dimensions.
        context.getTheme().resolveAttribute(themeAttrId, outValue, true);
        return outValue.data;
    }

    public static void shakeView(View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        // Moves the view from 0 to 10 px on X. `CycleInterpolator(4)` turns this into four
        // back-and-forth swings within 500 ms. The distance is in pixels, not dp, so the shake
        // looks smaller on dense screens.
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Draws the eye to a field the user still has to fill. */
    public static void highlightView(View view) {
        shakeView(view);
    }

    /**
     * Same shake as `highlightView`, under another name; `markInvalid` below is the same.
     */
    public static void highlightEmpty(View view) {
        shakeView(view);
    }

    public static void markInvalid(View view) {
        shakeView(view);
    }

    /** Shakes the view and shows the message that tells what is wrong with it. */
    public static void showViewMsg(View view, String message) {
        shakeView(view);
        // The toast takes its context from the view.
        showToast(view.getContext(), message);
    }

    /**
     * Alias of `setBackgroundResourcePreservePadding`, so padding survives the change.
     */
    public static void setBackground(View v, int resId) {
        setBackgroundResourcePreservePadding(v, resId);
    }
    /** Moves the input focus to the view, e.g. the first field left empty. */
    public static void focusView(View view) {
        // The request may be refused, for example for a view that is not focusable. Its boolean
        // result is discarded.
        view.requestFocus();
    }

}
