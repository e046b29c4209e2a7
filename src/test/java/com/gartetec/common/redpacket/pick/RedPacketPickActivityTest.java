/*
 * Opens the red packet picker the way a train order write screen does, for a 120.0 order, against
 * packets put straight into the server's store for the member. openForOrder builds the
 * GetRedPackageList request, starts the picker for a result and waits for its rows. The tests then
 * select a row, confirm with the toolbar's first menu item and read the picked RedPacketData back
 * from the result intent's params extra. Every packet the helper makes has the same dates and
 * flags, so in these tests only the amounts differ between rows.
 */
package com.gartetec.common.redpacket.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import date.DateUtils;

/** The red packet of an order, picked as the train order write screen's red packet row opens the list: only packets the order reaches can be picked. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketPickActivityTest extends StandInTest {

    @Test
    public void packetTheOrderReachesIsPickedAndHandedBack_othersAreNot() {
        String memberId = loginAs("13812345201");
        // A minimum order of 50 is reached by the 120.0 order; a minimum of 300 is not.
        server.getStore().records("redPackage", memberId).add(packet("C-small", "10", "50"));
        server.getStore().records("redPackage", memberId).add(packet("C-big", "30", "300"));

        RedPacketPickActivity pick = openForOrder();
        RecyclerView rows = pick.findViewById(R.id.recyclerView);

        // The test reads the packets at children 1 and 2, in the order they were stored.
        View small = rows.getChildAt(1);
        View big = rows.getChildAt(2);
        assertTrue(small.findViewById(R.id.cbx_selected).isEnabled());
        assertFalse(big.findViewById(R.id.cbx_selected).isEnabled());
        small.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = pick.getToolbarHelper().getToolbar().getMenu();
        // After the small packet is selected, the toolbar's first item, which confirms the pick,
        // is enabled.
        assertTrue(menu.getItem(0).isEnabled());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertTrue(pick.isFinishing());
        GetRedPackageList.RedPacketData picked = (GetRedPackageList.RedPacketData)
                shadowOf(pick).getResultIntent().getSerializableExtra("params");
        assertEquals("C-small", picked.couponCode);
    }

    @Test
    public void pickStaysWhenTheNextPageLoads() {
        String memberId = loginAs("13812345202");
        // 21 packets make one more than a page, and all of them are reachable with a minimum of
        // 50.
        for (int i = 0; i < 21; i++) {
            server.getStore().records("redPackage", memberId).add(packet("C-" + i, "10", "50"));
        }
        RedPacketPickActivity pick = openForOrder();
        RecyclerView rows = pick.findViewById(R.id.recyclerView);
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 20 packets a page: scrolling to the end loads the 21st
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The wait ends at 23 or more adapter items, which the test takes to mean that the page
        // holding the 21st packet has been added.
        idleUntil("next page not loaded", () -> rows.getAdapter().getItemCount() >= 23);
        Menu menu = pick.getToolbarHelper().getToolbar().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        GetRedPackageList.RedPacketData picked = (GetRedPackageList.RedPacketData)
                shadowOf(pick).getResultIntent().getSerializableExtra("params");
        // C-0, selected at child 1 before the load, must still be the one handed back.
        assertEquals("C-0", picked.couponCode);
    }

    /** The list opened as the train order write screen opens it for a 120 yuan order, its rows shown. */
    private RedPacketPickActivity openForOrder() {
        Activity orderWrite = Robolectric.buildActivity(Activity.class).setup().get();
        GetRedPackageList.ReqBody reqBody = new GetRedPackageList.ReqBody();
        reqBody.projectType = 7;
        reqBody.isActive = 1;
        reqBody.batchType = "0";
        reqBody.orderAmount = "120.0";
        reqBody.perAmount = "120.0";
        // The id is read from preferences, so callers log in before opening the picker.
        reqBody.memberId = AppPreferences.getMemberId(app);
        RedPacketPickActivity.startActivityForResult(orderWrite, 7, null, reqBody);
        RedPacketPickActivity pick = follow(orderWrite, RedPacketPickActivity.class);
        final RecyclerView rows = pick.findViewById(R.id.recyclerView);
        // Waits for at least three attached children, enough for the two packet rows that the
        // first test reads at children 1 and 2.
        idleUntil("packets not listed", () -> rows.getChildCount() >= 3);
        return pick;
    }

    /** A red packet as the member's password left it in the stand-in. */
    private static JsonObject packet(String code, String amount, String minOrderAmount) {
        JsonObject packet = new JsonObject();
        packet.addProperty("couponCode", code);
        packet.addProperty("couponAmount", amount);
        packet.addProperty("minOrderAmount", minOrderAmount);
        packet.addProperty("projectType", 0);
        packet.addProperty("projectTypeName", "全部项目");
        packet.addProperty("batchType", "0");
        packet.addProperty("isSupport", "1");
        packet.addProperty("isUsed", 0);
        // The packet starts today and expires 30 days later, so it is not expired when listed.
        packet.addProperty("startDate", DateUtils.formatDate(new Date()));
        packet.addProperty("overdueDate", DateUtils.formatDate(DateUtils.addDays(new Date(), 30)));
        return packet;
    }
}
