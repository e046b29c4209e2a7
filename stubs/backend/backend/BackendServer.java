package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's backend (the real one can't be had), written from the client code alone:
 * app.http.HttpTask, com.gartetec.httpservice.ServiceConfig and com.gartetec.webservice.BaseAPI.
 * Listens on 127.0.0.1 on a free port. A request is a POST to host + module path (Java APIs:
 * module path with "v" + version digits in place of {version}, then "/" + action), with the action
 * in the S-Name header, the body Base64 (com.gartetec.encrypt.Encryption) of the JSON
 * {clientInfo, header{version, accountID, digitalSign, reqTime, serviceName}, body}, and the header
 * reqdata = MD5(body text + head sign key). The answer is the Base64 of
 * {header{rspCode, rspType, rspDesc}, body}; rspCode "0" is success. An action that is not served
 * answers HTTP 404. Each area registers one {@link Action} per action it serves.
 */
public class BackendServer {

    /** The client's keys (com.gartetec.webservice.BaseAPI). */
    static final String HEAD_SIGN_KEY = "YOUR_HEAD_SIGN_KEY";
    static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";

    /** A logic error: answered with this rspCode and rspDesc. */
    public static class Fault extends RuntimeException {
        final String code;

        public Fault(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One action: gets the request's body (never null) and gives the answer's body (or null). */
    public interface Action {
        JsonObject handle(Call call);
    }

    /** A decoded request. */
    public static class Call {
        public final String action;
        public final JsonObject header;
        public final JsonObject clientInfo;
        public final JsonObject body;
        public final String security;

        Call(String action, JsonObject request, String security) {
            this.action = action;
            this.header = obj(request, "header");
            this.clientInfo = obj(request, "clientInfo");
            this.body = obj(request, "body");
            this.security = security;
        }

        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int integer(String name, int fallback) {
            String s = str(name);
            try {
                return s.isEmpty() ? fallback : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                throw new Fault("1", name + "格式错误");
            }
        }

        /** The value of a field that the app sends through Encryption.encrypt. */
        public String decrypted(String name) {
            String s = str(name);
            try {
                return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new Fault("1", name + "格式错误");
            }
        }

        /** The request's page (pageIndex, pageSize) of the list, under the given name, with its pageInfo. */
        public JsonObject page(String name, List<JsonObject> all) {
            int size = Math.max(1, integer("pageSize", 20));
            int index = Math.max(1, integer("pageIndex", 1));
            JsonArray list = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
                list.add(all.get(i));
            }
            JsonObject info = new JsonObject();
            info.addProperty("pageIndex", index);
            info.addProperty("pageSize", size);
            info.addProperty("pageCount", (all.size() + size - 1) / size);
            info.addProperty("totalCount", all.size());
            JsonObject body = new JsonObject();
            body.add("pageInfo", info);
            body.add(name, list);
            return body;
        }

        public String required(String name, String desc) {
            String s = str(name);
            if (s.isEmpty()) {
                throw new Fault("1", desc);
            }
            return s;
        }

        private static JsonObject obj(JsonObject o, String name) {
            JsonElement e = o == null ? null : o.get(name);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private static BackendServer running;

    private final HttpServer server;
    private final Map<String, Action> actions = new HashMap<>();
    private final Store store;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        MemberActions.register(this, store);
        CarActions.register(this, store);
        CommonActions.register(this, store);
        CommonJobsActions.register(this, store);
        CommonTailActions.register(this, store);
        HybridActions.register(this, store);
        BusActions.register(this, store);
        BusTailActions.register(this, store);
        TrainActions.register(this, store);
        TrainChangeActions.register(this, store);
        MainActions.register(this, store);
        HotelActions.register(this, store);
        PayActions.register(this, store);
        server.start();
    }

    /** Starts the stand-in once per process, with the data file stubs/backend/data.json; stop() ends it. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(Store.load());
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in can't start", e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The host to put into the app's host setting, e.g. http://127.0.0.1:34567 */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store getStore() {
        return store;
    }

    /** "modulePath action" of every request served so far, in order. */
    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * Adds the action served at modulePath (as the handler's getModulePath gives it) under the
     * S-Name action; a Java API's module path keeps its {version} and the action ends the path.
     */
    public void register(String modulePath, String action, Action handler) {
        actions.put(key(modulePath, action), handler);
    }

    /** Serves GET requests under pathPrefix (files the app downloads) with files(path); null answers 404. */
    public void serveFiles(String pathPrefix, Function<String, byte[]> files) {
        server.createContext(pathPrefix, exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                byte[] bytes = "GET".equals(exchange.getRequestMethod()) ? files.apply(path) : null;
                if (bytes == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                calls.add(path + " GET");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } finally {
                exchange.close();
            }
        });
    }

    private static String key(String modulePath, String action) {
        String path = modulePath.startsWith("/") ? modulePath : "/" + modulePath;
        return (path + " " + (action.startsWith("/") ? action.substring(1) : action)).toLowerCase();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String action = exchange.getRequestHeaders().getFirst("S-Name");
            Action handler;
            if (action != null) {
                handler = actions.get(key(path, action));
            } else {
                // Java API: ".../v521/.../action"
                int slash = path.lastIndexOf('/');
                action = path.substring(slash + 1);
                path = path.substring(0, slash).replaceAll("/v\\d*(/|$)", "/{version}$1");
                handler = actions.get(key(path, action));
            }
            if (!"POST".equals(exchange.getRequestMethod()) || handler == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            calls.add(path + " " + action);
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject answer;
            try {
                Call call = new Call(action, decode(text, exchange.getRequestHeaders().getFirst("reqdata")),
                        exchange.getRequestHeaders().getFirst("security"));
                JsonObject body = handler.handle(call);
                answer = answer("0", "成功", body == null ? new JsonObject() : body);
            } catch (Fault fault) {
                answer = answer(fault.code, fault.getMessage(), null);
            }
            byte[] out = Base64.getEncoder().encode(new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** Checks the signatures and gives the request JSON; a failed check is a logic error. */
    private static JsonObject decode(String text, String reqdata) {
        if (reqdata == null || !reqdata.equals(md5(text + HEAD_SIGN_KEY))) {
            throw new Fault("1000", "请求签名错误");
        }
        JsonObject request;
        try {
            String json = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
            request = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fault("1000", "请求格式错误");
        }
        JsonObject header = Call.obj(request, "header");
        String signed = "AccountID=" + string(header, "accountID") + "&ReqTime=" + string(header, "reqTime")
                + "&ServiceName=" + string(header, "serviceName") + "&Version=" + string(header, "version");
        if (!md5(signed + ACCOUNT_KEY).equals(string(header, "digitalSign"))) {
            throw new Fault("1000", "请求头签名错误");
        }
        return request;
    }

    private static JsonObject answer(String code, String desc, JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("rspCode", code);
        header.addProperty("rspType", "0".equals(code) ? "0" : "1");
        header.addProperty("rspDesc", desc);
        JsonObject answer = new JsonObject();
        answer.add("header", header);
        if (body != null) {
            answer.add("body", body);
        }
        return answer;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
