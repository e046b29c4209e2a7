package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Actions the start and the home page call (com.gartetec.webservice.CommonHandler and the home
 * page's bus order and official car requests), answered from the data file and the stored state;
 * an ad's picPath and picUrl under /ad/ are served here (start-ad.png, a plain placeholder).
 */
class CommonActions {

    static final String MODULE = "/public/Common/CommonHandler.ashx";
    static final String BUS_ORDER_MODULE = "/Bus2/Handler/OrderHandler.ashx";
    static final String OFFICIAL_CAR_MODULE = "/bus/Handler/OfficialCarHandler.ashx";
    static final String MESSAGE_BOX_MODULE = "public/Common/MessageBoxHandler.ashx";
    static final String AD_PATH = "/ad/";

    static void register(BackendServer server, final Store store) {
        // the ads' pictures (files beside the data file) and pages (the ad's title and text), under /ad/
        server.serveFiles(AD_PATH, path -> {
            String name = path.substring(AD_PATH.length());
            for (JsonElement e : store.dataList("adPictures")) {
                JsonObject ad = e.getAsJsonObject();
                if (name.equals(ad.get("id").getAsString() + ".html")) {
                    return ("<html><body><h1>" + ad.get("picTitle").getAsString() + "</h1><p>"
                            + ad.get("picContent").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
            try {
                return name.matches("[\\w-]+\\.png") ? Files.readAllBytes(new File(new File(System.getProperty("backend.data",
                        "stubs/backend/data.json")).getAbsoluteFile().getParentFile(), name).toPath()) : null;
            } catch (IOException e) {
                return null;
            }
        });
        server.register(MODULE, "getadvpicture", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("adPictures")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                if (ad.get("picType").getAsString().equals(call.str("adPicType"))
                        && ad.get("projectType").getAsString().equals(call.str("projectType"))) {
                    for (String name : new String[]{"picPath", "picUrl"}) {
                        if (ad.get(name).getAsString().startsWith(AD_PATH)) {
                            ad.addProperty(name, server.getHost() + ad.get(name).getAsString());
                        }
                    }
                    list.add(ad);
                }
            }
            JsonObject body = new JsonObject();
            body.add("adPictureList", list);
            return body;
        });
        server.register(MODULE, "getservertime", call -> {
            JsonObject body = new JsonObject();
            body.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return body;
        });
        server.register(MODULE, "getprojectlist", call -> {
            String locationId = call.str("locationId").isEmpty() ? "0" : call.str("locationId");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("projects")) {
                if (e.getAsJsonObject().get("locationId").getAsString().equals(locationId)) {
                    list.add(e);
                }
            }
            JsonObject body = new JsonObject();
            body.add("projectTypeList", list);
            return body;
        });
        server.register(MODULE, "getdictionaryvalue", call -> {
            List<String> codes = Arrays.asList(call.str("code").split(","));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : store.data().getAsJsonObject("dictionary").entrySet()) {
                if (codes.contains(entry.getKey())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("code", entry.getKey());
                    item.add("value", entry.getValue());
                    list.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.add("dictionaryList", list);
            return body;
        });
        server.register(MODULE, "getlatestversion", call -> {
            JsonObject latest = store.data().getAsJsonObject("latestVersion");
            boolean isLatest = compareVersions(call.str("versionNo"), latest.get("versionNo").getAsString()) >= 0;
            JsonObject body = new JsonObject();
            body.addProperty("isLatest", isLatest ? "1" : "0");
            body.add("forceUpdate", latest.get("forceUpdate"));
            if (!isLatest) {
                JsonObject detail = latest.deepCopy();
                detail.remove("forceUpdate");
                detail.addProperty("downLoadUrl", server.getHost() + detail.remove("downLoadPath").getAsString());
                body.add("versionDetail", detail);
            }
            return body;
        });
        server.register(MODULE, "savememberdeviceandroid", call -> {
            List<JsonObject> devices = store.records("device", call.required("deviceId", "缺少设备号"));
            devices.clear();
            devices.add(call.body);
            return null;
        });
        server.register(MESSAGE_BOX_MODULE, "getmessagecount", call -> {
            // the messages for everyone (data file) and the member's own, newer than recentGetTime
            List<JsonElement> messages = new ArrayList<>();
            store.dataList("messages").forEach(messages::add);
            if (!call.str("memberId").isEmpty()) {
                messages.addAll(store.records("message", call.str("memberId")));
            }
            int count = 0;
            String latest = "";
            for (JsonElement e : messages) {
                String time = e.getAsJsonObject().get("createTime").getAsString();
                if (time.compareTo(call.str("recentGetTime")) > 0) {
                    count++;
                }
                latest = time.compareTo(latest) > 0 ? time : latest;
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", count);
            body.addProperty("latestTime", latest);
            return body;
        });
        server.register(BUS_ORDER_MODULE, "getpendingorders", call -> {
            int count = 0;
            if (!call.str("memberId").isEmpty()) {
                for (JsonObject order : store.records("busOrder", call.str("memberId"))) {
                    if (order.get("orderState").getAsInt() == 2) {
                        count++;
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("enableBusPending", store.data().get("enableBusPending").getAsString());
            body.addProperty("count", count);
            return body;
        });
        server.register(OFFICIAL_CAR_MODULE, "validatememberid", call -> {
            Store.Member m = MemberActions.member(store, call);
            boolean customer = false;
            for (JsonElement e : store.dataList("officialCarCustomers")) {
                customer |= e.getAsString().equals(m.info.get("mobileNo").getAsString());
            }
            JsonObject body = new JsonObject();
            body.addProperty("isCustomer", customer ? "1" : "0");
            return body;
        });
    }

    /** Compares dotted version numbers segment by segment ("1.10" > "1.9"); missing segments are 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
