/*
 * Tests how PermissionHelper runs the runtime permission flow on a Robolectric activity.
 * Permissions already granted are answered at once with no system request, only missing ones are
 * asked for, and a refusal reaches onDenied with the refused permissions. Each answer goes to the
 * request whose code it carries. The shared callback records every answer as a string in events,
 * so each test checks both what was answered and in which order. A new activity and helper are
 * built before each test.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The runtime permission flow a screen runs through its PermissionHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {

    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String CONTACTS = Manifest.permission.READ_CONTACTS;

    private Activity activity;
    private PermissionHelper helper;
    private final List<String> events = new ArrayList<>();

    /**
     * Each answer is stored as "granted " or "denied " followed by the list's toString, e.g.
     * "granted [" + LOCATION + "]" for one permission, which is the exact form the assertions
     * build.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted(List<String> permissions) {
            events.add("granted " + permissions);
        }

        @Override
        public void onDenied(List<String> permissions) {
            events.add("denied " + permissions);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new PermissionHelper(activity);
    }

    @Test
    public void grantedPermissionsAreAnsweredWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);

        helper.request(callback, LOCATION);

        assertEquals(Arrays.asList("granted [" + LOCATION + "]"), events);
        // No permission request reached the activity, so a permission that is already granted is
        // answered without asking the system.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndARefusalReportsThem() {
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);

        helper.request(callback, LOCATION, CONTACTS);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CONTACTS}, asked.requestedPermissions);
        // Nothing is reported until a result for the request is dispatched.
        assertEquals(0, events.size());

        helper.dispatchResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied [" + CONTACTS + "]"), events);

        // the answer of a request is delivered once; repeats and other codes are ignored
        helper.dispatchResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // One above the request's code is not the code of the only request made in this test.
        helper.dispatchResult(asked.requestCode + 1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, events.size());
    }

    @Test
    public void eachRequestGetsItsOwnAnswer() {
        helper.request(callback, LOCATION);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        helper.request(callback, CONTACTS);
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();

        // The second request is answered first: the recorded order follows the answers, and each
        // answer names only its own request's permissions, so results are matched to requests by
        // code.
        helper.onRequestPermissionsResult(second.requestCode, second.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        helper.onRequestPermissionsResult(first.requestCode, first.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList("granted [" + CONTACTS + "]", "denied [" + LOCATION + "]"), events);
    }
}
