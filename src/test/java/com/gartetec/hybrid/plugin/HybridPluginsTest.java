/*
 * Exercises each JavaScript plug-in the shuttle bus page can call. Each test opens the page with
 * openPage, then invokes a plug-in through call or callOnBridgeThread, which run the bridge method
 * with a fresh callId and idle the main looper. Calls that open a dialog are made on the bridge
 * thread; the test then presses a dialog button, idles the looper and reads the page's answer.
 * Answers that arrive later, from the HTTP backend, the place search or the location, are polled
 * with idleUntil through answerOrNull. Calls that start a screen are checked by clearing the
 * started-activity queue and then taking its next intent.
 */
package com.gartetec.hybrid.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.common.passenger.edit.PassengerEditParams;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hybrid.HybridPageTest;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchActivity;
import com.gartetec.hybrid.ui.addresssearch.CityListActivity;
import com.gartetec.hybrid.ui.addresssearch.searchcost.ExtraCostActivity;
import com.gartetec.hybrid.ui.airportbus.pickfrom.StartAirportListActivity;
import com.gartetec.hybrid.ui.driver.ShowDriverLocationActivity;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Each JS plug-in, called from the shuttle bus module page as its bridge calls it. */
@RunWith(RobolectricTestRunner.class)
public class HybridPluginsTest extends HybridPageTest {

    @Test
    public void userInfoTellsThePageWhetherSignedIn() throws Exception {
        // Before any login the page is told isLogin 0. The same call after loginAs answers 1, and
        // getSystemInfo carries a clientInfo object.
        openPage();
        String first = call("UserInfoPlugin", "login", "{}");
        assertEquals(0, answer(first).getInt("isLogin"));
        loginAs("13900000011");
        String second = call("UserInfoPlugin", "login", "{}");
        assertEquals(1, answer(second).getInt("isLogin"));
        String info = call("UserInfoPlugin", "getSystemInfo", "{}");
        assertNotNull(answer(info).getJSONObject("clientInfo"));
    }

    @Test
    public void httpRequestIsAnsweredByTheBackend() throws Exception {
        openPage();
        // Asks the common handler for the html version with project type 3; the backend answers
        // with the version in the response body.
        String asked = call("HttpPlugin", "startRequest", "{\"serviceURL\":\"/public/Common/CommonHandler.ashx\","
                + "\"serviceName\":\"gethtmlversion\",\"bodyParams\":{\"projectType\":\"3\",\"htmlVersion\":\"1\"}}");
        // The answer only arrives after the request completes, so it is polled, and
        // server.getCalls() in the message shows what the backend received.
        idleUntil("no answer to the page: " + server.getCalls(), () -> answerOrNull(asked) != null);
        JSONObject answer = answerOrNull(asked);
        // canceled 0 marks a normal answer, and the body's htmlVersion must be 213.
        assertEquals(0, answer.getInt("canceled"));
        assertEquals(answer.toString(), "213", answer.getJSONObject("response").getJSONObject("body").getString("htmlVersion"));

        // A request the backend refuses (no project type) reaches the page as an error.
        String refused = call("HttpPlugin", "startRequest", "{\"serviceURL\":\"/public/Common/CommonHandler.ashx\","
                + "\"serviceName\":\"gethtmlversion\",\"bodyParams\":{\"htmlVersion\":\"1\"}}");
        idleUntil("no answer to the page", () -> answerOrNull(refused) != null);
        JSONObject error = answerOrNull(refused);
        // The refused request comes back with a non-zero errorType and the backend's rspDesc in
        // the response header.
        assertTrue(error.toString(), error.getInt("errorType") != 0);
        assertEquals("缺少项目类型", error.getJSONObject("response").getJSONObject("header").getString("rspDesc"));
    }

    @Test
    public void dateTimePickersAnswerThePickedTime() throws Exception {
        openPage();
        // each picker is asked for from the WebView's bridge thread, as a loaded page asks
        String date = callOnBridgeThread("DateTimePlugin", "pickDate", "{\"from\":\"2026-01-01\",\"to\":\"2027-12-31\",\"picked\":\"2026-05-05\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's answer only reaches the page once the looper is idled, so idling
        // comes before reading.
        shadowOf(Looper.getMainLooper()).idle();
        // The preset date is answered without zero padding on month and day, so the string differs
        // from the one sent.
        assertEquals("2026-5-5", answer(date).getString("picked"));

        String time = callOnBridgeThread("DateTimePlugin", "pickTime", "{\"from\":\"08:00\",\"to\":\"17:00\",\"picked\":\"12:10\"}");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time comes back in the same HH:mm form in which it was sent.
        assertEquals("12:10", answer(time).getString("picked"));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long day = 86400000L;
        String from = format.format(new Date(System.currentTimeMillis() + day));
        // Worked case: from is tomorrow, the picked value is the day after at 16:40, and to is
        // nine days out; only the date part of the answer is checked against the picked date.
        String picked = format.format(new Date(System.currentTimeMillis() + 2 * day)).substring(0, 10) + " 16:40";
        String to = format.format(new Date(System.currentTimeMillis() + 9 * day));
        String asked = callOnBridgeThread("DateTimePlugin", "pickDateTime", "{\"title\":\"用车时间\",\"from\":\"" + from + "\",\"to\":\""
                + to + "\",\"picked\":\"" + picked + "\"}");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("no time picker shown", picker != null && picker.isShowing());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String answered = answer(asked).getString("picked");
        assertTrue(answered, answered.startsWith(picked.substring(0, 10)));

        // an end before the day's first hour ends the choice on the day before
        String early = format.format(new Date(System.currentTimeMillis() + 9 * day)).substring(0, 10);
        // Here to is day nine at 03:00, with fromHour 7 and toHour 22. Since 03:00 falls before
        // the first hour, the last selectable day is day eight, and the answer's date must equal
        // it.
        String ends = callOnBridgeThread("DateTimePlugin", "pickDateTime", "{\"from\":\"" + from + "\",\"to\":\"" + early
                + " 03:00\",\"picked\":\"" + early + " 02:00\",\"fromHour\":\"7\",\"toHour\":\"22\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String before = format.format(new Date(System.currentTimeMillis() + 8 * day)).substring(0, 10);
        assertEquals(before, answer(ends).getString("picked").substring(0, 10));
    }

    @Test
    public void naviSetsTheTitleAndOpensAnotherPage() throws Exception {
        openPage();
        // the page sets its title as it loads, from the WebView's bridge thread
        callOnBridgeThread("NaviPlugin", "setTitle", "{\"title\":\"我的班车\"}");
        // setTitle called from the bridge thread must reach the activity's title.
        assertEquals("我的班车", String.valueOf(page.getTitle()));
        // the page's share config puts the share item on the toolbar
        callOnBridgeThread("NaviPlugin", "setShare", "{\"shareConfig\":{\"title\":\"班车\",\"imagePath\":\"http://127.0.0.1/a.png\","
                + "\"shareUrl\":\"http://127.0.0.1/share.html\"}}");
        // setShare adds exactly one item to the toolbar menu.
        assertEquals(1, page.getToolbarHelper().getToolbar().getMenu().size());
        // Clearing the started activities makes the next started intent the one that openWebPage
        // starts.
        shadowOf(app).clearNextStartedActivities();
        call("NaviPlugin", "openWebPage", "{\"webPageUrl\":\"http://127.0.0.1/rules.html\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The new WebViewActivity receives the URL as the source field of its CommonStartParams
        // extra.
        assertEquals("http://127.0.0.1/rules.html",
                ((CommonStartParams) next.getSerializableExtra(CommonStartParams.START_COMMON)).source);
    }

    @Test
    public void paymentOpensThePayCounterForTheOrder() throws Exception {
        openPage();
        shadowOf(app).clearNextStartedActivities();
        call("PaymentPlugin", "payment", "{\"projectType\":3,\"orderId\":\"7\",\"orderSerialId\":\"SB7\",\"totalPrice\":\"30\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PayCounterActivity.class.getName(), next.getComponent().getClassName());
        // PayParams travels under the paymentParameters extra and carries the page's orderSerialId
        // and projectType.
        PayParams pay = (PayParams) next.getSerializableExtra("paymentParameters");
        assertEquals("SB7", pay.orderSerialId);
        assertEquals(3, pay.projectType);
    }

    @Test
    public void locateSearchesPlacesAndOpensItsScreens() throws Exception {
        openPage();
        String searched = call("LocatePlugin", "searchKeyword", "{\"keyword\":\"北站\",\"city\":\"苏州\",\"pageIndex\":\"1\",\"pageSize\":\"10\"}");
        idleUntil("no search answer", () -> answerOrNull(searched) != null);
        JSONObject found = answerOrNull(searched);
        // The keyword search must return at least one result, and the first must be the station
        // asked for in that city.
        assertTrue(found.toString(), found.getJSONArray("results").length() > 0);
        assertEquals(found.toString(), "苏州北站", found.getJSONArray("results").getJSONObject(0).getString("addressName"));

        // A fee area around the point: the page is told the point is inside and what it costs.
        String fee = call("LocatePlugin", "calculateAddFee", "{\"selectedLat\":31.3,\"selectedLng\":120.6,\"serviceAreaList\":"
                + "[{\"carAddFee\":\"15\",\"carPoolAddFee\":\"8\",\"mapPointList\":[{\"lat\":31.0,\"lng\":120.0},"
                + "{\"lat\":31.0,\"lng\":121.0},{\"lat\":32.0,\"lng\":121.0},{\"lat\":32.0,\"lng\":120.0}]}]}");
        // Worked case: the point 31.3, 120.6 lies inside the square spanning lat 31 to 32 and lng
        // 120 to 121, so isInAreas is "1" and the car fee 15 is returned.
        assertEquals("1", answer(fee).getString("isInAreas"));
        assertEquals("15", answer(fee).getString("carAddFee"));

        shadowOf(app).clearNextStartedActivities();
        call("LocatePlugin", "addressSearch", "{\"selectedCity\":\"苏州\"}");
        // Each call starts one screen, and getNextStartedActivity consumes that intent, so each
        // following check sees the next call's screen.
        assertEquals(AddressSearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        call("LocatePlugin", "selectCity", "{\"selectedCity\":\"苏州\"}");
        assertEquals(CityListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        call("LocatePlugin", "showAddFeeDesc", "{\"selectedCity\":\"苏州\"}");
        assertEquals(ExtraCostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        call("LocatePlugin", "trackCarLocation", "{\"orderId\":\"7\"}");
        assertEquals(ShowDriverLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locateAsksToTurnOnLocationServicesAndStillAnswers() throws Exception {
        // Permission is granted so that the locate goes on to check providers; with GPS and
        // network both disabled, it must ask to turn location on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openPage();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // location services are off: the page's locate asks to turn them on, from the bridge thread
        String located = callOnBridgeThread("LocatePlugin", "startLocate", "{\"useCache\":0}");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("no dialog asking for location services", ask != null && ask.isShowing());
        // Declining with the negative button must still produce an answer carrying a located city.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil("the page got no answer", () -> answerOrNull(located) != null);
        JSONObject answer = answerOrNull(located);
        assertEquals(answer.toString(), "苏州", answer.getJSONObject("locationInfo").getString("city"));
    }

    @Test
    public void utilsToastsAndOpensTheAirportList() throws Exception {
        openPage();
        call("UtilsPlugin", "toast", "{\"content\":\"已复制\"}");
        // The toast plug-in shows the page's content text unchanged.
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        String alert = callOnBridgeThread("UtilsPlugin", "alertDialog", "{\"title\":\"提示\",\"message\":\"确定取消订单吗？\","
                + "\"setOkBtn\":1,\"setCancelBtn\":1}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("no alert shown", dialog != null && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the negative button answers cancel 1.
        assertEquals(1, answer(alert).getInt("cancel"));
        shadowOf(app).clearNextStartedActivities();
        call("UtilsPlugin", "selectStartAirport", "{}");
        assertEquals(StartAirportListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The queue was cleared beforehand and is empty after the airport list, so
        // selectStartAirport starts only that one screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passengerPickTakesThePagesRequest() throws Exception {
        openPage();
        // Logging in after the page has opened is enough, and both passengers are saved under this
        // member.
        String memberId = loginAs("13900000021");
        savePassenger(memberId, "王五", "320102199202025678");
        savePassenger(memberId, "赵六", "320102199303035678");
        // A limit of 2 with childLimit 1 leaves one adult place, already taken by the passenger in
        // selectedPassengers, whose linkerId joins the member id and the id number with a dash.
        String picked = callOnBridgeThread("UtilsPlugin", "pickPassengerInfo", "{\"title\":\"选择乘客\",\"limit\":2,\"childLimit\":1,\"eventId\":\"cbd_101\","
                + "\"isMultCertType\":\"1\",\"projectType\":7,\"selectedPassengers\":[{\"linkerId\":\"" + memberId + "-320102199202025678\"}]}");
        PassengerListDialog dialog = null;
        // Scans the page's fragments and keeps the last PassengerListDialog found.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof PassengerListDialog ? (PassengerListDialog) f : dialog;
        }
        View rows = dialog.getView().findViewById(R.id.recycler_view);
        // a train's project type (7) heads the list with the train tip
        idleUntil("no train tip", () -> findText(rows, app.getString(R.string.passenger_dialog_head_train_tip)) != null);
        // the page's limit: 2 passengers, 1 of them a child, so 王五 (already selected) is the only adult
        tap(findText(rows, "赵六"));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's format argument 1 is the number of adult places: 2 minus the one child
        // place.
        assertEquals(app.getString(R.string.passenger_exceed_adult_limit_warning, 1), ShadowToast.getTextOfLatestToast());
        // the page's isMultCertType: the add page offers every certificate type
        tap(findText(rows, app.getString(R.string.passenger_cannot_take_child)));
        // Tapping that text starts the passenger edit page with its params marked new.
        PassengerEditParams add = (PassengerEditParams) shadowOf(page).getNextStartedActivity().getSerializableExtra("params");
        assertTrue(add.isNew);

        // Confirming answers the page with only the preselected passenger, since the second adult
        // was refused.
        dialog.getView().findViewById(R.id.ok_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray chosen = answer(picked).getJSONArray("selectedPassengers");
        assertEquals(1, chosen.length());
        assertEquals("王五", chosen.getJSONObject(0).getString("fullName"));
        // the page's eventId: the confirmation is tracked under it (the tracker's debug log)
        idleUntil("not tracked under the page's eventId", () -> ShadowLog.getLogsForTag("Track").stream()
                .anyMatch(log -> log.msg.contains("\"lb\":\"cbd_101\",\"vl\":\"queding\"")));
    }

    /** A complete adult passenger saved under the member, as the passenger pages save one. */
    private JSONObject answerOrNull(String callId) {
        // Returns the answer's params, or null when the last evaluated JavaScript is another kind,
        // carries another callId or makes answer throw an Exception, so idleUntil can poll it.
        try {
            return answer(callId);
        } catch (Exception e) {
            return null;
        }
    }
}
