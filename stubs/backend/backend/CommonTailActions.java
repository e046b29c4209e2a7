package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Announcements of the common bulletin bar (com.gartetec.common.bulletinbar, CommonHandler's
 * "getannounce"), from data-commontail.json ("announces"): those of the requested project types
 * (a comma-joined list), of the requested kind ("type": "0" notices, the default, "1" service
 * centre) and of the requested city (an announcement without a city is for every city), at most
 * "dataNum" of them. Each announcement's page is served under /announce/ and is its redirectUrl.
 * The refund progress of a member's coach order (BusOrderHandler's "getbusrefoundprogress", shown by
 * com.gartetec.common.view.OrderRefundProgressView): the service fee is kept, the rest goes back;
 * the steps are reached as the stored order's state goes (refund asked for, refund paid back).
 */
class CommonTailActions {

    /** Coach order states (BusActions): refund asked for, refund paid back. */
    private static final int BUS_REFUNDING = 108;
    private static final int BUS_REFUND_SUCCESS = 4;

    static void register(final BackendServer server, final Store store) {
        server.serveFiles("/announce/", path -> {
            for (JsonElement e : store.dataList("announces")) {
                JsonObject announce = e.getAsJsonObject();
                if (path.equals("/announce/" + announce.get("id").getAsString() + ".html")) {
                    return ("<html><body><h3>" + announce.get("title").getAsString() + "</h3><p>"
                            + announce.get("announce").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        });
        server.register(CommonActions.MODULE, "getannounce", call -> {
            List<String> projectTypes = Arrays.asList(call.str("projectType").split(","));
            String type = call.str("type").isEmpty() ? "0" : call.str("type");
            int limit = call.integer("dataNum", Integer.MAX_VALUE);
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("announces")) {
                JsonObject announce = e.getAsJsonObject();
                String city = announce.has("cityName") ? announce.get("cityName").getAsString() : "";
                if (list.size() < limit
                        && projectTypes.contains(announce.get("projectType").getAsString())
                        && type.equals(announce.get("type").getAsString())
                        && (city.isEmpty() || city.equals(call.str("cityName")))) {
                    JsonObject item = new JsonObject();
                    item.add("title", announce.get("title"));
                    item.add("announce", announce.get("announce"));
                    item.add("projectType", announce.get("projectType"));
                    item.addProperty("redirectUrl", server.getHost() + "/announce/" + announce.get("id").getAsString() + ".html");
                    list.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.add("announceList", list);
            return body;
        });
        server.register(CommonActions.BUS_ORDER_MODULE, "getbusrefoundprogress", call -> {
            Store.Member member = MemberActions.member(store, call);
            String serialId = call.required("serialId", "缺少订单号");
            JsonObject order = null;
            for (JsonObject o : store.records("busOrder", member.info.get("memberId").getAsString())) {
                if (serialId.equals(o.get("orderSerialId").getAsString())) {
                    order = o;
                }
            }
            if (order == null) {
                throw new BackendServer.Fault("1", "订单不存在");
            }
            int state = order.get("orderState").getAsInt();
            if (state != BUS_REFUNDING && state != BUS_REFUND_SUCCESS) {
                throw new BackendServer.Fault("1", "该订单没有退票");
            }
            BigDecimal fee = new BigDecimal(order.get("serviceFeeCount").getAsString());
            BigDecimal refund = new BigDecimal(order.get("payAmount").getAsString()).subtract(fee);
            JsonArray steps = new JsonArray();
            steps.add(step("退票申请已提交", "车站已受理您的退票申请", true, true));
            steps.add(step("退款处理中", "车站退票后，退款原路退回", true, state == BUS_REFUND_SUCCESS));
            steps.add(step("退款到账", "退款已退回您的支付账户", state == BUS_REFUND_SUCCESS, false));
            JsonObject body = new JsonObject();
            body.addProperty("title", "扣除手续费#，退款#，将原路退回");
            body.addProperty("dedAmount", fee.toPlainString());
            body.addProperty("refoundAmount", refund.toPlainString());
            body.add("progressItems", steps);
            return body;
        });
    }

    /** A refund step; one not reached yet, and the line to one not reached, are drawn plain ("1"). */
    static JsonObject step(String title, String desp, boolean reached, boolean nextReached) {
        JsonObject step = new JsonObject();
        step.addProperty("title", title);
        step.addProperty("desp", desp);
        step.addProperty("tagStyle", reached ? "0" : "1");
        step.addProperty("tagLineStyle", nextReached ? "0" : "1");
        return step;
    }
}
