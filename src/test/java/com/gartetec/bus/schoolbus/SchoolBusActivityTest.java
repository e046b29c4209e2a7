/*
 * Opens the school coach home through its app link the way a running app does: the welcome screen
 * starts MainActivity, which receives the link as a new ACTION_VIEW intent and starts
 * SchoolBusActivity. Tests find the depart or arrive tab fragment by type and pick a school from
 * BusStartStationActivity's result or a city from a dialog. They then tap the search button and
 * read the SearchParams serialized into the BusSearchListActivity intent that was started. Query
 * parameters on the link prefill the tabs with no taps at all. schoolCoaches opens that list and
 * waits until it lists the searched school, so the checks on coach times run against a loaded
 * list.
 */
package com.gartetec.bus.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.bus.BusStartStationActivity;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The school coach home, opened by its app link: leaving school (depart tab) and returning (arrive
 * tab), each searched to the list of its school coaches.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolBusActivityTest extends BusJobTest {

    /** Follows the start to the home screen, which the school coach link then leaves for the school coach home. */
    private SchoolBusActivity openSchoolBus() {
        // A link with no query parameters, so both tabs start empty.
        return openSchoolBus("cbdbusbutler://GTPSchoolBus/Home");
    }

    private SchoolBusActivity openSchoolBus(String link) {
        // The guidance flag is set before the welcome screen is built, so it goes on to the home
        // screen, which the next wait needs.
        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Peek rather than get, so getNextStartedActivity below still takes that intent.
        idleUntil("the start did not leave for the home screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        // newIntent hands the link to the already set up MainActivity, as a link opened while the
        // app is running would be.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity())
                .setup().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(main, SchoolBusActivity.class);
    }

    /**
     * Returns the view of the first fragment of the given type attached to the school home; a
     * missing tab fails the test.
     */
    private static View tab(SchoolBusActivity school, Class<? extends Fragment> type) {
        for (Fragment fragment : school.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void departPicksSchoolFillsItsOnlyCityAndSearches() {
        SchoolBusActivity school = openSchoolBus();
        View depart = tab(school, SchoolBusDepartFragment.class);

        depart.findViewById(R.id.ll_start_station).performClick();
        Intent request = shadowOf(school).peekNextStartedActivityForResult().intent;
        BusStartStationActivity stations = followForResult(school, BusStartStationActivity.class);
        View list = stations.getWindow().getDecorView();
        // The school list loads asynchronously; one school appearing shows the list has loaded
        // before a different one is tapped.
        idleUntil("no schools listed", () -> findText(list, "苏州大学") != null);
        tapText(list, "苏州科技大学");
        deliverResult(school, stations, request);

        TextView arrive = (TextView) depart.findViewById(R.id.tv_arrive_station);
        // Picking a school that has a single city fills the arrive city by itself, once the lookup
        // has answered.
        idleUntil("the school's only city was not filled in", () -> "上海".equals(arrive.getText().toString()));
        assertEquals("苏州科技大学", ((TextView) depart.findViewById(R.id.tv_start_station)).getText().toString());

        depart.findViewById(R.id.bt_school_bus_sure).performClick();
        Intent search = shadowOf(school).getNextStartedActivity();
        assertNotNull("the search opened nothing", search);
        assertEquals(BusSearchListActivity.class.getName(), search.getComponent().getClassName());
        BusSearchListActivity.SearchParams params = (BusSearchListActivity.SearchParams) search.getSerializableExtra("params");
        // Joining the four fields into one string puts all of them in a single assertion message
        // when one differs.
        assertEquals("苏州 苏州科技大学 上海 4",
                params.startCity + " " + params.startStation + " " + params.endCity + " " + params.projectType);
        // The picked school is also saved in SchoolBusPreferences.
        assertEquals("苏州科技大学", SchoolBusPreferences.getSite(app).siteName);

        // the school's coach to Shanghai, not another school's
        View coaches = schoolCoaches(search);
        // The picked school's coach time is listed and another school's coach time is not, so the
        // list was filtered by the start station.
        assertNotNull(findText(coaches, "16:00"));
        assertNull(findText(coaches, "16:30"));
    }

    @Test
    public void arrivePicksCityThenSchoolAndSearches() {
        SchoolBusActivity school = openSchoolBus();
        View arrive = tab(school, SchoolBusArriveFragment.class);

        arrive.findViewById(R.id.ll_start_station).performClick();
        idleUntil("no start cities offered", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        // The start cities come in an AlertDialog list with exactly three entries.
        assertEquals(3, cities.getListView().getAdapter().getCount());
        int shanghai = 0;
        // The city's position is looked up in the adapter, so the test does not depend on the
        // order of the entries.
        while (!"上海".equals(cities.getListView().getAdapter().getItem(shanghai))) {
            shanghai++;
        }
        // Clicks the list item at that position, using the index as its id too.
        cities.getListView().performItemClick(null, shanghai, shanghai);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海", ((TextView) arrive.findViewById(R.id.tv_start_station)).getText().toString());

        arrive.findViewById(R.id.ll_arrive_station).performClick();
        Intent request = shadowOf(school).peekNextStartedActivityForResult().intent;
        BusStartStationActivity stations = followForResult(school, BusStartStationActivity.class);
        View list = stations.getWindow().getDecorView();
        idleUntil("no schools listed", () -> findText(list, "苏州科技大学") != null);
        tapText(list, "苏州大学");
        deliverResult(school, stations, request);
        assertEquals("苏州大学", ((TextView) arrive.findViewById(R.id.tv_arrive_station)).getText().toString());

        arrive.findViewById(R.id.bt_school_bus_sure).performClick();
        Intent search = shadowOf(school).getNextStartedActivity();
        assertNotNull("the search opened nothing", search);
        BusSearchListActivity.SearchParams params = (BusSearchListActivity.SearchParams) search.getSerializableExtra("params");
        // An arrive search carries the school as endCity and no start station, so only the cities
        // and the project type are compared.
        assertEquals("上海 苏州大学 4", params.startCity + " " + params.endCity + " " + params.projectType);

        // the coach from Shanghai back to that school, not to another school
        View coaches = schoolCoaches(search);
        assertNotNull(findText(coaches, "15:00"));
        assertNull(findText(coaches, "15:30"));
    }

    @Test
    public void departLinkWithCitiesAndDateSearchesThem() {
        // Every field of the depart tab comes from the link's query, so searching right away must
        // use them.
        SchoolBusActivity school = openSchoolBus("cbdbusbutler://GTPSchoolBus/Home?departCity=苏州"
                + "&departStation=苏州科技大学&destCity=上海&searchDate=2030-01-06");
        View depart = tab(school, SchoolBusDepartFragment.class);

        depart.findViewById(R.id.bt_school_bus_sure).performClick();
        Intent search = shadowOf(school).getNextStartedActivity();
        assertNotNull("the search opened nothing", search);
        BusSearchListActivity.SearchParams params = (BusSearchListActivity.SearchParams) search.getSerializableExtra("params");
        // The searched date is formatted with the link's own pattern, so it can be compared with
        // the link's searchDate text.
        assertEquals("苏州 上海 2030-01-06", params.startCity + " " + params.endCity + " "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(params.date));
    }

    @Test
    public void arriveLinkWithDateSearchesThatDate() {
        SchoolBusActivity school = openSchoolBus("cbdbusbutler://GTPSchoolBus/Home?departCity=上海"
                + "&destCity=苏州大学&searchDate=2030-01-06");
        View arrive = tab(school, SchoolBusArriveFragment.class);
        // The arrive tab shows the link's date in the same form the link gave it.
        assertEquals("2030-01-06", ((TextView) arrive.findViewById(R.id.tv_set_time)).getText().toString());

        arrive.findViewById(R.id.bt_school_bus_sure).performClick();
        Intent search = shadowOf(school).getNextStartedActivity();
        assertNotNull("the search opened nothing", search);
        BusSearchListActivity.SearchParams params = (BusSearchListActivity.SearchParams) search.getSerializableExtra("params");
        assertEquals("2030-01-06", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(params.date));
    }

    /** The coach list the search opened, once it lists coaches of the searched school; gives its screen. */
    private static View schoolCoaches(Intent search) {
        BusSearchListActivity.SearchParams params = (BusSearchListActivity.SearchParams) search.getSerializableExtra("params");
        // Depart searches name the school in startStation; arrive searches leave it null and name
        // the school in endCity. In the arrive test, startStation is null, so the wait is on the
        // school held in endCity.
        String school = params.startStation != null ? params.startStation : params.endCity;
        // The list is built straight from the intent the search started, with its params extra.
        View coaches = Robolectric.buildActivity(BusSearchListActivity.class, search).setup().get().getWindow().getDecorView();
        idleUntil("no coaches of " + school + " listed", () -> findText(coaches, school) != null);
        return coaches;
    }

    @Test
    public void departWithoutSchoolAsksForItAndSearchesNothing() {
        SchoolBusActivity school = openSchoolBus();
        View depart = tab(school, SchoolBusDepartFragment.class);

        // With no school picked, searching shows a toast asking for the start school and starts no
        // screen.
        depart.findViewById(R.id.bt_school_bus_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择出发学校", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(school).getNextStartedActivity());
    }
}
