/*
 * Each test reaches the hotel list located on the Bund, waits for a known hotel and closes the
 * first-visit guide before using the screen. The first test sorts through the sort tab's popup,
 * narrows the list by distance and opens a detail. The second checks the red packages offered
 * after the guide and recorded for the member. The third checks that clicking the popup's content
 * closes the tab and that one tap opens it again. Popups are reached as the application's latest
 * PopupWindow.
 */
package com.gartetec.hotel.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.gartetec.R;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.hotel.widget.SeenGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hotel list: the city's hotels within the app's default distance of the user (located on the
 * Bund) from the stand-in, sorted by price or distance and narrowed to a nearer distance on demand;
 * a hotel opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListActivityTest extends HotelJobTest {

    @Test
    public void listSortsByPriceAndDistance_filtersByDistance_opensDetail() {
        final HotelListActivity list = openHotelList();
        final View decor = list.getWindow().getDecorView();
        waitFor("no hotels listed", list, () -> find(decor, "外滩江景大酒店") != null);
        dismissGuide();
        RecyclerView hotels = list.findViewById(R.id.stateful_layout).findViewById(R.id.recyclerView);
        // A row shows its distance and area together, as in "1.5公里 | 陆家嘴".
        assertTrue(texts(hotels), texts(hotels).contains("1.5公里 | 陆家嘴"));
        // the airport hotel lies beyond the default 5 km, the Hangzhou one in another city
        assertTrue(texts(hotels), !texts(hotels).contains("浦东机场舒适酒店"));
        assertTrue(texts(hotels), !texts(hotels).contains("西湖湖畔酒店"));

        // Tab titles are read from the resource array by index, 0 for the sort and 3 for the
        // distance filter, so the test depends on that array's order.
        String[] titles = list.getResources().getStringArray(R.array.hotel_filter_title);
        tap(list, titles[0]);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), "价格由低到高");
        idleUntil("not sorted by price: " + texts(hotels), () -> texts(hotels).startsWith("南京路快捷酒店")
                && texts(hotels).indexOf("陆家嘴商务酒店") < texts(hotels).indexOf("外滩江景大酒店"));

        // After a pick, the sort tab shows the chosen sort's text, so it is reopened by tapping
        // that label.
        tap(list, "价格由低到高");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "距离由近到远");
        idleUntil("not sorted by distance: " + texts(hotels), () -> texts(hotels).startsWith("外滩江景大酒店")
                && texts(hotels).indexOf("陆家嘴商务酒店") < texts(hotels).indexOf("南京路快捷酒店"));

        tap(list, titles[3]);
        View filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(filters, "1公里内");
        filters.findViewById(R.id.btn_confirm).performClick();
        // 1公里内 drops 陆家嘴商务酒店 at 1.5 km and keeps 外滩江景大酒店, which comes first by distance.
        idleUntil("not within 1 km: " + texts(hotels), () -> !texts(hotels).contains("陆家嘴商务酒店")
                && texts(hotels).contains("外滩江景大酒店"));

        tap(list, "外滩江景大酒店");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void redPackagesOfferedOnceThenPicked() {
        final String memberId = loginAs("13900000046");
        final HotelListActivity list = openHotelList();
        waitFor("no hotels listed", list, () -> find(list.getWindow().getDecorView(), "外滩江景大酒店") != null);
        dismissGuide();
        // The red packages come as the next dialog after the guide, so the wait checks the latest
        // dialog's type.
        waitFor("no red packages offered", list, () -> ShadowDialog.getLatestDialog() instanceof RedPackageDialog);
        final RedPackageDialog packages = (RedPackageDialog) ShadowDialog.getLatestDialog();
        final View shown = packages.getWindow().getDecorView();
        idleUntil("no packages: " + texts(shown), () -> find(shown, "酒店满减红包") != null);
        layOut(shown);
        packages.dismiss();
        // After the dismiss the member must hold exactly two redPackage records, and one of them
        // names HOTEL50.
        idleUntil("not picked", () -> server.getStore().records("redPackage", memberId).size() == 2);
        assertTrue(server.getStore().records("redPackage", memberId).toString().contains("HOTEL50"));
    }

    @Test
    public void outsideTapClosesTheFilterTab() {
        final HotelListActivity list = openHotelList();
        waitFor("no hotels listed", list, () -> find(list.getWindow().getDecorView(), "外滩江景大酒店") != null);
        dismissGuide();
        String sort = list.getResources().getStringArray(R.array.hotel_filter_title)[0];
        tap(list, sort);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the popup's content serves as the outside tap; the tab must close, and then a
        // single tap on its title must open it again.
        popup.getContentView().performClick();
        idleUntil("the outside tap left the popup open", () -> !popup.isShowing());
        tap(list, sort);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("one tap did not open the tab again", popup.isShowing());
    }

    /** The list's guide shows on the first visit only; dismissing it goes on to the red packages. */
    private static void dismissGuide() {
        Dialog guide = ShadowDialog.getLatestDialog();
        // Only a showing SeenGuideDialog is dismissed, so when the guide does not appear, the
        // latest dialog is left alone.
        if (guide instanceof SeenGuideDialog && guide.isShowing()) {
            guide.dismiss();
        }
    }
}
