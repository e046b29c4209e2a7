/*
 * Checks the debug patch receiver. A broadcast naming another target package produces no toast and
 * starts no service. One naming this app's package produces the applied toast and starts Tinker's
 * patch service. Both broadcasts point at the same small file in the cache directory.
 */
package com.gartetec.projectcommon.tinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A patch handed to the app by broadcast (debug builds): one for another package is ignored; one for this app is given to Tinker. */
@RunWith(RobolectricTestRunner.class)
public class TinkerPatchTestReceiverTest extends StandInTest {

    @Test
    public void patchForThisAppIsApplied_otherPackageIsIgnored() throws Exception {
        File patch = new File(app.getCacheDir(), "patch_signed.apk");
        // The file only has to exist at the given path; the checks look at the toast and the
        // started service, not at any patched code.
        Files.write(patch.toPath(), new byte[]{1, 2, 3});

        // setPackage keeps the broadcast within this app; the target-package extra decides whether
        // the receiver acts.
        Intent other = new Intent(TinkerPatchTestReceiver.ACTION_APPLY_PATCH).setPackage(app.getPackageName());
        other.putExtra(TinkerPatchTestReceiver.EXTRA_TARGET_PACKAGE, "com.example.other");
        other.putExtra(TinkerPatchTestReceiver.EXTRA_PATCH_FILE_PATH, patch.getAbsolutePath());
        app.sendBroadcast(other);
        // Idling delivers the broadcast before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // No started service shows the patch was not passed on.
        assertNull(shadowOf(app).peekNextStartedService());

        Intent mine = new Intent(TinkerPatchTestReceiver.ACTION_APPLY_PATCH).setPackage(app.getPackageName());
        mine.putExtra(TinkerPatchTestReceiver.EXTRA_TARGET_PACKAGE, app.getPackageName());
        mine.putExtra(TinkerPatchTestReceiver.EXTRA_PATCH_FILE_PATH, patch.getAbsolutePath());
        app.sendBroadcast(mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("patch file applied, it will take effect after restart", ShadowToast.getTextOfLatestToast());
        // Tinker takes the patch in its patch service.
        assertEquals("com.tencent.tinker.lib.service.TinkerPatchForeService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
