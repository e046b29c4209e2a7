package com.gartetec.main.citychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AllProject;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.citychannel.bus.BusStationListMapActivity;
import com.gartetec.main.citychannel.hotscenery.HotSceneryListActivity;
import com.gartetec.main.citychannel.nearstationhotel.NearStationHotelMapActivity;
import com.gartetec.main.citychannel.weather.SelectCityActivity;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.params.CommonStartParams;
import city.CityChannel;

/**
 * The city tab: the located city (the location stand-in's Suzhou) with its weather, bus stations,
 * airport coaches and hot resources from the stand-in, its stations' map (a station's phone opens
 * its numbers), and behind the entrance bar its recommended sceneries and the hotels near its
 * stations; another city picked from the weather's city name.
 */
@RunWith(RobolectricTestRunner.class)
public class CityChannelFragmentTest extends StandInTest {

    private MainActivity main;

    /** The home screen as the start leaves for it, switched to the city tab; gives the tab's view. */
    private View openCityTab() {
        // the user has location on and lets the app use it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the start imports the regions, then leaves for the home screen (WelcomeActivity.leaveHere)
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        idleUntil("regions not imported", () -> CityChannel.create(app, "苏州", 3) != null);
        AllProject home = new AllProject();
        home.pageIndex = 0;
        CommonStartParams params = new CommonStartParams(home);
        params.showShare = false;
        MainActivity.startActivity(welcome, params, false);
        main = follow(welcome, MainActivity.class);

        main.findViewById(R.id.cityTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View city = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            city = f instanceof CityChannelFragment ? f.getView() : city;
        }
        return city;
    }

    @Test
    public void locatedCityShowsWeatherStationsSceneriesHotels_otherCityPicked() {
        loginAs("13812345611"); // the sceneries page asks for a member
        View city = openCityTab();
        final TextView temperature = city.findViewById(R.id.temperature_text);
        idleUntil("no weather", () -> "5℃~12℃".equals(temperature.getText().toString()));
        assertEquals("多云", ((TextView) city.findViewById(R.id.main_info_text)).getText().toString());
        final TextView stations = city.findViewById(R.id.tv_desc_number);
        idleUntil("no bus stations", () -> "共2个车站".equals(stations.getText().toString()));

        // the city's airport coaches (to and from each airport serving it) and its hot resources
        idleUntil("no airport coaches", () -> findText(city, "上海浦东机场") != null);
        idleUntil("no hot resources", () -> findText(city, "拙政园门票") != null);
        assertNotNull(findText(city.findViewById(R.id.airportBusView), "¥84起"));
        assertNotNull(findText(city.findViewById(R.id.hotResourceView), "500积分+20元"));
        tapText(city.findViewById(R.id.airportBusView), "上海浦东机场");
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapText(main.getWindow().getDecorView(), app.getString(R.string.city_channel_entry_hot_scenery));
        HotSceneryListActivity sceneries = follow(main, HotSceneryListActivity.class);
        final RecyclerView list = sceneries.findViewById(R.id.recyclerView);
        idleUntil("no sceneries", () -> names(list).size() == 2);
        assertEquals(Arrays.asList("拙政园", "虎丘"), names(list));

        tapText(main.getWindow().getDecorView(), app.getString(R.string.city_channel_bus_station_list_menu));
        BusStationListMapActivity map = follow(main, BusStationListMapActivity.class);
        assertNotNull("station not shown", findText(map.getWindow().getDecorView(), "苏州汽车南站"));
        // the phone of the station nearest to the user (苏州汽车北站) opens the dialog of its numbers
        map.findViewById(R.id.tel_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("0512-67530686", numbers.getListView().getAdapter().getItem(0));
        numbers.dismiss();

        tapText(main.getWindow().getDecorView(), app.getString(R.string.city_channel_entry_near_station_hotel));
        NearStationHotelMapActivity hotels = follow(main, NearStationHotelMapActivity.class);
        final TextView station = hotels.findViewById(R.id.stationNameText);
        idleUntil("no station near hotels", () -> "苏州汽车北站".equals(station.getText().toString()));
        tapText(hotels.getWindow().getDecorView(), app.getString(R.string.city_channel_goto_near_hotel));
        assertEquals(HotelListActivity.class.getName(), shadowOf(hotels).getNextStartedActivity().getComponent().getClassName());

        // another city picked from the weather's city name
        tapText(main.getWindow().getDecorView(), "苏州");
        Intent request;
        do { // past the location permission requests
            request = shadowOf(main).getNextStartedActivityForResult().intent;
        } while (request.getComponent() == null || !SelectCityActivity.class.getName().equals(request.getComponent().getClassName()));
        final SelectCityActivity select = follow(main, SelectCityActivity.class);
        idleUntil("no cities", () -> textIn(select.getWindow().getDecorView(), "上海") != null);
        tapText(select.getWindow().getDecorView(), "上海");
        shadowOf(main).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        idleUntil("no weather of the picked city", () -> "6℃~10℃".equals(temperature.getText().toString()));
        idleUntil("no bus stations of the picked city", () -> "共1个车站".equals(stations.getText().toString()));
        // the picked city's free hot resource (no points, no added price) shows no price, not the one its row showed
        idleUntil("no hot resources of the picked city", () -> findText(city, "外滩观光隧道体验券") != null);
        assertNull(findText(city.findViewById(R.id.hotResourceView), "500积分+20元"));
    }

    private static List<String> names(RecyclerView list) {
        layOut(list.getRootView());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
