package com.gartetec.hybrid.ui.addresssearch.searchcost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hybrid.HybridPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The extra cost of the pick-up and drop-off areas, opened by a page (LocatePlugin.showAddFeeDesc). */
@RunWith(RobolectricTestRunner.class)
public class ExtraCostActivityTest extends HybridPageTest {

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
        assertEquals(2, tabs.getTabCount());
        assertEquals(costs.getString(R.string.hybrid_address_extra_cost_pick), String.valueOf(tabs.getTabAt(0).getText()));
        View page = costs.findViewById(R.id.viewPager);
        idleUntil("the pick-up fees are not shown", () -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 480, 1600);
            return texts(page).contains("15元");
        });
        // the pick-up area costs 15 by car and nothing car-pooling; the drop-off area 6 car-pooling
        assertTrue(texts(page).toString(), texts(page).contains(costs.getString(R.string.hybrid_no_extra_cost)));
        assertTrue(texts(page).toString(), texts(page).contains("6元"));
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
