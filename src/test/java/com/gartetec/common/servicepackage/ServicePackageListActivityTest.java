/*
 * Opens the service package list as a bus order write screen does, for projectType 1 and a 35
 * ticket from the given city, and checks the rows and the pick that is handed back. The list loads
 * after setup, so the test waits for two rows before reading the names and the second row's title,
 * whose lines come joined by a newline. Clicking a row finishes the list at once, with a
 * PickResult in the result intent's params extra.
 */
package com.gartetec.common.servicepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.webservice.packagehandler.GetPackages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The service packages of an order, opened as the bus order write screen's package row opens it: the picked one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class ServicePackageListActivityTest extends StandInTest {

    @Test
    public void projectsPackagesAreListedAndPickedOneHandedBack() {
        loginAs("13812344901");
        Activity orderWrite = Robolectric.buildActivity(Activity.class).setup().get();
        ServicePackageListActivity.RequestParams params = new ServicePackageListActivity.RequestParams();
        params.projectType = 1;
        params.cityName = "苏州";
        params.ticketAmount = 35f;
        params.departureDateTime = "2026-12-20 08:00";
        ServicePackageListActivity.startActivityForResult(orderWrite, params, 7);
        ServicePackageListActivity packages = follow(orderWrite, ServicePackageListActivity.class);
        RecyclerView rows = packages.findViewById(R.id.recyclerView);
        idleUntil("no packages", () -> rows.getChildCount() >= 2);
        assertEquals("出行保障套餐", name(rows, 0));
        assertEquals("尊享套餐", name(rows, 1));
        assertEquals("乘车意外险\n延误险",
                ((TextView) rows.getChildAt(1).findViewById(R.id.title_text)).getText().toString());

        // The click alone finishes the activity, with no confirm step; the second row must carry
        // package P2 priced 10.
        rows.getChildAt(1).performClick();
        assertTrue(packages.isFinishing());
        ServicePackageListActivity.PickResult picked = (ServicePackageListActivity.PickResult)
                shadowOf(packages).getResultIntent().getSerializableExtra("params");
        GetPackages.PackageDetail detail = picked.packageDetail;
        assertEquals("P2", detail.pId);
        // A delta of 0 demands that the float price equal 10 exactly.
        assertEquals(10f, detail.price, 0f);
    }

    /**
     * Reads the name_text of the attached child at that index, so the row must be laid out first.
     */
    private static String name(RecyclerView rows, int index) {
        View row = rows.getChildAt(index);
        return ((TextView) row.findViewById(R.id.name_text)).getText().toString();
    }
}
