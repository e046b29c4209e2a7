/*
 * Tests the student fields of the passenger edit form, each of which opens
 * PassengerCityListActivity for a result. openStudentForm starts the edit screen from a bare host
 * as a new passenger with projectModel 2 and request code 3. pick takes the list the last click
 * started, builds it from that request, clicks the named row and relays the result back. The first
 * test checks that a school is refused before a province, then fills province, school and discount
 * start. The second fills the whole form, takes the first year from the year dialog and checks the
 * stored school year against the current year.
 */
package com.gartetec.common.passenger.citylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.passenger.edit.PassengerEditActivity;
import com.gartetec.common.passenger.edit.PassengerEditParams;
import com.gartetec.common.passenger.edit.StudentEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * A student passenger's school, opened as the train passenger picker adds a student: the school
 * province, the school and the discount city are picked from their lists; no school before a
 * province.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerCityListActivityTest extends StandInTest {

    @Test
    public void studentPicksSchoolProvinceThenSchoolAndDiscountCity() {
        loginAs("13812345001");
        PassengerEditActivity edit = openStudentForm();

        // With no province chosen yet, tapping the school row only shows a toast and starts no
        // list.
        edit.findViewById(R.id.school_name_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.passenger_student_add_province_first), ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.school_province_layout).performClick();
        // Each pick consumes the one request the preceding click started, so clicks and picks must
        // alternate.
        pick(edit, "江苏");
        TextView province = edit.findViewById(R.id.school_province_text);
        assertEquals("江苏", province.getText().toString());

        edit.findViewById(R.id.school_name_layout).performClick();
        pick(edit, "苏州大学");
        assertEquals("苏州大学", ((TextView) edit.findViewById(R.id.school_name_text)).getText().toString());

        edit.findViewById(R.id.discount_range_start_layout).performClick();
        pick(edit, "苏州");
        assertEquals("苏州", ((TextView) edit.findViewById(R.id.discount_range_start_text)).getText().toString());
    }

    @Test
    public void studentSavedWithTheStartYearPicked() {
        String memberId = loginAs("13812345002");
        PassengerEditActivity edit = openStudentForm();
        ((EditText) edit.findViewById(R.id.name_edit)).setText("周同学");
        ((EditText) edit.findViewById(R.id.cert_no_edit)).setText("320102200501011234");
        edit.findViewById(R.id.school_province_layout).performClick();
        pick(edit, "江苏");
        edit.findViewById(R.id.school_name_layout).performClick();
        pick(edit, "苏州大学");
        ((EditText) edit.findViewById(R.id.student_number_edit)).setText("20230001");
        edit.findViewById(R.id.discount_range_start_layout).performClick();
        pick(edit, "苏州");
        edit.findViewById(R.id.discount_range_end_layout).performClick();
        pick(edit, "南京");

        // the picker lists this year first
        edit.findViewById(R.id.school_open_day_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StudentEditFragment.Dialog years = null;
        // The year picker is a dialog fragment of the edit screen; it is found by type among the
        // screen's fragments.
        for (Fragment fragment : edit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudentEditFragment.Dialog) {
                years = (StudentEditFragment.Dialog) fragment;
            }
        }
        ((RecyclerView) years.getView()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.submit_button).performClick();
        idleUntil("student not saved", edit::isFinishing);
        // Computed at run time, so the test holds in any year.
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(thisYear, server.getStore().records("linker", memberId).get(0).get("schoolYear").getAsString());
    }

    /** The passenger form opened as the train passenger picker adds a student. */
    private PassengerEditActivity openStudentForm() {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        PassengerEditParams params = new PassengerEditParams();
        params.isNew = true;
        params.projectModel = 2;
        PassengerEditActivity.startActivityForResult(picker, params, 3);
        return follow(picker, PassengerEditActivity.class);
    }

    /** Opens the list the edit screen started, picks the entry of that name and hands the choice back. */
    private void pick(PassengerEditActivity edit, String name) {
        // Takes the request the edit screen just started; if the preceding click started nothing,
        // there is no intent to read.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Fails at once if the click opened some other screen than the city list.
        assertEquals(PassengerCityListActivity.class.getName(), request.getComponent().getClassName());
        // Built from the request intent so the list gets the extras that tell it which entries to
        // show.
        PassengerCityListActivity list = Robolectric.buildActivity(PassengerCityListActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A one-element array lets the waiting lambda store the found row, since it cannot assign
        // a local variable.
        final TextView[] entry = new TextView[1];
        idleUntil("no " + name, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Children that are not a TextView are skipped; only text rows are compared with
                // the name.
                if (rows.getChildAt(i) instanceof TextView && name.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                    entry[0] = (TextView) rows.getChildAt(i);
                }
            }
            return entry[0] != null;
        });
        entry[0].performClick();
        // Clicking an entry finishes the list right away with the choice as its result.
        assertTrue(list.isFinishing());
        // The original request is passed back so the edit screen sees its own request code with
        // the result.
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
