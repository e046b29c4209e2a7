/*
 * Opens the red packet wallet through its app link and drives the password row at the top of the
 * visible tab. Each test logs in, grants location permissions, routes the link, builds the
 * RedPacketListActivity from the recorded intent and waits for the password row before typing.
 * Results are read from three places: the server's redPackage records for the member, the rows the
 * tab shows, and the dialogs and services that get started. The usableTab and row helpers look
 * only at attached RecyclerView children, so each check waits until the expected row is laid out.
 */
package com.gartetec.common.redpacket.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.upgrade.UpgradeService;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.redpackethandler.SendCombinatePackage;

import app.http.HttpTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import push.AppLinkRouter;

/**
 * The red packet wallet, opened by its app link: a password gets the member a red packet (also
 * beside one picked after a payment), listed as usable, or as unusable once expired; one that
 * needs a newer version offers the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketListActivityTest extends StandInTest {

    @Test
    public void passwordGetsRedPacketListedAsUsable_wrongPasswordIsRefused() {
        String memberId = loginAs("13812344401");
        // earlier, after a payment, the member picked the hotel red packet its success page offered
        SendCombinatePackage.ReqBody pick = new SendCombinatePackage.ReqBody();
        pick.batchCodes = "HOTEL20";
        pick.memberId = memberId;
        // The pick is sent through the app's own HttpTask with batch HOTEL20, and the wait below
        // confirms that the server stored exactly one packet.
        new HttpTask<SendCombinatePackage.ResBody>(new DefaultViewHost(app), pick).startRequest();
        idleUntil("red packet not picked", () -> server.getStore().records("redPackage", memberId).size() == 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppLinkRouter.open(app, "cbdbusbutler://my/RedWallet");
        // The router's started intent is taken from the app's shadow and checked to name
        // RedPacketListActivity. It is then used to build the wallet, since Robolectric records
        // started activities rather than running them.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opened nothing", intent);
        assertEquals(RedPacketListActivity.class.getName(), intent.getComponent().getClassName());
        RedPacketListActivity wallet = Robolectric.buildActivity(RedPacketListActivity.class, intent).setup().get();
        // The list request must reach the server before any rows are searched.
        idleUntil("no red packets asked for", () -> server.getCalls().toString().contains("getredpackagelist"));
        RecyclerView rows = usableTab(wallet);
        idleUntil("no password row", () -> row(rows, R.id.et_query) != null);
        View command = row(rows, R.id.et_query);
        EditText password = command.findViewById(R.id.et_query);
        TextView tip = command.findViewById(R.id.tv_loading_tip);

        password.setText("NOSUCHWORD");
        command.findViewById(R.id.tv_confirm).performClick();
        // A wrong password is answered in the row's tip text, and the store must still hold only
        // the earlier packet.
        idleUntil("no refusal", () -> "口令不正确".equals(tip.getText().toString()));
        assertEquals(1, server.getStore().records("redPackage", memberId).size());

        password.setText("HONGBAO2026");
        command.findViewById(R.id.tv_confirm).performClick();
        // The right password adds a second packet, listed under the project name 全部项目 with a price
        // text containing 10.
        idleUntil("red packet not listed", () -> row(rows, "全部项目") != null);
        assertEquals(2, server.getStore().records("redPackage", memberId).size());
        assertTrue(((TextView) row(rows, "全部项目").findViewById(R.id.price)).getText().toString().contains("10"));
    }

    @Test
    public void expiredRedPacketIsListedAsUnusableOnly() {
        String memberId = loginAs("13812344402");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppLinkRouter.open(app, "cbdbusbutler://my/RedWallet");
        RedPacketListActivity wallet = Robolectric.buildActivity(RedPacketListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView usable = usableTab(wallet);
        idleUntil("no password row", () -> row(usable, R.id.et_query) != null);
        View command = row(usable, R.id.et_query);
        ((EditText) command.findViewById(R.id.et_query)).setText("GUOQI2025");
        command.findViewById(R.id.tv_confirm).performClick();
        idleUntil("red packet not got", () -> server.getStore().records("redPackage", memberId).size() == 1);

        // The packet was stored, yet no row holding a model_name, that is no packet row, appears
        // in the usable tab.
        assertEquals(null, row(usable, R.id.model_name));

        // Opened again, the wallet's second tab lists it.
        AppLinkRouter.open(app, "cbdbusbutler://my/RedWallet");
        wallet = Robolectric.buildActivity(RedPacketListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // split with limit -1 keeps trailing empty pieces, so the length is one more than the
        // number of list calls; length > 4 waits for at least four getredpackagelist calls across
        // both openings of the wallet.
        idleUntil("no red packets asked for", () -> server.getCalls().toString().split("getredpackagelist", -1).length > 4);
        ((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(1);
        // After the pager is switched to its second tab, idling makes that tab's fragment the
        // visible one, so usableTab then returns its list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView unusable = usableTab(wallet);
        idleUntil("expired red packet not listed", () -> row(unusable, R.id.model_name) != null);
        // The expired packet appears on the second tab with a price text containing 5.
        assertTrue(((TextView) row(unusable, R.id.model_name).findViewById(R.id.price)).getText().toString().contains("5"));
    }

    @Test
    public void redPacketNeedingNewerVersionOffersTheUpgrade() {
        loginAs("13812344403");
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

        // Tapping the use text of a packet that needs a newer version shows an AlertDialog whose
        // message is the version-request title.
        row(rows, R.id.use_text).findViewById(R.id.use_text).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(wallet.getString(R.string.red_packet_version_request_title),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        // Accepting starts UpgradeService with the newer package's download URL, built from the
        // server's host, in its params extra.
        assertEquals(server.getHost() + "/download/gartetec-2.0.apk", service.getStringExtra("params"));
    }

    /** The list of the tab shown. */
    private static RecyclerView usableTab(RedPacketListActivity wallet) {
        // Despite its name, returns the list of whichever RedPacketFragment has its user-visible
        // hint set, which after the pager switch is the second tab; with none visible the test
        // fails with an AssertionError.
        for (android.support.v4.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedPacketFragment && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no usable tab");
    }

    /** The shown row of the red packet for that project, or null. */
    private static View row(RecyclerView rows, String project) {
        // Matches the model_name text exactly and returns the first matching attached child; rows
        // scrolled off or not yet bound are not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.model_name);
            if (name != null && project.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown row holding a view of the given id, or null. */
    private static View row(RecyclerView rows, int id) {
        // Returns the first attached child that contains a view with that id: et_query finds the
        // password row, model_name any packet row, and use_text a row with a use button.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(id) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
