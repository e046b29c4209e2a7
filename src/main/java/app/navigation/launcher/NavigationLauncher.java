/*
 * Chooses an installed map navigator and forwards a request to it. getAvailableNavigators checks
 * each known app at call time, in a fixed order. navigateTo and navigateRoute then show a toast if
 * none is installed, call the single one directly, or show a dialog of app labels. In the dialog
 * case, the tapped index selects the navigator from the same list, so labels and navigators must
 * keep the same order.
 */
package app.navigation.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.gartetec.R;
import app.navigation.app.AbstractMapNavigator;
import app.navigation.app.AmapNavigator;
import app.navigation.app.BaiduNavigator;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NavigationLauncher {

    public static void navigateTo(@NonNull final Context context, @NonNull final LatLng geoPoint) {
        // The list is rebuilt on every call, so apps installed or removed since the last call are
        // seen.
        final List<AbstractMapNavigator> navigators = getAvailableNavigators(context);
        final int size = navigators.size();
        if (size == 0) {
            Toast.makeText(context, R.string.navigate_not_supported,
                    Toast.LENGTH_SHORT).show();
        } else if (size == 1) {
            // With exactly one app, no dialog is shown.
            navigators.get(0).navigateTo(context, geoPoint);
        } else {
            // 如果安装了两种及两种以上导航应用，则需要弹框让用户选择
            List<CharSequence> appNames = new ArrayList<>();
            for (AbstractMapNavigator navigator : navigators) {
                // Labels are added in list order, so dialog item i is navigators.get(i). If a
                // label lookup fails, that item shows as an empty entry.
                appNames.add(navigator.getAppLabel(context));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.dialog_title);
            builder.setItems(appNames.toArray(new CharSequence[appNames.size()]),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped item's position, which is also the navigator's
                            // index in the captured list.
                            navigators.get(which).navigateTo(context, geoPoint);
                        }
                    });
            // show returns at once, and navigation starts later in onClick. If the dialog is
            // dismissed, nothing is launched.
            builder.show();
        }
    }

    public static void navigateRoute(@NonNull final Context context, final String startPlaceName,
                                     final LatLng startPoint, final String endPlaceName, final LatLng endPoint) {
        final List<AbstractMapNavigator> navigators = getAvailableNavigators(context);
        final int size = navigators.size();
        if (size == 0) {
            Toast.makeText(context, R.string.navigate_not_supported,
                    Toast.LENGTH_SHORT).show();
        } else if (size == 1) {
            navigators.get(0).navigateRoute(context, startPlaceName, startPoint, endPlaceName,
                    endPoint);
        } else {
            // 如果安装了两种及两种以上导航应用，则需要弹框让用户选择
            List<CharSequence> appNames = new ArrayList<>();
            for (AbstractMapNavigator navigator : navigators) {
                appNames.add(navigator.getAppLabel(context));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.dialog_title);
            builder.setItems(appNames.toArray(new CharSequence[appNames.size()]),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            navigators.get(which).navigateRoute(context, startPlaceName, startPoint,
                                    endPlaceName, endPoint);
                        }
                    });
            builder.show();
        }
    }

    @NonNull
    private static List<AbstractMapNavigator> getAvailableNavigators(@NonNull Context context) {
        // The order of adding fixes the order of the dialog items: the Baidu navigator comes first
        // and the Amap navigator second.
        final List<AbstractMapNavigator> navigators = new ArrayList<>();
        // 百度地图
        BaiduNavigator baiduNavigator = new BaiduNavigator();
        // isInstalled throws only when the package name is empty, and both navigators return fixed
        // non-empty names.
        if (baiduNavigator.isInstalled(context)) {
            navigators.add(baiduNavigator);
        }
        // 高德地图
        AmapNavigator amapNavigator = new AmapNavigator();
        if (amapNavigator.isInstalled(context)) {
            navigators.add(amapNavigator);
        }
        return navigators;
    }
}
