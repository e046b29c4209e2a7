/*
 * Static helpers for the location-service check, dialogs that send the user to system location
 * settings, trimming of city names, and persistence of a simulated location. The simulated
 * location is stored as Gson JSON under KEY_SIMULATE_LOCATION in the default SharedPreferences.
 * AMapLocator, AMapLocationForwarder and LocateView all read that entry, so saving one makes all
 * three report it instead of real fixes until it is cleared.
 */
package com.gartetec.amap.locate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import resources.R;

public class LocationUtils {

    /** 判断定位状态是否可用 */
    public static boolean isLocationServiceEnabled(@NonNull Context context) {
        // The service counts as enabled when either the GPS provider or the network provider is
        // on; other providers are not consulted.
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGPS || isNetwork;
    }

    /** 显示“位置服务”对话框 */
    public static void showLocationServiceDialog(@NonNull final Activity activity) {
        // The message is formatted with the app's label. OK opens the system location-source
        // settings from the activity, and Cancel only dismisses the dialog.
        CharSequence appName = getAppLabel(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.locate_open_locate_service, appName));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Null or empty input returns the locate_unknown string. Trimming applies only to names longer
     * than two characters.
     */
    @NonNull
    public static String formatCityName(@NonNull Context context, @NonNull String cityName) {
        if (!TextUtils.isEmpty(cityName)) {

            // 去掉城市名末尾的忽略词
            String clearCityName = cityName;
            if (clearCityName.length() > 2) {
                // Words are tried in array order, each against the name as already trimmed, so
                // several can be removed. For example, "ABXY" with words "Y" then "X" becomes
                // "ABX" and then "AB". Length is not rechecked inside the loop.
                String[] ignoreWords = context.getResources().getStringArray(R.array.locate_ignore_words);
                for (String word : ignoreWords) {
                    if (clearCityName.endsWith(word)) {
                        // Only the trailing occurrence is removed. Later words are checked against the
                        // already trimmed name.
                        clearCityName = clearCityName.substring(0, clearCityName.length() - word.length());
                    }
                }
            }
            return clearCityName;

        } else {
            return context.getString(R.string.locate_unknown);
        }
    }

    /**
     * Throws IllegalArgumentException for a null context. Returns an empty label if the package
     * lookup fails.
     */
    private static CharSequence getAppLabel(@Nullable Context context) {
        CharSequence label = "";
        if (context == null) {
            throw new IllegalArgumentException();
        } else {
            try {
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            return label;
        }
    }

    /**
     * 检查定位服务是否开启，未开启时弹框请求开启
     */
    public static void requestLocationPermission(
            @NonNull Context context,
            @NonNull final PermissionCallback callback) {
        // Checks the location service only, not the runtime permission. When the service is
        // enabled, onResult(true) runs synchronously. The positive button hands the settings
        // intent to onRequest without calling onResult, so the caller launches it and checks
        // again.
        if (LocationUtils.isLocationServiceEnabled(context)) {
            callback.onResult(true);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.locate_request_dialog_title);
            builder.setMessage(R.string.locate_request_dialog_message);
            builder.setPositiveButton(R.string.locate_request_dialog_positive_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    callback.onRequest(intent);
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callback.onResult(false);
                }
            });
            // Only the two buttons can close the dialog, so the caller always gets either
            // onRequest or onResult(false).
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Returns null when the key is absent or empty, or when the JSON is malformed; the
     * JsonSyntaxException is swallowed.
     */
    public static SimulateLocation getSimulateLocation(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String latLng = sharedPreferences.getString(SimulateLocation.KEY_SIMULATE_LOCATION, "");
        SimulateLocation simulateLocation = null;
        if (!TextUtils.isEmpty(latLng)) {
            try {
                simulateLocation = new Gson().fromJson(latLng, SimulateLocation.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return simulateLocation;
    }

    /**
     * A null argument returns false and leaves the preferences untouched. Otherwise every public
     * field is serialised and committed synchronously, and the commit result is returned.
     */
    public static boolean saveSimulateLocation(Context context, @Nullable SimulateLocation simulateLocation) {
        if (simulateLocation == null) {
            return false;

        } else {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(SimulateLocation.KEY_SIMULATE_LOCATION, new Gson().toJson(simulateLocation));
            return edit.commit();
        }
    }

    /**
     * Removes the key and returns the commit result. After this, readers fall back to real fixes.
     */
    public static boolean clearSimulateLocation(Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(SimulateLocation.KEY_SIMULATE_LOCATION);
        return edit.commit();
    }

    /**
     * Null, empty or unparsable input yields 0. For example, "12.5" gives 12.5 and "abc" gives 0.
     */
    private static double parseDoubleSafely(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
