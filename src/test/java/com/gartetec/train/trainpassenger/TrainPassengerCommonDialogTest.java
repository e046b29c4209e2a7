/*
 * Saves two passengers for a member, opens the passenger picker on an order form and ticks both
 * names. Confirming runs an identity check that answers with an alert refusing the first
 * passenger. The alert's neutral button is pressed, then a second confirm must put only the other
 * passenger on the form.
 */
package com.gartetec.train.trainpassenger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The member's passengers picked on an order form without a railway account: their identities are checked first. */
@RunWith(RobolectricTestRunner.class)
public class TrainPassengerCommonDialogTest extends TrainJobTest {

    @Test
    public void passengersTakenOnceTheirIdentitiesAreChecked() {
        String memberId = loginAs("13900000072");
        savePassenger(memberId, "王芳", "110105199203033325");
        savePassenger(memberId, "赵六", "32010219950606441X");
        TrainOrderWriteActivity write = openG1OrderForm(false);
        write.findViewById(R.id.view_passenger).findViewById(R.id.passenger_selection_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last TrainPassengerCommonDialog among the fragments is kept; if none was added,
        // picker stays null and getView throws.
        TrainPassengerCommonDialog picker = null;
        for (Fragment f : write.getSupportFragmentManager().getFragments()) {
            picker = f instanceof TrainPassengerCommonDialog ? (TrainPassengerCommonDialog) f : picker;
        }
        View view = picker.getView();
        RecyclerView rows = view.findViewById(R.id.recycler_view);
        // Both saved names must be listed before any tap, since tapping a row that is not yet
        // bound would miss it.
        idleUntil("the saved passengers are not listed", () -> findText(rows, "王芳") != null && findText(rows, "赵六") != null);
        // the order form's train project type heads the list with the train tip
        assertNotNull(findText(rows, app.getString(R.string.passenger_dialog_head_train_tip)));
        tapText(rows, "王芳");
        tapText(rows, "赵六");
        view.findViewById(R.id.ok_text).performClick();

        // the railway has not passed 王芳's identity; cancelling keeps the others
        idleUntil("no identity answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        // The refusal's message must begin with the refused passenger's name.
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString().startsWith("王芳"));
        // The neutral button cancels the refusal; the looper is idled before the second confirm so
        // the dialog's dismissal has run.
        refused.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.ok_text).performClick();
        idleUntil("the passenger is not on the form", () -> shows(write, "赵六"));
        // The refused passenger must be left off the form.
        assertFalse(shows(write, "王芳"));
    }
}
