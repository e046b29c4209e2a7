package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Actions of the car service (com.gartetec.car: webservice.carqueryhandler, carorderhandler,
 * carcommonhandler, locationhandler and the car order detail), answered from stubs/backend/data-car.json
 * (cities, places, car types and their prices, drivers) and the orders kept in the Store. An order
 * goes 4 (waiting for a driver) -> 5 (a driver took it, on decisiondriver) -> 8 (cancelled); prices
 * are computed from the straight distance between the two places at 30 km/h. Cancelling and deleting
 * go through the order list module's actions, which hand a car order (projectType 2) to
 * {@link #cancel} and {@link #delete}.
 */
class CarActions {

    static final String QUERY_MODULE = "/car/car/CarQueryHandler.ashx";
    static final String ORDER_MODULE = "/car/car/CarOrderHandler.ashx";
    static final String COMMON_MODULE = "/car/car/CarCommonHandler.ashx";
    static final String LOCATION_MODULE = "/public/handler/LocationHandler.ashx";

    /** Car orders of every member, for the actions that name only the order. */
    private static final String ALL = "";

    static void register(BackendServer server, final Store store) {
        server.register(QUERY_MODULE, "cargetcity", call -> {
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonElement e : store.dataList("carCities")) {
                JsonObject city = e.getAsJsonObject().deepCopy();
                city.addProperty("searchName", city.get("cityShort").getAsString());
                city.addProperty("supplierCode", call.str("supplierCode"));
                String letter = city.get("cityAlpha").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
                groups.computeIfAbsent(letter, k -> new JsonArray()).add(city);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("firstLetter", group.getKey());
                item.add("groupList", group.getValue());
                list.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("cityList", list);
            return body;
        });
        server.register(QUERY_MODULE, "cargetcityprice", call -> {
            city(store, call.required("city", "请选择城市"));
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("carTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.addProperty("kongshiDistance", "10");
                type.addProperty("minTimeLength", "0");
                list.add(type);
            }
            JsonObject body = new JsonObject();
            body.add("carTypeList", list);
            return body;
        });
        server.register(QUERY_MODULE, "getestimateddetail", call -> {
            Trip trip = new Trip(call.str("startLatitude"), call.str("startLongitude"), call.str("endLatitude"),
                    call.str("endLongitude"), call.str("time"));
            city(store, call.required("cityName", "请选择出发城市"));
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("carTypes")) {
                JsonObject type = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("carType", type.get("name").getAsString());
                item.addProperty("cartypeID", type.get("carTypeId").getAsString());
                item.addProperty("carDescription", type.get("brand").getAsString());
                item.addProperty("isFixedPrice", "0");
                item.addProperty("estimateKilo", money(trip.kilo));
                item.addProperty("estimateTime", String.valueOf(trip.minutes));
                item.addProperty("estimateKiloPrice", type.get("feePerKilometer").getAsString());
                item.addProperty("estimateTimePrice", type.get("feePerMinute").getAsString());
                item.addProperty("estimateKiloFee", money(trip.kiloFee(type)));
                item.addProperty("estimateTimeFee", money(trip.timeFee(type)));
                item.addProperty("kongShiFee", type.get("kongshiFee").getAsString());
                item.addProperty("nightServiceFee", money(trip.nightFee(type)));
                item.addProperty("estimateFee", money(trip.total(type)));
                list.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("carTypeList", list);
            return body;
        });
        server.register(QUERY_MODULE, "getcarservicelist", call -> {
            Trip trip = new Trip(call.str("startLat"), call.str("startLng"), call.str("endLat"), call.str("endLng"),
                    call.str("beginTime"));
            city(store, call.required("cityName", "请选择出发城市"));
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("carTypes")) {
                JsonObject type = e.getAsJsonObject();
                JsonObject supplier = new JsonObject();
                supplier.addProperty("carTypeId", type.get("carTypeId").getAsString());
                supplier.addProperty("brand", type.get("brand").getAsString());
                supplier.addProperty("name", type.get("name").getAsString());
                supplier.addProperty("startingFee", type.get("startingFee").getAsString());
                supplier.addProperty("minFee", type.get("minFee").getAsString());
                supplier.addProperty("perKilometerFee", type.get("feePerKilometer").getAsString());
                supplier.addProperty("perHourFee", money(Double.parseDouble(type.get("feePerMinute").getAsString()) * 60));
                supplier.addProperty("kongshiFee", type.get("kongshiFee").getAsString());
                supplier.addProperty("airportFee", type.get("airportServiceFee").getAsString());
                supplier.addProperty("nightFee", money(trip.nightFee(type)));
                supplier.addProperty("estimateKiloFee", money(trip.kiloFee(type)));
                supplier.addProperty("estimateTimeFee", money(trip.timeFee(type)));
                supplier.addProperty("estimateFee", money(trip.total(type)));
                supplier.addProperty("fee", money(trip.total(type)));
                supplier.addProperty("distance", money(trip.kilo));
                supplier.addProperty("timeLength", String.valueOf(trip.minutes));
                JsonObject service = new JsonObject();
                service.addProperty("name", type.get("name").getAsString());
                service.addProperty("personNumber", type.get("personNumber").getAsString());
                service.addProperty("hasDriver", "1");
                service.addProperty("hasOil", "1");
                service.addProperty("hasInsurance", "1");
                JsonArray suppliers = new JsonArray();
                suppliers.add(supplier);
                service.add("supplierList", suppliers);
                list.add(service);
            }
            JsonObject body = new JsonObject();
            body.addProperty("estimateKilo", money(trip.kilo));
            body.addProperty("estimateTime", String.valueOf(trip.minutes));
            body.add("carServiceList", list);
            return body;
        });
        server.register(LOCATION_MODULE, "getplace", call -> {
            double lat = number(call.str("lat"), "缺少纬度");
            double lng = number(call.str("lng"), "缺少经度");
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : store.dataList("carPlaces")) {
                JsonObject place = e.getAsJsonObject();
                double d = distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                if (d < best) {
                    best = d;
                    nearest = place;
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("province", nearest.get("province").getAsString());
            body.addProperty("city", nearest.get("city").getAsString());
            body.addProperty("district", nearest.get("district").getAsString());
            body.addProperty("address", nearest.get("placeAddress").getAsString());
            body.addProperty("lat", call.str("lat"));
            body.addProperty("lng", call.str("lng"));
            return body;
        });
        server.register(LOCATION_MODULE, "getplacecoordlist", call -> {
            String query = call.required("query", "请输入地址");
            String region = call.required("region", "请选择城市");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.dataList("carPlaces")) {
                JsonObject place = e.getAsJsonObject();
                if (sameCity(place.get("city").getAsString(), region)
                        && (place.get("placeName").getAsString().contains(query) || place.get("placeAddress").getAsString().contains(query))) {
                    found.add(place);
                }
            }
            int pageSize = Math.max(1, call.integer("pageSize", 10));
            int pageIndex = Math.max(1, call.integer("pageIndex", 1));
            JsonArray list = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
                JsonObject place = found.get(i);
                JsonObject coord = new JsonObject();
                coord.add("lat", place.get("lat"));
                coord.add("lng", place.get("lng"));
                JsonObject address = new JsonObject();
                address.add("placeName", place.get("placeName"));
                address.add("placeAddress", place.get("placeAddress"));
                address.add("placeCoord", coord);
                list.add(address);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("page", pageIndex);
            pageInfo.addProperty("pageSize", pageSize);
            pageInfo.addProperty("totalCount", found.size());
            pageInfo.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
            JsonObject body = new JsonObject();
            body.add("placeList", list);
            body.add("pageInfo", pageInfo);
            return body;
        });
        server.register(COMMON_MODULE, "getusedcarperson", call -> {
            Store.Member m = MemberActions.member(store, call);
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            store.records("carPerson", m.info.get("memberId").getAsString()).forEach(list::add);
            body.add("usedPersonList", list);
            return body;
        });
        server.register(COMMON_MODULE, "addusedcarperson", call -> {
            Store.Member m = MemberActions.member(store, call);
            String name = call.required("TUCPUserName", "请输入乘车人姓名");
            String mobile = call.required("TUCPMobile", "请输入乘车人手机号");
            synchronized (store) {
                List<JsonObject> persons = store.records("carPerson", m.info.get("memberId").getAsString());
                persons.removeIf(p -> p.get("tUCPMobile").getAsString().equals(mobile));
                JsonObject person = new JsonObject();
                person.addProperty("tUCPUserName", name);
                person.addProperty("tUCPMobile", mobile);
                persons.add(0, person);
            }
            return null;
        });
        server.register(ORDER_MODULE, "carcreateorder", call -> {
            Store.Member m = MemberActions.member(store, call);
            String name = call.required("passengerName", "请输入乘车人姓名");
            String phone = call.str("passengerPhone");
            if (!phone.matches("1\\d{10}")) {
                throw new BackendServer.Fault("1", "请输入正确的手机号码");
            }
            JsonObject type = carType(store, call.required("carTypeId", "请选择车型"));
            city(store, call.required("startCity", "请选择出发地"));
            Trip trip = new Trip(call.str("expectStartLat"), call.str("expectStartLng"), call.str("expectEndLat"),
                    call.str("expectEndLng"), call.required("time", "请选择用车时间"));
            Date now = new Date();
            JsonObject order = new JsonObject();
            synchronized (store) {
                List<JsonObject> all = store.records("carOrder", ALL);
                order.addProperty("orderId", String.valueOf(300000 + all.size()));
                order.addProperty("serialId", "CAR" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + all.size());
                order.addProperty("memberId", m.info.get("memberId").getAsString());
                order.addProperty("orderState", 4);
                order.addProperty("createOrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
                order.addProperty("useTaxiTime", call.str("time"));
                order.addProperty("from", call.str("startPosition"));
                order.addProperty("fromDetail", call.str("startAddress"));
                order.addProperty("to", call.str("endPosition"));
                order.addProperty("toDetail", call.str("endAddress"));
                order.addProperty("city", call.str("startCity"));
                order.addProperty("carTypeId", type.get("carTypeId").getAsString());
                order.addProperty("carType", type.get("name").getAsString());
                order.addProperty("passengerName", name);
                order.addProperty("passengerPhone", phone);
                order.addProperty("msg", call.str("msg"));
                order.addProperty("feePerKilo", type.get("feePerKilometer").getAsString());
                order.addProperty("feePerHour", money(Double.parseDouble(type.get("feePerMinute").getAsString()) * 60));
                order.addProperty("minFee", type.get("minFee").getAsString());
                order.addProperty("estimateKilo", money(trip.kilo));
                order.addProperty("estimateTime", String.valueOf(trip.minutes));
                order.addProperty("estimateKiloFee", money(trip.kiloFee(type)));
                order.addProperty("estimateTimeFee", money(trip.timeFee(type)));
                order.addProperty("estimateNightServiceFee", money(trip.nightFee(type)));
                order.addProperty("actualNightFee", money(trip.nightFee(type)));
                order.addProperty("actualKongshiFee", "0");
                order.addProperty("estimateAll", money(trip.total(type)));
                all.add(order);
                store.records("carOrder", m.info.get("memberId").getAsString()).add(order);
            }
            JsonObject body = new JsonObject();
            body.add("orderId", order.get("orderId"));
            body.add("orderSerialId", order.get("serialId"));
            body.addProperty("isFixedPrice", "0");
            return body;
        });
        server.register(ORDER_MODULE, "cargetorderdispatchcount", call -> {
            JsonObject order = order(store, call.required("refOrderID", "缺少订单号"));
            JsonObject body = new JsonObject();
            body.addProperty("count", String.valueOf(drivers(store, order).size()));
            return body;
        });
        server.register(ORDER_MODULE, "getcarorderdriverlist", call -> {
            JsonObject order = order(store, call.required("orderId", "缺少订单号"));
            JsonArray list = new JsonArray();
            if (order.get("orderState").getAsInt() == 4) {
                for (JsonObject driver : drivers(store, order)) {
                    JsonObject car = new JsonObject();
                    car.add("driverId", driver.get("driverId"));
                    car.add("name", driver.get("name"));
                    car.add("carTypeId", driver.get("carTypeId"));
                    car.add("carType", driver.get("carType"));
                    car.add("score", driver.get("score"));
                    car.add("latitude", driver.get("lat"));
                    car.add("longitude", driver.get("lng"));
                    car.add("estimateFee", order.get("estimateAll"));
                    list.add(car);
                }
            }
            JsonObject body = new JsonObject();
            body.add("carList", list);
            return body;
        });
        server.register(ORDER_MODULE, "decisiondriver", call -> {
            Store.Member m = MemberActions.member(store, call);
            JsonObject order = order(store, call.required("orderId", "缺少订单号"));
            if (!order.get("memberId").getAsString().equals(m.info.get("memberId").getAsString())) {
                throw new BackendServer.Fault("1", "订单不存在");
            }
            JsonObject chosen = null;
            for (JsonObject driver : drivers(store, order)) {
                if (driver.get("driverId").getAsString().equals(call.str("driverId"))) {
                    chosen = driver;
                }
            }
            if (chosen == null || order.get("orderState").getAsInt() != 4) {
                throw new BackendServer.Fault("1", "司机已无法接单");
            }
            synchronized (store) {
                order.addProperty("orderState", 5);
                order.add("driverName", chosen.get("name"));
                order.add("driverPhone", chosen.get("phone"));
                order.add("driverLicense", chosen.get("license"));
                order.add("driverCarType", chosen.get("carType"));
            }
            return null;
        });
        server.register(ORDER_MODULE, "getcarorderdetail", call -> {
            Store.Member m = MemberActions.member(store, call);
            for (JsonObject order : store.records("carOrder", m.info.get("memberId").getAsString())) {
                if (order.get("orderId").getAsString().equals(call.str("orderId"))
                        || order.get("serialId").getAsString().equals(call.str("orderSerialId"))) {
                    JsonObject body = order.deepCopy();
                    body.add("carOrderId", order.get("orderId"));
                    body.addProperty("orderStateDesc", STATES.getOrDefault(order.get("orderState").getAsInt(), ""));
                    return body;
                }
            }
            throw new BackendServer.Fault("1", "订单不存在");
        });
    }

    /**
     * cancelorder of the order list module (MainActions) for a car order (projectType 2): an order
     * no driver has finished yet (4 or 5) becomes cancelled (8).
     */
    static JsonObject cancel(Store store, BackendServer.Call call) {
        JsonObject order = memberOrder(store, call);
        synchronized (store) {
            int state = order.get("orderState").getAsInt();
            if (state != 4 && state != 5) {
                throw new BackendServer.Fault("1", "该订单不能取消");
            }
            order.addProperty("orderState", 8);
        }
        JsonObject body = new JsonObject();
        body.addProperty("isCanCancel", "1");
        return body;
    }

    /** deleteorder of the order list module for a car order: a cancelled (8, 9) or paid (11) order goes. */
    static JsonObject delete(Store store, BackendServer.Call call) {
        JsonObject order = memberOrder(store, call);
        synchronized (store) {
            int state = order.get("orderState").getAsInt();
            if (state != 8 && state != 9 && state != 11) {
                throw new BackendServer.Fault("1", "该订单不能删除");
            }
            store.records("carOrder", order.get("memberId").getAsString()).remove(order);
            store.records("carOrder", ALL).remove(order);
        }
        return null;
    }

    private static JsonObject memberOrder(Store store, BackendServer.Call call) {
        Store.Member m = MemberActions.member(store, call);
        JsonObject order = order(store, call.required("orderId", "缺少订单号"));
        if (!order.get("memberId").getAsString().equals(m.info.get("memberId").getAsString())) {
            throw new BackendServer.Fault("1", "订单不存在");
        }
        return order;
    }

    private static final Map<Integer, String> STATES = new TreeMap<>();

    static {
        STATES.put(4, "等待接单");
        STATES.put(5, "司机已接单");
        STATES.put(8, "已取消");
    }

    /** A trip between two places: straight distance, time at 30 km/h, whether it starts at night. */
    private static class Trip {
        final double kilo;
        final int minutes;
        final boolean night;

        Trip(String startLat, String startLng, String endLat, String endLng, String time) {
            kilo = Math.round(distance(number(startLat, "请选择出发地"), number(startLng, "请选择出发地"),
                    number(endLat, "请选择目的地"), number(endLng, "请选择目的地")) * 10) / 10.0;
            minutes = (int) Math.ceil(kilo * 2);
            int hour = time.length() >= 13 ? Integer.parseInt(time.substring(11, 13)) : 12;
            night = hour >= 23 || hour < 5;
        }

        double kiloFee(JsonObject type) {
            return kilo * type.get("feePerKilometer").getAsDouble();
        }

        double timeFee(JsonObject type) {
            return minutes * type.get("feePerMinute").getAsDouble();
        }

        double nightFee(JsonObject type) {
            return night ? type.get("nightServiceFee").getAsDouble() : 0;
        }

        double total(JsonObject type) {
            return Math.max(type.get("minFee").getAsDouble(),
                    type.get("startingFee").getAsDouble() + kiloFee(type) + timeFee(type) + nightFee(type));
        }
    }

    private static JsonObject city(Store store, String name) {
        for (JsonElement e : store.dataList("carCities")) {
            if (sameCity(e.getAsJsonObject().get("cityName").getAsString(), name)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "该城市暂未开通用车服务");
    }

    /** "苏州" and "苏州市" name the same city. */
    private static boolean sameCity(String a, String b) {
        return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    private static JsonObject carType(Store store, String id) {
        for (JsonElement e : store.dataList("carTypes")) {
            if (e.getAsJsonObject().get("carTypeId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "该车型暂不可用");
    }

    private static JsonObject order(Store store, String orderId) {
        synchronized (store) {
            for (JsonObject order : store.records("carOrder", ALL)) {
                if (order.get("orderId").getAsString().equals(orderId)) {
                    return order;
                }
            }
        }
        throw new BackendServer.Fault("1", "订单不存在");
    }

    /** The drivers of the order's city who drive its car type. */
    private static List<JsonObject> drivers(Store store, JsonObject order) {
        List<JsonObject> drivers = new ArrayList<>();
        for (JsonElement e : store.dataList("carDrivers")) {
            JsonObject driver = e.getAsJsonObject();
            if (sameCity(driver.get("city").getAsString(), order.get("city").getAsString())
                    && driver.get("carTypeId").getAsString().equals(order.get("carTypeId").getAsString())) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    private static double number(String s, String missing) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new BackendServer.Fault("1", missing);
        }
    }

    /** Kilometres between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
