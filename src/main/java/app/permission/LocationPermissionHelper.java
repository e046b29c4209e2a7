/*
 * Requests the fine location permission through the permission method of the activity or fragment
 * base class. The host's callback reports permission lists; it is adapted to a two-method callback
 * that drops those lists.
 */
package app.permission;

import android.Manifest;

import com.gartetec.core.BaseActivity;
import com.gartetec.core.BaseFragment;

import java.util.List;

/**
 * Asks for the fine location permission through the host's permission helper.
 */
public class LocationPermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestFineLocation(BaseActivity activity, PermissionCallback callback) {
        activity.requestPermissions(wrap(callback), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestFineLocation(BaseFragment fragment, PermissionCallback callback) {
        fragment.requestPermissions(wrap(callback), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Granted results go to onGranted and denied results to onDenied. The lists are dropped
     * because each request asks for the single fine location permission. The given callback is
     * only called later, when the host reports the result.
     */
    private static permission.PermissionCallback wrap(final PermissionCallback callback) {
        return new permission.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> permissions) {
                callback.onDenied();
            }
        };
    }
}
