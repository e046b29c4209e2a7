/*
 * Picks a boarding station on the coach list's station map and checks that the list keeps only
 * that station's coaches. The map is opened from the toolbar menu item with that title. The map's
 * result is then fed back to the list through the request intent that the list sent. The test
 * works with whichever station the map picks.
 */
package com.gartetec.bus.buslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coach list's station map: the boarding stations of the search on a map, one picked to filter the list. */
@RunWith(RobolectricTestRunner.class)
public class BusStationMapActivityTest extends BusJobTest {

    @Test
    public void mapShowsBoardingStationAndFiltersListByIt() {
        BusSearchListActivity list = searchSuzhouToShanghai();
        assertNotNull(findText(list.getWindow().getDecorView(), "苏州汽车北站"));
        Menu menu = ((Toolbar) list.getToolbarHelper().getToolbar()).getMenu();
        MenuItem mapItem = null;
        // The scan keeps the last item whose title matches. If no item matches, mapItem stays null
        // and the assertion below fails.
        for (int i = 0; i < menu.size(); i++) {
            if ("车站地图".equals(String.valueOf(menu.getItem(i).getTitle()))) {
                mapItem = menu.getItem(i);
            }
        }
        assertNotNull("the coach list offers no station map", mapItem);
        // performIdentifierAction with flags 0 fires the item as a tap would.
        menu.performIdentifierAction(mapItem.getItemId(), 0);
        // The request intent is read before followForResult takes the started activity, because
        // deliverResult needs that intent to route the map's result back to the list.
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        BusStationMapActivity map = followForResult(list, BusStationMapActivity.class);

        TextView name = (TextView) map.findViewById(R.id.tv_station_name);
        idleUntil("no station shown on the map", () -> name.isShown() && name.getText().length() > 0);
        String picked = name.getText().toString();
        // Only two stations take part. If the map picks the north station, the other one is the
        // south station, and the other way around.
        String other = "苏州汽车北站".equals(picked) ? "苏州汽车南站" : "苏州汽车北站";
        assertEquals("苏州汽车北站".equals(picked) ? "地址：苏州市姑苏区西汇路29号" : "地址：苏州市姑苏区南环东路601号",
                ((TextView) map.findViewById(R.id.tv_station_address)).getText().toString());

        map.findViewById(R.id.rl_station_shift).performClick();
        // Tapping the shift row must finish the map; only then is there a result to deliver.
        assertEquals(true, map.isFinishing());
        deliverResult(list, map, request);
        View shown = list.getWindow().getDecorView();
        // Both conditions are polled together: the list must have dropped the other station's
        // coaches and must still show the picked one.
        idleUntil("the list does not show only the coaches from " + picked,
                () -> findText(shown, other) == null && findText(shown, picked) != null);
    }
}
