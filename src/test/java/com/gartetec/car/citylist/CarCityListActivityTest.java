/*
 * Walks two nested result screens. Home starts the address search for its start row, and the
 * search starts the city list. Each result is delivered back one level at a time, with the intent
 * captured from the screen that asked for it. After the city is switched to 南京市, a typed keyword
 * must list places of that city only. The place that is picked must end up on the home screen's
 * start row.
 */
package com.gartetec.car.citylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.car.CarActivity;
import com.gartetec.car.CarJobTest;
import com.gartetec.car.addresssearch.AddressSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car city list: the search's city is changed from the service's cities, and places are then searched there. */
@RunWith(RobolectricTestRunner.class)
public class CarCityListActivityTest extends CarJobTest {

    @Test
    public void pickedCityIsSearched() {
        CarActivity home = openCarHome();
        home.findViewById(R.id.ll_car_home_start_point).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        AddressSearchActivity search = followForResult(home, AddressSearchActivity.class);

        search.findViewById(R.id.tv_selected_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the search's own request and is separate from home's request kept above; each
        // result has to be delivered with the request that asked for it.
        Intent cityRequest = shadowOf(search).peekNextStartedActivityForResult().intent;
        CarCityListActivity cities = followForResult(search, CarCityListActivity.class);
        // The service's cities, under their letters.
        idleUntil("the cities are not listed", () -> findText(cities.getWindow().getDecorView(), "南京市") != null);
        // Finding the index letter N shows that 南京市 is grouped under its initial.
        assertTrue(findText(cities.getWindow().getDecorView(), "N") != null);
        tapText(cities.getWindow().getDecorView(), "南京市");
        assertTrue(cities.isFinishing());
        deliverResult(search, cities, cityRequest);
        assertEquals("南京市", search.getSelectedCity());

        ((EditText) search.findViewById(R.id.et_input_addr)).setText("站");
        idleUntil("no place of the city", () -> findText(search.getWindow().getDecorView(), "南京站") != null);
        // 苏州站 also contains the typed 站, so its absence shows the search looks in the picked city
        // rather than the earlier one.
        assertEquals(null, findText(search.getWindow().getDecorView(), "苏州站"));
        tapText(search.getWindow().getDecorView(), "南京站");
        deliverResult(home, search, request);
        assertEquals("南京站", ((TextView) home.findViewById(R.id.tv_car_home_start_point)).getText().toString());
    }
}
