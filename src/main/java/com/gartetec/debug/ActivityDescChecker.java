/*
 * Checks that each activity declared for this package carries the ActivityDesc annotation,
 * skipping names listed in an asset file. It reads the declared activities through PackageManager,
 * loads each class by reflection and collects the ones without the annotation. If any are found,
 * it shows a blocking dialog that lists them, and the boolean result tells the caller whether that
 * dialog appeared.
 */
package com.gartetec.debug;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.gartetec.track.ActivityDesc;

import app.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivityDescChecker {

    /**
     * Returns true only when at least one activity lacks the annotation and the dialog has been
     * shown. It returns false when every activity passes or when any step throws, for example
     * Class.forName on a declared name. In that case the whole check stops, the exception is
     * printed and no dialog appears.
     */
    public static boolean checkActivityDescriptions(@NonNull final Context context) {
        try {
            // collect all activities
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = packageInfo.activities;

            // read ignored activities from assets
            List<String> ignoredActivities = loadIgnoredActivities(context);

            StringBuilder descMissingActivities = new StringBuilder();
            for (ActivityInfo activityInfo : activities) {
                // Matching is exact against the fully qualified name taken from the package info,
                // so entries in the ignore file must use that form.
                if (ignoredActivities.contains(activityInfo.name)) {
                    continue;
                }
                Class activityClass = Class.forName(activityInfo.name);
                ActivityDesc activityDesc = (ActivityDesc) activityClass.getAnnotation(ActivityDesc.class);
                if (activityDesc == null) {
                    descMissingActivities.append(activityInfo.name).append("\n");
                }
            }
            if (!TextUtils.isEmpty(descMissingActivities.toString())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Activities without description");
                builder.setMessage(descMissingActivities.toString());
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
                // Because the dialog cannot be cancelled, it can only be closed with OK, which
                // also finishes the host when the context is an Activity.
                builder.setCancelable(false);
                builder.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @NonNull
    static List<String> loadIgnoredActivities(@NonNull Context context) {
        try {
            InputStream inputStream = context.getAssets().open("report_ignore_activities.txt");
            if (inputStream != null) {
                return IoUtils.readLines(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
