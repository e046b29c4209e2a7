package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Train ticket change and refund of the backend stand-in (com.gartetec.webservice.train.order's
 * changeTicketPreCheck, checkCanChangeTicket, refundment/amount, refund/progress and
 * webservice.train.ticket's changing, refundment/applicant), over the orders that TrainActions
 * stores. A ticket (a passenger of an order) goes 0 to be paid, 1 issued, then 2 refund asked for,
 * or 4 being changed (the new order not paid yet) and 5 changed. The refund fee goes by the time
 * left before the train leaves: 15 days or more free, 48 hours 5%, 24 hours 10%, less 20%.
 */
public class TrainChangeActions {

    static final String TICKET = "/train/api/{version}/ticket";

    static final String TO_PAY = "0";
    static final String ISSUED = "1";
    static final String REFUNDING = "2";
    static final String CHANGING = "4";
    static final String CHANGED = "5";

    static void register(BackendServer server, final Store store) {
        server.register(TrainActions.ORDER, "changeTicketPreCheck", call -> {
            JsonObject order = TrainActions.order(store, call.required("serialId", "缺少订单号"));
            String fail = changeRefusal(order, passenger(order, call.str("passengerId")));
            JsonObject body = new JsonObject();
            body.addProperty("isCanChange", fail.isEmpty() ? "1" : "0");
            body.addProperty("failMsg", fail);
            body.addProperty("saleDays", String.valueOf(TrainActions.SALE_DAYS));
            return body;
        });
        server.register(TrainActions.ORDER, "checkCanChangeTicket", call -> {
            // the old ticket as the confirmation page shows it, and whether the new train will do
            JsonObject order = TrainActions.order(store, call.required("serialId", "缺少订单号"));
            JsonObject passenger = passenger(order, call.str("passengerId"));
            String fail = changeRefusal(order, passenger);
            if (fail.isEmpty() && !time(call.str("fromTime")).after(new Date())) {
                fail = "新车次已发车，请选择其他车次";
            }
            double difference = Double.parseDouble(call.str("freshTicketPrice"))
                    - Double.parseDouble(TrainActions.str(order, "ticketPrice"));
            JsonObject body = new JsonObject();
            body.addProperty("isCanChangeTicket", fail.isEmpty() ? "1" : "0");
            body.addProperty("failMsg", fail);
            body.addProperty("headNote", difference > 0 ? "新票价高于原票价，需补差价¥" + money(difference)
                    : difference < 0 ? "新票价低于原票价，差价¥" + money(-difference) + "将原路退回" : "");
            for (String name : new String[] {"ticketModel", "accountNo", "trainNo", "fromStationName", "fromTime",
                    "toStationName", "toDate", "toTime", "seatType", "seatName", "ticketPrice", "orderId"}) {
                body.add(name, order.get(name));
            }
            body.add("fromDate", order.get("fromDate"));
            body.addProperty("runTimeSpan", String.valueOf((time(TrainActions.str(order, "toDate") + " " + TrainActions.str(order, "toTime")).getTime()
                    - departure(order).getTime()) / 60000));
            body.addProperty("acceptNoSeat", "0");
            body.add("passenger", passenger);
            return body;
        });
        server.register(TICKET, "changing", call -> {
            JsonObject old = TrainActions.order(store, call.required("oldTicketSerialId", "缺少原订单号"));
            JsonObject oldPassenger = passenger(old, call.str("oldTicketPassengerId"));
            String fail = changeRefusal(old, oldPassenger);
            if (!fail.isEmpty()) {
                throw new BackendServer.Fault("1", fail);
            }
            JsonObject item = call.body.getAsJsonObject("TicketItem");
            JsonObject schedule = TrainActions.schedule(store, TrainActions.train(store, TrainActions.str(item, "trainNo")),
                    TrainActions.str(item, "fromStationName"), TrainActions.str(item, "toStationName"),
                    TrainActions.date(TrainActions.str(item, "trainDate")));
            JsonObject ticket = null;
            for (JsonElement e : schedule == null ? new JsonArray() : schedule.getAsJsonArray("tickets")) {
                if (TrainActions.str(e.getAsJsonObject(), "seatCode").equals(call.str("seatType"))
                        && e.getAsJsonObject().get("seats").getAsInt() > 0) {
                    ticket = e.getAsJsonObject();
                }
            }
            if (ticket == null) {
                throw new BackendServer.Fault("1", "该席别已无余票");
            }
            List<JsonObject> orders = store.records("trainOrder", TrainActions.str(old, "memberId"));
            double difference = Double.parseDouble(TrainActions.str(ticket, "price"))
                    - Double.parseDouble(TrainActions.str(oldPassenger, "ticketPrice"));
            JsonObject order = old.deepCopy();
            String serial = "C" + new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date()) + orders.size();
            order.addProperty("orderId", String.valueOf(700000 + orders.size() + 1));
            order.addProperty("serialId", serial);
            for (String name : new String[] {"trainNo", "fromStationCode", "toStationCode", "fromTime", "toTime", "toDate",
                    "fromPassType", "toPassType"}) {
                order.add(name, schedule.get(name));
            }
            order.add("fromStationName", schedule.get("fromStation"));
            order.add("toStationName", schedule.get("toStation"));
            order.add("fromDate", item.get("trainDate"));
            order.add("seatName", ticket.get("seatName"));
            order.add("seatType", ticket.get("seatCode"));
            order.add("ticketPrice", ticket.get("price"));
            order.addProperty("ticketCount", "1");
            order.addProperty("totalAmount", money(Math.max(difference, 0)));
            order.addProperty("changeType", "3");
            order.add("oldSerialId", old.get("serialId"));
            order.add("oldPassengerId", oldPassenger.get("bgPassengerId"));
            order.addProperty("balancePrice", money(Math.max(-difference, 0)));
            order.addProperty("outTicketFailMsg", difference < 0 ? "改签成功，差价¥" + money(-difference) + "将原路退回" : "");
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            JsonObject passenger = oldPassenger.deepCopy();
            passenger.add("seatName", ticket.get("seatName"));
            passenger.add("seatType", ticket.get("seatCode"));
            passenger.add("ticketPrice", ticket.get("price"));
            passenger.add("oldSerialId", old.get("serialId"));
            JsonArray passengers = new JsonArray();
            passengers.add(passenger);
            order.add("passengerList", passengers);
            oldPassenger.addProperty("oldSerialId", serial);
            order.remove("ticketNo");
            if (difference > 0) {
                // the difference is paid at the counter first
                Calendar expire = Calendar.getInstance();
                expire.add(Calendar.MINUTE, 30);
                order.addProperty("payExpireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(expire.getTime()));
                order.addProperty("orderState", TrainActions.PENDING_PAYMENT);
                order.addProperty("orderStateName", "待支付");
                passenger.addProperty("ticketState", TO_PAY);
                passenger.addProperty("ticketStateName", "待支付");
                setTicket(oldPassenger, CHANGING, "改签中");
            } else {
                issue(order);
                oldPassenger.addProperty("balanceRefund", money(-difference));
                setTicket(oldPassenger, CHANGED, "已改签");
            }
            orders.add(order);
            store.records("trainOrderBySerial", serial).add(order);
            JsonObject body = new JsonObject();
            body.add("orderId", order.get("orderId"));
            body.addProperty("orderSerialId", serial);
            body.addProperty("isSuccess", "1");
            body.add("totalAmount", order.get("totalAmount"));
            body.add("memberId", order.get("memberId"));
            body.add("orderPayDetail", new JsonArray());
            body.addProperty("purchaseModel", "0");
            body.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            body.add("payExpireDate", order.get("payExpireDate"));
            return body;
        });
        server.register(TrainActions.ORDER + "/refundment", "amount", call -> {
            JsonObject order = TrainActions.order(store, call.required("serialId", "缺少订单号"));
            JsonObject passenger = passenger(order, call.str("passengerId"));
            String fail = refundRefusal(order, passenger);
            double price = Double.parseDouble(TrainActions.str(passenger, "ticketPrice"));
            double fee = fail.isEmpty() ? refundFee(order, price) : 0;
            JsonObject body = new JsonObject();
            body.addProperty("isCanRefund", fail.isEmpty() ? "1" : "0");
            body.addProperty("canNotRefMsg", fail);
            body.addProperty("ticketPrice", money(price));
            body.addProperty("refundFee", money(fee));
            body.addProperty("refundMoney", money(price - fee));
            body.addProperty("discountAmount", "0");
            return body;
        });
        server.register(TICKET + "/refundment", "applicant", call -> {
            JsonObject order = TrainActions.order(store, call.required("serialId", "缺少订单号"));
            JsonObject passenger = passenger(order, call.str("passengerId"));
            String fail = refundRefusal(order, passenger);
            if (fail.isEmpty()) {
                double price = Double.parseDouble(TrainActions.str(passenger, "ticketPrice"));
                double fee = refundFee(order, price);
                passenger.addProperty("refundFee", money(fee));
                passenger.addProperty("refundMoney", money(price - fee));
                setTicket(passenger, REFUNDING, "退票中");
            }
            JsonObject body = new JsonObject();
            body.addProperty("isCanRefund", fail.isEmpty() ? "1" : "0");
            body.addProperty("canNotRefMsg", fail);
            body.add("contactPhone", order.get("mobileNo"));
            return body;
        });
        server.register(TrainActions.ORDER + "/refund", "progress", call -> {
            // a refunded ticket, or the difference given back for a ticket changed to a cheaper one
            JsonObject passenger = passenger(TrainActions.order(store, call.required("serialId", "缺少订单号")),
                    call.str("passengerId"));
            boolean refunding = REFUNDING.equals(TrainActions.str(passenger, "ticketState"));
            if (!refunding && TrainActions.str(passenger, "balanceRefund").isEmpty()) {
                throw new BackendServer.Fault("1", "该车票没有退款");
            }
            JsonArray steps = new JsonArray();
            steps.add(CommonTailActions.step(refunding ? "退票申请已提交" : "改签成功", "车站已受理", true, true));
            steps.add(CommonTailActions.step("退款处理中", "退款将原路退回您的支付账户", true, false));
            steps.add(CommonTailActions.step("退款到账", "退款已退回您的支付账户", false, false));
            JsonObject body = new JsonObject();
            body.addProperty("title", "扣除手续费#，退款#，将原路退回");
            body.addProperty("dedAmount", refunding ? TrainActions.str(passenger, "refundFee") : "0");
            body.addProperty("refoundAmount", TrainActions.str(passenger, refunding ? "refundMoney" : "balanceRefund"));
            body.add("progressItems", steps);
            return body;
        });
    }

    /** Issues the order's tickets, as the railway does once it is paid: a seat each and the ticket number. */
    public static void issue(JsonObject order) {
        order.addProperty("orderState", TrainActions.ISSUED);
        order.addProperty("orderStateName", "出票成功");
        order.addProperty("ticketNo", "E" + TrainActions.str(order, "orderId"));
        int n = 0;
        for (JsonElement e : order.getAsJsonArray("passengerList")) {
            e.getAsJsonObject().addProperty("seatNo", "05车" + String.format(Locale.CHINA, "%02d", 10 + n++) + "A号");
            setTicket(e.getAsJsonObject(), ISSUED, "已出票");
        }
    }

    /** The per-passenger buttons of the order detail, from each ticket's state. */
    static void addButtons(JsonObject order, JsonObject body) {
        boolean left = !departure(order).after(new Date());
        for (JsonElement e : body.getAsJsonArray("passengerList")) {
            JsonObject p = e.getAsJsonObject();
            String state = TrainActions.str(p, "ticketState");
            boolean issued = ISSUED.equals(state);
            p.add("refundButton", TrainActions.button(issued, !left, ""));
            p.add("changeButton", TrainActions.button(issued, !left, ""));
            p.addProperty("refundProcess", REFUNDING.equals(state) ? "1" : "0");
            p.add("viewChangeTicketButton", TrainActions.button(CHANGED.equals(state) || CHANGING.equals(state), true, ""));
            p.add("viewOldSheetButton", TrainActions.button(TrainActions.str(order, "oldSerialId").length() > 0, true, ""));
        }
    }

    /** A cancelled change order gives the old ticket back its issued state. */
    static void cancelled(Store store, JsonObject order) {
        if (!TrainActions.str(order, "oldSerialId").isEmpty()) {
            setTicket(passenger(TrainActions.order(store, TrainActions.str(order, "oldSerialId")),
                    TrainActions.str(order, "oldPassengerId")), ISSUED, "已出票");
        }
    }

    private static String changeRefusal(JsonObject order, JsonObject passenger) {
        if (!ISSUED.equals(TrainActions.str(passenger, "ticketState"))) {
            return "该车票当前状态不能改签";
        }
        if (!departure(order).after(new Date())) {
            return "列车已发车，不能改签";
        }
        return "3".equals(TrainActions.str(order, "changeType")) ? "已改签的车票不能再次改签" : "";
    }

    private static String refundRefusal(JsonObject order, JsonObject passenger) {
        if (!ISSUED.equals(TrainActions.str(passenger, "ticketState"))) {
            return "该车票当前状态不能退票";
        }
        return departure(order).after(new Date()) ? "" : "列车已发车，请到车站办理退票";
    }

    private static double refundFee(JsonObject order, double price) {
        long hours = (departure(order).getTime() - System.currentTimeMillis()) / 3600000L;
        double rate = hours >= 360 ? 0 : hours >= 48 ? 0.05 : hours >= 24 ? 0.1 : 0.2;
        return Math.round(price * rate * 2) / 2.0;
    }

    private static JsonObject passenger(JsonObject order, String passengerId) {
        for (JsonElement e : order.getAsJsonArray("passengerList")) {
            if (TrainActions.str(e.getAsJsonObject(), "bgPassengerId").equals(passengerId)
                    || TrainActions.str(e.getAsJsonObject(), "passengerId").equals(passengerId)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fault("1", "乘客不存在");
    }

    private static void setTicket(JsonObject passenger, String state, String name) {
        passenger.addProperty("ticketState", state);
        passenger.addProperty("ticketStateName", name);
    }

    private static Date departure(JsonObject order) {
        return time(TrainActions.str(order, "fromDate") + " " + TrainActions.str(order, "fromTime"));
    }

    private static Date time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new BackendServer.Fault("1", "时间格式错误");
        }
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }
}
