/*
 * Starts the insurance screen for a result from a bare Activity, with request code 5 and
 * parameters for project type 1, 苏州 and a unit price of 35. It waits for the server's 10-yuan
 * accident insurance to be listed, taps it, and runs the toolbar's first menu item to confirm. The
 * params extra of the result intent is read as an InsuranceResult and must carry that insurance's
 * code and price.
 */
package com.gartetec.common.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The insurance of an order, opened as a web page's pickInsurance opens it: the project's insurances are listed, the picked one handed back. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest extends StandInTest {

    @Test
    public void projectsInsurancesAreListedAndPickedOneHandedBack() {
        loginAs("13812345401");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        InsuranceParams params = new InsuranceParams();
        params.projectType = 1;
        params.cityName = "苏州";
        params.unitPrice = 35f;
        InsuranceActivity.startActivityForResult(page, params, 5);
        InsuranceActivity insurance = follow(page, InsuranceActivity.class);
        RecyclerView rows = insurance.findViewById(R.id.recyclerView);
        idleUntil("no insurances", () -> row(rows, "乘车意外险10元") != null);

        row(rows, "乘车意外险10元").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = insurance.getToolbarHelper().getToolbar().getMenu();
        // The first menu item acts as the confirm action; performIdentifierAction runs it as a tap
        // on that item would.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertTrue(insurance.isFinishing());
        InsuranceResult result = (InsuranceResult) shadowOf(insurance).getResultIntent().getSerializableExtra("params");
        assertEquals("INS10", result.insurance.insCode);
        // The price comes back as the string 10, not as a number.
        assertEquals("10", result.insurance.insPrice);
    }

    /**
     * Returns the laid-out row whose insurance_name_text equals the name exactly, or null when
     * there is none; rows without that view are skipped.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.insurance_name_text);
            if (text != null && name.equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
