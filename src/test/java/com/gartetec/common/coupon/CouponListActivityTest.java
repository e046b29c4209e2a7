/*
 * Opens the coupon list through AppLinkRouter with the my/Coupon link, builds the screen from the
 * intent the link starts, and then works inside the usable tab's RecyclerView. One of the tab's
 * rows holds the password entry. Submitting a password adds one coupon to the member's records on
 * the server and a coupon row to the list. Submitting the same password again leaves the records
 * at one and shows the refusal in the entry's tip. usableTab finds the tab by its CouponFragment
 * status, and row finds any shown row by a view id, so both still work after rows are rebound
 * between steps.
 */
package com.gartetec.common.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import push.AppLinkRouter;

/** The member's cards and coupons, opened by their app link: a password gets a hotel coupon, listed as usable, with its detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest extends StandInTest {

    @Test
    public void passwordGetsCouponListedAsUsableWithItsDetail_usedPasswordIsRefused() {
        String memberId = loginAs("13812344501");
        AppLinkRouter.open(app, "cbdbusbutler://my/Coupon");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opened nothing", intent);
        assertEquals(CouponListActivity.class.getName(), intent.getComponent().getClassName());
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        idleUntil("no coupons asked for", () -> server.getCalls().toString().contains("getcardcouponlist"));
        RecyclerView rows = usableTab(coupons);
        idleUntil("no password row", () -> row(rows, R.id.et_query) != null);
        View command = row(rows, R.id.et_query);
        EditText password = command.findViewById(R.id.et_query);

        password.setText("JIUDIAN2026");
        command.findViewById(R.id.tv_confirm).performClick();
        idleUntil("coupon not listed", () -> row(rows, R.id.model_name) != null);
        assertEquals(1, server.getStore().records("coupon", memberId).size());
        assertEquals("酒店抵扣券", ((TextView) row(rows, R.id.model_name).findViewById(R.id.model_name)).getText().toString());
        // Only the presence of 20 is checked, so a currency sign or decimals around the amount do
        // not matter.
        assertTrue(((TextView) row(rows, R.id.model_name).findViewById(R.id.price)).getText().toString().contains("20"));

        // The password row is looked up again, because the list was rebound after the coupon was
        // added and the earlier view may no longer hold that row.
        command = row(rows, R.id.et_query);
        ((EditText) command.findViewById(R.id.et_query)).setText("JIUDIAN2026");
        command.findViewById(R.id.tv_confirm).performClick();
        TextView tip = command.findViewById(R.id.tv_loading_tip);
        // The refusal appears in the entry row's loading tip rather than in a toast, and it
        // arrives after the server answers.
        idleUntil("no refusal", () -> "您已领取过该口令".equals(tip.getText().toString()));
        // The count is still one, so the repeated password added no coupon on the server.
        assertEquals(1, server.getStore().records("coupon", memberId).size());

        // The coupon's row opens its detail with the coupon's conditions.
        row(rows, R.id.model_name).performClick();
        CouponDetailActivity detail = follow(coupons, CouponDetailActivity.class);
        TextView conditions = detail.findViewById(R.id.tv_desp);
        idleUntil("no coupon detail", () -> conditions.getText().toString().contains("酒店订单满200元可用"));
    }

    /** The list of the first (usable) tab. */
    private static RecyclerView usableTab(CouponListActivity coupons) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by type and status, so the order in which they were added does
            // not matter. getView is read without a null check, so the tab's view must already
            // exist.
            if (f instanceof CouponFragment && ((CouponFragment) f).status == CouponListActivity.TabStatus.TAB_UNUSED) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Getting here means no attached CouponFragment has the TAB_UNUSED status.
        throw new AssertionError("no usable tab");
    }

    /** The shown row holding a view of the given id, or null. */
    private static View row(RecyclerView rows, int id) {
        // Only rows currently laid out as children are searched, so a row that is not on screen
        // gives null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(id) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
