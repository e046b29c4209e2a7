package app.navigation.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.R;
import app.navigation.map.MapApp;

import com.amap.api.maps.model.LatLng;
import com.gartetec.amap.locate.convert.CoordinateConverter;

import java.net.URISyntaxException;
import java.util.Locale;

public class BaiduNavigator extends AbstractMapNavigator implements MapApp {

    @Override
    @NonNull public String getPackageName() {
        return "com.baidu.BaiduMap";
    }

    @Override
    public void navigateTo(@NonNull Context context, @NonNull LatLng graphPoint) {
        // The URI carries the toBd09 output, not the caller's coordinates.
        LatLng destPoint = CoordinateConverter.toBd09(graphPoint);
        // The intent: URI embeds its own scheme and package, so the parsed intent already targets
        // getPackageName without a setPackage call.
        final String dest = String.format(Locale.getDefault(),
                "intent://map/navi?location=%s,%s&type=BLK&src=%s#Intent;scheme=bdapp;package=%s;end",
                destPoint.latitude, destPoint.longitude, getCallerAppName(context), getPackageName());
        try {
            Intent intent = Intent.parseUri(dest, 0);
            ComponentName compName = intent.resolveActivity(context.getPackageManager());
            if (compName == null) {
                Toast.makeText(context, R.string.upgrade_map_tip, Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateRoute(@Nullable Context context, String startPlaceName,
                              @Nullable LatLng startPoint, String endPlaceName, @Nullable LatLng endPoint) {
        // Null context or null end point is accepted and returns early. The positivity test runs
        // on the unconverted end point, while the start point is tested only after conversion.
        if (context == null || endPoint == null || endPoint.latitude <= 0 || endPoint.longitude <= 0) {
            return;
        }
        if (startPoint != null) {
            startPoint = CoordinateConverter.toBd09(startPoint);
        }
        endPoint = CoordinateConverter.toBd09(endPoint);
        // When the app is not installed, nothing happens and no toast is shown.
        if (isInstalled(context)) {
            String path = "baidumap://map/direction?";
            if (startPoint != null && startPoint.latitude > 0 && startPoint.longitude > 0) {
                path = path + "origin=";
                // With a name, a point is written as latlng:lat,lng|name:encodedName; without one,
                // it is a bare lat,lng pair.
                if (!TextUtils.isEmpty(startPlaceName)) {
                    path = path + "latlng:" + startPoint.latitude + "," + startPoint.longitude
                            + "|name:" + Uri.encode(startPlaceName);
                } else {
                    path = path + startPoint.latitude + "," + startPoint.longitude;
                }
                path = path + "&";
            }
            path = path + "destination=";
            if (!TextUtils.isEmpty(endPlaceName)) {
                path = path + "latlng:" + endPoint.latitude + "," + endPoint.longitude
                        + "|name:" + Uri.encode(endPlaceName);
            } else {
                path = path + endPoint.latitude + "," + endPoint.longitude;
            }
            path = path + "&mode=driving";

            // This intent has no setPackage, so resolveActivity can match any app that handles the
            // baidumap scheme.
            Intent intent = new Intent();
            intent.setData(Uri.parse(path));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets a non-activity context start the activity. Together with CLEAR_TASK,
            // any existing task for that activity is cleared first.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName compName = intent.resolveActivity(context.getPackageManager());
            if (compName == null) {
                Toast.makeText(context, R.string.upgrade_map_tip, Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Looks up the label of the calling app itself, through context.getPackageName, not the map
     * app. It returns an empty string when the lookup fails.
     */
    private String getCallerAppName(@NonNull Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }
}
