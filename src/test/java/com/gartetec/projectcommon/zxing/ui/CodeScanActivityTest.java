/*
 * Opens the scanner from the main screen's mine tab and feeds it decode results directly through
 * handleDecode. Each result goes to CodeScanHandlerActivity, which for a web address starts
 * WebViewActivity and for plain text shows the warning toast and starts nothing.
 */
package com.gartetec.projectcommon.zxing.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.CodeScanHandlerActivity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The code scanner, opened from the mine tab's head: a decoded web address opens the web page; other
 * text is refused. The camera is a device: the test hands the scanner what its decode thread would.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScanActivityTest extends StandInTest {

    @Test
    public void scannedAddressOpensWebPage_otherTextIsRefused() {
        // Camera permission is granted up front, so the scanner opens without a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mineTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Screens started while the main activity set up are cleared, so the next start read is
        // the scanner.
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.scan_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CodeScanActivity scan = follow(main, CodeScanActivity.class);

        // A QR result carrying an https address is handled as a link.
        scan.handleDecode(new Result("https://127.0.0.1/activity.html", null, null, BarcodeFormat.QR_CODE), null, 1f);
        CodeScanHandlerActivity handler = follow(scan, CodeScanHandlerActivity.class);
        Intent page = shadowOf(handler).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        scan.handleDecode(new Result("一段文字", null, null, BarcodeFormat.QR_CODE), null, 1f);
        // The same scanner is reused, and each decode starts a new handler screen.
        handler = follow(scan, CodeScanHandlerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(handler.getString(R.string.code_scan_warning_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(handler).getNextStartedActivity());
    }
}
