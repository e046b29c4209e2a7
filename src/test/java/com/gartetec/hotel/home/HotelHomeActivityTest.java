/*
 * Checks the hotel home's own controls without leaving it: the default check-in date, a search
 * refused without a city, the located city and a star picked from the bottom sheet. The search is
 * then checked only through the Intent it starts, by reading the city code and star code from the
 * serialized params; the list itself is never built.
 */
package com.gartetec.hotel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.gartetec.R;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.calendar.CalendarUtils;
import com.gartetec.hotel.list.HotelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.hotel.DateUtils;

/** The hotel home: the located city, the dates, star and price; the search opens the hotel list with them. */
@RunWith(RobolectricTestRunner.class)
public class HotelHomeActivityTest extends HotelJobTest {

    @Test
    public void locatedCityStarAndPriceThenSearchOpensList() {
        HotelHomeActivity home = openHotelHome();
        // Before 05:00 the check-in day is still yesterday.
        Calendar checkIn = Calendar.getInstance();
        // Uses the same CalendarUtils cutoff as the screen, so the expected date holds at any time
        // of day the test runs.
        if (CalendarUtils.isBeforeCutoff(checkIn.getTime())) {
            checkIn.add(Calendar.DAY_OF_MONTH, -1);
        }
        assertEquals(DateUtils.formatChineseDate(checkIn.getTime()), text(home, R.id.cityComeDateText));

        // Without a city or keyword the search stays on the home.
        home.findViewById(R.id.queryBtn).performClick();
        // null means no screen was started, since neither a city nor a keyword has been set yet.
        assertNull(shadowOf(home).getNextStartedActivity());

        AMapLocation bund = new AMapLocation("gps");
        bund.setLatitude(31.2405);
        bund.setLongitude(121.4905);
        bund.setProvince("上海市");
        bund.setCity("上海市");
        bund.setAddress("上海市黄浦区中山东一路1号");
        // The test location is cleared after each test by HotelJobTest's locateNormally.
        AMapLocationClient.setTestLocation(bund);
        home.findViewById(R.id.myLocationLayout).performClick();
        idleUntil("no located city", () -> "上海".equals(text(home, R.id.cityNameText)));

        home.findViewById(R.id.cityPriceLayout).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView stars = sheet.findViewById(R.id.recyclerView);
        // The sheet's star rows exist only after the dialog is laid out, so layOut must come
        // before getChildAt(3).
        layOut(sheet.getWindow().getDecorView());
        String star = ((TextView) stars.getChildAt(3)).getText().toString();
        stars.getChildAt(3).performClick();
        sheet.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A row's text puts star and price around a '/', and the home shows only the part before
        // it; a row "A/B" shows "A".
        assertEquals(star.split("/")[0], text(home, R.id.cityPriceText));

        home.findViewById(R.id.queryBtn).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        HotelListActivity.IntentParams params = (HotelListActivity.IntentParams) list.getSerializableExtra("params");
        assertEquals("310100", params.cityId);
        // The code sent is the one at index 3 of hotel_star_code, the same position as the tapped
        // row, so that array and the sheet's rows line up by index.
        assertEquals(home.getResources().getStringArray(R.array.hotel_star_code)[3], params.starAndPriceParams.classId);
    }

    private static String text(HotelHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
