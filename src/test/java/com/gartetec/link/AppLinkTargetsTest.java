package com.gartetec.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import app.params.CommonStartParams;
import push.AppLinkRouter;

import com.gartetec.StandInTest;
import com.gartetec.core.DebugConfig;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every link target in com.gartetec.link, reached as the system delivers a link to MainActivity's VIEW filter
 * (cbdbusbutler://GTP&lt;Module&gt;/&lt;Target&gt;), in a new MainActivity as when the app is not running: the
 * screen it opens, declared in the manifest, with the hybrid project and page (or the tab) that it starts on.
 * Alert links only mark a saved message: they open nothing. The coach and train home links are followed to
 * their search forms.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTargetsTest extends StandInTest {

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        // Three days after now, formatted yyyy-MM-dd, so each search date in the table lies ahead
        // of the test run whenever it runs.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        // Query suffixes shared by several rows: the order suffix carries both an order id and a
        // serial id.
        String order = "?orderId=9&orderSerialId=S9";
        String cities = "?departCity=Suzhou&destCity=Shanghai&searchDate=" + day;
        // Each row pairs the link after the scheme with the expected describe output: a simple
        // class name, then optionally Project:pageIndex or the page address, or "nothing" where
        // the link starts no activity.
        String[][] table = {
                {"GTPAirportBus/Home?pageIndex=1", "WebViewActivity AirportBusProject:1"},
                {"GTPAirportBus/OrderDetail" + order, "BusOrderDetailActivity"},
                {"GTPAirportBus/OrderList", "MainActivity AllProject:2"},
                {"GTPAirportCharteredBus/Home", "WebViewActivity AirportCharteredBusProject:0"},
                {"GTPApp/Mine", "MainActivity AllProject:3"},
                {"GTPApp/NewVersionAlert", "nothing"},
                {"GTPApp/OrderList", "MainActivity AllProject:2"},
                {"GTPApp/UserInfo", "UserCenterActivity"},
                {"GTPApp/WebPage?url=http://127.0.0.1/a.html", "WebViewActivity http://127.0.0.1/a.html"},
                {"GTPBus/BusList" + cities, "BusSearchListActivity"},
                {"GTPBus/OrderDetail" + order, "BusOrderDetailActivity"},
                {"GTPBus/OrderList", "MainActivity AllProject:2"},
                {"GTPCardTicket/Alert", "nothing"},
                {"GTPCardTicket/Detail?cardCode=C1", "CouponDetailActivity"},
                {"GTPCardTicket/Home", "CouponListActivity"},
                {"GTPCarPooling/Home", "WebViewActivity CarPoolingProject:0"},
                {"GTPCityBus/BusList" + cities + "&lineId=L1", "WebViewActivity CustomCarProject:2"},
                {"GTPCityBus/Home" + cities, "WebViewActivity CustomCarProject:0"},
                {"GTPCityBus/LineList" + cities, "WebViewActivity CustomCarProject:1"},
                {"GTPCityChannel/Home", "MainActivity AllProject:1"},
                {"GTPCityChannel/ProductDetail?productId=P1", "ProductDetailActivity"},
                {"GTPCustomCar/Home", "WebViewActivity CustomCarProject:0"},
                {"GTPCustomCharteredBus/Home?pageIndex=1", "WebViewActivity CustomCharteredBusProject:1"},
                {"GTPFromAirportBus/Home", "WebViewActivity AirportBusProject:0"},
                {"GTPFromAirportBus/LineList?pageIndex=2", "WebViewActivity AirportBusProject:2"},
                {"GTPHotel/Detail?resourceId=H1&checkInDate=" + day, "HotelDetailActivity"},
                {"GTPHotel/Home?cityId=C1", "HotelHomeActivity"},
                {"GTPHotel/HotelList?cityId=C1&checkInDate=" + day + "&checkOutDate=" + day, "HotelListActivity"},
                {"GTPMemberLevel/Home", "WebViewActivity MemberLevelProject:0"},
                {"GTPMsgBox/Alert", "nothing"},
                {"GTPMy/Coupon", "CouponListActivity"},
                {"GTPMy/Home", "MainActivity AllProject:3"},
                {"GTPMy/RedWallet", "RedPacketListActivity"},
                {"GTPMy/UserInfo", "UserCenterActivity"},
                {"GTPRedPacket/Alert", "nothing"},
                {"GTPRedPacket/Home", "RedPacketListActivity"},
                {"GTPSchoolBus/BusList" + cities + "&departStation=A&destStation=B", "BusSearchListActivity"},
                {"GTPSchoolBus/Home" + cities, "SchoolBusActivity"},
                {"GTPSchoolBus/OrderDetail" + order, "BusOrderDetailActivity"},
                {"GTPSchoolBus/OrderList", "MainActivity AllProject:2"},
                {"GTPShuttleBus/Home", "WebViewActivity ShuttleBusProject:0"},
                {"GTPShuttleBus/OrderDetail" + order, "WebViewActivity ShuttleBusProject:1"},
                {"GTPShuttleBus/OrderList", "MainActivity AllProject:2"},
                {"GTPSpecialProduct/Detail?productId=P1", "ProductDetailActivity"},
                {"GTPToAirportBus/Home", "WebViewActivity AirportBusProject:0"},
                {"GTPToAirportBus/LineList?pageIndex=2", "WebViewActivity AirportBusProject:2"},
                {"GTPTour/OrderDetail" + order, "TourOrderDetailActivity"},
                {"GTPTourTransport/Home", "WebViewActivity TravelTrafficProject:0"},
                {"GTPTrain/OnlineTicketHome", "TrainOnlineHomeActivity"},
                {"GTPTrain/OrderDetail" + order, "TrainOrderDetailActivity"},
                {"GTPTrain/Register12306", "Train12306RegisterStep01Activity"},
                {"GTPTrain/Reset12306", "PasswordResetActivity"},
                {"GTPTrain/TrainList?fromStationCN=Beijing&toStationCN=Shanghai&onlyGD=1&searchDate=" + day, "TrainSearchListActivity"},
                {"GTPTrain/TrainLogin", "TrainLoginActivity"},
                {"GTPVIPCenter/Alert", "nothing"},
                {"GTPVIPCenter/Home?pageIndex=5&needLogin=1", "WebViewActivity VipCenterProject:5"},
                {"GTPWebPage/Site?url=http://127.0.0.1/b.html", "WebViewActivity http://127.0.0.1/b.html"},
        };

        // Both sides are collected and compared once at the end, so a failure shows every
        // mismatching row instead of stopping at the first.
        List<String> expected = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (String[] row : table) {
            // openLink clears earlier starts first, so the next started activity read below
            // belongs to this row's link alone.
            ActivityController<MainActivity> home = openLink("cbdbusbutler://" + row[0]);
            expected.add(row[0] + " -> " + row[1]);
            opened.add(row[0] + " -> " + describe(shadowOf(app).getNextStartedActivity()));
            // Destroys this row's home screen before the next row, so only one link's MainActivity
            // is alive at a time.
            home.pause().stop().destroy();
        }
        assertEquals(String.join("\n", expected), String.join("\n", opened));
    }

    @Test
    public void linkValuesKeepEncodedSeparatorsAndMayBeEmpty() throws Exception {
        // the page address carries its own query, encoded as a link's value is
        openLink("cbdbusbutler://GTPWebPage/Site?url=http%3A%2F%2F127.0.0.1%2Fc.html%3Fx%3D1%26y%3D2");
        // The expected address keeps ?x=1&y=2, so the encoded %3F, %26 and %3D inside the url
        // value must not split the link's own query.
        assertEquals("WebViewActivity http://127.0.0.1/c.html?x=1&y=2", describe(shadowOf(app).getNextStartedActivity()));
        // An empty checkInDate value must still open the hotel detail and not stop the link.
        openLink("cbdbusbutler://GTPHotel/Detail?resourceId=H1&checkInDate=");
        assertEquals("HotelDetailActivity", describe(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void trainListLinkWithoutDepartureOpensNothing() throws Exception {
        // Needed here because this test calls AppLinkRouter.open directly instead of going through
        // openLink, which clears starts itself.
        shadowOf(app).clearNextStartedActivities();
        // Saves the global flag and restores it in finally, so later tests see the same
        // DebugConfig.enabled even if open throws.
        boolean debug = DebugConfig.enabled;
        // a release build logs the missing station where a debug build throws
        DebugConfig.enabled = false;
        try {
            // Without fromStationCN this TrainList link is expected to start no activity.
            AppLinkRouter.open(app, "cbdbusbutler://GTPTrain/TrainList?toStationCN=Shanghai&onlyGD=1&searchDate=2030-01-01");
        } finally {
            DebugConfig.enabled = debug;
        }
        // describe maps a null intent to "nothing".
        assertEquals("nothing", describe(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void homeLinksFillTheSearchForms() throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        // The form is checked on the MainActivity that the link's home screen starts, reached
        // through followToHome.
        MainActivity home = followToHome(openLink("cbdbusbutler://GTPBus/Home?departCity=苏州&destCity=南京&searchDate=" + day));
        // findText searches the whole decor view tree for a view showing this text.
        assertNotNull("the coach form lacks the departure city", findText(home.getWindow().getDecorView(), "苏州"));
        assertNotNull("the coach form lacks the destination city", findText(home.getWindow().getDecorView(), "南京"));

        // The train link carries both stations' names and pinyin; the form is expected to show the
        // names.
        home = followToHome(openLink("cbdbusbutler://GTPTrain/Home?fromStationCN=北京南&fromStationPY=beijingnan"
                + "&toStationCN=上海虹桥&toStationPY=shanghaihongqiao&searchDate=" + day));
        assertNotNull("the train form lacks the departure station", findText(home.getWindow().getDecorView(), "北京南"));
        assertNotNull("the train form lacks the arrival station", findText(home.getWindow().getDecorView(), "上海虹桥"));
    }

    @Test
    public void pageLinkNeedingLoginAsksForLoginFirst() {
        ActivityController<MainActivity> home = openLink("cbdbusbutler://GTPVIPCenter/Home?needLogin=1");
        // follow gives the WebViewActivity that the link's home screen started.
        WebViewActivity page = follow(home.get(), WebViewActivity.class);

        // Signed out: the sign-in screen comes first and the page waits for it.
        Intent login = shadowOf(page).getNextStartedActivity();
        // With no member signed in, the page first starts LoginActivity and has not created its
        // web fragment yet.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(page.getWebViewFragment());
        // Signs in before returning RESULT_OK for the login intent, so the page finds a member
        // when it gets the result.
        loginAs("13900000031");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        // Keeps idling until the fragment, its WebView and a loaded address containing VipCenter
        // all exist.
        idleUntil("the page did not load after sign-in", () -> page.getWebViewFragment() != null
                && page.getWebViewFragment().getWebView() != null
                && String.valueOf(shadowOf(page.getWebViewFragment().getWebView()).getLastLoadedUrl()).contains("VipCenter"));
    }

    /** A new home screen created from the link, as the system opens its VIEW filter when the app is not running. */
    private ActivityController<MainActivity> openLink(String link) {
        // Clears starts so the caller reads only the activity this link starts.
        shadowOf(app).clearNextStartedActivities();
        // setup runs create, start and resume on the VIEW intent, as the system does when it
        // launches the filter in a new activity.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // Runs tasks posted to the main looper during setup, so any start they make is recorded
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The home screen that the link's home screen started, where the system puts it by the manifest's launch mode. */
    private MainActivity followToHome(ActivityController<MainActivity> linked) throws PackageManager.NameNotFoundException {
        Intent started = shadowOf(app).getNextStartedActivity();
        // The link's own home screen is expected to start MainActivity again.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Reads the launch mode the manifest declares: singleTask hands the intent to the existing
        // instance through newIntent, while any other mode builds a new instance from it.
        if (app.getPackageManager().getActivityInfo(started.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            // one instance a task: the running home screen receives the intent
            linked.newIntent(started);
        } else {
            linked = Robolectric.buildActivity(MainActivity.class, started).setup();
        }
        // Runs work posted by onCreate or onNewIntent before the form is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return linked.get();
    }

    /** The started screen (declared in the manifest) and the project page or address it starts on. */
    private String describe(Intent started) throws PackageManager.NameNotFoundException {
        // A null intent means the link started nothing, written in the table as "nothing".
        if (started == null) {
            return "nothing";
        }
        // getActivityInfo throws NameNotFoundException for an undeclared activity, so describe
        // also proves that the manifest declares each target.
        ActivityInfo declared = app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        assertNotNull(declared);
        String screen = started.getComponent().getClassName();
        // Keeps the part after the last dot, so com.gartetec.main.homepage.MainActivity becomes
        // MainActivity.
        screen = screen.substring(screen.lastIndexOf('.') + 1);
        CommonStartParams params = (CommonStartParams) started.getSerializableExtra(CommonStartParams.START_COMMON);
        // An activity started without CommonStartParams under START_COMMON is described by its
        // name alone.
        if (params == null) {
            return screen;
        }
        // A project page gives the project's class name and page index, for example AllProject:2;
        // without a project it gives the source address.
        return screen + " " + (params.common != null
                ? params.common.getClass().getSimpleName() + ":" + params.common.pageIndex : params.source);
    }
}
