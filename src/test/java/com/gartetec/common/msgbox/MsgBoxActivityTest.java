/*
 * Exercises the message box reached from the main screen's mine tab. One message is seeded for the
 * member, and the box must list it above a second message that the server supplies without
 * seeding. Clicking the seeded message follows its app link to the coupon list. Clearing through
 * the toolbar's first menu item and the confirm dialog's positive button leaves deletion records
 * for both messages and shows the empty tip.
 */
package com.gartetec.common.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.coupon.CouponListActivity;
import com.gartetec.main.homepage.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The message box, opened from the mine tab's head: the messages for everyone and the member's own, newest first; one opens its link; cleared on request. */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest extends StandInTest {

    @Test
    public void messagesShowNewestFirstOpenTheirLinksAndAreCleared() {
        String memberId = loginAs("13812344601");
        JsonObject own = new JsonObject();
        own.addProperty("messageId", "m-" + memberId);
        own.addProperty("title", "订单出票成功");
        own.addProperty("content", "您的车票已出票。");
        own.addProperty("createTime", "2026-02-01 09:00:00");
        own.addProperty("expirationTime", "2099-12-31 23:59:59");
        JsonObject custom = new JsonObject();
        // The custom block's app link is what a click on the row follows; the test expects it to
        // open the coupon list.
        custom.addProperty("appLink", "cbdbusbutler://my/Coupon");
        own.add("custom", custom);
        server.getStore().records("message", memberId).add(own);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mineTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started while the main screen and tab came up, so the follow below
        // finds the message box and not an earlier launch.
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.msg_box_button).performClick();
        MsgBoxActivity box = follow(main, MsgBoxActivity.class);
        RecyclerView rows = box.findViewById(R.id.recyclerView);
        // Waits for two rows: the seeded message and the one shown to everyone.
        idleUntil("messages not listed", () -> rows.getChildCount() >= 2);
        // Each row's first child is its title text; the seeded message, the newer one, comes
        // first.
        assertEquals("订单出票成功", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("欢迎使用", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getText().toString());

        // A message with an app link opens its screen.
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(box).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), opened.getComponent().getClassName());

        // Clearing the box, once confirmed, leaves it empty for the member.
        Menu menu = box.getToolbarHelper().getToolbar().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // The clear action asks for confirmation first; button1 is the dialog's positive button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        // Two deletion records are expected, one for each listed message, the shared one included.
        idleUntil("box not cleared", () -> server.getStore().records("messageDeleted", memberId).size() == 2);
        View screen = box.getWindow().getDecorView();
        // The box counts as cleared once its empty-result tip text is found on screen.
        idleUntil("messages still listed", () -> findText(screen, box.getString(R.string.msg_box_no_result_tip)) != null);
        assertNull(findText(screen, "订单出票成功"));
    }
}
