package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Pay actions (com.gartetec.webservice.PayHandler and the train order API's pay actions): the pay
 * counter's pay types and stored bank cards, and the payment requests the Alipay, WeChat and
 * LianLian launchers hand to the billing SDKs. A request is made from the member's order in
 * records("order", memberId) (the shape MainActions keeps) and kept, unpaid, in
 * records("payment", memberId); the billing SDKs' stand-ins never pay it. The merchant ids and the
 * pay types per project come from data-outside.json ("payMerchant", "payMethods").
 */
class PayActions {

    static final String MODULE = "/public/Handler/PayHandler.ashx";
    static final String TRAIN_ORDER_MODULE = "/train/api/{version}/order";

    /** Order states (com.gartetec.bus.OrderStatus) that may not be paid, with the counter's codes. */
    private static final int PENDING_PAYMENT = 0;
    private static final int TIMEOUT_CANCELLED = 12;

    static void register(BackendServer server, final Store store) {
        server.register(MODULE, "getpaystatement", call -> {
            int projectId = call.integer("projectId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("payMethods")) {
                JsonObject method = e.getAsJsonObject();
                if (method.getAsJsonArray("projects").contains(new JsonPrimitive(projectId))) {
                    JsonObject item = method.deepCopy();
                    item.remove("projects");
                    list.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.add("payitemlist", list);
            return body;
        });
        server.register(MODULE, "getbankcard", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : store.records("bankcard", memberId(store, call))) {
                list.add(card);
            }
            JsonObject body = new JsonObject();
            body.add("bankCardList", list);
            return body;
        });
        BackendServer.Action alipay = call -> {
            JsonObject order = payableOrder(store, call);
            JsonObject merchant = store.data().getAsJsonObject("payMerchant");
            String content = "partner=\"" + merchant.get("alipayPartner").getAsString() + "\""
                    + "&seller_id=\"" + merchant.get("alipaySeller").getAsString() + "\""
                    + "&out_trade_no=\"" + order.get("orderSerialId").getAsString() + "\""
                    + "&subject=\"" + subject(order) + "\""
                    + "&body=\"" + subject(order) + "\""
                    + "&total_fee=\"" + order.get("totalAmount").getAsString() + "\""
                    + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            String payContent = content + "&sign=\"" + BackendServer.md5(content) + "\"&sign_type=\"MD5\"";
            keep(store, call, order, "alipay", payContent);
            JsonObject body = new JsonObject();
            body.addProperty("payContent", payContent);
            return body;
        };
        server.register(MODULE, "getalipay", alipay);
        server.register(TRAIN_ORDER_MODULE, "alipay", alipay);
        BackendServer.Action weChat = call -> {
            JsonObject order = payableOrder(store, call);
            JsonObject merchant = store.data().getAsJsonObject("payMerchant");
            JsonObject body = new JsonObject();
            body.addProperty("appId", merchant.get("weChatAppId").getAsString());
            body.addProperty("partnerId", merchant.get("weChatPartnerId").getAsString());
            body.addProperty("prepayId", "wx" + order.get("orderSerialId").getAsString() + System.currentTimeMillis());
            body.addProperty("packageValue", "Sign=WXPay");
            body.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            body.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            body.addProperty("sign", BackendServer.md5(body.toString()).toUpperCase(Locale.ROOT));
            keep(store, call, order, "weChatPay", body.get("prepayId").getAsString());
            return body;
        };
        server.register(MODULE, "getweichatpay", weChat);
        server.register(TRAIN_ORDER_MODULE, "weichatpay", weChat);
        BackendServer.Action llPay = call -> {
            JsonObject order = payableOrder(store, call);
            String agreeNo = call.str("agreeNo");
            String cardNo = call.str("cashierCode");
            if (agreeNo.isEmpty() && !cardNo.matches("\\d{12,19}")) {
                throw new BackendServer.Fault("1", "请输入正确的银行卡号");
            }
            String memberId = memberId(store, call);
            JsonObject merchant = store.data().getAsJsonObject("payMerchant");
            JsonObject content = new JsonObject();
            content.addProperty("sign_type", "MD5");
            content.addProperty("busi_partner", "101001");
            content.addProperty("no_order", order.get("orderSerialId").getAsString());
            content.addProperty("oid_partner", merchant.get("llPartner").getAsString());
            content.addProperty("dt_order", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
            content.addProperty("name_goods", subject(order));
            content.addProperty("info_order", subject(order));
            content.addProperty("valid_order", "30");
            content.addProperty("notify_url", merchant.get("notifyUrl").getAsString());
            content.addProperty("money_order", order.get("totalAmount").getAsString());
            content.addProperty("card_no", cardNo);
            content.addProperty("no_agree", agreeNo);
            content.addProperty("user_id", memberId);
            content.addProperty("platform", merchant.get("llPartner").getAsString());
            JsonObject risk = new JsonObject();
            risk.addProperty("user_info_mercht_userno", memberId);
            risk.addProperty("user_info_dt_register", "");
            risk.addProperty("frms_ware_category", "4001");
            content.addProperty("sign", BackendServer.md5(content.toString()));
            content.add("risk_item", risk);
            keep(store, call, order, "llPay", content.get("sign").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.addProperty("description", "");
            body.add("payContent", content);
            return body;
        };
        server.register(MODULE, "getllpay", llPay);
        server.register(TRAIN_ORDER_MODULE, "llpay", llPay);
    }

    private static String memberId(Store store, BackendServer.Call call) {
        return MemberActions.member(store, call).info.get("memberId").getAsString();
    }

    /** The member's order named by orderSerialId and projectType, while it waits for payment. */
    private static JsonObject payableOrder(Store store, BackendServer.Call call) {
        String serial = call.required("orderSerialId", "订单号不能为空");
        synchronized (store) {
            // the train's orders are TrainActions', listed as the order list shows them
            List<JsonObject> orders = new ArrayList<>(store.records("order", memberId(store, call)));
            orders.addAll(TrainActions.listItems(store, memberId(store, call)));
            for (JsonObject order : orders) {
                if (order.get("orderSerialId").getAsString().equals(serial)
                        && order.get("projectType").getAsString().equals(call.str("projectType"))) {
                    int state = order.get("orderState").getAsInt();
                    if (MainActions.cancelled(order) || state == TIMEOUT_CANCELLED) {
                        throw new BackendServer.Fault("144", "订单已取消");
                    }
                    // a hotel order waits for payment in its own state (HotelActions)
                    if (state != ("34".equals(call.str("projectType")) ? HotelActions.PENDING_PAYMENT : PENDING_PAYMENT)) {
                        throw new BackendServer.Fault("150", "订单已支付");
                    }
                    return order;
                }
            }
        }
        throw new BackendServer.Fault("1", "订单不存在");
    }

    private static String subject(JsonObject order) {
        JsonElement from = order.get("departure");
        JsonElement to = order.get("destination");
        return from == null || to == null ? order.get("orderSerialId").getAsString() : from.getAsString() + "-" + to.getAsString();
    }

    /** Keeps the payment request, unpaid: only a payment the billing service confirms would change it. */
    private static void keep(Store store, BackendServer.Call call, JsonObject order, String channel, String reference) {
        JsonObject payment = new JsonObject();
        payment.addProperty("orderSerialId", order.get("orderSerialId").getAsString());
        payment.addProperty("channel", channel);
        payment.addProperty("reference", reference);
        payment.addProperty("amount", order.get("totalAmount").getAsString());
        payment.addProperty("paid", false);
        List<JsonObject> payments = store.records("payment", memberId(store, call));
        synchronized (store) {
            payments.add(payment);
        }
    }
}
