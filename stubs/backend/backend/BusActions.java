/*
 * Each handler registered in register reads the request through Call and answers from the data
 * lists or the store's records, throwing a Fault with code "1" for missing or wrong input. Free
 * seats are not stored: left takes a line's seats and subtracts the orders kept under busSold for
 * "coachNo date" that are not refunded or cancelled, so createbusorder must add each new order
 * there for later schedules and bookings to count it. createbusorder recomputes the fare from the
 * line's prices and rejects a totalAmount that differs, then adds fees, extras and coupons,
 * subtracts the red packet and floors the pay amount at zero. detail turns a stored order into the
 * detail answer and gives ticket codes and the QR link only in state 2, which refundbusticket
 * alone moves to 108.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * The coach (bus) actions: the query handler (departure and destination cities, airport coach
 * lines, schedules, sale days, stations, a line's configuration), the cash coupons sold with a
 * ticket, the coach list's recommendation and the order handler (create, detail, pending tickets,
 * refund), answered from stubs/backend/data-bus.json (busCities, busLines, busLineConfig,
 * busAirportLines, busSaleCoupons), data-bustail.json (the school coach lines, orderType 4, between
 * a school, its own station, and a city), data-hybrid.json's airportLines and the member's orders in
 * store.records("busOrder", memberId). The same order object is put into the member's
 * records("order", memberId) in the shape MainActions (order list) and PayActions read; its
 * "orderState" (com.gartetec.bus.OrderStatus) is the one state all of them share. An issued
 * order's boarding QR code is a PNG served under /bus/ticket/.
 */
class BusActions {

    static final String QUERY_MODULE = "/Bus2/Handler/QueryHandler.ashx";

    static final String TICKET_IMAGES = "/bus/ticket/";
    static final String RECOMMEND_MODULE = "/regularexpress/Handler/TourTransportHandler.ashx";

    /** Order states (com.gartetec.bus.OrderStatus) and their names. */
    private static final int PENDING_PAYMENT = 0;
    private static final int TICKET_SUCCESS = 2;
    private static final int REFUND_SUCCESS = 4;
    private static final int CANCELLED = 5;
    private static final int CANCELED_DUE_TO_TIMEOUT = 12;
    private static final int REFUNDING = 108;
    private static final Map<Integer, String> STATE_NAMES = new HashMap<>();

    static {
        STATE_NAMES.put(PENDING_PAYMENT, "待支付");
        STATE_NAMES.put(1, "出票中");
        STATE_NAMES.put(TICKET_SUCCESS, "出票成功");
        STATE_NAMES.put(REFUND_SUCCESS, "退款成功");
        STATE_NAMES.put(CANCELLED, "已取消");
        STATE_NAMES.put(6, "已支付");
        STATE_NAMES.put(CANCELED_DUE_TO_TIMEOUT, "超时取消");
        STATE_NAMES.put(REFUNDING, "退款中");
    }

    /** The orderType of a school coach search (the school coach tabs' projectType). */
    private static final int SCHOOL_BUS = 4;

    /** The departure periods of a schedule's timePeriodType 1, 2, 3. */
    private static final String[] PERIODS = {"上午", "下午", "晚上"};

    static void register(final BackendServer server, final Store store) {
        // the boarding QR code of an issued order: a PNG of its serial id
        server.serveFiles(TICKET_IMAGES, path -> {
            String serial = path.substring(TICKET_IMAGES.length()).replace(".png", "");
            return serial.matches("BUS\\d+") ? qrCode(serial) : null;
        });
        server.register(QUERY_MODULE, "getbusdepartures", call -> {
            Map<String, JsonArray> byPrefix = new TreeMap<>();
            JsonArray hot = new JsonArray();
            for (JsonElement e : store.dataList("busCities")) {
                JsonObject city = e.getAsJsonObject();
                if (linesFrom(store, city).isEmpty()) {
                    continue;
                }
                JsonObject item = city(city);
                JsonArray stations = new JsonArray();
                for (JsonElement s : city.getAsJsonArray("stations")) {
                    JsonObject station = new JsonObject();
                    station.add("stationName", s.getAsJsonObject().get("stationName"));
                    station.add("cityName", city.get("name"));
                    stations.add(station);
                }
                item.add("stationList", stations);
                prefix(byPrefix, item).add(item);
                // hot cities: the marked ones, and those of the province the client is in
                if (city.get("hot").getAsBoolean() || city.get("province").getAsString().equals(call.str("province"))) {
                    hot.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.add("hotCityList", hot);
            body.add("departureList", prefixLists(byPrefix));
            return body;
        });
        server.register(QUERY_MODULE, "getbusdestinations", call -> {
            JsonObject from = cityNamed(store, call.required("departure", "请选择出发城市"));
            Map<String, JsonArray> byPrefix = new TreeMap<>();
            JsonArray hot = new JsonArray();
            if (from != null) {
                for (JsonElement e : store.dataList("busCities")) {
                    JsonObject city = e.getAsJsonObject();
                    if (!lines(store, from, city).isEmpty()) {
                        JsonObject item = city(city);
                        prefix(byPrefix, item).add(item);
                        if (city.get("hot").getAsBoolean()) {
                            hot.add(item);
                        }
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("hotCityList", hot);
            body.add("destinationList", prefixLists(byPrefix));
            // the airport coach lines leaving from the departure city
            JsonArray airportLines = new JsonArray();
            for (JsonElement e : store.dataList("busAirportLines")) {
                if (e.getAsJsonObject().get("departure").getAsString().equals(call.str("departure"))) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    line.remove("departure");
                    airportLines.add(line);
                }
            }
            body.add("airportLineList", airportLines);
            return body;
        });
        server.register(QUERY_MODULE, "getbussaleday", call -> {
            JsonObject body = new JsonObject();
            body.add("saleDays", store.data().getAsJsonObject("busLineConfig").get("saleDays"));
            return body;
        });
        server.register(QUERY_MODULE, "getbusschedule", call -> {
            JsonObject from = cityNamed(store, call.required("departure", "请选择出发城市"));
            JsonObject to = cityNamed(store, call.required("destination", "请选择到达城市"));
            String date = call.required("dptDate", "请选择出发日期");
            List<String> dptStations = chosen(call, "12");
            List<String> arrStations = chosen(call, "13");
            List<String> periods = chosen(call, "14");
            String dptStation = call.str("dptStation");
            List<JsonObject> schedules = new ArrayList<>();
            JsonObject dptCategory = category("12", "上车站");
            JsonObject arrCategory = category("13", "下车站");
            JsonObject periodCategory = category("14", "出发时段");
            for (String period : PERIODS) {
                addItem(periodCategory, period);
            }
            // a school coach (orderType 4) leaves a school for a city or returns to it: the school
            // is named as the boarding station or as the destination
            List<JsonObject> found = call.integer("orderType", 1) == SCHOOL_BUS
                    ? schoolLines(store, call.str("departure"), call.str("destination"))
                    : from == null || to == null ? new ArrayList<JsonObject>() : lines(store, from, to);
            for (JsonObject line : found) {
                addItem(dptCategory, line.get("dptStation").getAsString());
                addItem(arrCategory, line.get("arrStation").getAsString());
                JsonObject schedule = schedule(store, line, cityOf(store, line, "dptStation"),
                        cityOf(store, line, "arrStation"), date);
                String period = PERIODS[schedule.get("timePeriodType").getAsInt() - 1];
                if ((dptStations.isEmpty() || dptStations.contains(line.get("dptStation").getAsString()))
                        && (arrStations.isEmpty() || arrStations.contains(line.get("arrStation").getAsString()))
                        && (periods.isEmpty() || periods.contains(period))
                        && (dptStation.isEmpty() || !dptStations.isEmpty() || dptStation.equals(line.get("dptStation").getAsString()))) {
                    schedules.add(schedule);
                }
            }
            String sort = call.str("sortType");
            schedules.sort((a, b) -> sort.startsWith("price")
                    ? new BigDecimal(a.get("ticketPrice").getAsString()).compareTo(new BigDecimal(b.get("ticketPrice").getAsString()))
                    * (sort.endsWith("Desc") ? -1 : 1)
                    : a.get("dptTime").getAsString().compareTo(b.get("dptTime").getAsString()) * (sort.endsWith("Desc") ? -1 : 1));
            int pageSize = call.integer("pageSize", 20);
            int pageIndex = call.integer("pageIndex", 1);
            JsonArray page = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(schedules.size(), pageIndex * pageSize); i++) {
                page.add(schedules.get(i));
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("pageIndex", pageIndex);
            pageInfo.addProperty("pageSize", pageSize);
            pageInfo.addProperty("totalCount", schedules.size());
            pageInfo.addProperty("pageCount", (schedules.size() + pageSize - 1) / pageSize);
            JsonArray categories = new JsonArray();
            if (!schedules.isEmpty()) {
                categories.add(dptCategory);
                categories.add(arrCategory);
                categories.add(periodCategory);
            }
            JsonObject body = new JsonObject();
            body.addProperty("isReturn", from != null && to != null && !lines(store, to, from).isEmpty() ? "1" : "0");
            body.addProperty("recOtherLine", "0");
            body.add("pageInfo", pageInfo);
            body.add("scheduleList", page);
            body.add("categoryList", categories);
            return body;
        });
        server.register(QUERY_MODULE, "getstationinfolist", call -> {
            double lat = call.body.has("currentLat") ? call.body.get("currentLat").getAsDouble() : 0;
            double lng = call.body.has("currentLng") ? call.body.get("currentLng").getAsDouble() : 0;
            JsonArray list = new JsonArray();
            JsonElement asked = call.body.get("stationList");
            for (JsonElement e : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                JsonObject station = station(store, string(e.getAsJsonObject(), "stationName"));
                if (station != null) {
                    JsonObject info = new JsonObject();
                    info.add("name", station.get("stationName"));
                    info.add("address", station.get("address"));
                    info.add("tel", station.get("phone"));
                    info.add("lat", station.get("lat"));
                    info.add("lng", station.get("lng"));
                    info.addProperty("lineDistance", lat == 0 && lng == 0 ? ""
                            : String.format(Locale.ROOT, "%.1f", distanceKm(lat, lng, station.get("lat").getAsDouble(), station.get("lng").getAsDouble())));
                    list.add(info);
                }
            }
            JsonObject body = new JsonObject();
            body.add("stationDetailList", list);
            return body;
        });
        server.register(QUERY_MODULE, "getconfigbyline", call -> {
            JsonObject station = station(store, call.required("dptStation", "缺少出发站"));
            if (station == null) {
                throw new BackendServer.Fault("1", "没有该车站");
            }
            JsonObject config = store.data().getAsJsonObject("busLineConfig");
            JsonObject body = new JsonObject();
            body.addProperty("isCashCoupon", saleCoupons(store, call.str("departure")).size() > 0 ? "1" : "0");
            body.addProperty("packageHToL", "0");
            body.add("linkerNum", config.get("linkerNum"));
            body.addProperty("showSpeed", "1");
            body.add("speedFee", config.get("speedFee"));
            body.addProperty("freeActiveSelected", "0");
            // a line with freeRealname books free children by name (their own page), else by count
            JsonObject line = lineAt(store, station, call.str("dptTime"));
            body.addProperty("isFreeRealname", line != null && line.has("freeRealname")
                    && line.get("freeRealname").getAsBoolean() ? "1" : "0");
            body.addProperty("ticketHome", "1");
            body.add("ticketHomeFee", config.get("ticketHomeFee"));
            body.addProperty("isFreeRed", "0");
            body.addProperty("isMailInvoice", "1");
            body.add("dptAddress", station.get("address"));
            body.add("dptStationLat", station.get("lat"));
            body.add("dptStationLng", station.get("lng"));
            body.add("serviceFeeRemark", config.get("serviceFeeRemark"));
            return body;
        });

        // the cash coupons sold with a ticket leaving the city (busSaleCoupons); the member ticks those wanted
        server.register(CommonJobsActions.CASH_COUPON_MODULE, "getsalecoupon", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject coupon : saleCoupons(store, call.str("dptCity"))) {
                JsonObject item = coupon.deepCopy();
                item.remove("dptCity");
                item.addProperty("isSelected", "0");
                item.addProperty("isRedPgt", "0");
                list.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("cashCouponList", list);
            return body;
        });
        // the coach list's recommendation: a chartered car to (or from) an airport of the other city
        // that serves this one (data-hybrid's airportLines, hot lines first)
        server.register(RECOMMEND_MODULE, "getproductrecommend", call -> {
            String from = call.required("startCity", "请选择出发城市");
            String to = call.required("endCity", "请选择到达城市");
            JsonObject chosen = null;
            for (JsonElement e : store.dataList("airportLines")) {
                JsonObject line = e.getAsJsonObject();
                String airportCity = line.getAsJsonObject("site").get("cityName").getAsString();
                JsonArray cities = line.getAsJsonArray("cities");
                if ((airportCity.equals(to) && cities.contains(new JsonPrimitive(from))
                        || airportCity.equals(from) && cities.contains(new JsonPrimitive(to)))
                        && (chosen == null || line.get("hot").getAsBoolean() && !chosen.get("hot").getAsBoolean())) {
                    chosen = line;
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("isHaveTickets", chosen == null ? "0" : "1");
            if (chosen != null) {
                JsonObject site = chosen.getAsJsonObject("site");
                boolean toAirport = site.get("cityName").getAsString().equals(to);
                body.addProperty("projectType", 12);
                body.addProperty("serviceType", toAirport ? 2 : 1);
                body.addProperty("productName", site.get("siteDisplayName").getAsString() + "包车");
                body.addProperty("productManual", toAirport ? "专车送机，不拼车" : "专车接机，不拼车");
                body.addProperty("startCity", toAirport ? from : site.get("siteName").getAsString());
                body.addProperty("endCity", toAirport ? site.get("siteName").getAsString() : to);
                body.add("airportCity", site.get("cityName"));
                body.add("airportCode", site.get("siteCode"));
                body.add("price", chosen.get("charterPrice"));
                body.addProperty("remark", "");
            }
            return body;
        });

        // postage of an invoice sent home: the project's fee for the province, else its default
        server.register(CommonJobsActions.MAIL_MODULE, "getmailfee", call -> {
            JsonObject fees = store.data().getAsJsonObject("busMailFees").getAsJsonObject(call.str("projectType"));
            if (fees == null) {
                throw new BackendServer.Fault("1", "该业务不支持邮寄");
            }
            String province = call.required("province", "缺少省份");
            JsonObject body = new JsonObject();
            body.add("mailFee", fees.has(province) ? fees.get(province) : fees.get("default"));
            return body;
        });

        server.register(CommonActions.BUS_ORDER_MODULE, "createbusorder", call -> {
            Store.Member member = MemberActions.member(store, call);
            JsonObject ticket = call.body.has("ticketsInfo") && call.body.get("ticketsInfo").isJsonObject()
                    ? call.body.getAsJsonObject("ticketsInfo") : new JsonObject();
            JsonObject line = line(store, string(ticket, "coachNo"));
            if (line == null) {
                throw new BackendServer.Fault("1", "班次不存在");
            }
            int adults = call.integer("count", 0);
            int children = call.integer("childCount", 0);
            int freeChildren = call.integer("freeChildCount", 0);
            JsonArray passengers = call.body.has("passengersInfo") ? call.body.getAsJsonArray("passengersInfo") : new JsonArray();
            if (adults < 1 || passengers.size() < adults) {
                throw new BackendServer.Fault("1", "请添加乘车人");
            }
            if (freeChildren > adults) {
                throw new BackendServer.Fault("1", "每位成人只可携带一名免票儿童");
            }
            String date = string(ticket, "dptDate");
            if (date.isEmpty()) {
                date = string(ticket, "dptDateTime").split(" ")[0];
            }
            if (left(store, line, date) < adults + children) {
                throw new BackendServer.Fault("1", "余票不足");
            }
            BigDecimal fare = money(line, "ticketPrice").multiply(BigDecimal.valueOf(adults))
                    .add(money(line, "childPrice").multiply(BigDecimal.valueOf(children)));
            if (fare.compareTo(new BigDecimal(call.str("totalAmount").isEmpty() ? "0" : call.str("totalAmount"))) != 0) {
                throw new BackendServer.Fault("1", "票价已变动，请重新查询");
            }
            BigDecimal service = money(line, "serviceFee").add(money(line, "ticketFee"))
                    .multiply(BigDecimal.valueOf(adults + children));
            BigDecimal speed = amount(call.str("speedFee"));
            BigDecimal home = "1".equals(call.str("isTicketHome")) ? amount(call.str("ticketHomeFee")) : BigDecimal.ZERO;
            BigDecimal invoice = amount(call.str("mailInvoiceFee"));
            // insurance per passenger, one-yuan items and cash coupons bought with the ticket, less the red packet
            BigDecimal insurance = BigDecimal.ZERO;
            JsonElement pack = call.body.get("packageDetail");
            if (pack != null && pack.isJsonObject()) {
                insurance = amount(string(pack.getAsJsonObject(), "packagePrice"))
                        .multiply(amount(string(pack.getAsJsonObject(), "packageCount")));
            }
            BigDecimal coupons = BigDecimal.ZERO;
            JsonElement cashCoupons = call.body.get("cashCouponList");
            for (JsonElement c : cashCoupons != null && cashCoupons.isJsonArray() ? cashCoupons.getAsJsonArray() : new JsonArray()) {
                coupons = coupons.add(amount(string(c.getAsJsonObject(), "ccPrice")));
            }
            BigDecimal redPacket = amount(call.str("couponAmount"));
            BigDecimal pay = fare.add(service).add(speed).add(home).add(invoice).add(insurance)
                    .add(amount(call.str("freeAmount"))).add(coupons).subtract(redPacket).max(BigDecimal.ZERO);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date now = new Date();
            List<JsonObject> orders = store.records("busOrder", member.info.get("memberId").getAsString());
            JsonObject order = new JsonObject();
            String serial = "BUS" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + orders.size();
            order.addProperty("orderId", String.valueOf(100000 + countAll(store)));
            order.addProperty("orderSerialId", serial);
            order.addProperty("orderState", PENDING_PAYMENT);
            order.addProperty("orderType", call.integer("orderType", 1));
            order.addProperty("projectType", 1);
            order.addProperty("productId", "1");
            order.addProperty("createTime", format.format(now));
            order.addProperty("payExpireDate", format.format(new Date(now.getTime() + 30 * 60 * 1000)));
            order.add("ticketsInfo", schedule(store, line, cityOf(store, line, "dptStation"), cityOf(store, line, "arrStation"), date));
            order.add("contactInfo", call.body.get("contactInfo"));
            order.add("passengersInfo", passengers);
            order.addProperty("count", adults);
            order.addProperty("childCount", children);
            order.addProperty("freeChildCount", freeChildren);
            order.addProperty("fare", fare.toPlainString());
            order.addProperty("serviceFeeCount", service.toPlainString());
            order.addProperty("speedFee", speed.toPlainString());
            order.addProperty("isTicketHome", call.str("isTicketHome"));
            order.addProperty("ticketHomeFee", home.toPlainString());
            order.addProperty("isMailInvoice", call.str("isMailInvoice"));
            order.addProperty("mailInvoiceFee", invoice.toPlainString());
            order.add("invoiceDetail", call.body.get("invoiceDetail"));
            order.addProperty("insuranceAmount", insurance.stripTrailingZeros().toPlainString());
            order.addProperty("reductAmount", redPacket.stripTrailingZeros().toPlainString());
            order.addProperty("payAmount", pay.stripTrailingZeros().toPlainString());
            order.addProperty("totalAmount", pay.stripTrailingZeros().toPlainString());
            JsonObject info = order.getAsJsonObject("ticketsInfo");
            for (String name : new String[]{"departure", "destination", "dptStation", "arrStation", "dptDateTime"}) {
                order.add(name, info.get(name));
            }
            synchronized (store) {
                orders.add(order);
                store.records("order", member.info.get("memberId").getAsString()).add(order);
            }
            store.records("busSold", line.get("coachNo").getAsString() + " " + date).add(order);

            JsonObject body = new JsonObject();
            body.addProperty("serverTime", format.format(now));
            body.addProperty("isSuccess", "1");
            body.add("memberId", member.info.get("memberId"));
            body.add("payExpireDate", order.get("payExpireDate"));
            body.add("orderId", order.get("orderId"));
            body.addProperty("orderSerialId", serial);
            body.addProperty("description", line.get("dptStation").getAsString() + "-" + line.get("arrStation").getAsString());
            JsonArray detail = new JsonArray();
            detail.add(keyValue("车票", fare.toPlainString()));
            detail.add(keyValue("服务费", service.toPlainString()));
            if (speed.signum() > 0) {
                detail.add(keyValue("快速出票", speed.toPlainString()));
            }
            if (home.signum() > 0) {
                detail.add(keyValue("票务宅配", home.toPlainString()));
            }
            if (invoice.signum() > 0) {
                detail.add(keyValue("邮寄发票", invoice.toPlainString()));
            }
            if (insurance.signum() > 0) {
                detail.add(keyValue("保险", insurance.stripTrailingZeros().toPlainString()));
            }
            if (redPacket.signum() > 0) {
                detail.add(keyValue("红包", "-" + redPacket.stripTrailingZeros().toPlainString()));
            }
            body.add("orderPayDetail", detail);
            return body;
        });
        server.register(CommonActions.BUS_ORDER_MODULE, "getbusorderdetail", call -> {
            Store.Member member = MemberActions.member(store, call);
            JsonObject order = order(store, member, call.str("orderSerialId"), call.str("orderId"));
            return detail(store, order, server.getHost());
        });
        // the issued tickets not travelled yet (getpendingorders counts them), with their codes
        server.register(CommonActions.BUS_ORDER_MODULE, "getpendingorderlist", call -> {
            JsonArray list = new JsonArray();
            if (!call.str("memberId").isEmpty()) {
                for (JsonObject order : store.records("busOrder", call.str("memberId"))) {
                    if (order.get("orderState").getAsInt() == TICKET_SUCCESS) {
                        JsonObject detail = detail(store, order, server.getHost());
                        JsonObject tickets = detail.getAsJsonObject("getTicketInfos");
                        JsonObject item = new JsonObject();
                        item.add("projectType", order.get("projectType"));
                        item.add("orderSerialId", order.get("orderSerialId"));
                        for (String name : new String[]{"departure", "destination", "dptStation", "arrStation", "dptDateTime"}) {
                            item.add(name, order.get(name));
                        }
                        item.add("endDateTime", order.get("dptDateTime"));
                        item.addProperty("isScrollCoach", "0");
                        item.add("ticketCodeType", tickets.get("ticketCodeType"));
                        item.add("ticketCheck", tickets.get("ticketCheck"));
                        item.add("ticketCodeList", detail.get("ticketCodeList"));
                        item.add("ticketImageFull", tickets.get("ticketImageFull"));
                        list.add(item);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("pendingOrderList", list);
            return body;
        });
        server.register(CommonActions.BUS_ORDER_MODULE, "refundbusticket", call -> {
            Store.Member member = MemberActions.member(store, call);
            JsonObject order = order(store, member, call.required("serialId", "缺少订单号"), "");
            if (order.get("orderState").getAsInt() != TICKET_SUCCESS) {
                throw new BackendServer.Fault("1", "该订单不能退票");
            }
            order.addProperty("orderState", REFUNDING);
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            return body;
        });
    }

    /** The detail of a stored order as GetBusOrderDetail.ResBody. */
    private static JsonObject detail(Store store, JsonObject order, String host) {
        int state = order.get("orderState").getAsInt();
        JsonObject ticket = order.getAsJsonObject("ticketsInfo");
        JsonObject station = station(store, ticket.get("dptStation").getAsString());
        JsonObject ticketInfo = new JsonObject();
        for (String name : new String[]{"coachType", "coachNo", "departure", "destination", "dptStation", "arrStation",
                "dptDate", "dptTime", "dptDateTime", "remark"}) {
            ticketInfo.add(name, ticket.get(name));
        }
        ticketInfo.add("dptStationAddress", station.get("address"));
        ticketInfo.add("dptStationPhone", station.get("phone"));
        ticketInfo.add("dptStationLat", station.get("lat"));
        ticketInfo.add("dptStationLng", station.get("lng"));
        JsonObject price = new JsonObject();
        price.add("ticketPrice", ticket.get("ticketPrice"));
        price.add("childPrice", ticket.get("childPrice"));
        price.add("serviceFee", ticket.get("serviceFee"));
        price.add("ticketFee", ticket.get("ticketFee"));
        price.add("serviceFeeCount", order.get("serviceFeeCount"));
        price.add("speedFee", order.get("speedFee"));
        price.add("ticketHomeFee", order.get("ticketHomeFee"));
        price.add("count", order.get("count"));
        price.add("childCount", order.get("childCount"));
        price.add("totalAmount", order.get("fare"));
        price.add("payAmount", order.get("payAmount"));
        price.addProperty("freeAmount", "0");
        price.add("reductAmount", order.get("reductAmount"));
        price.add("packageAmount", order.get("insuranceAmount"));
        price.add("cashCouponList", new JsonArray());
        JsonObject buttons = new JsonObject();
        buttons.addProperty("ifCanPay", state == 0 ? "1" : "0");
        buttons.addProperty("ifCanCancel", state == 0 ? "1" : "0");
        buttons.addProperty("ifRefoundTicket", state == 2 ? "1" : "0");
        buttons.addProperty("ifBookAgain", state == REFUND_SUCCESS || state == CANCELLED ? "1" : "0");
        buttons.addProperty("ifContinueBook", "0");
        buttons.addProperty("canRefresh", "1");
        if (state == REFUNDING || state == REFUND_SUCCESS) {
            // a refund asked for: its progress is shown on demand (getbusrefoundprogress, CommonTailActions)
            JsonObject refund = new JsonObject();
            refund.addProperty("refedTicketName", "已申请退票");
            refund.addProperty("getRefedDetail", "退款进度");
            refund.addProperty("getRefedDetailType", "1");
            buttons.add("refedTicketDetail", refund);
        }
        // issued tickets: a pick-up number and password, and the QR code to board with
        JsonObject tickets = new JsonObject();
        JsonArray codes = new JsonArray();
        JsonArray images = new JsonArray();
        if (state == TICKET_SUCCESS) {
            String serial = order.get("orderSerialId").getAsString();
            JsonObject code = new JsonObject();
            code.addProperty("getTicketNo", "T" + order.get("orderId").getAsString());
            code.addProperty("getTicketPassWord", serial.substring(serial.length() - 6));
            codes.add(code);
            JsonObject image = new JsonObject();
            image.addProperty("cvalue", host + TICKET_IMAGES + serial + ".png");
            images.add(image);
            tickets.add("getTicketNo", code.get("getTicketNo"));
            tickets.add("getTicketPassWord", code.get("getTicketPassWord"));
            tickets.addProperty("getTicketInfo", "凭取票号和密码到" + ticket.get("dptStation").getAsString() + "自助取票机取票");
            tickets.addProperty("ticketCheck", "2号检票口");
        }
        tickets.addProperty("ticketCodeType", "0");
        tickets.add("ticketImageThumbnail", images);
        tickets.add("ticketImageFull", images);
        JsonArray passengers = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("passengersInfo")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject identity = new JsonObject();
            identity.addProperty("certTypeId", p.has("idType") ? p.get("idType").getAsInt() : 1);
            identity.add("certNumber", p.get("idCard"));
            JsonObject passenger = new JsonObject();
            passenger.add("name", p.get("name"));
            passenger.add("passengerType", p.get("passengerType"));
            passenger.add("birthday", p.get("birthday"));
            passenger.add("identityInfo", identity);
            passengers.add(passenger);
        }
        JsonObject contact = new JsonObject();
        if (order.get("contactInfo") != null && order.get("contactInfo").isJsonObject()) {
            contact.add("name", order.getAsJsonObject("contactInfo").get("name"));
            contact.add("mobileNo", order.getAsJsonObject("contactInfo").get("mobileNo"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        body.addProperty("isSuccess", "1");
        for (String name : new String[]{"orderId", "orderSerialId", "orderType", "createTime", "payExpireDate",
                "isTicketHome", "isMailInvoice", "mailInvoiceFee", "freeChildCount", "payAmount"}) {
            body.add(name, order.get(name));
        }
        body.add("totalAmount", order.get("payAmount"));
        body.addProperty("shortSerialId", order.get("orderId").getAsString());
        body.addProperty("orderState", state);
        body.addProperty("orderStateName", STATE_NAMES.getOrDefault(state, ""));
        body.add("departure", ticket.get("departure"));
        body.add("destination", ticket.get("destination"));
        body.add("endStation", ticket.get("arrStation"));
        body.addProperty("isPassingStation", "0");
        body.addProperty("isScrollCoach", "0");
        body.addProperty("isQuickTicket", "0");
        body.add("distance", ticket.get("distance"));
        body.add("ticketInfo", ticketInfo);
        body.add("priceInfo", price);
        body.add("buttonDetail", buttons);
        body.add("getTicketInfos", tickets);
        body.add("passengersInfo", passengers);
        body.add("contactInfo", contact);
        body.add("ticketCodeList", codes);
        body.add("orderPayDetail", new JsonArray());
        body.add("getTicketKeyValue", new JsonArray());
        return body;
    }

    private static JsonObject order(Store store, Store.Member member, String serialId, String orderId) {
        for (JsonObject order : store.records("busOrder", member.info.get("memberId").getAsString())) {
            if ((!serialId.isEmpty() && serialId.equals(order.get("orderSerialId").getAsString()))
                    || (!orderId.isEmpty() && orderId.equals(order.get("orderId").getAsString()))) {
                return order;
            }
        }
        throw new BackendServer.Fault("1", "订单不存在");
    }

    /** The next order number of all members' orders. */
    private static int countAll(Store store) {
        List<JsonObject> numbers = store.records("busOrderNumber", "all");
        numbers.add(new JsonObject());
        return numbers.size();
    }

    /** A schedule (GetBusSchedule.Schedule) of the line on the date. */
    private static JsonObject schedule(Store store, JsonObject line, JsonObject from, JsonObject to, String date) {
        JsonObject station = station(store, line.get("dptStation").getAsString());
        JsonObject s = new JsonObject();
        s.addProperty("supplierKey", "standin");
        s.add("coachType", line.get("coachType"));
        s.add("coachNo", line.get("coachNo"));
        s.addProperty("isCheckCode", "1");
        s.add("dptStation", line.get("dptStation"));
        s.add("arrStation", line.get("arrStation"));
        s.add("departure", from.get("name"));
        s.add("destination", to.get("name"));
        s.addProperty("ticketLeft", String.valueOf(left(store, line, date)));
        s.add("ticketPrice", line.get("ticketPrice"));
        s.add("childPrice", line.get("childPrice"));
        s.add("ticketFee", line.get("ticketFee"));
        s.add("serviceFee", line.get("serviceFee"));
        s.addProperty("bookingType", "1");
        s.addProperty("isShowBackup", "0");
        s.addProperty("dptDate", date);
        s.add("dptTime", line.get("dptTime"));
        s.addProperty("dptDateTime", date + " " + line.get("dptTime").getAsString());
        s.addProperty("isMultCertType", "0");
        s.addProperty("isPassingStation", "0");
        s.addProperty("remark", "");
        s.addProperty("isLocalSchedule", "0");
        s.addProperty("isFreeActive", "0");
        s.addProperty("freeAmount", "0");
        boolean freeChild = line.get("freeChild").getAsBoolean();
        s.addProperty("isSupportFreeChild", freeChild ? "1" : "0");
        s.addProperty("freeChildCount", freeChild ? "1" : "0");
        s.addProperty("timePeriodType", line.get("dptTime").getAsString().compareTo("12:00") < 0 ? "1"
                : line.get("dptTime").getAsString().compareTo("18:00") < 0 ? "2" : "3");
        s.addProperty("isRefundTicket", "1");
        // Minutes left to refund: up to the departure.
        s.addProperty("refundTicketTime", String.valueOf(minutesUntil(date + " " + line.get("dptTime").getAsString())));
        s.add("runTime", line.get("runTime"));
        s.add("distance", line.get("distance"));
        s.addProperty("passingStation", "");
        s.addProperty("isScrollCoach", "0");
        s.add("dptStationAddress", station.get("address"));
        s.addProperty("isCustom", "0");
        s.addProperty("isRealName", "1");
        s.addProperty("lineType", 0);
        return s;
    }

    private static long minutesUntil(String dateTime) {
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateTime).getTime();
            return Math.max(0, (at - System.currentTimeMillis()) / 60000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** Seats of the line on the date less the tickets of its orders that are not refunded or cancelled. */
    private static int left(Store store, JsonObject line, String date) {
        int left = line.get("seats").getAsInt();
        for (JsonObject order : store.records("busSold", line.get("coachNo").getAsString() + " " + date)) {
            int state = order.get("orderState").getAsInt();
            if (state != REFUND_SUCCESS && state != CANCELLED && state != CANCELED_DUE_TO_TIMEOUT) {
                left -= order.get("count").getAsInt() + order.get("childCount").getAsInt();
            }
        }
        return Math.max(left, 0);
    }

    private static JsonObject city(JsonObject city) {
        JsonObject item = new JsonObject();
        item.addProperty("prefixLetter", city.get("enName").getAsString().substring(0, 1).toUpperCase(Locale.ROOT));
        item.add("name", city.get("name"));
        item.add("enName", city.get("enName"));
        item.add("shortEnName", city.get("shortEnName"));
        item.addProperty("enabled", "1");
        item.addProperty("type", "city");
        item.addProperty("searchName", city.get("name").getAsString() + city.get("enName").getAsString());
        return item;
    }

    private static JsonArray prefix(Map<String, JsonArray> byPrefix, JsonObject item) {
        return byPrefix.computeIfAbsent(item.get("prefixLetter").getAsString(), k -> new JsonArray());
    }

    private static JsonArray prefixLists(Map<String, JsonArray> byPrefix) {
        JsonArray lists = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byPrefix.entrySet()) {
            JsonObject list = new JsonObject();
            list.addProperty("prefix", e.getKey());
            list.add("cities", e.getValue());
            lists.add(list);
        }
        return lists;
    }

    private static JsonObject category(String id, String name) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", id);
        category.addProperty("categoryName", name);
        category.add("categoryItems", new JsonArray());
        addItem(category, "不限");
        return category;
    }

    private static void addItem(JsonObject category, String name) {
        JsonArray items = category.getAsJsonArray("categoryItems");
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("itemName").getAsString().equals(name)) {
                return;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("itemId", String.valueOf(items.size()));
        item.addProperty("itemName", name);
        items.add(item);
    }

    /** The cash coupons sold with the tickets leaving the city. */
    private static List<JsonObject> saleCoupons(Store store, String city) {
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement e : store.dataList("busSaleCoupons")) {
            if (e.getAsJsonObject().get("dptCity").getAsString().equals(city)) {
                coupons.add(e.getAsJsonObject());
            }
        }
        return coupons;
    }

    /** The item names chosen in the request's category of that id; the first item (id 0) is "all". */
    private static List<String> chosen(BackendServer.Call call, String categoryId) {
        List<String> names = new ArrayList<>();
        JsonElement categories = call.body.get("categoryList");
        if (categories != null && categories.isJsonArray()) {
            for (JsonElement c : categories.getAsJsonArray()) {
                JsonObject category = c.getAsJsonObject();
                if (categoryId.equals(string(category, "categoryId")) && category.has("categoryItems")) {
                    for (JsonElement i : category.getAsJsonArray("categoryItems")) {
                        if (!"0".equals(string(i.getAsJsonObject(), "itemId"))) {
                            names.add(string(i.getAsJsonObject(), "itemName"));
                        }
                    }
                }
            }
        }
        return names;
    }

    private static JsonObject cityNamed(Store store, String name) {
        for (JsonElement e : store.dataList("busCities")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The city of the line's station, a school's city for a school (data-bustail's schoolBusSchools). */
    private static JsonObject cityOf(Store store, JsonObject line, String stationField) {
        String stationName = line.get(stationField).getAsString();
        for (JsonElement e : store.dataList("busCities")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("stations")) {
                if (s.getAsJsonObject().get("stationName").getAsString().equals(stationName)) {
                    return e.getAsJsonObject();
                }
            }
        }
        JsonObject school = school(store, stationName);
        return school == null ? null : cityNamed(store, school.get("cityName").getAsString());
    }

    /** The coach station, or a school as the station its coaches stop at. */
    private static JsonObject station(Store store, String stationName) {
        for (JsonElement e : store.dataList("busCities")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("stations")) {
                if (s.getAsJsonObject().get("stationName").getAsString().equals(stationName)) {
                    return s.getAsJsonObject();
                }
            }
        }
        JsonObject school = school(store, stationName);
        if (school == null) {
            return null;
        }
        JsonObject station = new JsonObject();
        station.addProperty("stationName", stationName);
        station.add("address", school.get("siteAddress"));
        station.addProperty("phone", "");
        station.add("lat", school.get("lat"));
        station.add("lng", school.get("lng"));
        return station;
    }

    private static JsonObject school(Store store, String siteName) {
        for (JsonElement e : store.dataList("schoolBusSchools")) {
            if (e.getAsJsonObject().get("siteName").getAsString().equals(siteName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The school coach lines from the departure to the destination, each a station (a school) or a city. */
    private static List<JsonObject> schoolLines(Store store, String departure, String destination) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : store.dataList("schoolBusLines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject from = cityOf(store, line, "dptStation");
            JsonObject to = cityOf(store, line, "arrStation");
            if ((line.get("dptStation").getAsString().equals(departure)
                    || from != null && from.get("name").getAsString().equals(departure))
                    && (line.get("arrStation").getAsString().equals(destination)
                    || to != null && to.get("name").getAsString().equals(destination))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The line leaving the station at the time of {@code dateTime} ("yyyy-MM-dd HH:mm"), or null. */
    private static JsonObject lineAt(Store store, JsonObject station, String dateTime) {
        for (JsonElement e : store.dataList("busLines")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("dptStation").getAsString().equals(station.get("stationName").getAsString())
                    && dateTime.endsWith(" " + line.get("dptTime").getAsString())) {
                return line;
            }
        }
        return null;
    }

    /** The coach line, or school coach line, of that number. */
    private static JsonObject line(Store store, String coachNo) {
        for (String lines : new String[]{"busLines", "schoolBusLines"}) {
            for (JsonElement e : store.dataList(lines)) {
                if (e.getAsJsonObject().get("coachNo").getAsString().equals(coachNo)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The lines from a station of one city to a station of the other. */
    private static List<JsonObject> lines(Store store, JsonObject from, JsonObject to) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : linesFrom(store, from)) {
            if (to == cityOf(store, line, "arrStation")) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static List<JsonObject> linesFrom(Store store, JsonObject from) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : store.dataList("busLines")) {
            if (from == cityOf(store, e.getAsJsonObject(), "dptStation")) {
                lines.add(e.getAsJsonObject());
            }
        }
        return lines;
    }

    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("key", key);
        kv.addProperty("value", value);
        return kv;
    }

    private static BigDecimal money(JsonObject line, String name) {
        return new BigDecimal(line.get(name).getAsString());
    }

    private static BigDecimal amount(String text) {
        try {
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new BackendServer.Fault("1", "金额格式错误");
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
