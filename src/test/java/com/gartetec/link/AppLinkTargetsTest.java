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

import app.raldadex.CommonStartParams;

import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.WelcomeActivity;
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
 * (cbdbusbutler://GTP&lt;Module&gt;/&lt;Target&gt;): the screen it opens, declared in the manifest, with the hybrid
 * project and page (or the tab) that it starts on. Alert links only mark a saved message: they open nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTargetsTest extends StandInTest {

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        String order = "?orderId=9&orderSerialId=S9";
        String cities = "?departCity=Suzhou&destCity=Shanghai&searchDate=" + day;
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
                {"GTPBus/Home" + cities, "MainActivity BusProject:0"},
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
                {"GTPTrain/Home", "MainActivity TrainProject:0"},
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

        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil("the start did not leave for the home screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        List<String> expected = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (String[] row : table) {
            shadowOf(app).clearNextStartedActivities();
            // The system hands the link to the running home screen, as its VIEW filter receives it.
            home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cbdbusbutler://" + row[0])));
            shadowOf(Looper.getMainLooper()).idle();
            expected.add(row[0] + " -> " + row[1]);
            opened.add(row[0] + " -> " + describe(shadowOf(app).getNextStartedActivity()));
        }
        assertEquals(String.join("\n", expected), String.join("\n", opened));
    }

    @Test
    public void pageLinkNeedingLoginAsksForLoginFirst() {
        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil("the start did not leave for the home screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        shadowOf(app).clearNextStartedActivities();
        home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cbdbusbutler://GTPVIPCenter/Home?needLogin=1")));
        WebViewActivity page = follow(home.get(), WebViewActivity.class);

        // Signed out: the sign-in screen comes first and the page waits for it.
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(page.getWebViewFragment());
        loginAs("13900000031");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        idleUntil("the page did not load after sign-in", () -> page.getWebViewFragment() != null
                && page.getWebViewFragment().getWebView() != null
                && String.valueOf(shadowOf(page.getWebViewFragment().getWebView()).getLastLoadedUrl()).contains("VipCenter"));
    }

    /** The started screen (declared in the manifest) and the project page or address it starts on. */
    private String describe(Intent started) throws PackageManager.NameNotFoundException {
        if (started == null) {
            return "nothing";
        }
        ActivityInfo declared = app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        assertNotNull(declared);
        String screen = started.getComponent().getClassName();
        screen = screen.substring(screen.lastIndexOf('.') + 1);
        CommonStartParams params = (CommonStartParams) started.getSerializableExtra(CommonStartParams.START_COMMON);
        if (params == null) {
            return screen;
        }
        return screen + " " + (params.common != null
                ? params.common.getClass().getSimpleName() + ":" + params.common.pageIndex : params.source);
    }
}
