/*
 * Checks the extra-cost screen that a page opens through the locate plugin's showAddFeeDesc call,
 * passing one pick-up area and one drop-off area that share the same three map points. The screen
 * shows two tabs over a pager. The test reads the pick-up fees on the first page, then selects the
 * second tab and reads the drop-off fee there.
 */
package com.gartetec.hybrid.ui.addresssearch.searchcost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.gartetec.R;
import com.gartetec.hybrid.HybridPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The extra cost of the pick-up and drop-off areas, opened by a page (LocatePlugin.showAddFeeDesc). */
@RunWith(RobolectricTestRunner.class)
public class ExtraCostActivityTest extends HybridPageTest {

    /**
     * A JSON fragment of three points, spliced into both areas of the call.
     */
    private static final String AREA = "\"mapPointList\":[{\"lat\":31.2,\"lng\":120.5},{\"lat\":31.2,\"lng\":120.7},{\"lat\":31.4,\"lng\":120.7}]";

    @Test
    public void pickAndDeliverAreasShowTheirFees() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        call("LocatePlugin", "showAddFeeDesc", "{\"pickCity\":\"苏州\",\"deliverCity\":\"苏州\","
                + "\"pickServiceAreaList\":[{\"carAddFee\":\"15\",\"carPoolAddFee\":\"0\"," + AREA + "}],"
                + "\"deliverServiceAreaList\":[{\"carAddFee\":\"0\",\"carPoolAddFee\":\"6\"," + AREA + "}]}");
        Intent started = shadowOf(app).getNextStartedActivity();
        ExtraCostActivity costs = Robolectric.buildActivity(ExtraCostActivity.class, started).setup().get();

        TabLayout tabs = costs.findViewById(R.id.tabLayout);
        // Two tabs: pick-up first, then drop-off.
        assertEquals(2, tabs.getTabCount());
        assertEquals(costs.getString(R.string.hybrid_address_extra_cost_pick), String.valueOf(tabs.getTabAt(0).getText()));
        View page = costs.findViewById(R.id.viewPager);
        // The pager's pages are filled after setup, so the test waits for the 15 car fee to
        // appear.
        idleUntil("the pick-up fees are not shown", () -> findText(page, "15元") != null);
        // the pick-up area costs 15 by car and nothing car-pooling; the drop-off area 6 car-pooling
        assertNotNull(findText(page, costs.getString(R.string.hybrid_no_extra_cost)));
        tabs.getTabAt(1).select();
        // Idling after the tab switch lets the second page show before its fee is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(page, "6元"));
    }
}
