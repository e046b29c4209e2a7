package com.gartetec.common.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.redpacket.list.RedPacketFragment;
import com.gartetec.common.redpacket.list.RedPacketListActivity;

import push.AppLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * App upgrade: a red packet that needs a newer version offers the upgrade; the upgrade service
 * downloads that version's package from the stand-in and asks the system to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest extends StandInTest {

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        loginAs("13812344701");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppLinkRouter.open(app, "cbdbusbutler://my/RedWallet");
        RedPacketListActivity wallet = Robolectric.buildActivity(RedPacketListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = usableTab(wallet);
        idleUntil("no password row", () -> row(rows, R.id.et_query) != null);
        View command = row(rows, R.id.et_query);
        ((EditText) command.findViewById(R.id.et_query)).setText("XINBAN2026");
        command.findViewById(R.id.tv_confirm).performClick();
        idleUntil("red packet not listed", () -> row(rows, R.id.use_text) != null);

        row(rows, R.id.use_text).findViewById(R.id.use_text).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(wallet.getString(R.string.red_packet_version_request_title),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
        idleUntil("no install prompt", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.gartetec.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/gartetec-2.0.apk"));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gartetec-2.0.apk");
        assertEquals("gartetec 2.0 package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    private static RecyclerView usableTab(RedPacketListActivity wallet) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedPacketFragment && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no usable tab");
    }

    private static View row(RecyclerView rows, int id) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(id) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
