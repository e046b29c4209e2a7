package com.gartetec.projectcommon.track;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the click and page analytics service (its collector can't be had): every event a
 * screen reports is written to the log under the tag "EventTracker", nothing is uploaded.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    /** Reports that the user did {@code label} on the page {@code eventId}. */
    public static void trackEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " / " + label);
    }

    public static void track(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void trackClick(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void trackAppLaunch(Context context) {
        Log.d(TAG, "launch " + context.getPackageName());
    }

    public static void trackResume(Activity activity) {
        Log.d(TAG, "page " + activity.getClass().getSimpleName());
    }
}
