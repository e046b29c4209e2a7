package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Train actions of the backend stand-in (com.gartetec.webservice.train.*: train numbers, permits,
 * the railway account, passengers, orders, grab orders, change and refund), answered from
 * stubs/backend/data-train.json (stations, trains with their stops, seats and full-route prices,
 * the fees of tickets sent home) and from what earlier requests stored: railway accounts
 * ("trainAccount", keyed by member id), railway passengers ("trainPassenger") and orders ("trainOrder").
 */
class TrainActions {

    static final String TRAIN_NO = "/train/api/{version}/trainno";
    static final String ORDER = "/train/api/{version}/order";
    static final String STUDENT = "/train/api/{version}/studentticket";
    static final String ACCOUNT = "/train/api/{version}/account";
    static final String TRAVELER = "/train/api/{version}/traveler";
    static final String GRAB = "/train/api/{version}/grabticket";

    /**
     * Order states as the app reads them (TrainOrderStatusConfig, the order detail): 0 to be paid,
     * 5 issued, 18 a grab under way; the app names no cancelled state, so the stand-in uses 3.
     */
    static final int PENDING_PAYMENT = 0;
    static final int CANCELLED = 3;
    static final int ISSUED = 5;
    static final int GRABBING = 18;

    /** Days ahead that tickets are on sale. */
    static final int SALE_DAYS = 30;

    static void register(BackendServer server, final Store store) {
        registerAccount(server, store);
        registerGrab(server, store);
        server.register(TRAIN_NO, "list", call -> {
            String from = call.required("fromStation", "请选择出发站");
            String to = call.required("toStation", "请选择到达站");
            Date date = date(call.required("trainDate", "请选择乘车日期"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.dataList("trains")) {
                JsonObject schedule = schedule(store, e.getAsJsonObject(), from, to, date);
                if (schedule != null && matches(call, schedule)) {
                    found.add(schedule);
                }
            }
            String sort = call.str("sortType");
            found.sort((a, b) -> {
                int byTime = "2".equals(sort) || "3".equals(sort)
                        ? Integer.compare(minutes(a, "runTimeSpan"), minutes(b, "runTimeSpan"))
                        : a.get("fromTime").getAsString().compareTo(b.get("fromTime").getAsString());
                return "1".equals(sort) || "3".equals(sort) ? -byTime : byTime;
            });
            JsonArray trains = new JsonArray();
            JsonArray fromItems = new JsonArray();
            JsonArray toItems = new JsonArray();
            for (JsonObject schedule : found) {
                trains.add(schedule);
                addItem(fromItems, schedule.get("fromStation").getAsString());
                addItem(toItems, schedule.get("toStation").getAsString());
            }
            JsonArray categories = store.dataList("trainCategories").deepCopy();
            categories.add(category("12", "出发车站", fromItems));
            categories.add(category("13", "到达车站", toItems));
            JsonObject body = new JsonObject();
            body.addProperty("queryKey", from + "-" + to + "-" + call.str("trainDate"));
            body.add("traincategoryList", categories);
            body.add("trains", trains);
            JsonObject page = new JsonObject();
            page.addProperty("page", 1);
            page.addProperty("pageSize", Math.max(trains.size(), 1));
            page.addProperty("totalPage", 1);
            page.addProperty("totalCount", trains.size());
            body.add("pageInfo", page);
            return body;
        });
        server.register(TRAIN_NO, "permit", call -> {
            JsonObject schedule = schedule(store, train(store, call.str("trainNo")), call.str("fromStation"),
                    call.str("toStation"), date(call.str("trainDate")));
            if (schedule == null || !"1".equals(schedule.get("bookState").getAsString())) {
                throw new BackendServer.Fault("1", "该车次暂不可预订");
            }
            return null;
        });
        server.register(TRAIN_NO, "detail", call -> {
            JsonObject schedule = schedule(store, train(store, call.str("trainNo")), call.str("fromStation"),
                    call.str("toStation"), date(call.required("trainDate", "请选择乘车日期")));
            if (schedule == null) {
                throw new BackendServer.Fault("1", "未查到该车次");
            }
            JsonObject body = schedule.deepCopy();
            JsonArray tickets = new JsonArray();
            for (JsonElement e : schedule.getAsJsonArray("tickets")) {
                JsonObject ticket = e.getAsJsonObject().deepCopy();
                int seats = ticket.get("seats").getAsInt();
                ticket.addProperty("isTicketTight", seats > 0 && seats < 10 ? "1" : "0");
                ticket.addProperty("isCanChangeTicket", seats > 0 ? "1" : "0");
                tickets.add(ticket);
            }
            JsonArray stops = train(store, call.str("trainNo")).getAsJsonArray("stops");
            body.add("tickets", tickets);
            body.addProperty("isSuccess", "1");
            body.addProperty("startStation", stops.get(0).getAsJsonObject().get("station").getAsString());
            body.addProperty("endStation", stops.get(stops.size() - 1).getAsJsonObject().get("station").getAsString());
            body.addProperty("departureTime", schedule.get("fromTime").getAsString());
            body.addProperty("arrivalTime", schedule.get("toTime").getAsString());
            body.add("otButton", button(true, true, ""));
            body.add("bgButton", button(false, false, ""));
            body.add("deliButton", button(false, false, ""));
            return body;
        });
        server.register(TRAIN_NO, "stationlist", call -> {
            // the changes to the app's station table made after the app's lastModifyTime
            JsonObject changes = store.data().getAsJsonObject("trainStationChanges");
            boolean newer = call.str("lastModifyTime").compareTo(changes.get("lastTime").getAsString()) < 0;
            JsonObject body = new JsonObject();
            body.add("updateStations", newer ? changes.get("updateStations") : new JsonArray());
            body.add("deleteStations", newer ? changes.get("deleteStations") : new JsonArray());
            body.add("lastTime", changes.get("lastTime"));
            return body;
        });
        server.register(TRAIN_NO, "stoplist", call -> {
            JsonObject train = train(store, call.str("trainNo"));
            if (train == null) {
                throw new BackendServer.Fault("1", "未查到该车次");
            }
            JsonArray stations = new JsonArray();
            int n = 1;
            for (JsonElement e : train.getAsJsonArray("stops")) {
                JsonObject stop = e.getAsJsonObject();
                JsonObject station = new JsonObject();
                station.addProperty("station", stop.get("station").getAsString());
                station.addProperty("serialNumber", String.valueOf(n++));
                station.addProperty("arrivalTime", stop.get("arrive").getAsString());
                station.addProperty("departureTime", stop.get("depart").getAsString());
                String arrive = stop.get("arrive").getAsString();
                String depart = stop.get("depart").getAsString();
                station.addProperty("stayTimeSpan", arrive.isEmpty() || depart.isEmpty() ? ""
                        : String.valueOf(clock(depart) - clock(arrive)));
                station.addProperty("miles", stop.get("miles").getAsString());
                stations.add(station);
            }
            JsonObject body = new JsonObject();
            body.add("stations", stations);
            return body;
        });
        server.register(ORDER, "fillorder", call -> {
            JsonObject schedule = schedule(store, train(store, call.str("trainNo")), call.str("fromStation"),
                    call.str("toStation"), date(call.required("trainDate", "请选择乘车日期")));
            if (schedule == null) {
                throw new BackendServer.Fault("1", "未查到该车次");
            }
            JsonArray tickets = new JsonArray();
            boolean selected = false;
            for (JsonElement e : schedule.getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean pick = !selected && t.get("seats").getAsInt() > 0;
                selected |= pick;
                t.addProperty("seatEncoding", t.get("seatCode").getAsString());
                t.addProperty("delivered", "0");
                t.addProperty("isSelected", pick ? "1" : "0");
                tickets.add(t);
            }
            boolean sleeper = schedule.toString().contains("卧");
            JsonObject body = new JsonObject();
            body.addProperty("show12306", "1");
            body.addProperty("showlottery", "0");
            body.addProperty("sleeperNote", sleeper ? "卧铺票价以上铺为准，出票后按实际铺位退还差价" : "");
            body.addProperty("nightNote", schedule.get("crossDate").getAsString().isEmpty() ? "" : "该车次为夜间车次");
            body.addProperty("queryKey", call.str("queryKey"));
            body.add("tickets", tickets);
            body.addProperty("bookState", schedule.get("bookState").getAsString());
            body.addProperty("showCoupon", "0");
            body.addProperty("oneYuanFreeActivity", "0");
            body.addProperty("saleIconUrl", "");
            return body;
        });
        server.register(ORDER, "create", call -> {
            String memberId = call.required("memberId", "请先登录");
            JsonObject item = call.body.getAsJsonObject("TicketItem");
            if (item == null) {
                throw new BackendServer.Fault("1", "缺少车次信息");
            }
            JsonObject schedule = schedule(store, train(store, str(item, "trainNo")), str(item, "fromStationName"),
                    str(item, "toStationName"), date(str(item, "trainDate")));
            if (schedule == null || !"1".equals(schedule.get("bookState").getAsString())) {
                throw new BackendServer.Fault("1", "该车次暂不可预订");
            }
            JsonObject ticket = null;
            for (JsonElement e : schedule.getAsJsonArray("tickets")) {
                if (str(e.getAsJsonObject(), "seatCode").equals(call.str("seatType"))) {
                    ticket = e.getAsJsonObject();
                }
            }
            if (ticket == null) {
                throw new BackendServer.Fault("1", "请选择席别");
            }
            boolean post = "1".equals(call.str("isPost"));
            JsonObject postal = call.body.get("postalInfo") != null && call.body.get("postalInfo").isJsonObject()
                    ? call.body.getAsJsonObject("postalInfo") : null;
            if (post && (postal == null || str(postal, "province").isEmpty())) {
                throw new BackendServer.Fault("1", "请填写邮寄地址");
            }
            JsonObject account = account(store, call.str("accountNo"));
            JsonArray passengers = new JsonArray();
            // the railway account's passengers, or the member's own without one (an agent's purchase)
            List<JsonObject> known = account == null ? store.records("linker", memberId) : passengers(store, account);
            for (JsonObject linker : travellers(call, known)) {
                if (identityStatus(store, str(linker.getAsJsonObject("identityInfo"), "certNumberTrue")) != 1) {
                    throw new BackendServer.Fault("9999", str(linker, "fullName") + "的身份信息尚未通过核验");
                }
                JsonObject p = new JsonObject();
                p.addProperty("passengerId", str(linker, "linkerId"));
                p.addProperty("bgPassengerId", str(linker, "linkerId"));
                p.addProperty("name", str(linker, "fullName"));
                p.addProperty("passengerType", String.valueOf(linker.get("passengerType").getAsInt() + 1));
                p.addProperty("passengerTypeName", linker.get("passengerType").getAsInt() == 1 ? "儿童票" : "成人票");
                if (linker.get("passengerType").getAsInt() == 1) {
                    p.addProperty("ticketOutNote", "儿童票，凭" + str(linker, "fullName") + "的证件乘车");
                }
                p.addProperty("seatName", str(ticket, "seatName"));
                p.addProperty("seatType", str(ticket, "seatCode"));
                p.addProperty("ticketPrice", str(ticket, "price"));
                p.addProperty("idCard", str(linker.getAsJsonObject("identityInfo"), "certNumber"));
                p.addProperty("idType", String.valueOf(linker.getAsJsonObject("identityInfo").get("certTypeId").getAsInt()));
                p.addProperty("ticketState", "0");
                p.addProperty("ticketStateName", "待支付");
                passengers.add(p);
            }
            if (ticket.get("seats").getAsInt() < passengers.size()) {
                throw new BackendServer.Fault("1", "余票不足");
            }
            List<JsonObject> orders = store.records("trainOrder", memberId);
            double fare = Double.parseDouble(str(ticket, "price")) * passengers.size();
            JsonArray payDetail = new JsonArray();
            payDetail.add(keyValue("车票", "¥" + yuan(fare)));
            JsonObject order = new JsonObject();
            double total = fare;
            if (post) {
                // tickets sent home: the buying fee of each paper ticket and the postage to the address's province
                double buyFee = store.data().getAsJsonObject("trainPost").get("buyFee").getAsDouble() * passengers.size();
                double mailFee = Double.parseDouble(postFee(store, str(postal, "province")));
                total += buyFee + mailFee;
                JsonObject postInfo = new JsonObject();
                postInfo.addProperty("person", str(postal, "person"));
                postInfo.addProperty("mobile", str(postal, "cellphone"));
                postInfo.addProperty("address", str(postal, "province") + str(postal, "city") + str(postal, "district")
                        + str(postal, "address"));
                postInfo.addProperty("buyFee", yuan(buyFee));
                postInfo.addProperty("mailFee", yuan(mailFee));
                postInfo.addProperty("mailStatus", "0");
                postInfo.addProperty("mailStatusDesc", "待邮寄");
                order.add("postInfo", postInfo);
                payDetail.add(keyValue("送票费", "¥" + yuan(buyFee)));
                payDetail.add(keyValue("快递费", "¥" + yuan(mailFee)));
            }
            order.addProperty("isPost", post ? "1" : "0");
            String serial = "T" + new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date()) + orders.size();
            Calendar expire = Calendar.getInstance();
            expire.add(Calendar.MINUTE, 30);
            order.addProperty("orderId", String.valueOf(700000 + orders.size() + 1));
            order.addProperty("serialId", serial);
            order.addProperty("memberId", memberId);
            order.addProperty("trainNo", str(schedule, "trainNo"));
            order.addProperty("fromStationName", str(schedule, "fromStation"));
            order.addProperty("fromStationCode", str(schedule, "fromStationCode"));
            order.addProperty("fromTime", str(schedule, "fromTime"));
            order.addProperty("fromDate", str(item, "trainDate"));
            order.addProperty("toStationName", str(schedule, "toStation"));
            order.addProperty("toStationCode", str(schedule, "toStationCode"));
            order.addProperty("toTime", str(schedule, "toTime"));
            order.addProperty("toDate", str(schedule, "toDate"));
            order.addProperty("fromPassType", str(schedule, "fromPassType"));
            order.addProperty("toPassType", str(schedule, "toPassType"));
            order.addProperty("seatName", str(ticket, "seatName"));
            order.addProperty("seatType", str(ticket, "seatCode"));
            order.addProperty("ticketPrice", str(ticket, "price"));
            order.addProperty("ticketCount", String.valueOf(passengers.size()));
            order.addProperty("totalAmount", String.valueOf(total));
            order.addProperty("purchaseModel", "1".equals(call.str("ticketModel")) ? "1" : "0");
            order.addProperty("ticketModel", call.str("ticketModel"));
            order.addProperty("accountNo", call.str("accountNo"));
            order.addProperty("mobileNo", call.body.getAsJsonObject("contactItem") == null ? ""
                    : str(call.body.getAsJsonObject("contactItem"), "mobileNo"));
            order.addProperty("orderState", PENDING_PAYMENT);
            order.addProperty("orderStateName", "待支付");
            order.addProperty("payExpireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(expire.getTime()));
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            order.addProperty("isStudent", call.str("isStudent"));
            order.addProperty("isGrabOrder", "0");
            order.add("passengerList", passengers);
            order.add("orderPayDetail", payDetail); // the detail's pay button hands it to the pay counter
            orders.add(order);
            store.records("trainOrderBySerial", serial).add(order);
            ticket.addProperty("seats", ticket.get("seats").getAsInt() - passengers.size());
            JsonObject body = new JsonObject();
            body.add("orderId", order.get("orderId"));
            body.add("orderSerialId", order.get("serialId"));
            body.add("payExpireDate", order.get("payExpireDate"));
            body.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            body.add("purchaseModel", order.get("purchaseModel"));
            body.add("totalAmount", order.get("totalAmount"));
            body.addProperty("memberId", memberId);
            body.addProperty("isSuccess", "1");
            body.add("orderPayDetail", payDetail);
            return body;
        });
        server.register(ORDER, "getPostFee", call -> {
            // tickets sent home: the buying fee of each paper ticket, the postage to the province
            JsonObject post = store.data().getAsJsonObject("trainPost");
            JsonObject body = new JsonObject();
            body.add("buyFee", post.get("buyFee"));
            body.addProperty("postFee", postFee(store, call.required("province", "请选择邮寄地址")));
            body.add("expressArrivedContent", post.get("arrivedContent"));
            return body;
        });
        server.register(ORDER, "detail", call -> {
            JsonObject order = order(store, call.required("serialId", "缺少订单号"));
            JsonObject body = order.deepCopy();
            boolean unpaid = order.get("orderState").getAsInt() == PENDING_PAYMENT;
            boolean grabbing = order.get("orderState").getAsInt() == GRABBING;
            JsonObject buttons = new JsonObject();
            buttons.addProperty("ifCanPay", unpaid ? "1" : "0");
            buttons.addProperty("ifCanCancel", unpaid ? "1" : "0");
            buttons.addProperty("ifCanCancelGrab", grabbing ? "1" : "0");
            buttons.addProperty("ifBookReturn", "0");
            buttons.addProperty("ifContinueBook", unpaid || grabbing ? "0" : "1");
            buttons.addProperty("ifRefresh", "0");
            buttons.addProperty("ifContinueGrab", "0");
            buttons.addProperty("ifGrabProcess", "0");
            body.add("showButtons", buttons);
            TrainChangeActions.addButtons(order, body);
            body.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            body.addProperty("orderType", 7);
            body.add("hotelFromStationName", order.get("fromStationName"));
            body.add("hotelToStationName", order.get("toStationName"));
            body.addProperty("isOfflineOrder", "0");
            body.addProperty("cancelReason", unpaid ? "取消后座位将不再保留，确定取消订单吗？"
                    : grabbing ? "取消后将不再为您抢票，确定取消吗？" : "");
            return body;
        });
        server.register(ORDER, "cancel", call -> {
            boolean can = cancel(store, order(store, call.required("orderSerialId", "缺少订单号")));
            JsonObject body = new JsonObject();
            body.addProperty("isCanCancel", can ? "1" : "0");
            body.addProperty("canNotRefMsg", can ? "" : "该订单当前状态不能取消");
            return body;
        });
        server.register(ORDER + "/customizeseat", "check", call -> {
            // choosing seats: 1 a lower berth (a train with sleepers), 2 a high-speed seat (G/D), 3 by the window
            JsonObject schedule = schedule(store, train(store, call.str("trainNo")), call.str("fromStation"),
                    call.str("toStation"), date(call.required("trainDate", "请选择乘车日期")));
            String wanted = call.str("selectSeatType");
            boolean ok = schedule != null && seatTypeMatches(schedule, wanted);
            JsonObject body = new JsonObject();
            body.addProperty("canOrder", ok ? "1" : "0");
            body.addProperty("note", ok ? "" : "该车次不支持所选的在线选座方式");
            return body;
        });
        server.register(ORDER + "/customizeseat", "permit", call -> {
            JsonObject schedule = schedule(store, train(store, call.str("trainNo")), call.str("fromStation"),
                    call.str("toStation"), date(call.required("trainDate", "请选择乘车日期")));
            boolean ok = false;
            for (JsonElement e : schedule == null ? new JsonArray() : schedule.getAsJsonArray("tickets")) {
                ok |= str(e.getAsJsonObject(), "seatCode").equals(call.str("seatCode")) && e.getAsJsonObject().get("seats").getAsInt() > 0;
            }
            JsonObject body = new JsonObject();
            body.addProperty("canOrder", ok ? "1" : "0");
            body.addProperty("note", ok ? "" : "该席别已无余票");
            return body;
        });
        server.register(ORDER, "permit", call -> {
            // fromTime: "yyyy-MM-dd HH:mm"; a train that has left can't be booked
            JsonObject body = new JsonObject();
            boolean future;
            try {
                future = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(call.str("fromTime")).after(new Date());
            } catch (ParseException e) {
                throw new BackendServer.Fault("1", "fromTime格式错误");
            }
            body.addProperty("isCanOrder", future ? "1" : "0");
            body.addProperty("failMsg", future ? "" : "该车次已发车，不能预订");
            body.addProperty("otButton", "0");
            return body;
        });
        server.register(STUDENT, "permit", call -> {
            // student tickets: summer (6.1-9.30) and winter (12.1-3.31) holidays
            Calendar c = Calendar.getInstance();
            c.setTime(date(call.required("trainDate", "请选择乘车日期")));
            int month = c.get(Calendar.MONTH) + 1;
            boolean permit = month >= 6 && month <= 9 || month == 12 || month <= 3;
            JsonObject body = new JsonObject();
            body.addProperty("isPermit", permit ? "1" : "0");
            body.addProperty("msg", permit ? "" : "学生票乘车时间限为每年的暑假6月1日至9月30日、寒假12月1日至3月31日");
            return body;
        });
    }

    /** Price of one speed pack of a grab, for each passenger. */
    static final int SPEED_PACK_PRICE = 10;

    /** Grab (wait-list) orders: the times, alternative trains, seats, the success rate, the order. */
    static void registerGrab(BackendServer server, final Store store) {
        server.register("/train/api/{version}", "entrancestatus", call -> {
            JsonObject body = new JsonObject();
            body.addProperty("isNight", resting(store) ? "1" : "0");
            body.addProperty("ticketModel", "1");
            return body;
        });
        server.register(GRAB, "getgrabtime", call -> {
            // grabbing runs from now until an hour before the train leaves
            Date leaves;
            try {
                leaves = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(call.required("fromTime", "缺少发车时间"));
            } catch (ParseException e) {
                throw new BackendServer.Fault("1", "fromTime格式错误");
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date close = new Date(leaves.getTime() - 3600000L);
            JsonObject body = new JsonObject();
            body.addProperty("currentTime", f.format(new Date()));
            body.addProperty("grabStartTime", f.format(new Date()));
            body.addProperty("grabCloseTime", f.format(close));
            body.addProperty("instr", "抢票截止时间#，截止前有票即为您下单");
            body.addProperty("instrTime", f.format(close));
            return body;
        });
        server.register(GRAB, "gettrains", call -> {
            // the other trains of the route that day, for a grab order's alternatives
            List<String> filtered = new ArrayList<>();
            JsonElement filter = call.body.get("filterTrainNo");
            for (JsonElement e : filter != null && filter.isJsonArray() ? filter.getAsJsonArray() : new JsonArray()) {
                filtered.add(e.getAsString());
            }
            JsonArray trains = new JsonArray();
            for (JsonElement e : store.dataList("trains")) {
                JsonObject schedule = schedule(store, e.getAsJsonObject(), call.str("fromStation"), call.str("toStation"),
                        date(call.required("trainDate", "请选择乘车日期")));
                if (schedule != null && !filtered.contains(str(schedule, "trainNo"))) {
                    trains.add(schedule);
                }
            }
            JsonObject body = new JsonObject();
            body.add("trains", trains);
            body.addProperty("queryKey", call.str("fromStation") + "-" + call.str("toStation") + "-" + call.str("trainDate"));
            JsonObject page = new JsonObject();
            page.addProperty("page", 1);
            page.addProperty("pageSize", Math.max(trains.size(), 1));
            page.addProperty("totalPage", 1);
            page.addProperty("totalCount", trains.size());
            body.add("pageInfo", page);
            return body;
        });
        server.register(TRAIN_NO, "seatlist", call -> {
            JsonArray seats = new JsonArray();
            for (JsonObject seat : grabSeats(store, Arrays.asList(call.str("trainNoStr").split(",")), call.str("fromStation"),
                    call.str("toStation"), date(call.required("trainDate", "请选择乘车日期")))) {
                seats.add(seat);
            }
            JsonObject body = new JsonObject();
            body.add("seatlist", seats);
            return body;
        });
        server.register(GRAB, "getsuccessrate", call -> {
            // more trains and seat classes raise the rate, more passengers lower it
            int trains = Math.max(1, call.integer("trainCount", 1));
            int seats = Math.max(1, call.integer("seatCount", 1));
            int passengers = Math.max(1, call.integer("passengerCount", 1));
            int rate = grabRate(trains, seats, passengers, call.integer("acceleratorPackCount", 0));
            JsonObject body = new JsonObject();
            body.addProperty("grabSuccessRate", String.valueOf(rate));
            body.addProperty("priorityRate", rate + "%");
            body.addProperty("grabDifficulty", rate >= 60 ? "低" : rate >= 40 ? "中" : "高");
            body.addProperty("speedPacketMaxCount", "5");
            body.addProperty("speedPacketDefaultCount", "0");
            body.addProperty("speedPacketPrice", String.valueOf(SPEED_PACK_PRICE));
            body.addProperty("grabFrequency", "20"); // attempts a minute
            return body;
        });
        server.register(GRAB, "create", call -> {
            String memberId = call.required("memberId", "请先登录");
            JsonObject detail = call.body.getAsJsonObject("grabOrderDetail");
            if (detail == null || str(detail, "mainTrainNo").isEmpty()) {
                throw new BackendServer.Fault("1", "请选择车次");
            }
            JsonElement ids = call.body.get("passengerArray");
            JsonElement listed = call.body.get("passengersList");
            int count = (ids != null && ids.isJsonArray() ? ids.getAsJsonArray().size() : 0)
                    + (listed != null && listed.isJsonArray() ? listed.getAsJsonArray().size() : 0);
            if (count == 0) {
                throw new BackendServer.Fault("1", "请选择乘客");
            }
            JsonObject schedule = schedule(store, train(store, str(detail, "mainTrainNo")), str(detail, "fromStationName"),
                    str(detail, "toStationName"), date(str(detail, "trainDate")));
            if (schedule == null) {
                throw new BackendServer.Fault("1", "未查到该车次");
            }
            // the app sends no price: the dearest chosen seat class over the chosen trains for each
            // passenger, the service package it sends, and the speed packs (each for each passenger)
            List<String> seatClasses = names(detail.getAsJsonArray("seatClasses"));
            List<String> trainNos = names(detail.getAsJsonArray("trainNo"));
            double price = 0;
            for (JsonObject seat : grabSeats(store, trainNos, str(detail, "fromStationName"), str(detail, "toStationName"),
                    date(str(detail, "trainDate")))) {
                if (seatClasses.contains(str(seat, "seatName"))) {
                    price = Math.max(price, seat.get("ticketMaxPrice").getAsDouble());
                }
            }
            JsonElement pack = call.body.get("packageDetail");
            String packageAmount = pack != null && pack.isJsonObject() ? str(pack.getAsJsonObject(), "packageAmount") : "";
            int packs = call.integer("acceleratorPackCount", 0);
            double total = price * count + (packageAmount.isEmpty() ? 0 : Double.parseDouble(packageAmount))
                    + SPEED_PACK_PRICE * packs * count;
            List<JsonObject> orders = store.records("trainOrder", memberId);
            String serial = "G" + new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date()) + orders.size();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", String.valueOf(800000 + orders.size() + 1));
            order.addProperty("serialId", serial);
            order.addProperty("memberId", memberId);
            order.addProperty("trainNo", str(schedule, "trainNo"));
            order.addProperty("fromStationName", str(schedule, "fromStation"));
            order.addProperty("fromTime", str(schedule, "fromTime"));
            order.addProperty("fromDate", str(detail, "trainDate"));
            order.addProperty("toStationName", str(schedule, "toStation"));
            order.addProperty("toTime", str(schedule, "toTime"));
            order.addProperty("toDate", str(schedule, "toDate"));
            order.addProperty("grabSeatName", String.join(",", seatClasses));
            order.addProperty("seatName", String.join(",", seatClasses));
            order.addProperty("ticketCount", String.valueOf(count));
            order.addProperty("ticketPrice", String.valueOf(price));
            order.addProperty("totalAmount", String.valueOf(total));
            order.addProperty("acceleratorPackCount", String.valueOf(packs));
            order.addProperty("purchaseModel", "1");
            order.addProperty("isGrabOrder", "1");
            order.addProperty("grabStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            order.addProperty("grabCloseTime", str(detail, "grabCloseTime"));
            // attempts a minute (one each 3 s); the grab counts from now on
            order.addProperty("grabFrequency", "20");
            order.addProperty("grabCountDownTime", "0");
            order.addProperty("totalGrabTimes", "0");
            order.addProperty("grabSuccessRate", String.valueOf(grabRate(Math.max(1, trainNos.size()),
                    seatClasses.size(), count, packs)));
            order.addProperty("orderState", GRABBING);
            order.addProperty("orderStateName", "抢票中");
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            Calendar expire = Calendar.getInstance();
            expire.add(Calendar.MINUTE, 30);
            order.addProperty("payExpireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(expire.getTime()));
            JsonArray grabbed = new JsonArray();
            JsonObject account = account(store, call.str("accountNo"));
            for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                for (JsonObject linker : account == null ? new ArrayList<JsonObject>() : passengers(store, account)) {
                    if (str(linker, "linkerId").equals(id.getAsString())) {
                        JsonObject p = new JsonObject();
                        p.addProperty("passengerId", id.getAsString());
                        p.addProperty("name", str(linker, "fullName"));
                        p.addProperty("passengerType", String.valueOf(linker.get("passengerType").getAsInt() + 1));
                        p.addProperty("idCard", str(linker.getAsJsonObject("identityInfo"), "certNumber"));
                        p.addProperty("idType", str(linker.getAsJsonObject("identityInfo"), "certTypeId"));
                        grabbed.add(p);
                    }
                }
            }
            for (JsonElement sent : listed != null && listed.isJsonArray() ? listed.getAsJsonArray() : new JsonArray()) {
                grabbed.add(sent.getAsJsonObject().deepCopy()); // name, idType, idCard, passengerType as sent
            }
            for (JsonElement p : grabbed) {
                p.getAsJsonObject().addProperty("ticketPrice", String.valueOf(price));
                p.getAsJsonObject().addProperty("ticketStateName", "抢票中");
            }
            order.add("passengerList", grabbed);
            orders.add(order);
            store.records("trainOrderBySerial", serial).add(order);
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.add("orderPayDetail", new JsonArray());
            body.addProperty("purchaseModel", "1");
            body.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            body.add("orderId", order.get("orderId"));
            body.add("totalAmount", order.get("totalAmount"));
            body.add("orderSerialId", order.get("serialId"));
            body.addProperty("memberId", memberId);
            body.add("payExpireDate", order.get("payExpireDate"));
            return body;
        });
    }

    /** The seat classes of the trains on the leg, each with its highest price among them (ticketMaxPrice). */
    private static List<JsonObject> grabSeats(Store store, List<String> trainNos, String from, String to, Date date) {
        Map<String, JsonObject> seats = new LinkedHashMap<>();
        for (String trainNo : trainNos) {
            JsonObject schedule = schedule(store, train(store, trainNo.trim()), from, to, date);
            for (JsonElement e : schedule == null ? new JsonArray() : schedule.getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject();
                double price = Double.parseDouble(str(t, "price"));
                JsonObject seat = seats.get(str(t, "seatCode"));
                if (seat == null || seat.get("ticketMaxPrice").getAsDouble() < price) {
                    seat = new JsonObject();
                    seat.add("seatCode", t.get("seatCode"));
                    seat.add("seatName", t.get("seatName"));
                    seat.addProperty("ticketMaxPrice", price);
                    seats.put(str(t, "seatCode"), seat);
                }
            }
        }
        return new ArrayList<>(seats.values());
    }

    /** A grab's chance in percent: more trains, seat classes and speed packs raise it, more passengers lower it. */
    private static int grabRate(int trains, int seats, int passengers, int packs) {
        return Math.min(95, 30 + 10 * trains + 8 * seats + 5 * packs - 5 * (Math.max(1, passengers) - 1));
    }

    private static List<String> names(JsonArray list) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : list == null ? new JsonArray() : list) {
            names.add(e.getAsString());
        }
        return names;
    }

    /** Whether it is the railway's nightly rest (data file: "trainRestTime" from/to, "HH:mm"; empty: none). */
    static boolean resting(Store store) {
        JsonObject rest = store.data().getAsJsonObject("trainRestTime");
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        String from = rest.get("from").getAsString();
        String to = rest.get("to").getAsString();
        return !from.isEmpty() && (from.compareTo(to) <= 0
                ? now.compareTo(from) >= 0 && now.compareTo(to) < 0
                : now.compareTo(from) >= 0 || now.compareTo(to) < 0);
    }

    /** Railway accounts, passengers, the pre-sale period. */
    static void registerAccount(BackendServer server, final Store store) {
        server.register(ORDER, "presaleperiod", call -> {
            JsonObject body = new JsonObject();
            body.addProperty("saleDays", String.valueOf(SALE_DAYS));
            body.addProperty("customizeSeatSaleDays", String.valueOf(SALE_DAYS));
            body.addProperty("customizeSeatStartDate", format(daysFromToday(0)));
            body.addProperty("studentTicketStart", "1");
            body.addProperty("studentTicketNote", "");
            body.addProperty("studentTicketSaleDays", String.valueOf(SALE_DAYS));
            JsonArray grabDays = new JsonArray();
            for (int i = 0; i <= SALE_DAYS; i++) {
                grabDays.add(format(daysFromToday(i)));
            }
            body.add("grabDays", grabDays);
            return body;
        });
        server.register(ACCOUNT + "/12306/login", "permit", call -> {
            boolean resting = resting(store);
            JsonObject rest = store.data().getAsJsonObject("trainRestTime");
            JsonObject body = new JsonObject();
            body.addProperty("isCanLogin", resting ? "0" : "1");
            body.addProperty("loginMsg", resting ? "铁路系统维护时间（" + str(rest, "from") + "-" + str(rest, "to") + "）内不能登录" : "");
            return body;
        });
        server.register(ACCOUNT + "/12306", "login", call -> {
            JsonObject account = account(store, call.required("accountNo", "请输入用户名"));
            JsonObject body = new JsonObject();
            if (account == null || !account.get("password").getAsString().equals(call.str("accountPwd"))) {
                body.addProperty("isLoginSuccess", "0");
                body.addProperty("failMsg", "用户名或密码错误");
                return body;
            }
            boolean checked = "1".equals(account.get("checked").getAsString());
            body.addProperty("isLoginSuccess", checked ? "1" : "0");
            body.addProperty("isChecked", checked ? "1" : "0");
            body.addProperty("failMsg", "");
            account.addProperty("requestid", account.get("accountNo").getAsString() + "-" + System.nanoTime());
            body.add("requestid", account.get("requestid"));
            body.addProperty("accountName", account.get("accountNo").getAsString());
            body.addProperty("mobileNo", account.get("mobileNo").getAsString());
            body.addProperty("note", "");
            if (checked) {
                store.records("trainLogin", call.str("memberId")).add(account);
            } else {
                store.sendCode(account.get("mobileNo").getAsString());
            }
            return body;
        });
        server.register(ACCOUNT + "/12306/mobile", "verify", call -> {
            JsonObject account = account(store, call.required("accountNo", "请输入用户名"));
            if (account == null) {
                throw new BackendServer.Fault("1", "铁路帐号不存在");
            }
            String mobileNo = account.get("mobileNo").getAsString();
            boolean ok = store.useCode(mobileNo, call.str("captcha"));
            if (ok) {
                account.addProperty("checked", "1");
                store.records("trainLogin", call.str("memberId")).add(account);
            }
            JsonObject body = new JsonObject();
            body.addProperty("isVerifySuccess", ok ? "1" : "0");
            body.addProperty("verifyFailMsg", ok ? "" : "验证码错误");
            body.addProperty("mobileNo", mobileNo);
            return body;
        });
        server.register(ACCOUNT + "/12306/identity", "verify", call -> {
            // before an order without a railway account: the identities that the railway has checked and not passed
            JsonElement sent = call.body.get("passengers");
            JsonArray failed = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement e : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                if (identityStatus(store, str(e.getAsJsonObject(), "cardNo")) == 2) {
                    failed.add(e);
                    names.add(str(e.getAsJsonObject(), "passengerName"));
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("resultCode", failed.size() == 0 ? "1" : "0");
            body.add("failedPassengers", failed);
            body.addProperty("supportDelivered", call.str("canDelivered"));
            body.addProperty("note", failed.size() == 0 ? "" : String.join("、", names) + "的身份信息未通过核验，可使用12306账号购票");
            return body;
        });
        server.register(ACCOUNT + "/register", "checkinfo", call -> {
            String idCard = call.required("idCard", "请输入证件号码");
            for (JsonElement e : store.dataList("trainAccounts")) {
                account(store, str(e.getAsJsonObject(), "accountNo"));
            }
            for (JsonObject a : store.records("trainAccount", "")) {
                if (str(a, "idCard").equalsIgnoreCase(idCard)) {
                    throw new BackendServer.Fault("1", "该证件号码已注册铁路帐号");
                }
            }
            if (accountByMobile(store, call.required("mobileNo", "请输入手机号")) != null) {
                throw new BackendServer.Fault("1", "该手机号已注册铁路帐号");
            }
            call.required("passengerName", "请输入姓名");
            return null;
        });
        server.register(ACCOUNT, "register", call -> {
            // the new account waits for the code the railway texts to its phone
            String accountNo = call.required("accountNo", "请输入用户名");
            if (account(store, accountNo) != null) {
                throw new BackendServer.Fault("1", "该用户名已被注册");
            }
            JsonObject a = new JsonObject();
            a.addProperty("accountNo", accountNo);
            a.addProperty("password", call.required("passWord", "请输入密码"));
            a.addProperty("name", call.required("passengerName", "请输入姓名"));
            a.addProperty("idCard", call.required("idCard", "请输入证件号码"));
            a.addProperty("mobileNo", call.required("mobileNo", "请输入手机号"));
            a.addProperty("checked", "0");
            List<JsonObject> pending = store.records("trainRegistering", call.str("memberId"));
            pending.clear();
            pending.add(a);
            store.sendCode(str(a, "mobileNo"));
            return null;
        });
        server.register(ACCOUNT + "/register", "checkcaptcha", call -> {
            List<JsonObject> pending = store.records("trainRegistering", call.str("memberId"));
            if (pending.isEmpty() || !store.useCode(str(pending.get(0), "mobileNo"), call.str("captcha"))) {
                throw new BackendServer.Fault("1", "验证码错误");
            }
            JsonObject a = pending.remove(0);
            a.addProperty("checked", "1");
            store.records("trainAccount", "").add(a);
            store.records("trainRegistered", call.str("memberId")).add(a);
            return null;
        });
        server.register(ACCOUNT + "/register", "getregisterstatus", call -> {
            List<JsonObject> done = store.records("trainRegistered", call.str("memberId"));
            if (done.isEmpty()) {
                throw new BackendServer.Fault("1", "注册未完成");
            }
            JsonObject a = done.get(done.size() - 1);
            JsonObject body = new JsonObject();
            body.addProperty("requestid", str(a, "accountNo") + "-" + System.nanoTime());
            body.add("accountNo", a.get("accountNo"));
            body.add("accountName", a.get("accountNo"));
            body.add("password", a.get("password"));
            body.add("mobileNo", a.get("mobileNo"));
            body.addProperty("note", "铁路帐号" + str(a, "accountNo") + "注册成功，请登录");
            return body;
        });
        server.register(ACCOUNT + "/resetpassword", "getcaptche", call -> {
            // the code goes to the account's phone once the phone and the ID card match an account
            JsonObject account = accountByMobile(store, call.required("mobileNo", "请输入手机号"));
            if (account == null || !str(account, "idCard").equalsIgnoreCase(call.str("idCard"))) {
                throw new BackendServer.Fault("1", "手机号与证件号码不匹配");
            }
            account.addProperty("newPassword", call.required("password", "请输入新密码"));
            store.sendCode(str(account, "mobileNo"));
            return null;
        });
        server.register(ACCOUNT, "checkgetcaptche", call -> {
            if (store.lastCodeTo(call.required("mobileNo", "请输入手机号")) == null) {
                throw new BackendServer.Fault("1", "验证码发送失败");
            }
            return null;
        });
        server.register(ACCOUNT, "resetpassword", call -> {
            JsonObject account = accountByMobile(store, call.required("mobileNo", "请输入手机号"));
            if (account == null || !account.has("newPassword") || !store.useCode(str(account, "mobileNo"), call.str("captche"))) {
                throw new BackendServer.Fault("1", "验证码错误");
            }
            account.add("password", account.remove("newPassword"));
            return null;
        });
        server.register(ACCOUNT, "checkresetstatus", call -> {
            JsonObject account = accountByMobile(store, call.required("mobileNo", "请输入手机号"));
            if (account == null || account.has("newPassword")) {
                throw new BackendServer.Fault("1", "密码重置失败");
            }
            return null;
        });
        server.register(TRAVELER, "list", call -> {
            JsonObject account = account(store, call.str("accountNo"));
            JsonArray list = new JsonArray();
            if (account != null) {
                for (JsonObject p : passengers(store, account)) {
                    list.add(p);
                }
            }
            JsonObject body = new JsonObject();
            body.add("linkerList", list);
            return body;
        });
        server.register(TRAVELER, "update", call -> {
            JsonObject account = account(store, call.str("username"));
            if (account == null || !account.has("requestid") || !account.get("requestid").getAsString().equals(call.str("reqtoken"))) {
                throw new BackendServer.Fault("1", "请先登录铁路帐号");
            }
            String name = call.required("passengerName", "请输入乘客姓名");
            String certNo = call.required("certNo", "请输入证件号码");
            List<JsonObject> list = passengers(store, account);
            JsonObject p = null;
            for (JsonObject o : list) {
                if (o.getAsJsonObject("identityInfo").get("certNumberTrue").getAsString().equalsIgnoreCase(certNo)) {
                    p = o;
                }
            }
            if ("1".equals(call.str("operationtypeid")) && p != null) {
                throw new BackendServer.Fault("1", "该乘客已存在");
            }
            if (p == null) {
                p = new JsonObject();
                p.addProperty("linkerId", account.get("accountNo").getAsString() + "-" + (list.size() + 1));
                list.add(p);
            }
            p.addProperty("fullName", name);
            p.addProperty("gender", call.str("sexCode"));
            p.addProperty("birthday", call.str("bornDate").replace("-", ""));
            p.addProperty("passengerType", call.integer("passengerType", 0));
            p.addProperty("mobile", call.str("mobileNo"));
            p.addProperty("email", call.str("email"));
            p.addProperty("checkStatus", 1);
            p.addProperty("checkStatusName", "已通过");
            p.addProperty("isSupport", "1");
            p.addProperty("canBuyNow", "1");
            JsonObject cert = new JsonObject();
            cert.addProperty("certTypeId", call.integer("certType", 1));
            cert.addProperty("certTypeName", call.integer("certType", 1) == 1 ? "身份证" : "其他证件");
            cert.addProperty("certNumber", certNo);
            cert.addProperty("certNumberTrue", certNo);
            p.add("identityInfo", cert);
            JsonObject body = new JsonObject();
            body.addProperty("isModifySuccess", "1");
            body.addProperty("modifyFailMsg", "");
            return body;
        });
    }

    /** The railway account by its user name: registered here, or one of the data file's. */
    static JsonObject account(Store store, String accountNo) {
        for (JsonObject a : store.records("trainAccount", "")) {
            if (a.get("accountNo").getAsString().equals(accountNo)) {
                return a;
            }
        }
        for (JsonElement e : store.dataList("trainAccounts")) {
            if (e.getAsJsonObject().get("accountNo").getAsString().equals(accountNo)) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                store.records("trainAccount", "").add(a);
                return a;
            }
        }
        return null;
    }

    /** The railway account registered with that phone number. */
    static JsonObject accountByMobile(Store store, String mobileNo) {
        for (JsonElement e : store.dataList("trainAccounts")) {
            account(store, str(e.getAsJsonObject(), "accountNo"));
        }
        for (JsonObject a : store.records("trainAccount", "")) {
            if (str(a, "mobileNo").equals(mobileNo)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The account's passengers (live list): the holder first, then those the data file gives the
     * account, each with the railway's check of the identity (checkStatus 1 passed, 2 not passed).
     */
    static List<JsonObject> passengers(Store store, JsonObject account) {
        List<JsonObject> list = store.records("trainPassenger", account.get("accountNo").getAsString());
        if (list.isEmpty()) {
            JsonObject holder = account.deepCopy();
            holder.addProperty("gender", "M");
            holder.addProperty("checkStatus", 1);
            holder.addProperty("checkStatusName", "已通过");
            JsonArray people = new JsonArray();
            people.add(holder);
            people.addAll(account.has("passengers") ? account.getAsJsonArray("passengers") : new JsonArray());
            for (JsonElement e : people) {
                JsonObject person = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("linkerId", account.get("accountNo").getAsString() + "-" + (list.size() + 1));
                p.add("fullName", person.get("name"));
                p.add("gender", person.get("gender"));
                p.addProperty("passengerType", 0);
                p.add("mobile", person.get("mobileNo"));
                p.add("checkStatus", person.get("checkStatus"));
                p.add("checkStatusName", person.get("checkStatusName"));
                p.addProperty("isSupport", "1");
                p.addProperty("canBuyNow", "1");
                JsonObject cert = new JsonObject();
                cert.addProperty("certTypeId", 1);
                cert.addProperty("certTypeName", "身份证");
                cert.add("certNumber", person.get("idCard"));
                cert.add("certNumberTrue", person.get("idCard"));
                p.add("identityInfo", cert);
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The railway's check of the identity with that certificate number, as the passengers of its
     * accounts hold it: 1 passed (also when none holds it), 2 not passed, 3 still being checked.
     */
    static int identityStatus(Store store, String certNo) {
        for (JsonElement e : store.dataList("trainAccounts")) {
            account(store, str(e.getAsJsonObject(), "accountNo"));
        }
        for (JsonObject a : store.records("trainAccount", "")) {
            for (JsonObject p : passengers(store, a)) {
                if (str(p.getAsJsonObject("identityInfo"), "certNumberTrue").equalsIgnoreCase(certNo)) {
                    return p.get("checkStatus").getAsInt();
                }
            }
        }
        return 1;
    }

    /** Cancels an order to be paid or a grab under way; whether it could. */
    static boolean cancel(Store store, JsonObject order) {
        int state = order.get("orderState").getAsInt();
        boolean can = state == PENDING_PAYMENT || state == GRABBING;
        if (can) {
            order.addProperty("orderState", CANCELLED);
            TrainChangeActions.cancelled(store, order);
            order.addProperty("orderStateName", "已取消");
            for (JsonElement p : order.getAsJsonArray("passengerList")) {
                p.getAsJsonObject().addProperty("ticketStateName", "已取消");
            }
        }
        return can;
    }

    /**
     * The order's travellers as passengers of the form {linkerId, fullName, passengerType (0 adult,
     * 1 child), identityInfo}: those of passengerArray, taken from the given passengers, with the
     * childCount children not among them as child tickets under the first adult's certificate (the
     * railway's way: 12306 children have no passenger of their own); without passengerArray, the
     * passengersList the app sends instead (passengerType "1" adult, "2" child), with ids of the order.
     */
    static List<JsonObject> travellers(BackendServer.Call call, List<JsonObject> known) {
        List<JsonObject> travellers = new ArrayList<>();
        JsonElement ids = call.body.get("passengerArray");
        JsonElement sent = call.body.get("passengersList");
        if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0) {
            JsonObject adult = null;
            int children = call.integer("childCount", 0);
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject linker = null;
                for (JsonObject p : known) {
                    if (str(p, "linkerId").equals(id.getAsString())) {
                        linker = p;
                    }
                }
                if (linker == null) {
                    throw new BackendServer.Fault("1", "乘客信息不存在，请重新选择");
                }
                travellers.add(linker);
                children -= linker.get("passengerType").getAsInt() == 1 ? 1 : 0;
                adult = adult == null && linker.get("passengerType").getAsInt() == 0 ? linker : adult;
            }
            for (int i = 1; i <= children && adult != null; i++) {
                JsonObject child = adult.deepCopy();
                child.addProperty("linkerId", str(adult, "linkerId") + "-child" + i);
                child.addProperty("passengerType", 1);
                travellers.add(child);
            }
        } else if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                JsonObject identity = new JsonObject();
                identity.addProperty("certTypeId", str(p, "idType").isEmpty() ? 1 : Integer.parseInt(str(p, "idType")));
                identity.addProperty("certNumber", str(p, "idCard"));
                identity.addProperty("certNumberTrue", str(p, "idCard"));
                JsonObject linker = new JsonObject();
                linker.addProperty("linkerId", "P" + (travellers.size() + 1) + "-" + str(p, "idCard"));
                linker.addProperty("fullName", str(p, "name"));
                linker.addProperty("passengerType", "2".equals(str(p, "passengerType")) ? 1 : 0);
                linker.add("identityInfo", identity);
                travellers.add(linker);
            }
        }
        if (travellers.isEmpty()) {
            throw new BackendServer.Fault("1", "请选择乘客");
        }
        return travellers;
    }

    /** The member's train orders as the order list (MainActions) shows them, projectType 7. */
    static List<JsonObject> listItems(Store store, String memberId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : store.records("trainOrder", memberId)) {
            JsonObject item = new JsonObject();
            item.addProperty("projectType", 7);
            item.add("orderId", order.get("orderId"));
            item.add("orderSerialId", order.get("serialId"));
            for (String name : new String[] {"orderState", "orderStateName", "totalAmount", "createTime"}) {
                item.add(name, order.get(name));
            }
            item.add("departure", order.get("fromStationName"));
            item.add("destination", order.get("toStationName"));
            item.add("coachNo", order.get("trainNo"));
            item.addProperty("dptDateTime", str(order, "fromDate") + " " + str(order, "fromTime") + ":00");
            item.add("isGrabTicket", order.get("isGrabOrder"));
            item.addProperty("isChangeTicket", "3".equals(str(order, "changeType")) ? "1" : "0");
            item.add("trainTicketModel", order.get("ticketModel"));
            items.add(item);
        }
        return items;
    }

    /** The order of that serial number, whoever placed it. */
    static JsonObject order(Store store, String serialId) {
        List<JsonObject> found = store.records("trainOrderBySerial", serialId);
        if (!found.isEmpty()) {
            return found.get(0);
        }
        throw new BackendServer.Fault("1", "订单不存在");
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The postage of tickets sent to the province (data file: "trainPost" postFees, else its default). */
    private static String postFee(Store store, String province) {
        JsonObject fees = store.data().getAsJsonObject("trainPost").getAsJsonObject("postFees");
        return str(fees, fees.has(province) ? province : "default");
    }

    /** An amount in yuan as the pay counter shows it: 304, 12.5. */
    private static String yuan(double amount) {
        return new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString();
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("key", key);
        kv.addProperty("value", value);
        return kv;
    }

    // ---- trains

    static JsonObject train(Store store, String trainNo) {
        for (JsonElement e : store.dataList("trains")) {
            if (e.getAsJsonObject().get("trainNo").getAsString().equalsIgnoreCase(trainNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The train's leg from station to station on the date as TrainList.Schedule fields, or null
     * when the train doesn't stop at both in that order. Stations match by name or by their city
     * (a name beginning with it); the price is the full-route price by the share of the distance.
     */
    static JsonObject schedule(Store store, JsonObject train, String from, String to, Date date) {
        if (train == null || date == null) {
            return null;
        }
        JsonArray stops = train.getAsJsonArray("stops");
        int i = -1;
        int j = -1;
        for (int k = 0; k < stops.size(); k++) {
            String name = stops.get(k).getAsJsonObject().get("station").getAsString();
            if (i < 0 && sameStation(name, from)) {
                i = k;
            } else if (i >= 0 && sameStation(name, to)) {
                j = k;
            }
        }
        if (i < 0 || j < 0) {
            return null;
        }
        JsonObject a = stops.get(i).getAsJsonObject();
        JsonObject b = stops.get(j).getAsJsonObject();
        int miles = b.get("miles").getAsInt() - a.get("miles").getAsInt();
        int full = stops.get(stops.size() - 1).getAsJsonObject().get("miles").getAsInt();
        int days = b.get("day").getAsInt() - a.get("day").getAsInt();
        int span = days * 1440 + clock(b.get("arrive").getAsString()) - clock(a.get("depart").getAsString());
        Calendar arrive = Calendar.getInstance();
        arrive.setTime(date);
        arrive.add(Calendar.DATE, days);
        boolean onSale = !date.after(daysFromToday(SALE_DAYS)) && !date.before(daysFromToday(0));

        JsonObject s = new JsonObject();
        String trainNo = train.get("trainNo").getAsString();
        String cls = train.get("trainClass").getAsString();
        boolean anyTicket = false;
        JsonArray tickets = new JsonArray();
        for (JsonElement e : train.getAsJsonArray("seats")) {
            JsonObject seat = e.getAsJsonObject();
            int left = onSale ? seat.get("seats").getAsInt() : 0;
            anyTicket |= left > 0;
            JsonObject t = new JsonObject();
            t.addProperty("seatName", seat.get("seatName").getAsString());
            t.addProperty("seatCode", seat.get("seatCode").getAsString());
            t.addProperty("price", String.valueOf(Math.round(seat.get("price").getAsDouble() * miles / full)));
            t.addProperty("seats", String.valueOf(left));
            t.addProperty("seatState", left > 0 ? "1" : "0");
            t.addProperty("isCanGrab", onSale && left == 0 ? "1" : "0");
            tickets.add(t);
        }
        s.addProperty("trainNo", trainNo);
        s.addProperty("trainClass", cls);
        s.addProperty("fromStation", a.get("station").getAsString());
        s.addProperty("toStation", b.get("station").getAsString());
        s.addProperty("fromStationCode", code(store, a.get("station").getAsString()));
        s.addProperty("toStationCode", code(store, b.get("station").getAsString()));
        s.addProperty("fromTime", a.get("depart").getAsString());
        s.addProperty("toTime", b.get("arrive").getAsString());
        s.addProperty("toDate", format(arrive.getTime()));
        s.addProperty("crossDate", days > 0 ? String.valueOf(days) : "");
        s.addProperty("miles", String.valueOf(miles));
        s.addProperty("runTimeSpan", String.valueOf(span));
        s.addProperty("fromPassType", i == 0 ? "0" : "1");
        s.addProperty("toPassType", j == stops.size() - 1 ? "2" : "1");
        s.addProperty("pullInByIdCard", "G".equals(cls) || "D".equals(cls) ? "1" : "0");
        s.addProperty("bookState", onSale ? "1" : "0");
        s.addProperty("note", onSale ? "" : "不在预售期内");
        s.addProperty("isCanGrab", onSale && !anyTicket ? "1" : "0");
        s.add("tickets", tickets);
        return s;
    }

    /** Whether the schedule passes the list filters (have tickets, "only" high speed, the categories). */
    private static boolean matches(BackendServer.Call call, JsonObject s) {
        String cls = s.get("trainClass").getAsString();
        String kind = "G".equals(cls) || "C".equals(cls) ? "1" : "D".equals(cls) ? "2" : "3";
        if ("only".equals(call.str("queryOnly")) && "3".equals(kind)) {
            return false;
        }
        if (!seatTypeMatches(s, call.str("selectSeatType"))) {
            return false;
        }
        if ("1".equals(call.str("isHaveTicket"))) {
            boolean any = false;
            for (JsonElement t : s.getAsJsonArray("tickets")) {
                any |= t.getAsJsonObject().get("seats").getAsInt() > 0;
            }
            if (!any) {
                return false;
            }
        }
        JsonElement list = call.body.get("traincategoryList");
        for (JsonElement c : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            String id = c.getAsJsonObject().get("categoryId").getAsString();
            String value = "11".equals(id) ? kind : "12".equals(id) ? s.get("fromStation").getAsString()
                    : "13".equals(id) ? s.get("toStation").getAsString() : null;
            boolean hit = false;
            for (JsonElement item : c.getAsJsonObject().getAsJsonArray("traincategoryItems")) {
                hit |= item.getAsJsonObject().get("11".equals(id) ? "itemId" : "itemName").getAsString().equals(value);
            }
            if (value != null && !hit) {
                return false;
            }
        }
        return true;
    }

    /** Online seat choice: 1 a lower berth (sleepers), 2 a high-speed seat (G/C/D), 3 a window seat, else any. */
    private static boolean seatTypeMatches(JsonObject s, String seatType) {
        String cls = s.get("trainClass").getAsString();
        if ("1".equals(seatType)) {
            return s.getAsJsonArray("tickets").toString().contains("卧");
        }
        return !"2".equals(seatType) || "G".equals(cls) || "C".equals(cls) || "D".equals(cls);
    }

    private static boolean sameStation(String station, String asked) {
        return asked != null && !asked.isEmpty() && (station.equals(asked) || station.startsWith(asked));
    }

    static String code(Store store, String station) {
        JsonElement code = store.data().getAsJsonObject("trainStations").get(station);
        return code == null ? "" : code.getAsString();
    }

    private static void addItem(JsonArray items, String name) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("itemName").getAsString().equals(name)) {
                return;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("itemId", String.valueOf(items.size() + 1));
        item.addProperty("itemName", name);
        items.add(item);
    }

    private static JsonObject category(String id, String name, JsonArray items) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryId", id);
        c.addProperty("categoryName", name);
        c.add("traincategoryItems", items);
        return c;
    }

    static JsonObject button(boolean visible, boolean enabled, String msg) {
        JsonObject b = new JsonObject();
        b.addProperty("isVisiable", visible ? "1" : "0");
        b.addProperty("isEnable", enabled ? "1" : "0");
        b.addProperty("showMsg", msg);
        return b;
    }

    // ---- dates

    private static int minutes(JsonObject o, String name) {
        return Integer.parseInt(o.get(name).getAsString());
    }

    /** "HH:mm" as minutes of the day. */
    static int clock(String time) {
        String[] p = time.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new BackendServer.Fault("1", "日期格式错误");
        }
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }
}
