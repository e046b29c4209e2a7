package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The airport coach lists of the web pages (GetAirportDptArrCitys: lineType "2" from an airport to the cities,
 * "3" from a city to the airports; queryType "all" or the chosen airport / city), from the data file's
 * "airportLines" and "airportCities"; the chartered car's driver positions (GetDriverLocation), from
 * "driverTracks": the points after the timeStamp the app last had; a scenic spot ticket order
 * (ResortsOrderInfo) from "resortOrders", for the member whose phone booked it.
 *
 * The web modules (hybrid.HtmlVersionChecker with com.gartetec.webservice.commonhandler.GetHtmlVersion,
 * then download.FileDownloader): "gethtmlversion" answers the zip url of a project's current version
 * (data file "hybridModules") when the app's version is older, and GET /hybrid/{version}/{name}.zip
 * gives that zip, built from the page files in stubs/backend/hybrid/{name}/ (index.html at its root).
 */
class HybridActions {

    static final String ZIP_PATH = "/hybrid/";
    static final String QUERY_MODULE = "/Bus2/Handler/QueryHandler.ashx";
    static final String POSITION_MODULE = "/positionapi/api/BusPositionHandler.ashx";
    static final String RESORTS_MODULE = "/City/Resorts/ResortsHandler.ashx";

    static void register(final BackendServer server, final Store store) {
        server.register(CommonActions.MODULE, "gethtmlversion", call -> {
            JsonObject module = module(store, "projectType", call.required("projectType", "缺少项目类型"));
            String version = module.get("htmlVersion").getAsString();
            boolean isLatest = CommonActions.compareVersions(call.str("htmlVersion"), version) >= 0;
            JsonObject body = new JsonObject();
            body.addProperty("htmlVersion", version);
            body.addProperty("zipUrl", isLatest ? "" : server.getHost() + ZIP_PATH + version + "/"
                    + module.get("name").getAsString() + ".zip");
            return body;
        });
        server.register(QUERY_MODULE, "getairportdptarrcitys", call -> airportCities(store, call));
        server.register(POSITION_MODULE, "getcharteredposition", call -> {
            JsonObject track = null;
            for (JsonElement e : store.dataList("driverTracks")) {
                if (e.getAsJsonObject().get("driverId").getAsString().equals(call.str("driverId"))) {
                    track = e.getAsJsonObject();
                }
            }
            if (track == null) {
                throw new BackendServer.Fault("1", "司机不存在");
            }
            // The timeStamp is the index of the last point the app has; the next ones follow it.
            JsonArray positions = track.getAsJsonArray("positions");
            int from = call.str("timeStamp").isEmpty() ? 0 : call.integer("timeStamp", 0);
            JsonArray after = new JsonArray();
            for (int i = from; i < positions.size(); i++) {
                after.add(positions.get(i));
            }
            JsonObject body = new JsonObject();
            body.add("positionList", after);
            body.addProperty("timeStamp", String.valueOf(positions.size()));
            return body;
        });
        server.register(RESORTS_MODULE, "resortsorderinfo", call -> {
            String serialId = call.required("tcserialId", "缺少订单号");
            Store.Member member = store.memberById(call.str("memberId"));
            for (JsonElement e : store.dataList("resortOrders")) {
                JsonObject order = e.getAsJsonObject();
                // an order is the member's who booked it with his phone
                if (order.get("tcserialId").getAsString().equals(serialId) && member != null
                        && order.get("guestMobile").getAsString().equals(member.info.get("mobileNo").getAsString())) {
                    return order;
                }
            }
            throw new BackendServer.Fault("1", "订单不存在");
        });
        server.serveFiles(ZIP_PATH, path -> {
            // {version}/{name}.zip, for the current version only
            String[] parts = path.substring(ZIP_PATH.length()).split("/");
            if (parts.length != 2 || !parts[1].endsWith(".zip")) {
                return null;
            }
            String name = parts[1].substring(0, parts[1].length() - ".zip".length());
            JsonObject module;
            try {
                module = module(store, "name", name);
            } catch (BackendServer.Fault e) {
                return null;
            }
            File dir = new File(pagesDir(), name);
            return module.get("htmlVersion").getAsString().equals(parts[0]) && dir.isDirectory() ? zip(dir) : null;
        });
    }

    private static JsonObject airportCities(Store store, BackendServer.Call call) {
        boolean fromAirport = "2".equals(call.str("lineType"));
        String query = call.str("queryType");
        // the cities and, for each, its airport sites that the lines asked for
        Map<String, JsonArray> sitesByCity = new LinkedHashMap<>();
        JsonArray hotAirports = new JsonArray();
        JsonArray hotCities = new JsonArray();
        for (JsonElement e : store.dataList("airportLines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject site = line.getAsJsonObject("site");
            List<String> cities = new ArrayList<>();
            for (JsonElement city : line.getAsJsonArray("cities")) {
                cities.add(city.getAsString());
            }
            boolean all = query.isEmpty() || "all".equals(query);
            if (fromAirport && all || !fromAirport && !all && cities.contains(query)) {
                // airports: all of them, or those with a line from the chosen city
                sitesByCity.computeIfAbsent(site.get("cityName").getAsString(), k -> new JsonArray()).add(site);
                if (line.get("hot").getAsBoolean()) {
                    JsonObject hot = new JsonObject();
                    hot.addProperty("name", site.get("cityName").getAsString());
                    hot.add("site", site);
                    hotAirports.add(hot);
                }
            } else if (!fromAirport && all || fromAirport && site.get("siteDisplayName").getAsString().equals(query)) {
                // cities: all start cities, or those the chosen airport's lines reach
                for (String city : cities) {
                    if (sitesByCity.put(city, new JsonArray()) == null && all && line.get("hot").getAsBoolean()) {
                        JsonObject hot = new JsonObject();
                        hot.addProperty("name", city);
                        hotCities.add(hot);
                    }
                }
            }
        }
        JsonArray cityList = new JsonArray();
        for (JsonElement e : store.dataList("airportCities")) {
            JsonObject city = e.getAsJsonObject().deepCopy();
            JsonArray sites = sitesByCity.get(city.get("name").getAsString());
            if (sites != null) {
                city.add("sites", sites);
                cityList.add(city);
            }
        }
        JsonObject body = new JsonObject();
        body.add("airportCityList", cityList);
        body.add("hotAirportList", hotAirports);
        body.add("hotCityList", hotCities);
        return body;
    }

    private static JsonObject module(Store store, String field, String value) {
        for (JsonElement e : store.dataList("hybridModules")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "项目不存在");
    }

    /** stubs/backend/hybrid beside the data file. */
    private static File pagesDir() {
        File data = new File(System.getProperty("backend.data", "stubs/backend/data.json")).getAbsoluteFile();
        return new File(data.getParentFile(), "hybrid");
    }

    /** The files under dir, with paths relative to it. */
    private static byte[] zip(File dir) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            add(out, dir, "");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                add(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
    }
}
