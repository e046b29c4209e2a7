/*
 * Builds the entries of an in-app debug menu for a hybrid web view screen. Each entry pairs a
 * label with a click listener that sends a fixed JSON request string straight to a native plugin
 * method, the way a web page call would. Building the list only creates listeners. The activity's
 * web view fragment and its plugin fields are looked up at click time. All sixteen labels begin
 * with "UtilsPlugin.", but the calls go to utilsPlugin, dateTimePlugin or locatePlugin, so the
 * label alone does not say which plugin handles a tap.
 */
package debug;

import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.hybrid.ui.HybridDebugView;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the list of debug items for the menu by overriding buildItems from the base class. It
 * holds no state of its own beyond what the base class keeps.
 */
public class UtilsDebugPlugin extends BaseDebugItems {

    /**
     * The activity goes to the base class. Every handler below reads a field named activity, which
     * that base class provides, to reach the web view fragment.
     */
    public UtilsDebugPlugin(WebViewActivity activity) {
        // Must run before any handler can fire, because each listener dereferences activity when
        // tapped.
        super(activity);
    }

    /**
     * Never returns null. Each call allocates a new list holding the same sixteen entries in the
     * same order, so callers may keep or change the result without affecting later calls.
     */
    @NonNull
    @Override
    public List<HybridDebugView.DebugItem> buildItems() {
        // Items go in the order they are added below, and that order is kept in the returned list.
        final List<HybridDebugView.DebugItem> list = new ArrayList<>();
        // The first entry shows how every entry is built: a DebugItem with a label string and an
        // anonymous listener whose only work is one plugin call.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.pickDate(jsonStr)", new View.OnClickListener() {
            // Runs only when the item is tapped. Here the fragment is fetched from the activity
            // and dateTimePlugin is read from it, so both must be non-null by then.
            @Override
            public void onClick(View v) {
                // This item is also labelled under UtilsPlugin but goes to dateTimePlugin.
                // "params" is an empty object, so every option is left to the plugin's own
                // handling.
                activity.getWebViewFragment().dateTimePlugin.pickDate("{\"callId\":\"4327942397423\",\"params\":{}}");
            }
        }));

        // Sends a mail address picker request that comes with a preselected address, so the plugin
        // gets a value to start from.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.pickMailAddress(jsonStr)", new View.OnClickListener() {
            // The request string is written on a single line, unlike most of the later items,
            // which join pieces separated by newlines.
            @Override
            public void onClick(View v) {
                // params.selectedAddress carries mailId, addressee, mobile, localArea and address,
                // all as strings. Its mailId is the quoted "35", not the number 35.
                activity.getWebViewFragment().utilsPlugin.pickMailAddress("{\"callId\":\"f08f9c23-a55d-42ae-954d-6f710daf6cc\",\"params\":{\"selectedAddress\": {\"mailId\": \"35\",\"addressee\": \"testuser\",\"mobile\": \"13800000000\",\"localArea\": \"安徽安庆安庆市区\",\"address\": \"cescccccccssssss\"}}}");
            }
        }));

        // Sends a passenger picker request with one preselected passenger, which tests how a prior
        // selection is passed in.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.pickPassengerInfo(jsonStr)", new View.OnClickListener() {
            // Most passenger string fields hold descriptive placeholder text rather than real
            // values. Only memberId, projectType and the numbers carry concrete data.
            @Override
            public void onClick(View v) {
                // Inside identityInfo, certTypeId is a bare number while the other fields are
                // strings. allowedCertTypes is the numeric array [1, 3, 4]. childrenCount, limit
                // and singleSelection are each the number 0. Each "\n" + piece only adds
                // whitespace, so dropping the newlines leaves the JSON meaning unchanged. Changing
                // a comma or a bracket, though, breaks the whole request.
                activity.getWebViewFragment().utilsPlugin.pickPassengerInfo("{\n" +
                        "    \"callId\": \"4327942397423\",\n" +
                        "    \"params\": {\n" +
                        "        \"title\": \"选择常旅\",\n" +
                        "        \"projectType\": \"1234\",\n" +
                        "        \"selectedPassengers\": [\n" +
                        "            {\n" +
                        "                \"linkerId\": \"常旅ID\",\n" +
                        "                \"memberId\": \"54534\",\n" +
                        "                \"email\": \"邮件地址\",\n" +
                        "                \"fullName\": \"中文名\",\n" +
                        "                \"mobile\": \"手机号\",\n" +
                        "                \"gender\": \"性别\",\n" +
                        "                \"identityInfo\": {\n" +
                        "                    \"certTypeId\": 12121,\n" +
                        "                    \"certTypeName\": \"证件名\",\n" +
                        "                    \"certNumberTrue\": \"证件号\",\n" +
                        "                    \"certNumber\": \"加密的证件号\"\n" +
                        "                },\n" +
                        "                \"birthday\": \"城市\",\n" +
                        "                \"address\": \"区域\"\n" +
                        "            }\n" +
                        "        ],\n" +
                        "        \"allowedCertTypes\": [\n" +
                        "            1,\n" +
                        "            3,\n" +
                        "            4\n" +
                        "        ],\n" +
                        "        \"childrenCount\": 0,\n" +
                        "        \"limit\": 0,\n" +
                        "        \"singleSelection\": 0,\n" +
                        "        \"eventId\": \"统计事件\"\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends a calendar date picker request with a starting selection and a presale window.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.pickDateFromCalendar(jsonStr)", new View.OnClickListener() {
            // Handler for the calendar item; its request string is built on the next line.
            @Override
            public void onClick(View v) {
                // This item is labelled under UtilsPlugin, but it calls dateTimePlugin.
                // selectedDate is written as yyyy-MM-dd, and preSaleDays is sent as the string
                // "10", not a number.
                activity.getWebViewFragment().dateTimePlugin.pickDateFromCalendar("{\n" +
                        "    \"callId\": \"4342423\",\n" +
                        "    \"params\": {\n" +
                        "        \"selectedDate\": \"2016-07-01\",\n" +
                        "        \"preSaleDays\": \"10\"\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends a download request. The JSON has only a params object holding one url, with no
        // callId key at all.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.download(jsonStr)", new View.OnClickListener() {

            // Unlike most entries, this request has no callId. Whatever the plugin does when
            // callId is absent is what this item exercises.
            @Override
            public void onClick(View v) {
                // The url value is an absolute http address to an image file. Replacing it changes
                // only the downloaded resource, not the shape of the request.
                activity.getWebViewFragment().utilsPlugin.download("{\"params\":{\"url\":\"http://a0.att.hudong.com/76/60/01300000241358124359606267700.jpg\"}}");
            }
        }));


        // Sends an insurance picker request with a project type, unit price, city and an empty
        // prior selection.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.pickInsurance(jsonStr)", new View.OnClickListener() {
            // The selection fields here are present but empty, so this tests the shape of "nothing
            // chosen yet" rather than a missing key.
            @Override
            public void onClick(View v) {
                // unitPrice is the string "33", not a number. selectedInsCode is the empty string.
                // selectedMailAddress keeps all nine of its keys (address, addressee, city,
                // district, localArea, mailId, memberId, mobile, province), each set to an empty
                // string.
                activity.getWebViewFragment().utilsPlugin.pickInsurance("{\n" +
                        "    \"callId\": \"4327942397423\",\n" +
                        "    \"params\": {\n" +
                        "        \"projectType\": \"1\",\n" +
                        "        \"unitPrice\": \"33\",\n" +
                        "        \"cityName\": \"苏州\",\n" +
                        "        \"selectedInsCode\": \"\",\n" +
                        "        \"selectedMailAddress\": {\n" +
                        "            \"address\": \"\",\n" +
                        "            \"addressee\": \"\",\n" +
                        "            \"city\": \"\",\n" +
                        "            \"district\": \"\",\n" +
                        "            \"localArea\": \"\",\n" +
                        "            \"mailId\": \"\",\n" +
                        "            \"memberId\": \"\",\n" +
                        "            \"mobile\": \"\",\n" +
                        "            \"province\": \"\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends an invoice picker request with a callId and an empty params object.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.pickInvoice(jsonStr)", new View.OnClickListener() {
            // The empty params object leaves the invoice plugin to use its own defaults for every
            // option.
            @Override
            public void onClick(View v) {
                // Three short pieces joined by newlines make up a complete JSON object. Keep
                // params as {} rather than removing it, so the key is still present.
                activity.getWebViewFragment().utilsPlugin.pickInvoice("{\n" +
                        "    \"callId\": \"3432423423\",\n" +
                        "    \"params\": {}\n" +
                        "}");
            }
        }));

        // Sends a service package picker request with a project type, city, prices and an event
        // id.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.pickServicePackage(jsonStr)", new View.OnClickListener() {
            // callId is sent as the empty string here, not left out, so the plugin sees the key
            // with no content.
            @Override
            public void onClick(View v) {
                // The two price fields use different JSON types. unitPrice is the bare number 100,
                // while totalPrice is the string "200". Code that reads both the same way must
                // accept either form.
                activity.getWebViewFragment().utilsPlugin.pickServicePackage("{\n" +
                        "    \"callId\": \"\",\n" +
                        "    \"params\": {\n" +
                        "        \"projectType\": \"1\",\n" +
                        "        \"cityName\": \"苏州\",\n" +
                        "        \"unitPrice\": 100,\n" +
                        "        \"totalPrice\": \"200\",\n" +
                        "        \"eventId\": \"cbd_333\"\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends a map address search request with a center point and three service areas, each an
        // outline of lat/lng points plus two add-on fees.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.addressSearchHistory(jsonStr)", new View.OnClickListener() {
            // Handler for the address search item; it calls locatePlugin, as the note inside says.
            @Override
            public void onClick(View v) {
                // The label says addressSearchHistory, but the call goes to
                // locatePlugin.addressSearch; the label is display text only. These pieces are joined
                // without newlines, so each piece must keep its own comma and brackets when
                // edited. The spaces between them are legal JSON whitespace. Two areas share
                // regionId "222" with different point lists. Coordinates, fees and hideSearchBar
                // are all sent as strings.
                activity.getWebViewFragment().locatePlugin.addressSearch("{" +
                        "    \"callId\":\"4327942397423\"," +
                        "    \"params\":{" +
                        "        \"centerLat\":\"0.0\"," +
                        "        \"centerLng\":\"0.0\"," +
                        "        \"serviceAreaList\":[" +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.317565\",\"lng\":\"120.582849\"}," +
                        "                    {\"lat\":\"31.298059\",\"lng\":\"120.559332\"}," +
                        "                    {\"lat\":\"31.279135\",\"lng\":\"120.562206\"}," +
                        "                    {\"lat\":\"31.279135\",\"lng\":\"120.599206\"}," +
                        "                    {\"lat\":\"31.298059\",\"lng\":\"120.572206\"}" +
                        "                ]" +
                        "            }," +
                        "            {\"regionId\":\"222\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.25612\",\"lng\":\"120.680081\"}," +
                        "                    {\"lat\":\"31.225993\",\"lng\":\"120.680725\"}," +
                        "                    {\"lat\":\"31.222617\",\"lng\":\"120.690966\"}" +
                        "                ]" +
                        "            }," +
                        "            {\"regionId\":\"222\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.24612\",\"lng\":\"120.680181\"}," +
                        "                    {\"lat\":\"31.235993\",\"lng\":\"120.680525\"}," +
                        "                    {\"lat\":\"31.232617\",\"lng\":\"120.689966\"}" +
                        "                ]" +
                        "            }" +
                        "        ]," +
                        "        \"hideSearchBar\":\"1\"" +
                        "    }" +
                        "}");
            }
        }));

        // Sends an add-on fee request for one selected point checked against four service areas.
        // This is also routed to locatePlugin, not utilsPlugin.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.calculateAddFee(jsonStr)", new View.OnClickListener() {
            // Of the four areas, only the second encloses the selected point 31.20000/120.30000.
            // Its four corners run from lat 31.19000 to 31.21000 and from lng 120.29000 to
            // 120.31000, and its fees are "3.00" and "5.00". The other three areas sit near lng
            // 120.6, well away from that point.
            @Override
            public void onClick(View v) {
                // The first three areas all use regionId "111" but have different fees and
                // outlines, so regionId is not unique within the list. Every coordinate and fee is
                // a quoted string. The pieces are joined with no newlines, so each piece must keep
                // its own comma when edited.
                activity.getWebViewFragment().locatePlugin.calculateAddFee("{" +
                        "    \"callId\":\"4327942397423\"," +
                        "    \"params\":{" +
                        "        \"selectedLat\":\"31.20000\"," +
                        "        \"selectedLng\":\"120.30000\"," +
                        "        \"centerLat\":\"0.0\"," +
                        "        \"centerLng\":\"0.0\"," +
                        "        \"serviceAreaList\":[" +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"2.50\"," +
                        "                \"carAddFee\":\"30.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.24000\",\"lng\":\"120.64000\"}," +
                        "                    {\"lat\":\"31.24000\",\"lng\":\"120.66000\"}," +
                        "                    {\"lat\":\"31.23000\",\"lng\":\"120.65000\"}" +
                        "                ]" +
                        "            }," +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"3.00\"," +
                        "                \"carAddFee\":\"5.00\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.19000\",\"lng\":\"120.29000\"}," +
                        "                    {\"lat\":\"31.21000\",\"lng\":\"120.29000\"}," +
                        "                    {\"lat\":\"31.21000\",\"lng\":\"120.31000\"}," +
                        "                    {\"lat\":\"31.19000\",\"lng\":\"120.31000\"}" +
                        "                ]" +
                        "            }," +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"0.5\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.26000\",\"lng\":\"120.62000\"}," +
                        "                    {\"lat\":\"31.26000\",\"lng\":\"120.68000\"}," +
                        "                    {\"lat\":\"31.21000\",\"lng\":\"120.65000\"}" +
                        "                ]" +
                        "            }," +
                        "            {\"regionId\":\"222\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"15.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.27000\",\"lng\":\"120.61000\"}," +
                        "                    {\"lat\":\"31.27000\",\"lng\":\"120.69000\"}," +
                        "                    {\"lat\":\"31.20000\",\"lng\":\"120.65000\"}" +
                        "                ]" +
                        "            }" +
                        "        ]" +
                        "    }" +
                        "}");
            }
        }));

        // Sends a fee description request that holds two area lists, one for pickup and one for
        // delivery. It goes to locatePlugin.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.showAddFeeDesc(jsonStr)", new View.OnClickListener() {
            // pickServiceAreaList repeats the three areas from the address search item above
            // exactly, with the same points and fees.
            @Override
            public void onClick(View v) {
                // deliverServiceAreaList matches the calculateAddFee areas except at two points.
                // Its second area is a triangle between lat 31.25000 and 31.22000 with fees
                // "0.50"/"5.05", instead of the square. Its last area has carPoolAddFee "0.00"
                // instead of "0.50". The center is again 0.0/0.0, sent as strings.
                activity.getWebViewFragment().locatePlugin.showAddFeeDesc("{" +
                        "    \"callId\":\"4327942397423\"," +
                        "    \"params\":{" +
                        "        \"centerLat\":\"0.0\"," +
                        "        \"centerLng\":\"0.0\"," +
                        "        \"pickServiceAreaList\":[" +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.317565\",\"lng\":\"120.582849\"}," +
                        "                    {\"lat\":\"31.298059\",\"lng\":\"120.559332\"}," +
                        "                    {\"lat\":\"31.279135\",\"lng\":\"120.562206\"}," +
                        "                    {\"lat\":\"31.279135\",\"lng\":\"120.599206\"}," +
                        "                    {\"lat\":\"31.298059\",\"lng\":\"120.572206\"}" +
                        "                ]" +
                        "            }," +
                        "            {\"regionId\":\"222\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.25612\",\"lng\":\"120.680081\"}," +
                        "                    {\"lat\":\"31.225993\",\"lng\":\"120.680725\"}," +
                        "                    {\"lat\":\"31.222617\",\"lng\":\"120.690966\"}" +
                        "                ]" +
                        "            }," +
                        "            {\"regionId\":\"222\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.24612\",\"lng\":\"120.680181\"}," +
                        "                    {\"lat\":\"31.235993\",\"lng\":\"120.680525\"}," +
                        "                    {\"lat\":\"31.232617\",\"lng\":\"120.689966\"}" +
                        "                ]" +
                        "            }" +
                        "        ]," +
                        "        \"deliverServiceAreaList\":[" +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"2.50\"," +
                        "                \"carAddFee\":\"30.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.24000\",\"lng\":\"120.64000\"}," +
                        "                    {\"lat\":\"31.24000\",\"lng\":\"120.66000\"}," +
                        "                    {\"lat\":\"31.23000\",\"lng\":\"120.65000\"}" +
                        "                ]" +
                        "            }," +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"0.50\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.25000\",\"lng\":\"120.63000\"}," +
                        "                    {\"lat\":\"31.25000\",\"lng\":\"120.67000\"}," +
                        "                    {\"lat\":\"31.22000\",\"lng\":\"120.65000\"}" +
                        "                ]" +
                        "            }," +
                        "            {" +
                        "                \"regionId\":\"111\"," +
                        "                \"carPoolAddFee\":\"0.5\"," +
                        "                \"carAddFee\":\"5.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.26000\",\"lng\":\"120.62000\"}," +
                        "                    {\"lat\":\"31.26000\",\"lng\":\"120.68000\"}," +
                        "                    {\"lat\":\"31.21000\",\"lng\":\"120.65000\"}" +
                        "                ]" +
                        "            }," +
                        "            {\"regionId\":\"222\"," +
                        "                \"carPoolAddFee\":\"0.00\"," +
                        "                \"carAddFee\":\"15.05\"," +
                        "                \"mapPointList\":[" +
                        "                    {\"lat\":\"31.27000\",\"lng\":\"120.61000\"}," +
                        "                    {\"lat\":\"31.27000\",\"lng\":\"120.69000\"}," +
                        "                    {\"lat\":\"31.20000\",\"lng\":\"120.65000\"}" +
                        "                ]" +
                        "            }" +
                        "        ]" +
                        "    }" +
                        "}");
            }
        }));

        // Sends a share request whose shareConfig holds a title, an image path, a share url, the
        // content text and a callback url.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.startShare(jsonStr)", new View.OnClickListener() {
            // Like the download item, this request has no callId key, only params.
            @Override
            public void onClick(View v) {
                // imagePath holds placeholder text, not a file path. This exercises how the share
                // plugin handles an image path it cannot use as one.
                activity.getWebViewFragment().utilsPlugin.startShare("{\n" +
                        "    \"params\": {\n" +
                        "        \"shareConfig\": {\n" +
                        "            \"title\": \"分享出去的题目\",\n" +
                        "            \"imagePath\": \"可传可不传\",\n" +
                        "            \"shareUrl\": \"http://www.baidu.com\",\n" +
                        "            \"shareContent\": \"分享测试\",\n" +
                        "            \"sharedCallback\": \"http://www.baidu.com\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends a departure city picker request with one city already selected.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.selectStartCity(jsonStr)", new View.OnClickListener() {
            // This callId string is shared by all four city and airport items. A response
            // therefore cannot be matched to one of them by callId alone.
            @Override
            public void onClick(View v) {
                // params holds only selectedCity, a plain city name string with no airport object.
                activity.getWebViewFragment().utilsPlugin.selectStartCity("{\n" +
                        "    \"callId\": \"dsrr532rwerwerw\",\n" +
                        "    \"params\": {\n" +
                        "        \"selectedCity\": \"苏州\"\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends an arrival airport picker request with both a selected city and a selected airport
        // site.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.selectArriveAirport(jsonStr)", new View.OnClickListener() {
            // The airport object's city differs from selectedCity, so the fixture pairs a site
            // with a city other than the one selected.
            @Override
            public void onClick(View v) {
                // selectedAirportSite carries siteName, siteDisplayName, siteCode and city. Here
                // siteName and siteDisplayName hold the same text. This whole request string is
                // identical to the one sent by the arrival city item below.
                activity.getWebViewFragment().utilsPlugin.selectArriveAirport("{\n" +
                        "    \"callId\": \"dsrr532rwerwerw\",\n" +
                        "    \"params\": {\n" +
                        "        \"selectedCity\": \"苏州\",\n" +
                        "        \"selectedAirportSite\": {\n" +
                        "            \"siteName\": \"虹桥机场\",\n" +
                        "            \"siteDisplayName\": \"虹桥机场\",\n" +
                        "            \"siteCode\": \"SHA\",\n" +
                        "            \"city\": \"上海\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends a departure airport picker request with only the selected airport site.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.selectStartAirport(jsonStr)", new View.OnClickListener() {
            // Unlike the arrival airport item, this request has no selectedCity key.
            @Override
            public void onClick(View v) {
                // The site object has the same four keys and values as in the arrival items, so
                // the three airport requests differ only in which top-level keys are present.
                activity.getWebViewFragment().utilsPlugin.selectStartAirport("{\n" +
                        "    \"callId\": \"dsrr532rwerwerw\",\n" +
                        "    \"params\": {\n" +
                        "        \"selectedAirportSite\": {\n" +
                        "            \"siteName\": \"虹桥机场\",\n" +
                        "            \"siteDisplayName\": \"虹桥机场\",\n" +
                        "            \"siteCode\": \"SHA\",\n" +
                        "            \"city\": \"上海\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Sends an arrival city picker request with the same params as the arrival airport item.
        list.add(new HybridDebugView.DebugItem("UtilsPlugin.selectArriveCity(jsonStr)", new View.OnClickListener() {
            // Because the payload matches the arrival airport request, any difference seen between
            // the two items comes from the plugin method called, not from the input.
            @Override
            public void onClick(View v) {
                // Both selectedCity and selectedAirportSite are sent, even though this picker is
                // named for cities.
                activity.getWebViewFragment().utilsPlugin.selectArriveCity("{\n" +
                        "    \"callId\": \"dsrr532rwerwerw\",\n" +
                        "    \"params\": {\n" +
                        "        \"selectedCity\": \"苏州\",\n" +
                        "        \"selectedAirportSite\": {\n" +
                        "            \"siteName\": \"虹桥机场\",\n" +
                        "            \"siteDisplayName\": \"虹桥机场\",\n" +
                        "            \"siteCode\": \"SHA\",\n" +
                        "            \"city\": \"上海\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}");
            }
        }));

        // Returns the newly filled list. No plugin has been called yet; calls happen only when an
        // item's listener fires.
        return list;
    }
}
