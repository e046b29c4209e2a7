/*
 * Logs in a member, keeps one hotel as a favourite from its detail, then finds that hotel both in
 * the favourites and in the viewed history, each opened from the hotel home that lies behind the
 * list and detail. Clearing the viewed history must empty only the hotelLooked records and leave
 * the favourite in place.
 */
package com.gartetec.hotel.favorite;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.gartetec.R;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.hotel.list.HotelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourites and viewed hotels from the hotel home: what the member kept and looked at; history cleared. */
@RunWith(RobolectricTestRunner.class)
public class HotelFavoriteActivityTest extends HotelJobTest {

    @Test
    public void favouriteAndViewedHotelsListedAndHistoryCleared() {
        final String memberId = loginAs("13900000045");
        HotelListActivity list = openHotelList();
        // The wait also requires the Hangzhou hotel to be absent, so the list being tapped is the
        // one for the located city.
        waitFor("no hotels listed", list, () -> find(list.getWindow().getDecorView(), "西湖湖畔酒店") == null
                && find(list.getWindow().getDecorView(), "陆家嘴商务酒店") != null);
        tap(list, "陆家嘴商务酒店");
        final HotelDetailActivity detail = follow(list, HotelDetailActivity.class);
        waitFor("no detail", detail, () -> find(detail.getWindow().getDecorView(), "商务大床房") != null);
        detail.findViewById(R.id.collectIcon).performClick();
        idleUntil("not kept", () -> server.getStore().records("hotelFavorite", memberId).toString().contains("1003"));

        // home is the HotelHomeActivity kept by the base class, still open under the list and
        // detail, so its buttons are clicked directly.
        home.findViewById(R.id.myFavorite).performClick();
        final HotelFavoriteActivity favorites = follow(home, HotelFavoriteActivity.class);
        waitFor("no favourites", favorites, () -> find(favorites.getWindow().getDecorView(), "陆家嘴商务酒店") != null);

        home.findViewById(R.id.myHistory).performClick();
        final HotelFavoriteActivity history = follow(home, HotelFavoriteActivity.class);
        View looked = null;
        // Both entries open HotelFavoriteActivity; only the view of its HotelMyLookedFragment is
        // searched, so a match on the favourites page cannot satisfy the waits below.
        for (android.support.v4.app.Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HotelMyLookedFragment) {
                looked = fragment.getView();
            }
        }
        final View page = looked;
        waitFor("no viewed hotels", history, () -> find(page, "陆家嘴商务酒店") != null);
        page.findViewById(R.id.clearButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("history not cleared", history, () -> find(page, "陆家嘴商务酒店") == null
                && find(page, history.getString(R.string.hotel_no_looked_tips)) != null);
        assertTrue(server.getStore().records("hotelLooked", memberId).isEmpty());
        assertTrue(server.getStore().records("hotelFavorite", memberId).toString().contains("1003"));
    }
}
