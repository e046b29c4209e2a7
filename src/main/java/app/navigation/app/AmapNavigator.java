package app.navigation.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.R;
import app.navigation.map.MapApp;

import com.amap.api.maps.model.LatLng;

import java.util.Locale;

public class AmapNavigator extends AbstractMapNavigator implements MapApp {

    @Override
    @NonNull public String getPackageName() {
        return "com.autonavi.minimap";
    }

    @Override
    public void navigateTo(@NonNull Context context, @NonNull LatLng graphPoint) {
        // %s formats each Double with its toString, so the default locale cannot swap the decimal
        // point for a comma; for example, 39.9 stays "39.9".
        final String dest = String.format(Locale.getDefault(),
                "androidamap://navi?sourceApplication=示例出行&lat=%s&lon=%s&dev=0&style=2",
                graphPoint.latitude, graphPoint.longitude);
        Intent intent = new Intent();
        intent.setData(Uri.parse(dest));
        // Because the intent is limited to this package, resolveActivity returns null when the
        // installed app cannot handle the URI, and the toast is shown instead.
        intent.setPackage(getPackageName());
        ComponentName compName = intent.resolveActivity(context.getPackageManager());
        if (compName == null) {
            Toast.makeText(context, R.string.upgrade_map_tip, Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void navigateRoute(@NonNull Context context, @Nullable String startPlaceName,
                              @Nullable LatLng startPoint, @Nullable String endPlaceName, @NonNull LatLng endPoint) {
        // A latitude or longitude of 0 or less counts as no destination, and the call returns
        // without any feedback.
        if (endPoint.latitude <= 0 || endPoint.longitude <= 0) {
            return;
        }
        // When the app is not installed, nothing happens and no toast is shown.
        if (isInstalled(context)) {
            String path = "amapuri://route/plan/?sid=BGVIS1";
            // The start coordinates are added only when both are positive; otherwise the app
            // chooses the start itself.
            if (startPoint != null && startPoint.latitude > 0 && startPoint.longitude > 0) {
                path = path + "&slat=" + startPoint.latitude + "&slon="
                        + startPoint.longitude;
            }
            if (!TextUtils.isEmpty(startPlaceName)) {
                // Uri.encode escapes characters such as spaces and & so that a name cannot break
                // the query string.
                path = path + "&sname=" + Uri.encode(startPlaceName);
            }
            path = path + "&did=BGVIS2&dlat=" + endPoint.latitude + "&dlon="
                    + endPoint.longitude;

            if (!TextUtils.isEmpty(endPlaceName)) {
                path = path + "&dname=" + Uri.encode(endPlaceName);
            }
            path = path + "&dev=0&t=0";

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(path));
            intent.setPackage(getPackageName());
            ComponentName compName = intent.resolveActivity(context.getPackageManager());
            if (compName == null) {
                Toast.makeText(context, R.string.upgrade_map_tip, Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(intent);
            }
        }
    }
}
