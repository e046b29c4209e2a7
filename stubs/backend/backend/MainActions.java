package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Actions of the main screens (com.gartetec.webservice.OrderHandler: the order list of the orders
 * tab, its cancel and delete; CommonHandler: help questions, feedback, the mine tab's VIP row; the
 * city tab's weather, stations, sceneries, airport coaches and hot resources),
 * answered from data-main.json and the stored state. A member's orders
 * are records("order", memberId): the orders the data file holds for the member's phone number are
 * put there the first time the list is asked for; other actions may add orders of the same shape.
 * An order's dates are kept in days from now in the data file ("createDays", "dptDays").
 */
class MainActions {

    static final String ORDER_MODULE = "/orderlist/Handler/OrderHandler.ashx";
    static final String COMMON_MODULE = "/public/Common/CommonHandler.ashx";
    static final String CITY_MODULE = "/City/City/CityHotResourceHandler.ashx";
    static final String HOTEL_MODULE = "/HotelApi/Handler/HotelHandler.ashx";
    static final String INVITE_MODULE = "/member/Common/InviteFriendsHandler.ashx";

    /** subCategory values (GetOrderList.SubCategoryType). */
    private static final int WITHIN_ONE_MONTH = 0;
    private static final int AFTER_ONE_MONTH = 1;
    private static final int WITHIN_THREE_MONTHS = 2;
    private static final int AFTER_THREE_MONTHS = 3;
    private static final int NOT_TRAVEL = 4;

    /** Order states the stand-in moves between (com.gartetec.bus.OrderStatus). */
    private static final int PENDING_PAYMENT = 0;
    private static final int CANCELLED = 5;
    /** The train's projectType (com.gartetec.train.TrainProject), whose orders TrainActions keeps. */
    private static final int TRAIN = 7;

    static void register(BackendServer server, final Store store) {
        registerHelp(server, store);
        registerCity(server, store);
        server.register(ORDER_MODULE, "getorderlist", call -> {
            List<JsonObject> orders = orders(store, call);
            int subCategory = call.integer("subCategory", WITHIN_THREE_MONTHS);
            String now = format(new Date());
            String oneMonthAgo = format(daysFromNow(-30));
            String threeMonthsAgo = format(daysFromNow(-90));
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject order : orders) {
                String dpt = order.get("dptDateTime").getAsString();
                boolean chose;
                switch (subCategory) {
                    case WITHIN_ONE_MONTH:
                        chose = dpt.compareTo(oneMonthAgo) >= 0;
                        break;
                    case AFTER_ONE_MONTH:
                        chose = dpt.compareTo(oneMonthAgo) < 0;
                        break;
                    case AFTER_THREE_MONTHS:
                        chose = dpt.compareTo(threeMonthsAgo) < 0;
                        break;
                    case NOT_TRAVEL:
                        chose = dpt.compareTo(now) > 0 && !cancelled(order);
                        break;
                    default:
                        chose = dpt.compareTo(threeMonthsAgo) >= 0;
                }
                if (chose) {
                    chosen.add(order);
                }
            }
            chosen.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject order : chosen) {
                answers.add(answer(store, order, now));
            }
            return call.page("orderList", answers);
        });
        server.register(ORDER_MODULE, "cancelorder", call -> {
            if (call.integer("projectType", 0) == 2) {
                return CarActions.cancel(store, call);
            }
            JsonObject order = order(store, call);
            if (call.integer("projectType", 0) == TRAIN) {
                if (!TrainActions.cancel(store, TrainActions.order(store, order.get("orderSerialId").getAsString()))) {
                    throw new BackendServer.Fault("1", "该订单不能取消");
                }
                return null;
            }
            if (order.get("orderState").getAsInt() != PENDING_PAYMENT) {
                throw new BackendServer.Fault("1", "该订单不能取消");
            }
            order.addProperty("orderState", CANCELLED);
            return null;
        });
        server.register(ORDER_MODULE, "deleteorder", call -> {
            if (call.integer("projectType", 0) == 2) {
                return CarActions.delete(store, call);
            }
            JsonObject order = order(store, call);
            if (!cancelled(order)) {
                throw new BackendServer.Fault("1", "该订单不能删除");
            }
            synchronized (store) {
                store.records("order", call.str("memberId")).remove(order);
                if (order.get("projectType").getAsInt() == TRAIN) {
                    store.records("trainOrder", call.str("memberId")).remove(TrainActions.order(store, order.get("orderSerialId").getAsString()));
                }
            }
            return null;
        });
    }

    /** The help and feedback actions and the mine tab's VIP row. */
    static void registerHelp(BackendServer server, final Store store) {
        server.register(COMMON_MODULE, "getcommonproblemlist", call -> {
            JsonArray sorts = new JsonArray();
            JsonArray common = new JsonArray();
            for (JsonElement e : store.dataList("helpSorts")) {
                JsonObject sort = e.getAsJsonObject().deepCopy();
                for (JsonElement type : sort.remove("types").getAsJsonArray()) {
                    for (JsonElement q : type.getAsJsonObject().getAsJsonArray("questions")) {
                        if (q.getAsJsonObject().has("common")) {
                            JsonObject item = new JsonObject();
                            item.add("title", q.getAsJsonObject().get("question"));
                            common.add(item);
                        }
                    }
                }
                sorts.add(sort);
            }
            JsonObject body = new JsonObject();
            body.add("questionSortList", sorts);
            body.add("commonProblemList", common);
            return body;
        });
        server.register(COMMON_MODULE, "getquestiontypelist", call -> {
            JsonArray types = new JsonArray();
            for (JsonElement type : helpSort(store, call.str("sortId")).getAsJsonArray("types")) {
                JsonObject item = new JsonObject();
                item.add("typeName", type.getAsJsonObject().get("typeName"));
                JsonArray questions = new JsonArray();
                for (JsonElement q : type.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject question = new JsonObject();
                    question.add("questionId", q.getAsJsonObject().get("questionId"));
                    question.add("question", q.getAsJsonObject().get("question"));
                    questions.add(question);
                }
                item.add("questionList", questions);
                types.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("questionTypeList", types);
            return body;
        });
        server.register(COMMON_MODULE, "getquestiondetail", call -> {
            for (JsonElement type : helpSort(store, call.str("sortId")).getAsJsonArray("types")) {
                for (JsonElement q : type.getAsJsonObject().getAsJsonArray("questions")) {
                    if (q.getAsJsonObject().get("questionId").getAsString().equals(call.str("questionId"))) {
                        JsonObject body = new JsonObject();
                        body.add("title", q.getAsJsonObject().get("question"));
                        body.add("content", q.getAsJsonObject().get("content"));
                        return body;
                    }
                }
            }
            throw new BackendServer.Fault("1", "问题不存在");
        });
        server.register(COMMON_MODULE, "savefeedback", call -> {
            String mobileNo = call.str("mobileNo");
            if (!mobileNo.matches("1\\d{10}")) {
                throw new BackendServer.Fault("1", "请输入正确的手机号码");
            }
            call.required("content", "请输入反馈内容");
            store.records("feedback", mobileNo).add(call.body);
            return null;
        });
        server.register(COMMON_MODULE, "getinvitepoints", call -> {
            JsonObject body = new JsonObject();
            body.add("points", store.data().get("invitePoints"));
            return body;
        });
        // an invitation code is the inviting member's phone number; each member and device uses one once
        server.register(INVITE_MODULE, "beinvitedgrantpoints", call -> {
            Store.Member m = MemberActions.member(store, call);
            Store.Member inviter = store.member(call.required("invitationCode", "请输入邀请码"));
            if (inviter == null || inviter == m) {
                throw new BackendServer.Fault("1", "邀请码无效");
            }
            String memberId = m.info.get("memberId").getAsString();
            if (!store.records("invited", memberId).isEmpty()
                    || !store.records("invitedDevice", call.required("deviceNo", "缺少设备号")).isEmpty()) {
                throw new BackendServer.Fault("1", "您已使用过邀请码");
            }
            store.records("invited", memberId).add(call.body);
            store.records("invitedDevice", call.str("deviceNo")).add(call.body);
            store.records("invitedBy", inviter.info.get("memberId").getAsString()).add(call.body);
            return null;
        });
        server.register(COMMON_MODULE, "getcellrecommend", call -> {
            JsonObject cell = store.data().getAsJsonObject("cellRecommends").getAsJsonObject(call.str("cellName"));
            return cell == null ? new JsonObject() : cell;
        });
    }

    /** The city channel: a city's weather, bus stations and sceneries (data key "cities", by locationId). */
    static void registerCity(BackendServer server, final Store store) {
        server.register(CITY_MODULE, "getcityweather", call -> city(store, call.str("locationId")).getAsJsonObject("weather"));
        server.register(CITY_MODULE, "getbuscity", call -> {
            Map<String, JsonArray> byPrefix = new TreeMap<>();
            for (JsonElement e : store.dataList("cities")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("cityId", c.get("locationId"));
                item.add("cityName", c.get("cityName"));
                item.add("cityEnName", c.get("cityEnName"));
                item.add("shortEnName", c.get("shortEnName"));
                String prefix = c.get("shortEnName").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
                item.addProperty("prefixLetter", prefix);
                byPrefix.computeIfAbsent(prefix, k -> new JsonArray()).add(item);
            }
            JsonArray cityList = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byPrefix.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("prefix", e.getKey());
                group.add("busCitys", e.getValue());
                cityList.add(group);
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.add("cityList", cityList);
            return body;
        });
        server.register(CITY_MODULE, "getbusstation", call -> {
            JsonObject body = new JsonObject();
            body.add("busStationList", city(store, call.str("locationId")).getAsJsonArray("busStations"));
            body.addProperty("isMore", "0");
            return body;
        });
        server.register(CITY_MODULE, "getstationdetail", call -> {
            for (JsonElement c : store.dataList("cities")) {
                for (JsonElement station : c.getAsJsonObject().getAsJsonArray("busStations")) {
                    if (station.getAsJsonObject().get("stationId").getAsString().equals(call.str("stationId"))) {
                        JsonObject body = station.getAsJsonObject().deepCopy();
                        body.add("cityName", c.getAsJsonObject().get("cityName"));
                        return body;
                    }
                }
            }
            throw new BackendServer.Fault("1", "车站不存在");
        });
        // the near-station hotels map: the city's bus stations as places of interest (requestType 5)
        server.register(HOTEL_MODULE, "getactivitypoi", call -> {
            JsonObject city = city(store, call.str("cityId"));
            JsonArray pois = new JsonArray();
            for (JsonElement e : city.getAsJsonArray("busStations")) {
                JsonObject station = e.getAsJsonObject();
                JsonObject poi = new JsonObject();
                poi.add("poiId", station.get("stationId"));
                poi.add("name", station.get("stationName"));
                poi.add("cityId", city.get("locationId"));
                poi.add("cityName", city.get("cityName"));
                poi.add("lat", station.get("lat"));
                poi.add("lon", station.get("lng"));
                pois.add(poi);
            }
            JsonObject group = new JsonObject();
            group.add("categoryId", call.body.get("requestType"));
            group.addProperty("categoryName", "汽车站");
            group.add("pOIInfoList", pois);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject body = new JsonObject();
            body.add("pOIList", groups);
            return body;
        });
        // the airport coaches of the located city (its name, "市" or not): each airport line serving it,
        // from the airport into the city (serviceType 1) and out to the airport (2), data-hybrid's "airportLines"
        server.register(CITY_MODULE, "AirportLine", call -> {
            String cityName = call.required("cityName", "缺少城市").replaceAll("市$", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("airportLines")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject site = line.getAsJsonObject("site");
                boolean serves = line.getAsJsonArray("cities").contains(new JsonPrimitive(cityName));
                for (int serviceType = 1; serviceType <= 2 && serves; serviceType++) {
                    JsonObject bus = new JsonObject();
                    bus.add("airportName", site.get("siteName"));
                    bus.add("airportCode", site.get("siteCode"));
                    bus.add("airportCityName", site.get("cityName"));
                    bus.add("aliasName", site.get("siteDisplayName"));
                    bus.addProperty("cityName", cityName);
                    bus.add("price", line.get("price"));
                    bus.addProperty("serviceType", String.valueOf(serviceType));
                    list.add(bus);
                }
            }
            JsonObject body = new JsonObject();
            body.add("airportLineList", list);
            body.addProperty("url", "");
            return body;
        });
        // the city's hot resources (the member centre's products), by the city's locationId
        server.register(CITY_MODULE, "getcityintmailllist", call -> {
            JsonObject body = new JsonObject();
            body.add("singleProductList", city(store, call.required("locationId", "缺少城市")).getAsJsonArray("hotResources"));
            return body;
        });
        server.register(CITY_MODULE, "hotscenerys", call -> {
            JsonObject body = new JsonObject();
            body.add("sceneryList", city(store, call.str("locationId")).getAsJsonArray("sceneries"));
            return body;
        });
    }

    private static JsonObject city(Store store, String locationId) {
        for (JsonElement c : store.dataList("cities")) {
            if (c.getAsJsonObject().get("locationId").getAsString().equals(locationId)) {
                return c.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "暂未开通该城市");
    }

    private static JsonObject helpSort(Store store, String sortId) {
        for (JsonElement e : store.dataList("helpSorts")) {
            if (e.getAsJsonObject().get("sortId").getAsString().equals(sortId)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "问题分类不存在");
    }

    /** The member's orders, with those the data file holds for the member's phone number put in first. */
    private static List<JsonObject> orders(Store store, BackendServer.Call call) {
        Store.Member m = MemberActions.member(store, call);
        String memberId = m.info.get("memberId").getAsString();
        synchronized (store) {
            List<JsonObject> orders = store.records("order", memberId);
            List<JsonObject> seeded = store.records("orderSeeded", memberId);
            if (seeded.isEmpty()) {
                seeded.add(new JsonObject());
                for (JsonElement e : store.dataList("memberOrders")) {
                    JsonObject data = e.getAsJsonObject();
                    if (data.get("mobileNo").getAsString().equals(m.info.get("mobileNo").getAsString())) {
                        JsonObject order = data.deepCopy();
                        order.addProperty("createTime", format(daysFromNow(order.remove("createDays").getAsInt())));
                        order.addProperty("dptDateTime", format(daysFromNow(order.remove("dptDays").getAsInt())));
                        orders.add(order);
                    }
                }
            }
            List<JsonObject> all = new ArrayList<>(orders);
            all.addAll(TrainActions.listItems(store, memberId));
            return all;
        }
    }

    /** Whether the order is cancelled, by its project's state codes (a train's are TrainActions'). */
    static boolean cancelled(JsonObject order) {
        return order.get("orderState").getAsInt()
                == (order.get("projectType").getAsInt() == TRAIN ? TrainActions.CANCELLED : CANCELLED);
    }

    /** The member's order named by the body's orderId and projectType. */
    private static JsonObject order(Store store, BackendServer.Call call) {
        // The hotel's order detail names its order by orderSerialId alone.
        String orderId = call.str("orderId").isEmpty() ? call.str("orderSerialId") : call.str("orderId");
        for (JsonObject order : orders(store, call)) {
            if (order.get("orderId").getAsString().equals(orderId)
                    && order.get("projectType").getAsString().equals(call.str("projectType"))) {
                return order;
            }
        }
        throw new BackendServer.Fault("1", "订单不存在");
    }

    /** An order as the list shows it: its state's name and what the member may do with it now. */
    private static JsonObject answer(Store store, JsonObject order, String now) {
        JsonObject item = order.deepCopy();
        int state = order.get("orderState").getAsInt();
        boolean train = order.get("projectType").getAsInt() == TRAIN;
        if (!train || !order.has("orderStateName")) { // a train order of TrainActions names its own state
            JsonElement name = store.data().getAsJsonObject(train ? "trainOrderStateNames" : "orderStateNames")
                    .get(String.valueOf(state));
            item.addProperty("orderStateName", name == null ? "" : name.getAsString());
        }
        boolean pending = state == PENDING_PAYMENT && order.get("dptDateTime").getAsString().compareTo(now) > 0;
        item.addProperty("ifCanPay", pending ? "1" : "0");
        item.addProperty("ifCanCancel", pending ? "1" : "0");
        item.addProperty("isCanDelete", cancelled(order) ? "1" : "0");
        item.addProperty("serverTime", now);
        JsonArray dptTimeDetail = new JsonArray();
        JsonObject departure = new JsonObject();
        departure.addProperty("key", "出发");
        departure.addProperty("value", order.get("dptDateTime").getAsString().substring(0, 16));
        dptTimeDetail.add(departure);
        item.add("dptTimeDetail", dptTimeDetail);
        return item;
    }

    private static Date daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
