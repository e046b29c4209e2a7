/*
 * Builds six debug entries that drive the current fragment's locatePlugin with fixed JSON: stored
 * location, locating with cache, city selection, route search between two points, car tracking and
 * keyword search. Most payloads are string literals. Only trackCarLocation's payload is assembled
 * with org.json at click time, using a helper on its own listener to build point objects. Each
 * click reads getWebViewFragment() afresh, so calls go to the fragment held at that moment.
 */
package debug;

import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.hybrid.ui.HybridDebugView;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试调试面板：定位
 */
public class LocateDebugItems extends BaseDebugItems {

    public LocateDebugItems(WebViewActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public List<HybridDebugView.DebugItem> buildItems() {
        List<HybridDebugView.DebugItem> items = new ArrayList<>();
        items.add(new HybridDebugView.DebugItem("LocatePlugin.getCachedLocation(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pageParams object is empty, so the call carries only its callId.
                activity.getWebViewFragment().locatePlugin.getStoredLocation("{\"callId\":\"43423423423\",\"pageParams\":{}}");
            }
        }));
        items.add(new HybridDebugView.DebugItem("LocatePlugin.startLocation(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // useCache is the integer 1 under pageParams, while the entries after this one use
                // params instead.
                activity.getWebViewFragment().locatePlugin.startLocate("{\"callId\":\"43423423423\",\"pageParams\":{\"useCache\":1}}");
            }
        }));
        items.add(new HybridDebugView.DebugItem("LocatePlugin.selectCity(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityList groups cities under a prefix letter, and each city has cityName,
                // pinyin, py and searchName. cityHistories and hotCityList are plain arrays of
                // names.
                activity.getWebViewFragment().locatePlugin.selectCity("{\"callId\":\"4327942397423\",\"params\":{\"cityListTitle\":\"城市选择\",\"selectedCity\":\"苏州\",\"validateLocateCity\":\"1\",\"cityHistories\":[\"苏州\",\"上海\",\"常州\"],\"hotCityList\":[\"苏州\",\"扬州\",\"镇江\"],\"cityList\":[{\"prefix\":\"B\",\"cities\":[{\"cityName\":\"苏州\",\"pinyin\":\"suzhou\",\"py\":\"sz\",\"searchName\":\"\"}]}],\"eventId\":\"xxxx\"}}");
            }
        }));
        items.add(new HybridDebugView.DebugItem("LocatePlugin.routePlathSearch(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both points share the same latitude and differ only in longitude, and every
                // coordinate is sent as a string rather than a number.
                activity.getWebViewFragment().locatePlugin.routePathSearch("{\"callId\":\"43423423422434\",\"params\":{\"startLatLng\":{\"lat\":\"31.3407960000\",\"lng\":\"117.3816190000\"},\"endLatLng\":{\"lat\":\"31.3407960000\",\"lng\":\"117.3818690000\"}}}");
            }
        }));
        items.add(new HybridDebugView.DebugItem("LocatePlugin.trackCarLocation(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, this payload has no callId: only a params object is
                // put into jsonObject.
                JSONObject jsonObject = new JSONObject();
                JSONObject params = new JSONObject();
                // All the puts and the plugin call share one try block, so a JSONException skips
                // trackCarLocation instead of sending a partial payload.
                try {
                    params.put("title", "司机位置");
                    params.put("needShareLocation", "1");
                    params.put("needDrawLine", "1");
                    params.put("driverId", "1");
                    params.put("driverName", "李师傅");
                    params.put("mobileNo", "18512345678");
                    params.put("gender", "1");
                    params.put("carNo", "苏E9516P");
                    params.put("carColor", "黑色");
                    params.put("carBrandModel", "大众帕萨特");
                    // The selected pick point repeats the first pickPointList entry, but as
                    // strings, while the list entries hold doubles.
                    params.put("selectedPickLat", "31.268735");
                    params.put("selectedPickLng", "120.747658");
                    JSONArray pickPointList = new JSONArray();
                    pickPointList.put(latLngJson(31.268735, 120.747658));
                    pickPointList.put(latLngJson(31.262389, 120.741830));
                    params.put("pickPointList", pickPointList);

                    JSONArray deliverPointList = new JSONArray();
                    deliverPointList.put(latLngJson(31.263913, 120.737306));
                    deliverPointList.put(latLngJson(31.271598, 120.739551));
                    params.put("deliverPointList", deliverPointList);

                    jsonObject.put("params", params);
                    // The object is serialized with toString, so the plugin receives JSON text
                    // just as with the literal payloads.
                    activity.getWebViewFragment().locatePlugin.trackCarLocation(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @NonNull
            private JSONObject latLngJson(double lat, double lng) {
                JSONObject latLngJson = new JSONObject();
                try {
                    latLngJson.put("lat", lat);
                    latLngJson.put("lng", lng);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return latLngJson;
            }
        }));
        items.add(new HybridDebugView.DebugItem("LocatePlugin.searchKeyword(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageIndex 1 and pageSize 5 are sent as strings, alongside city and keyword,
                // inside params.
                String jsonStr = "{\n" +
                        "    \"callId\":\"4327942397423\",    \"params\": {\n" +
                        "            \"city\": \"苏州\",\n" +
                        "            \"pageIndex\": \"1\",\n" +
                        "            \"pageSize\": \"5\",\n" +
                        "            \"keyword\": \"拙政园\"\n" +
                        "    }\n" +
                        "}";
                activity.getWebViewFragment().locatePlugin.searchKeyword(jsonStr);
            }
        }));
        return items;
    }
}
