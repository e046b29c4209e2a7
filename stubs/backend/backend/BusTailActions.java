package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The school coach's manual lines (getmanuallineinfo of the coach query handler), answered from
 * the schools in stubs/backend/data-bustail.json (schoolBusSchools: a school's site, its city and
 * the cities its coaches serve). lineType 0 leaves the school: without a site it lists the
 * schools by their city, with one the cities that school's coaches go to. lineType 1 returns to
 * the school: queryType "all" lists the cities the coaches start from, a city name the schools
 * reached from it, by their city. Other line types have no manual lines here.
 */
class BusTailActions {

    private static final String SCHOOL_BUS_START = "0";
    private static final String SCHOOL_BUS_END = "1";

    static void register(final BackendServer server, final Store store) {
        server.register(BusActions.QUERY_MODULE, "getmanuallineinfo", call -> {
            String lineType = call.required("lineType", "lineType不能为空");
            String queryType = call.str("queryType");
            String siteName = call.str("siteName");
            Map<String, JsonObject> cities = new LinkedHashMap<>();
            for (JsonElement e : store.dataList("schoolBusSchools")) {
                JsonObject school = e.getAsJsonObject();
                JsonArray lineCities = school.getAsJsonArray("lineCities");
                if (SCHOOL_BUS_START.equals(lineType) && siteName.isEmpty()) {
                    sites(cities, school.get("cityName").getAsString()).add(site(school));
                } else if (SCHOOL_BUS_START.equals(lineType)) {
                    if (school.get("siteName").getAsString().equals(siteName)
                            && school.get("cityName").getAsString().equals(call.str("cityName"))) {
                        for (JsonElement city : lineCities) {
                            JsonObject site = new JsonObject();
                            site.addProperty("cityName", city.getAsString());
                            site.addProperty("siteName", city.getAsString());
                            site.addProperty("siteDisplayName", city.getAsString());
                            sites(cities, city.getAsString()).add(site);
                        }
                    }
                } else if (SCHOOL_BUS_END.equals(lineType) && (queryType.isEmpty() || "all".equals(queryType))) {
                    for (JsonElement city : lineCities) {
                        sites(cities, city.getAsString());
                    }
                } else if (SCHOOL_BUS_END.equals(lineType) && lineCities.contains(new JsonPrimitive(queryType))) {
                    sites(cities, school.get("cityName").getAsString()).add(site(school));
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> city : cities.entrySet()) {
                list.add(city.getValue());
            }
            JsonObject body = new JsonObject();
            body.add("selectableCities", list);
            return body;
        });
    }

    /** The sites of the named city in the answer, the city added first when it is new. */
    private static JsonArray sites(Map<String, JsonObject> cities, String name) {
        JsonObject city = cities.get(name);
        if (city == null) {
            city = new JsonObject();
            city.addProperty("name", name);
            city.addProperty("searchName", name);
            city.add("sites", new JsonArray());
            cities.put(name, city);
        }
        return city.getAsJsonArray("sites");
    }

    private static JsonObject site(JsonObject school) {
        JsonObject site = school.deepCopy();
        site.remove("lineCities");
        return site;
    }
}
