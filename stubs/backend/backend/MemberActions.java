package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Member actions of the backend stand-in (com.gartetec.webservice.MemberHandler and its
 * memberhandler.* requests): verification codes, registration, login, member info, password and
 * phone number changes. Passwords that the app sends through Encryption.encrypt are decoded with
 * Call.decrypted; registration sends the plain password.
 */
class MemberActions {

    static final String MODULE = "/Member/Common/MemberHandler.ashx";

    static void register(BackendServer server, final Store store) {
        server.register(MODULE, "getverifycode", call -> {
            String mobileNo = mobile(call, "mobileNo");
            // register, change and bind need a new number; password recovery and express login a known one
            boolean known = store.member(mobileNo) != null;
            String type = call.str("typeId");
            if (("1".equals(type) || "3".equals(type) || "5".equals(type)) && known) {
                throw new BackendServer.Fault("1", "该手机号已注册");
            }
            if (("2".equals(type) || "7".equals(type)) && !known) {
                throw new BackendServer.Fault("1", "该手机号未注册");
            }
            store.sendCode(mobileNo);
            return null;
        });
        server.register(MODULE, "checkverifycode", call -> {
            String mobileNo = mobile(call, "mobileNo");
            boolean ok = call.integer("typeId", 0) == 8
                    ? store.phoneSent(mobileNo, store.activationText(mobileNo))
                    : store.codeMatches(mobileNo, call.str("tokenCode"));
            if (!ok) {
                throw new BackendServer.Fault("1", "验证码错误");
            }
            return null;
        });
        server.register(MODULE, "activevercode", call -> {
            String mobileNo = mobile(call, "mobileNo");
            JsonObject body = new JsonObject();
            String text = store.activationText(mobileNo);
            body.addProperty("sMSContent", text);
            body.addProperty("recipient", store.data().get("smsRecipient").getAsString());
            body.addProperty("code", text);
            return body;
        });
        server.register(MODULE, "checkmobile", call -> {
            if (store.member(mobile(call, "mobileNo")) != null) {
                throw new BackendServer.Fault("1", "该手机号已注册");
            }
            JsonObject body = new JsonObject();
            body.addProperty("isSuccess", "1");
            return body;
        });
        server.register(MODULE, "registermember", call -> {
            String mobileNo = mobile(call, "mobileNo");
            String password = call.required("password", "请输入密码");
            if (store.member(mobileNo) != null) {
                throw new BackendServer.Fault("1", "该手机号已注册");
            }
            boolean verified = call.integer("registType", 0) == 1
                    ? store.phoneSent(mobileNo, store.activationText(mobileNo))
                    : store.useCode(mobileNo, call.str("tokenCode"));
            if (!verified) {
                throw new BackendServer.Fault("1", "验证码错误");
            }
            return store.addMember(mobileNo, password).info;
        });
        server.register(MODULE, "login", call -> {
            String mobileNo = mobile(call, "mobileNo");
            Store.Member m = store.member(mobileNo);
            if (m == null) {
                throw new BackendServer.Fault("1", "该手机号未注册");
            }
            boolean ok;
            switch (call.integer("loginType", 1)) {
                case 1:
                    ok = call.decrypted("password").equals(m.password);
                    break;
                case 2:
                    ok = call.str("authorizeCode").equals(m.info.get("authorizeCode").getAsString());
                    break;
                case 3:
                    ok = store.useCode(mobileNo, call.str("tokenCode"));
                    break;
                case 4:
                    ok = store.phoneSent(mobileNo, call.str("activeVerCode"));
                    break;
                default:
                    throw new BackendServer.Fault("1", "不支持的登录方式");
            }
            if (!ok) {
                throw new BackendServer.Fault("1", call.integer("loginType", 1) == 1 ? "手机号或密码错误" : "验证失败，请重新登录");
            }
            return m.info;
        });
        server.register(MODULE, "getmemberinfo", call -> {
            Store.Member m = call.str("memberId").isEmpty()
                    ? store.member(call.str("mobileNo")) : store.memberById(call.str("memberId"));
            if (m == null) {
                throw new BackendServer.Fault("1", "会员不存在");
            }
            return m.info;
        });
        server.register(MODULE, "updatememberinfo", call -> {
            Store.Member m = member(store, call);
            for (String name : new String[]{"loginName", "aliasName", "fullName", "gender", "email",
                    "birthday", "signature", "addressDetail", "headerImage"}) {
                JsonElement value = call.body.get(name);
                if (value != null && !value.isJsonNull()) {
                    m.info.add("headerImage".equals(name) ? "headImage" : name, value);
                }
            }
            return m.info;
        });
        server.register(MODULE, "updatepassword", call -> {
            Store.Member m = member(store, call);
            if (!call.decrypted("oldPassword").equals(m.password)) {
                throw new BackendServer.Fault("1", "当前密码错误");
            }
            m.password = required(call.decrypted("newPassword"), "请输入新密码");
            return null;
        });
        server.register(MODULE, "recoverpassword", call -> {
            String mobileNo = mobile(call, "mobileNo");
            Store.Member m = store.member(mobileNo);
            if (m == null) {
                throw new BackendServer.Fault("1", "该手机号未注册");
            }
            if (!store.useCode(mobileNo, call.str("tokenCode"))) {
                throw new BackendServer.Fault("1", "验证码错误");
            }
            m.password = required(call.decrypted("newPassword"), "请输入新密码");
            return null;
        });
        server.register(MODULE, "updatemobile", call -> {
            Store.Member m = member(store, call);
            String newMobileNo = mobile(call, "newMobileNo");
            if (!call.str("oldMobileNo").equals(m.info.get("mobileNo").getAsString())) {
                throw new BackendServer.Fault("1", "原手机号不正确");
            }
            if (!call.str("password").isEmpty() && !call.decrypted("password").equals(m.password)) {
                throw new BackendServer.Fault("1", "密码错误");
            }
            if (store.member(newMobileNo) != null) {
                throw new BackendServer.Fault("1", "该手机号已注册");
            }
            boolean verified = "1".equals(call.str("type"))
                    ? store.phoneSent(newMobileNo, store.activationText(newMobileNo))
                    : store.useCode(newMobileNo, call.str("tokenCode"));
            if (!verified) {
                throw new BackendServer.Fault("1", "验证码错误");
            }
            store.changeMobile(m, newMobileNo);
            store.newAuthorizeCode(m);
            return m.info;
        });
        server.register(MODULE, "getmycouponnum", call -> {
            String memberId = member(store, call).info.get("memberId").getAsString();
            JsonObject body = new JsonObject();
            body.addProperty("cardCouponNum", String.valueOf(store.records("coupon", memberId).size()));
            body.addProperty("redPackageNum", String.valueOf(store.records("redPackage", memberId).size()));
            return body;
        });
    }

    /** The member named by the body's memberId. */
    static Store.Member member(Store store, BackendServer.Call call) {
        Store.Member m = store.memberById(call.required("memberId", "请先登录"));
        if (m == null) {
            throw new BackendServer.Fault("1", "会员不存在");
        }
        return m;
    }

    private static String mobile(BackendServer.Call call, String name) {
        String mobileNo = call.str(name);
        if (!mobileNo.matches("1\\d{10}")) {
            throw new BackendServer.Fault("1", "请输入正确的手机号码");
        }
        return mobileNo;
    }

    private static String required(String value, String desc) {
        if (value.isEmpty()) {
            throw new BackendServer.Fault("1", desc);
        }
        return value;
    }
}
