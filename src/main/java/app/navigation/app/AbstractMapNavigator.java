package app.navigation.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.navigation.map.MapApp;

import com.amap.api.maps.model.LatLng;

/**
 * Base class for map apps. Subclasses supply the package name, and the install check and label
 * come from PackageManager.
 */
public abstract class AbstractMapNavigator implements MapApp {

    /**
     * 该地图应用是否已安装
     */
    @Override
    public boolean isInstalled(@NonNull Context context) {
        // An empty package name is treated as a programming error, so this throws instead of
        // returning false.
        if (TextUtils.isEmpty(getPackageName())) {
            throw new IllegalArgumentException("no package name is specified");
        }

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    @NonNull
    public String getAppLabel(@NonNull Context context) {
        // Returns an empty label if the package is missing, so a chooser row may be blank.
        String appName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    /**
     * 请求导航至某个终点
     *
     * @param context         the context
     * @param graphPoint      the location of end point
     */
    public abstract void navigateTo(@NonNull Context context, @NonNull LatLng graphPoint);


    /**
     * 打开导航应用的路线规划，起点和终点名称为可选项
     *
     * @param context         the context
     * @param startPlaceName  the name of start point
     * @param startPoint      the location of start point
     * @param endPlaceName    the name of end point
     * @param endPoint        the location of end point
     */
    public abstract void navigateRoute(@NonNull Context context, @Nullable String startPlaceName,
                                       @Nullable LatLng startPoint, @Nullable String endPlaceName,
                                       @NonNull LatLng endPoint);

}
