/*
 * Issues runtime permission requests from one Activity or one support Fragment and routes each
 * answer back to the callback registered for it. request answers at once when everything is
 * already granted. Otherwise it stores the callback under a fresh request code and asks only for
 * the missing permissions. dispatchResult later removes that entry and splits the answer into
 * granted and denied. The host must forward results to this same helper instance, because pending
 * callbacks live only in its map.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.gartetec.core.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an Activity or a Fragment and hands the answer to the
 * caller's {@link permission.PermissionCallback}. The host forwards onRequestPermissionsResult to
 * {@link #dispatchResult}.
 */
public class PermissionHelper {

    /** Callback of {@link #requestFineLocation}. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Codes run from 0x70 to 0xff and then wrap, which gives 144 codes; the 145th pending request
     * reuses a code and overwrites the older callback.
     */
    private static final int REQUEST_CODE_BASE = 0x70;

    /**
     * Exactly one of the two hosts is non-null, depending on which constructor was used.
     */
    private final Activity mActivity;
    private final Fragment mFragment;
    private final SparseArray<permission.PermissionCallback> mCallbacks = new SparseArray<permission.PermissionCallback>();
    private int mNextRequestCode = REQUEST_CODE_BASE;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public PermissionHelper(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /**
     * Permissions already granted are answered at once; the others are asked from the user.
     */
    public void request(permission.PermissionCallback callback, String... permissions) {
        // A detached fragment returns a null Activity here, so a fragment must be attached when it
        // asks.
        Context context = mActivity != null ? mActivity : mFragment.getActivity();
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // For example, when CAMERA and RECORD_AUDIO are asked and CAMERA is held, only
        // RECORD_AUDIO is requested. With both held, or with no permissions given, onGranted gets
        // the full argument list without a prompt.
        if (missing.isEmpty()) {
            callback.onGranted(Arrays.asList(permissions));
            return;
        }
        int requestCode = mNextRequestCode++;
        // Request codes of support fragments must fit in the lower 16 bits.
        if (mNextRequestCode > 0xff) {
            // For example, after 0xff is handed out, the next request gets 0x70 again.
            mNextRequestCode = REQUEST_CODE_BASE;
        }
        mCallbacks.put(requestCode, callback);
        String[] asked = missing.toArray(new String[missing.size()]);
        if (mActivity != null) {
            ActivityCompat.requestPermissions(mActivity, asked, requestCode);
        } else {
            // Fragment requests come back to the fragment's own onRequestPermissionsResult, which
            // must forward them here.
            mFragment.requestPermissions(asked, requestCode);
        }
    }

    public void requestPermissions(permission.PermissionCallback callback, String... permissions) {
        request(callback, permissions);
    }

    /**
     * Hands the user's answer to the callback of that request; codes of other requests are
     * ignored.
     */
    public void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unknown or already answered codes find no callback and are dropped, so a repeated
        // delivery calls nothing twice.
        permission.PermissionCallback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mCallbacks.remove(requestCode);
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // onGranted needs at least one grant and no denial. An empty answer, which Android
        // delivers when the request is interrupted, goes to onDenied with an empty list.
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(denied);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatchResult(requestCode, permissions, grantResults);
    }

    /**
     * Both outcomes drop the permission list before reaching the no-argument callback; the request
     * itself goes through BaseActivity.requestPermissions.
     */
    public static void requestFineLocation(BaseActivity activity, final PermissionCallback callback) {
        activity.requestPermissions(new permission.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> permissions) {
                callback.onDenied();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
