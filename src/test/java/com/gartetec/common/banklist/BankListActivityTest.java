/*
 * Seeds one card in the member's bankcard records on the test server before the screen opens, so
 * the first load lists that card. Tapping the card's remove button and confirming the dialog must
 * empty the server's records. The list must then show the no-result tip. A bare Activity serves as
 * the caller that opens the screen.
 */
package com.gartetec.common.banklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The member's bank cards, opened from the mine tab's bank card row: a bound card is listed and unbound. */
@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest extends StandInTest {

    @Test
    public void boundCardIsListedAndUnbound() {
        String memberId = loginAs("13812345101");
        JsonObject card = new JsonObject();
        // The agreement number is derived from the member, as A followed by the id that loginAs
        // returned, so each member's card gets its own number.
        card.addProperty("agreeNo", "A" + memberId);
        card.addProperty("bankName", "招商银行");
        card.addProperty("cardNo", "6225 **** **** 7890");
        server.getStore().records("bankcard", memberId).add(card);

        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        BankListActivity.startActivity(mineTab);
        BankListActivity banks = follow(mineTab, BankListActivity.class);
        RecyclerView rows = banks.findViewById(R.id.recycler_view);
        // The list is filled only after the server answers, so the row count is waited for rather
        // than asserted at once.
        idleUntil("card not listed", () -> rows.getChildCount() == 1);
        assertEquals("招商银行", ((TextView) rows.getChildAt(0).findViewById(R.id.bank_name)).getText().toString());
        assertEquals("6225 **** **** 7890", ((TextView) rows.getChildAt(0).findViewById(R.id.bank_no)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.remove_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // android.R.id.button1 is the dialog's positive button; the unbind goes ahead after this
        // click.
        confirm.findViewById(android.R.id.button1).performClick();
        idleUntil("card not unbound", () -> server.getStore().records("bankcard", memberId).isEmpty());
        View screen = banks.getWindow().getDecorView();
        idleUntil("card still listed", () -> findText(screen, banks.getString(R.string.bank_list_no_result_tip)) != null);
        assertNull(findText(screen, "招商银行"));
        // The server's call log must show that a request named clausecard reached it.
        assertTrue(server.getCalls().toString().contains("clausecard"));
    }
}
