package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Actions of the common screens (com.gartetec.common.*). From the member's stored records:
 * passengers (webservice.LinkerHandler), mail addresses (MailHandler), invoice titles
 * (InvoiceHandler), red packets and coupons (RedPacketHandler, CardCouponHandler, the detail of
 * CashCouponHandler), the unbinding of a bank card (PayHandler's clausecard) and the message box
 * (MessageBoxHandler: the data file's messages for everyone and the member's own, less those the
 * member deleted). From data-common.json: the insurances and service packages of a project
 * (InsuranceHandler, PackageHandler), holidays (CommonHandler's getholiday) and a student
 * passenger's school provinces, schools and cities (the train order API's student lists).
 * A member gets a red packet or coupon by entering one of the passwords of data-common.json
 * ("commonPasswords"), once each; it is valid for the password's "days" from then. A red packet
 * for a newer app version carries the address of that version's package, which the stand-in
 * serves under /download/ ("appPackages": path to the package's content).
 */
class CommonJobsActions {

    static final String LINKER_MODULE = "/Member/Common/LinkerHandler.ashx";
    static final String MAIL_MODULE = "/Member/Common/MailHandler.ashx";
    static final String INVOICE_MODULE = "public/Common/InvoiceHandler.ashx";
    static final String RED_PACKET_MODULE = "/Member/Common/RedPacketHandler.ashx";
    static final String COUPON_MODULE = "/Member/Common/CardCouponHandler.ashx";
    static final String CASH_COUPON_MODULE = "/Member/Common/CashCouponHandler.ashx";
    static final String INSURANCE_MODULE = "/public/Handler/InsuranceHandler.ashx";
    static final String PACKAGE_MODULE = "public/Common/PackageHandler.ashx";
    static final String STUDENT_MODULE = "/train/api/{version}/order";

    /** Ids of the records these actions add (passengers, addresses, titles). */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    static void register(final BackendServer server, final Store store) {
        server.serveFiles("/download/", path -> {
            JsonElement content = store.data().getAsJsonObject("appPackages").get(path);
            return content == null ? null : content.getAsString().getBytes(StandardCharsets.UTF_8);
        });
        server.register(LINKER_MODULE, "getlinkerinfos", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject linker : store.records("linker", memberId(store, call))) {
                list.add(linker);
            }
            JsonObject body = new JsonObject();
            body.add("linkerList", list);
            return body;
        });
        server.register(LINKER_MODULE, "addlinker", call -> {
            List<JsonObject> linkers = linkers(store, call);
            JsonObject body = new JsonObject();
            JsonObject same = sameCertificate(linkers, call.body, null);
            if (same != null) {
                body.addProperty("code", "100");
                body.add("linker", same);
                return body;
            }
            JsonObject linker = linker(call);
            linker.addProperty("linkerId", String.valueOf(NEXT_ID.incrementAndGet()));
            linkers.add(linker);
            body.addProperty("code", "101");
            body.add("linker", linker);
            return body;
        });
        server.register(LINKER_MODULE, "updatelinker", call -> {
            List<JsonObject> linkers = linkers(store, call);
            JsonObject old = find(linkers, "linkerId", call.required("linkerId", "缺少乘客编号"));
            JsonObject body = new JsonObject();
            if (sameCertificate(linkers, call.body, old) != null) {
                body.addProperty("code", "100");
                body.addProperty("description", "该证件号已被其他常用旅客使用");
                return body;
            }
            JsonObject linker = linker(call);
            linker.add("linkerId", old.get("linkerId"));
            linkers.set(linkers.indexOf(old), linker);
            body.addProperty("code", "101");
            body.addProperty("description", "保存成功");
            body.add("linker", linker);
            return body;
        });
        server.register(LINKER_MODULE, "deletelinker", call -> {
            List<JsonObject> linkers = linkers(store, call);
            linkers.remove(find(linkers, "linkerId", call.required("linkerId", "缺少乘客编号")));
            return null;
        });
        server.register(MAIL_MODULE, "getmailinfos", call -> {
            JsonArray list = new JsonArray();
            store.records("mail", memberId(store, call)).forEach(list::add);
            JsonObject body = new JsonObject();
            body.add("mailList", list);
            return body;
        });
        server.register(MAIL_MODULE, "getlastmail", call -> {
            List<JsonObject> mails = store.records("mail", memberId(store, call));
            return mails.isEmpty() ? null : mails.get(mails.size() - 1);
        });
        server.register(MAIL_MODULE, "addmail", call -> {
            JsonObject mail = mail(store, call);
            mail.addProperty("mailId", String.valueOf(NEXT_ID.incrementAndGet()));
            store.records("mail", call.str("memberId")).add(mail);
            JsonObject body = new JsonObject();
            body.add("mail", mail);
            return body;
        });
        server.register(MAIL_MODULE, "updatemail", call -> {
            JsonObject mail = mail(store, call);
            List<JsonObject> mails = store.records("mail", call.str("memberId"));
            mails.set(mails.indexOf(find(mails, "mailId", call.required("mailId", "缺少地址编号"))), mail);
            JsonObject body = new JsonObject();
            body.add("mail", mail);
            return body;
        });
        server.register(MAIL_MODULE, "deletemail", call -> {
            List<JsonObject> mails = store.records("mail", memberId(store, call));
            mails.remove(find(mails, "mailId", call.required("mailId", "缺少地址编号")));
            return null;
        });
        server.register(MAIL_MODULE, "updateseletemail", call -> {
            // the chosen address becomes the member's last one
            List<JsonObject> mails = store.records("mail", memberId(store, call));
            JsonObject chosen = find(mails, "mailId", call.required("mailId", "缺少地址编号"));
            mails.remove(chosen);
            mails.add(chosen);
            return null;
        });
        server.register(INVOICE_MODULE, "getinvoicetitle", call -> {
            JsonArray list = new JsonArray();
            store.records("invoiceTitle", memberId(store, call)).forEach(list::add);
            JsonObject body = new JsonObject();
            body.add("invoiceList", list);
            return body;
        });
        server.register(INVOICE_MODULE, "changeinvoicetitle", call -> {
            List<JsonObject> titles = store.records("invoiceTitle", memberId(store, call));
            JsonObject title = call.body.deepCopy();
            title.remove("changeType");
            title.remove("memberId");
            switch (call.integer("changeType", 0)) {
                case 1: // add (InvoiceTitleEditActivity sends 1 for a new title, 2 for an edit)
                    call.required("invoiceTitle", "请输入发票抬头");
                    title.addProperty("invoiceId", String.valueOf(NEXT_ID.incrementAndGet()));
                    titles.add(title);
                    break;
                case 2:
                    title.addProperty("invoiceId", call.required("invoiceId", "缺少发票编号"));
                    titles.set(titles.indexOf(find(titles, "invoiceId", call.str("invoiceId"))), title);
                    break;
                case 3:
                    titles.remove(find(titles, "invoiceId", call.required("invoiceId", "缺少发票编号")));
                    break;
                default:
                    throw new BackendServer.Fault("1", "changeType格式错误");
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "T");
            body.add("invoiceId", title.get("invoiceId"));
            body.add("invoiceTitle", title.get("invoiceTitle"));
            return body;
        });
        server.register(RED_PACKET_MODULE, "sendpassword", call -> {
            String memberId = memberId(store, call);
            String word = call.required("passWord", "请输入口令");
            for (JsonElement e : store.dataList("commonPasswords")) {
                JsonObject password = e.getAsJsonObject();
                if (password.get("passWord").getAsString().equalsIgnoreCase(word)
                        && password.get("pwdType").getAsString().equals(call.str("pwdType"))) {
                    List<JsonObject> got = store.records(password.get("kind").getAsString(), memberId);
                    for (JsonObject record : got) { // a red packet picked after a payment has no password
                        if (record.has("passWord") && word.equalsIgnoreCase(record.get("passWord").getAsString())) {
                            throw new BackendServer.Fault("1", "您已领取过该口令");
                        }
                    }
                    got.add(granted(password, word));
                    return null;
                }
            }
            throw new BackendServer.Fault("1", "口令不正确");
        });
        server.register(RED_PACKET_MODULE, "getredpackagelist", call -> {
            JsonObject body = call.page("memberCouponList", active(store.records("redPackage",
                    memberId(store, call)), call.integer("isActive", 1) == 1));
            double orderAmount = Double.parseDouble(call.str("orderAmount").isEmpty() ? "0" : call.str("orderAmount"));
            for (JsonElement e : body.getAsJsonArray("memberCouponList")) {
                JsonObject packet = e.getAsJsonObject();
                if (call.integer("projectType", 0) != 0) {
                    // picked for an order: usable for the order's project and amount only
                    int project = packet.get("projectType").getAsInt();
                    boolean fits = (project == 0 || project == call.integer("projectType", 0))
                            && orderAmount >= packet.get("minOrderAmount").getAsDouble();
                    packet.addProperty("isConfirmRule", fits ? "1" : "0");
                }
                if (packet.has("downLoadPath")) {
                    packet.addProperty("downLoadUrl", server.getHost() + packet.get("downLoadPath").getAsString());
                }
            }
            return body;
        });
        server.register(RED_PACKET_MODULE, "getredpackagedetail", call -> find(store.records("redPackage",
                memberId(store, call)), "couponCode", call.required("redPackageCode", "缺少红包编号")));
        server.register(COUPON_MODULE, "getcardcouponlist", call -> call.page("memberCardResponseList", active(store.records("coupon",
                memberId(store, call)), call.integer("isActive", 1) == 1)));
        server.register(COUPON_MODULE, "getcardcoupondetail", call -> find(store.records("coupon",
                memberId(store, call)), "cardCode", call.required("cardCode", "缺少卡券编号")));
        server.register(CASH_COUPON_MODULE, "getcashcoupondetail", call -> {
            // a cash coupon (memberCardType 1) of the member's coupons, in the cash coupon's fields
            JsonObject coupon = find(store.records("coupon", memberId(store, call)),
                    "cardCode", call.required("couponNo", "缺少券号"));
            JsonObject body = new JsonObject();
            body.add("couponNo", coupon.get("cardCode"));
            body.add("ccName", coupon.get("cardName"));
            body.addProperty("ccType", "0");
            body.add("startDate", coupon.get("startDate"));
            body.add("endDate", coupon.get("overdueDate"));
            body.add("price", coupon.get("deductibleAmount"));
            body.add("deductibleAmount", coupon.get("deductibleAmount"));
            body.add("needAmount", coupon.get("needAmount"));
            body.add("isRedPgt", coupon.get("isRedPgt"));
            body.add("desp", coupon.get("desp"));
            return body;
        });
        server.register(INSURANCE_MODULE, "getinsurances", call -> {
            // the insurances of the project (data file's "insurances"); none is mailed
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("insurances")) {
                if (e.getAsJsonObject().get("projectType").getAsInt() == call.integer("projectType", 0)) {
                    list.add(e);
                }
            }
            JsonObject body = new JsonObject();
            body.add("insuranceList", list);
            body.add("supplierId", store.data().get("insuranceSupplier"));
            body.addProperty("isMail", "0");
            return body;
        });
        server.register(PACKAGE_MODULE, "getpackages", call -> {
            // the service packages of the project (data file's "servicePackages")
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("servicePackages")) {
                if (e.getAsJsonObject().get("projectType").getAsInt() == call.integer("projectType", 0)) {
                    list.add(e);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("isMail", "0");
            body.add("noBuyPackageDesp", store.data().get("noBuyPackageDesp"));
            body.add("packageList", list);
            return body;
        });
        // a student passenger's school province, school and discount cities, found by the typed word
        server.register(STUDENT_MODULE, "getprovincebystudent", call -> {
            JsonObject body = new JsonObject();
            body.add("provinceList", toArray(matching(store.dataList("studentProvinces"), "provinceName", call.str("searchWord"))));
            return body;
        });
        server.register(STUDENT_MODULE, "getschools", call ->
                call.page("schoolList", matching(store.dataList("studentSchools"), "schoolName", call.str("searchWord"))));
        server.register(STUDENT_MODULE, "getcitybystudent", call ->
                call.page("stuCityList", matching(store.dataList("studentCities"), "cityName", call.str("searchWord"))));
        server.register(PayActions.MODULE, "clausecard", call -> {
            // unbinds one of the member's bank cards (records "bankcard", as PayActions keeps them)
            List<JsonObject> cards = store.records("bankcard", memberId(store, call));
            cards.remove(find(cards, "agreeNo", call.required("agreeNo", "缺少协议号")));
            return null;
        });
        server.register(CommonActions.MODULE, "getholiday", call -> {
            // the data file's holidays between startDate and endDate (either may be empty)
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dataList("holidays")) {
                String date = e.getAsJsonObject().get("holidayDate").getAsString();
                if (date.compareTo(call.str("startDate")) >= 0
                        && (call.str("endDate").isEmpty() || date.compareTo(call.str("endDate")) <= 0)) {
                    list.add(e);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            body.add("holidayList", list);
            return body;
        });
        server.register(CommonActions.MESSAGE_BOX_MODULE, "getmessagelist", call -> {
            JsonObject body = call.page("messageList", messages(store, call));
            body.addProperty("isSuccess", "1");
            return body;
        });
        server.register(CommonActions.MESSAGE_BOX_MODULE, "deletemessage", call -> {
            String id = call.required("messageId", "缺少消息编号");
            find(messages(store, call), "messageId", id);
            JsonObject deleted = new JsonObject();
            deleted.addProperty("messageId", id);
            store.records("messageDeleted", call.str("memberId")).add(deleted);
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            return body;
        });
        server.register(CommonActions.MESSAGE_BOX_MODULE, "deleteallmessage", call -> {
            for (JsonObject message : messages(store, call)) {
                JsonObject deleted = new JsonObject();
                deleted.add("messageId", message.get("messageId"));
                store.records("messageDeleted", call.str("memberId")).add(deleted);
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            return body;
        });
    }

    /** The member's messages not expired nor deleted, newest first. */
    private static List<JsonObject> messages(Store store, BackendServer.Call call) {
        String memberId = memberId(store, call);
        List<JsonObject> all = new ArrayList<>();
        store.dataList("messages").forEach(e -> all.add(e.getAsJsonObject()));
        all.addAll(store.records("message", memberId));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : all) {
            boolean deleted = false;
            for (JsonObject d : store.records("messageDeleted", memberId)) {
                deleted |= d.get("messageId").getAsString().equals(message.get("messageId").getAsString());
            }
            if (!deleted && message.get("expirationTime").getAsString().compareTo(now) > 0) {
                // every message carries its custom part (push action, values, app link), empty or not
                JsonObject shown = message.deepCopy();
                if (!shown.has("custom")) {
                    shown.add("custom", new JsonObject());
                }
                list.add(shown);
            }
        }
        list.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return list;
    }


    /** The entries whose field contains the word (all of them for no word). */
    private static List<JsonObject> matching(JsonArray entries, String field, String word) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get(field).getAsString().contains(word)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** A red packet or coupon of the password's kind, from today for the password's days. */
    private static JsonObject granted(JsonObject password, String word) {
        JsonObject record = password.getAsJsonObject("record").deepCopy();
        Calendar day = Calendar.getInstance();
        String code = "C" + NEXT_ID.incrementAndGet();
        record.addProperty("passWord", word);
        record.addProperty("couponCode", code);
        record.addProperty("cardCode", code);
        record.addProperty("startDate", day(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, password.get("days").getAsInt());
        record.addProperty("overdueDate", day(day.getTime()));
        record.addProperty("isUsed", 0);
        return record;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** The records usable today (not used, not past their last day) or the others, with their state fields. */
    private static List<JsonObject> active(List<JsonObject> records, boolean active) {
        String today = day(new Date());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records) {
            boolean expired = record.get("overdueDate").getAsString().compareTo(today) < 0;
            boolean usable = !expired && record.get("isUsed").getAsInt() == 0;
            if (usable == active) {
                JsonObject copy = record.deepCopy();
                copy.addProperty("isActive", usable ? 1 : 0);
                copy.addProperty("isExpired", expired ? "1" : "0");
                copy.addProperty("isUsed", String.valueOf(record.get("isUsed").getAsInt()));
                copy.addProperty("state", expired ? 2 : 1);
                list.add(copy);
            }
        }
        return list;
    }

    /** The address as the request gives it, of a known member, with addressee, phone and address. */
    private static JsonObject mail(Store store, BackendServer.Call call) {
        MemberActions.member(store, call);
        call.required("addressee", "请输入收件人");
        call.required("mobile", "请输入手机号");
        call.required("address", "请输入详细地址");
        JsonObject mail = call.body.deepCopy();
        mail.remove("viewType");
        return mail;
    }

    /** The id of the known member the request names; else the request fails. */
    private static String memberId(Store store, BackendServer.Call call) {
        return MemberActions.member(store, call).info.get("memberId").getAsString();
    }

    private static List<JsonObject> linkers(Store store, BackendServer.Call call) {
        return store.records("linker", memberId(store, call));
    }

    /** The record whose field has the value; else the request fails. */
    static JsonObject find(List<JsonObject> records, String field, String value) {
        for (JsonObject record : records) {
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        throw new BackendServer.Fault("1", "记录不存在");
    }

    /** Another passenger of the member holding the request's certificate number, or null. */
    private static JsonObject sameCertificate(List<JsonObject> linkers, JsonObject request, JsonObject except) {
        String number = certNumber(request);
        for (JsonObject linker : linkers) {
            if (linker != except && !number.isEmpty() && number.equals(certNumber(linker))) {
                return linker;
            }
        }
        return null;
    }

    private static String certNumber(JsonObject o) {
        JsonElement info = o.get("identityInfo");
        JsonElement number = info != null && info.isJsonObject() ? info.getAsJsonObject().get("certNumberTrue") : null;
        return number == null || number.isJsonNull() ? "" : number.getAsString();
    }

    /** The passenger as the request gives it; the shown certificate number hides its middle. */
    private static JsonObject linker(BackendServer.Call call) {
        call.required("fullName", "请输入姓名");
        JsonObject linker = call.body.deepCopy();
        String number = certNumber(call.body);
        if (!number.isEmpty()) {
            JsonObject info = linker.getAsJsonObject("identityInfo");
            info.addProperty("certNumber", number.length() > 10
                    ? number.substring(0, 6) + "********" + number.substring(Math.min(14, number.length()))
                    : number);
        }
        linker.addProperty("isSupport", "1");
        linker.addProperty("checkStatus", 1);
        return linker;
    }
}
