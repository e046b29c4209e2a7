package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state: the data file stubs/backend/data.json (read once) and what earlier
 * requests stored (members, verification codes, the text messages each phone number received and
 * sent). Codes "sent" to a phone are kept in {@link #messagesTo}, where a test reads them as the
 * phone would.
 */
public class Store {

    /** A member: the answer fields of MemberInfo plus what only the server keeps. */
    static class Member {
        final JsonObject info = new JsonObject();
        String password;
    }

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> membersByMobile = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();
    private final Map<String, List<String>> sent = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private int nextMemberId = 10001;

    Store(JsonObject data) {
        this.data = data;
    }

    /**
     * Reads the data file: -Dbackend.data=PATH, else stubs/backend/data.json under the working dir,
     * and adds the lists of each area's file beside it (data-hotel.json, data-train.json, ...).
     */
    static Store load() throws IOException {
        File file = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
        JsonObject data = read(file);
        File[] areas = file.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("data-.+\\.json"));
        for (File area : areas == null ? new File[0] : areas) {
            for (Map.Entry<String, JsonElement> e : read(area).entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        return new Store(data);
    }

    private static JsonObject read(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    JsonObject data() {
        return data;
    }

    JsonArray dataList(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---- members

    synchronized Member member(String mobileNo) {
        return membersByMobile.get(mobileNo);
    }

    synchronized Member memberById(String memberId) {
        for (Member m : membersByMobile.values()) {
            if (m.info.get("memberId").getAsString().equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    synchronized Member addMember(String mobileNo, String password) {
        Member m = new Member();
        m.password = password;
        m.info.addProperty("memberId", String.valueOf(nextMemberId++));
        m.info.addProperty("mobileNo", mobileNo);
        m.info.addProperty("loginName", mobileNo);
        m.info.addProperty("aliasName", mobileNo.length() > 4 ? "用户" + mobileNo.substring(mobileNo.length() - 4) : mobileNo);
        m.info.addProperty("gender", "1");
        m.info.addProperty("level", "1");
        m.info.addProperty("levelName", "普通会员");
        m.info.addProperty("memberTypeId", "0");
        newAuthorizeCode(m);
        membersByMobile.put(mobileNo, m);
        return m;
    }

    synchronized void changeMobile(Member m, String newMobileNo) {
        membersByMobile.remove(m.info.get("mobileNo").getAsString());
        m.info.addProperty("mobileNo", newMobileNo);
        m.info.addProperty("loginName", newMobileNo);
        membersByMobile.put(newMobileNo, m);
    }

    /** A new authorize code ends the former one (auto login with it fails from then on). */
    synchronized void newAuthorizeCode(Member m) {
        m.info.addProperty("authorizeCode", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
    }

    // ---- text messages

    /** Sends a six-digit code to the phone and keeps it as the one to check for that number. */
    synchronized String sendCode(String mobileNo) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobileNo, code);
        messages(received, mobileNo).add("您的验证码是" + code + "，10分钟内有效。");
        return code;
    }

    /** Whether the code is the last one sent to the number and not used yet. */
    synchronized boolean codeMatches(String mobileNo, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(mobileNo));
    }

    /** Like codeMatches, and uses the code up. */
    synchronized boolean useCode(String mobileNo, String code) {
        if (codeMatches(mobileNo, code)) {
            codes.remove(mobileNo);
            return true;
        }
        return false;
    }

    /** The texts the phone received, oldest first. */
    public synchronized List<String> messagesTo(String mobileNo) {
        return new ArrayList<>(messages(received, mobileNo));
    }

    /** The last code the phone received, or null. */
    public synchronized String lastCodeTo(String mobileNo) {
        List<String> texts = messages(received, mobileNo);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1).replaceAll("\\D*(\\d{6}).*", "$1");
    }

    /** A text the user sends from the phone to the service number (the activation message). */
    public synchronized void sendFromPhone(String mobileNo, String text) {
        messages(sent, mobileNo).add(text);
    }

    synchronized boolean phoneSent(String mobileNo, String text) {
        return text != null && !text.isEmpty() && messages(sent, mobileNo).contains(text);
    }

    /** The activation text the user is asked to send; it stays the same until it was sent. */
    synchronized String activationText(String mobileNo) {
        String key = "active:" + mobileNo;
        if (!codes.containsKey(key)) {
            codes.put(key, String.format("%06d", random.nextInt(1000000)));
        }
        return codes.get(key);
    }

    // ---- records other actions keep per member (orders, coupons, red packets ...)

    /** The member's records of one kind, e.g. ("busOrder", memberId); the list is live. */
    public synchronized List<JsonObject> records(String kind, String memberId) {
        List<JsonObject> list = records.get(kind + ":" + memberId);
        if (list == null) {
            list = new ArrayList<>();
            records.put(kind + ":" + memberId, list);
        }
        return list;
    }

    private static List<String> messages(Map<String, List<String>> box, String mobileNo) {
        List<String> list = box.get(mobileNo);
        if (list == null) {
            list = new ArrayList<>();
            box.put(mobileNo, list);
        }
        return list;
    }
}
