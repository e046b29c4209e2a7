/*
 * Tests the version check at app start and on the about screen against a server whose latest
 * version is 1.0, with the installed versionName lowered to 0.9 so that the server's version is
 * newer. At start, welcome leads to MainActivity, whose UpdateDialog is accepted. The test then
 * runs the UpgradeService it started by hand and expects an install intent for the downloaded file
 * in the public Downloads directory. On the about screen the dialog is declined, and no service
 * may start.
 */
package com.gartetec.common.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.usercenter.AboutAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The version check of the start and of the about screen: when the stand-in's latest version is newer
 * than the installed one, it is offered with its notes; taken, it is downloaded from the stand-in and
 * the system is asked to install it; declined, nothing is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest extends StandInTest {

    @Test
    public void newerVersionOfferedAtStartIsDownloadedAndInstalled() throws Exception {
        // An older install: the stand-in's latest version (1.0) is newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marked as already shown; the test then expects welcome to start MainActivity.
        AppPreferences.setDisplayedUserGuidance(app);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        idleUntil("welcome opened nothing", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, home).setup();
        idleUntil("no update offered", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("首个版本", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_negative).getVisibility());
        offer.findViewById(R.id.btn_positive).performClick();
        // Idling lets the click's work on the main looper run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("no download started", service);
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        // The params extra carries the download URL: the server's host plus the package path.
        assertEquals(server.getHost() + "/download/gartetec-1.0.apk", service.getStringExtra("params"));
        assertFalse(offer.isShowing());

        // Robolectric records started services without running them, so the service is built from
        // the intent and given one start command (flags 0, start id 1).
        Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
        idleUntil("no install prompt", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is shared with the installer through the app's file provider, which this
        // authority names.
        assertEquals("com.gartetec.fileprovider", installer.getData().getAuthority());
        assertTrue(installer.getData().getPath().endsWith("/gartetec-1.0.apk"));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gartetec-1.0.apk");
        // The downloaded file must hold exactly the body the server serves for that package, read
        // back as UTF-8.
        assertEquals("gartetec 1.0 package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aboutScreenOffersNewerVersion_declinedStartsNoDownload() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        AboutAppActivity.startActivity(mineTab);
        final AboutAppActivity about = follow(mineTab, AboutAppActivity.class);
        idleUntil("no update offered", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The about screen's status text reports the newer version while the dialog is shown.
        assertEquals(app.getString(R.string.about_have_new_version),
                ((TextView) about.findViewById(R.id.checkStatus)).getText().toString());

        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        // Declining closes the dialog and starts no service, so nothing is downloaded.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
