// Backend stand-in written for this project (stubs/server): a small HTTP server that answers the
// app's backend calls from its own catalogue (stubs/server/catalogue.json) and in-memory state.
// It stands in for the real backend in tests and in the README run; nothing of the real backend
// is used. Start: `StubServer.start(0)` in-process, or `main [port]` (prints the base URL).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** errorCode the app's UserFilter treats as "token invalid" (802/803). */
    public static final int TOKEN_INVALID = 802;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Catalogue catalogue;
    private final Accounts accounts = new Accounts();
    private final Coupons coupons;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    /** itemId -> favourite count, starting from the catalogue's collectNum. */
    private final Map<String, Integer> collectCounts = new HashMap<>();
    /** Uploaded works by id (as catalogue items) and their picture files. */
    private final Map<String, JsonObject> uploads = new LinkedHashMap<>();
    private final Map<String, byte[]> uploadFiles = new HashMap<>();
    /** "asker|categoryId" -> pull-to-refresh count, which seeds the sortType 3 order. */
    private final Map<String, Integer> refreshCounts = new HashMap<>();

    private final List<String> issuedUids = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> deviceReports = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> sourceListCalls = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, Catalogue catalogue) throws IOException {
        this.catalogue = catalogue;
        coupons = new Coupons(catalogue, accounts);
        for (JsonObject it : catalogue.itemsById.values()) {
            collectCounts.put(it.get("id").getAsString(), it.has("collectNum") ? it.get("collectNum").getAsInt() : 0);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- lifecycle and test hooks

    /** Starts a server on the loopback port given (0: a free one), with the catalogue found by {@link Catalogue#locate()}. */
    public static StubServer start(int port) {
        return start(port, Catalogue.load());
    }

    static StubServer start(int port, Catalogue catalogue) {
        try {
            StubServer s = new StubServer(port, catalogue);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/": what the app's fz.baseUrl is set to. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        coupons.stop();
        executor.shutdownNow();
    }

    /** Stands in for the payment provider's notice: the order is paid and what it bought takes effect. */
    public boolean markPaid(String orderId) {
        // A real payment provider reports a paid order to the merchant's server on its own. Here
        // an order becomes paid only through this call, or through obtainVideoMember for a claimed
        // reward-video coupon.
        return accounts.markPaid(orderId);
    }

    /**
     * Stands in for the backend's coupon campaign: makes a coupon of [type] (1 discount, 2 member
     * discount, 3 membership for reward videos) expiring in [seconds] for the user of [token] and
     * pushes it over the user's coupon sockets. Returns how many sockets got it (0: none is open).
     */
    public int pushCoupon(String token, int type, int seconds) {
        Accounts.User u = accounts.byToken(token);
        return u == null ? 0 : coupons.push(u, type, seconds);
    }

    /** Cuts every coupon socket, as a restart of the backend's socket server would. */
    public void dropCouponSockets() {
        coupons.drop();
    }

    /** How many coupon sockets were opened since the server started. */
    public int couponConnections() {
        return coupons.connections();
    }

    /** The price the order was made at, or null for no such order. */
    public String orderPrice(String orderId) {
        Accounts.Order o = accounts.order(orderId);
        return o == null ? null : o.price;
    }

    /** Whether the user of [token] holds a membership in effect. */
    public boolean isMember(String token) {
        synchronized (accounts) {
            Accounts.User u = accounts.byToken(token);
            return u != null && u.isMember(System.currentTimeMillis());
        }
    }

    /** The last SMS code sent to the phone and not yet used, or null. */
    public String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    /** Every unionId issued by device/getUid, in order (the same device gets the same one again). */
    public List<String> issuedUids() {
        synchronized (issuedUids) {
            return new ArrayList<>(issuedUids);
        }
    }

    /** The daily-active device reports received: the common params (uid, channel, versionCode...) and "body". */
    public List<Map<String, Object>> deviceReports() {
        synchronized (deviceReports) {
            return new ArrayList<>(deviceReports);
        }
    }

    /**
     * Other reports received, in order: each with "type" (payStatus, payError, ads or bidding),
     * "params" (the query: common params, and the ad report's fields) and "body" (the JSON body);
     * also wallpaperDetail (a detail opened), wallpaperUse (an item set or downloaded) and data (the
     * live wallpaper detail's events by "type" of its body).
     */
    public List<Map<String, Object>> reportedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Ids of the orders made, oldest first. */
    public List<String> orderIds() {
        return accounts.orderIds();
    }

    /** Every request received, as "METHOD /path". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The list pages asked for (wallpaper/getSourceList), in order: each with categoryId, pageNum, pageSize and sortType. */
    public List<Map<String, Object>> sourceListCalls() {
        synchronized (sourceListCalls) {
            return new ArrayList<>(sourceListCalls);
        }
    }

    /** The ids of the items that the user of this token keeps as favourites (empty for an unknown token). */
    public List<String> favourites(String token) {
        synchronized (accounts) {
            Accounts.User u = accounts.byToken(token);
            return u == null ? new ArrayList<>() : new ArrayList<>(u.favourites);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: its path, query params, token header and JSON body. */
    private static final class Call {
        final HttpExchange ex;
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        final String token;

        Call(HttpExchange ex, String path, Map<String, String> query, JsonObject body, String token) {
            this.ex = ex;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        String str(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.getAsString();
            return query.get(name);
        }

        int integer(String name, int def) {
            String s = str(name);
            if (s == null || s.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean bool(String name) {
            String s = str(name);
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        String uid() {
            String uid = query.get("uid");
            return uid == null || uid.isEmpty() ? null : uid;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + path);
            while (path.startsWith("/")) path = path.substring(1);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject body = new JsonObject();
            String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
            Call c = new Call(ex, path, query, body, ex.getRequestHeaders().getFirst("token"));
            route(c);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("errorCode", 500);
            err.addProperty("code", 500);
            err.addProperty("errorMsg", String.valueOf(e));
            err.addProperty("message", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(Call c) throws IOException {
        String p = c.path;
        if (p.startsWith("img/") && p.endsWith(".png")) {
            image(c, p.substring(4, p.length() - 4));
            return;
        }
        if (p.startsWith("video/") && p.endsWith(".mp4")) {
            String name = p.substring(6, p.length() - 4);
            JsonObject item = catalogue.itemsById.get(name.endsWith("_thumb") ? name.substring(0, name.length() - 6) : name);
            if (item != null && item.has("video") && item.get("video").getAsBoolean()) {
                send(c.ex, 200, "video/mp4", Media.mp4Placeholder(name));
                return;
            }
        }
        if (p.startsWith("page/") && p.endsWith(".html")) {
            String name = p.substring(5, p.length() - 5);
            send(c.ex, 200, "text/html; charset=utf-8", Media.html(name, "Page served by the backend stand-in."));
            return;
        }
        if (p.equals("ws/coupon")) {
            // The coupon socket is served by the WebSocket server of Coupons: the app follows there.
            c.ex.getResponseHeaders().set("Location", coupons.location(c.ex.getRequestURI().getRawQuery()));
            c.ex.sendResponseHeaders(307, -1);
            return;
        }
        switch (p) {
            case "user/login": json(c, login(c)); break;
            case "user/getUserInfo": json(c, userInfo(c)); break;
            case "user/loginOut": json(c, logout(c)); break;
            case "sms/getVerCode": json(c, sendSms(c)); break;

            case "agreement/getAgreement": json(c, expand(catalogue.object("agreement"))); break;
            case "mao/getSwitches": json(c, switches(c)); break;
            case "mao/getBaseConfigValue": json(c, baseConfig(c)); break;
            case "common/getCommonConfigs": json(c, commonConfigs(c)); break;
            case "common/getDrainageConfigs": json(c, drainageConfigs(c)); break;

            case "ads/config": json(c, adConfig(c)); break;

            case "device/getUid": json(c, uid(c)); break;
            case "device/report": json(c, deviceReport(c)); break;

            case "wallpaper/getNewCategories": json(c, categories(c)); break;
            case "wallpaper/getSourceList": json(c, sourceList(c)); break;
            case "wallpaper/collect": json(c, collect(c)); break;
            case "wallpaper/getByIds": json(c, byIds(c)); break;
            case "wallpaper/search": json(c, search(c)); break;
            case "wallpaper/getHotKeywords": json(c, hotKeywords()); break;
            case "wallpaper/getHotList": json(c, hotList(c)); break;
            case "wallpaper/getProduction": json(c, userList(c, "production")); break;
            case "wallpaper/getCollectList": json(c, userList(c, "collect")); break;
            case "wallpaper/getUsedList": json(c, userList(c, "used")); break;
            case "wallpaper/getBoughtList": json(c, userList(c, "bought")); break;
            case "wallpaper/upload": json(c, upload(c)); break;
            case "wallpaper/getByProductId": json(c, byProductId(c)); break;

            case "pay/getProducts": json(c, products(c)); break;
            case "pay/pay": json(c, pay(c)); break;
            case "pay/getOrderStatus": json(c, orderStatus(c)); break;
            case "pay/reportPayStatus": json(c, record(c, "payStatus")); break;
            case "pay/getUnpaidOrder": json(c, unpaidOrder(c)); break;
            case "pay/orderPayAgain": json(c, payAgain(c)); break;
            case "pay/obtainVideoMember": json(c, obtainVideoMember(c)); break;
            case "report/payError": json(c, record(c, "payError")); break;
            case "report/ads": json(c, record(c, "ads")); break;
            case "report/bidding": json(c, record(c, "bidding")); break;
            case "report/wallpaperDetail": record(c, "wallpaperDetail"); json(c, errorBean(0, "success")); break;
            case "report/wallpaperUse": record(c, "wallpaperUse"); markUsed(c); json(c, errorBean(0, "success")); break;
            case "report/data": record(c, "data"); json(c, errorBean(0, "success")); break;

            default: {
                JsonObject o = errorBean(404, "no such path: " + p);
                o.addProperty("code", 404);
                send(c.ex, 404, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void json(Call c, JsonObject o) throws IOException {
        send(c.ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The data file's strings with {base} replaced by this server's base URL. */
    private JsonElement expand(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() ? new JsonPrimitive(p.getAsString().replace("{base}", baseUrl)) : p;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(expand(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), expand(en.getValue()));
        return o;
    }

    private JsonObject expand(JsonObject o) {
        return expand((JsonElement) o).getAsJsonObject();
    }

    private static JsonObject errorBean(int errorCode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("errorMsg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = errorBean(0, "success");
        o.add("result", result);
        return o;
    }

    private static JsonObject codeBean(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject okData(JsonElement data) {
        JsonObject o = codeBean(0, "success");
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------- user

    private JsonObject login(Call c) {
        int type = c.integer("loginType", -1);
        String token;
        if (type == 0) {
            if (c.uid() == null) return errorBean(1, "缺少设备 uid");
            token = accounts.guestLogin(c.uid());
        } else if (type == 1) {
            String phone = c.str("phone");
            String code = c.str("smsVerCode");
            if (phone == null || phone.isEmpty() || code == null || code.isEmpty()) return errorBean(1, "请输入手机号和验证码");
            token = accounts.smsLogin(phone, code, c.uid());
            if (token == null) return errorBean(1001, "验证码错误");
        } else {
            return errorBean(1, "不支持的登录方式: " + type);
        }
        return ok(new JsonPrimitive(token));
    }

    private JsonObject sendSms(Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return errorBean(1, "手机号格式不正确");
        // No text message goes out: the code is only stored, and tests read it back through
        // lastSmsCode before they log in with it.
        accounts.sendSms(phone);
        return errorBean(0, "验证码已发送");
    }

    private JsonObject userInfo(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return errorBean(TOKEN_INVALID, "token 无效");
        long now = System.currentTimeMillis();
        JsonObject r = new JsonObject();
        r.addProperty("userType", u.userType);
        r.addProperty("isMember", u.isMember(now));
        r.addProperty("nickname", u.phone == null ? "游客" : u.phone);
        r.addProperty("headimgurl", baseUrl + "img/user_" + Math.floorMod(u.key.hashCode(), 1000) + ".png?w=96&h=96");
        if (u.phone != null) r.addProperty("phone", u.phone);
        // One entry per membership on sale (its memberType), effective or not; endTime once bought.
        JsonArray members = new JsonArray();
        List<Integer> types = new ArrayList<>();
        for (JsonElement e : catalogue.array("products")) {
            JsonObject prod = e.getAsJsonObject();
            if (prod.has("memberType") && !types.contains(prod.get("memberType").getAsInt())) types.add(prod.get("memberType").getAsInt());
        }
        synchronized (accounts) {
            for (int type : types) {
                Long end = u.memberships.get(type);
                JsonObject p = new JsonObject();
                p.addProperty("privilegeSubType", type);
                p.addProperty("isEffective", end != null && end > now);
                p.addProperty("endTime", end == null ? null : String.valueOf(end));
                members.add(p);
            }
        }
        JsonObject priv = new JsonObject();
        priv.add("members", members);
        r.add("userPrivileges", priv);
        return ok(r);
    }

    private JsonObject logout(Call c) {
        return accounts.logout(c.token) ? errorBean(0, "success") : errorBean(TOKEN_INVALID, "token 无效");
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    // ---------------------------------------------------------------- switches and configs

    private JsonObject switches(Call c) {
        JsonObject all = catalogue.object("switches");
        JsonArray data = new JsonArray();
        String keys = c.str("keys");
        if (keys != null) {
            for (String k : keys.split("\\|")) {
                k = k.trim();
                if (all.has(k)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("switchKey", k);
                    s.addProperty("switchValue", all.get(k).getAsInt());
                    data.add(s);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private JsonObject baseConfig(Call c) {
        String group = c.str("group");
        String key = c.str("key");
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.array("baseConfigs")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("group").getAsString().equals(group) && b.get("key").getAsString().equals(key)) {
                JsonObject v = new JsonObject();
                v.addProperty("configGroup", group);
                v.addProperty("configKey", key);
                v.add("configValue", b.get("value"));
                list.add(v);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("apkList", list);
        return o;
    }

    private JsonObject commonConfigs(Call c) {
        String group = c.str("groupId");
        String id = c.str("configId");
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.array("commonConfigs")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("groupId").getAsString().equals(group) && b.get("configId").getAsString().equals(id)) {
                JsonObject v = new JsonObject();
                v.add("configInfo", expand(b.get("configInfo")));
                list.add(v);
            }
        }
        return ok(list);
    }

    private JsonObject drainageConfigs(Call c) {
        String type = c.str("type");
        JsonObject all = catalogue.object("drainageConfigs");
        JsonElement pops = type == null ? null : all.get(type);
        return ok(pops == null ? new JsonArray() : expand(pops));
    }

    /** The platforms of one ad slot: the data file's entry for the code, else its "default" entry. */
    private JsonObject adConfig(Call c) {
        String code = nz(c.str("adCode"));
        JsonObject all = catalogue.object("adConfigs");
        JsonElement cfg = all.has(code) ? all.get(code) : all.get("default");
        if (cfg == null) return errorBean(1, "没有这个广告位: " + code);
        String json = GSON.toJson(expand(cfg)).replace("{adCode}", code.replace("\\", "").replace("\"", ""));
        return ok(JsonParser.parseString(json));
    }

    // ---------------------------------------------------------------- device

    private JsonObject uid(Call c) {
        String oaid = nz(c.str("oaid"));
        String imei = nz(c.str("imei"));
        String androidId = nz(c.str("androidId"));
        String unionId = "u" + sha256(oaid + "|" + imei + "|" + androidId).substring(0, 24);
        issuedUids.add(unionId);
        JsonObject d = new JsonObject();
        d.addProperty("unionId", unionId);
        return okData(d);
    }

    private JsonObject deviceReport(Call c) {
        Map<String, Object> r = new LinkedHashMap<>(c.query);
        r.put("body", GSON.fromJson(c.body, new TypeToken<Map<String, Object>>() { }.getType()));
        deviceReports.add(r);
        return codeBean(0, "success");
    }

    private JsonObject record(Call c, String type) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("params", new LinkedHashMap<>(c.query));
        r.put("body", GSON.fromJson(c.body, new TypeToken<Map<String, Object>>() { }.getType()));
        events.add(r);
        JsonObject o = codeBean(0, "success");
        o.addProperty("msg", "success");
        return o;
    }

    private static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    private static String sha256(String s) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject categories(Call c) {
        int wallType = c.integer("wallType", 1);
        JsonArray list = new JsonArray();
        for (JsonObject cat : catalogue.categoriesOf(wallType)) list.add(cat.deepCopy());
        return ok(list);
    }

    private JsonObject sourceList(Call c) {
        String categoryId = c.str("categoryId");
        int pageNum = c.integer("pageNum", 1);
        int sortType = c.integer("sortType", 1);
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("categoryId", categoryId);
        call.put("pageNum", pageNum);
        call.put("pageSize", c.integer("pageSize", 10));
        call.put("sortType", sortType);
        sourceListCalls.add(call);
        Accounts.User u = accounts.byToken(c.token);
        List<JsonObject> items = new ArrayList<>(catalogue.itemsOf(categoryId));
        if (sortType != 1) {
            // Pull to refresh (sortType 3): a new order each time the first page is asked for, the same order for
            // the pages after it (sortType 2).
            String key = (u != null ? u.key : c.uid() != null ? c.uid() : "anon") + "|" + categoryId;
            int count;
            synchronized (refreshCounts) {
                count = refreshCounts.getOrDefault(key, 0);
                if (sortType == 3 && pageNum <= 1) refreshCounts.put(key, ++count);
            }
            if (count > 0) Collections.shuffle(items, new Random(31L * String.valueOf(categoryId).hashCode() + count));
        }
        return page(items, pageNum, c.integer("pageSize", 10), u);
    }

    private JsonObject byIds(Call c) {
        String ids = c.str("ids");
        List<JsonObject> items = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject it = item(id.trim());
                if (it != null) items.add(it);
            }
        }
        return page(items, c.integer("pageNum", 1), c.integer("pageSize", 10), accounts.byToken(c.token));
    }

    private JsonObject search(Call c) {
        String kw = nz(c.str("keyword")).toLowerCase(Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        if (!kw.isEmpty()) {
            for (JsonObject it : catalogue.itemsById.values()) {
                String title = it.get("title").getAsString().toLowerCase(Locale.ROOT);
                String tags = it.has("keywords") ? it.get("keywords").getAsString().toLowerCase(Locale.ROOT) : "";
                if (title.contains(kw) || tags.contains(kw)) items.add(it);
            }
        }
        return page(items, c.integer("pageNum", 1), c.integer("pageSize", 10), accounts.byToken(c.token));
    }

    /** The ten tags of the catalogue most used, by the summed useNum of the items carrying each. */
    private JsonObject hotKeywords() {
        Map<String, Long> uses = new LinkedHashMap<>();
        for (JsonObject it : catalogue.itemsById.values()) {
            if (!it.has("keywords")) continue;
            for (String tag : it.get("keywords").getAsString().split(",")) {
                if (!tag.isBlank()) uses.merge(tag.trim(), it.get("useNum").getAsLong(), Long::sum);
            }
        }
        JsonArray list = new JsonArray();
        uses.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(10)
            .forEach(e -> list.add(e.getKey()));
        return ok(list);
    }

    /** The items of a wallType, most used first, paged. */
    private JsonObject hotList(Call c) {
        int wallType = c.integer("wallType", 1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject cat : catalogue.categoriesOf(wallType)) items.addAll(catalogue.itemsOf(cat.get("id").getAsString()));
        items.sort((x, y) -> Integer.compare(y.get("useNum").getAsInt(), x.get("useNum").getAsInt()));
        return page(items, c.integer("pageNum", 1), c.integer("pageSize", 10), accounts.byToken(c.token));
    }

    /** The item that a product sells (a content coupon's product). */
    private JsonObject byProductId(Call c) {
        int productId = c.integer("productId", -1);
        JsonObject p = catalogue.product(productId);
        JsonObject it = p == null || !p.has("itemId") ? null : catalogue.itemsById.get(p.get("itemId").getAsString());
        return it == null ? errorBean(1, "没有这个商品的内容: " + productId) : ok(itemJson(it, accounts.byToken(c.token)));
    }

    /** A picture (base64 "file") with its keywords, category and contact, kept as a work of the uploader. */
    private JsonObject upload(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return errorBean(TOKEN_INVALID, "token 无效");
        String keywords = nz(c.str("keywords"));
        JsonObject cat = catalogue.categoriesById.get(nz(c.str("cateId")));
        byte[] file = c.str("file") == null ? new byte[0] : java.util.Base64.getDecoder().decode(c.str("file"));
        if (keywords.isEmpty() || cat == null || file.length == 0) return errorBean(1, "请填写关键词、选择分类并上传图片");
        JsonObject it = new JsonObject();
        synchronized (accounts) {
            it.addProperty("id", "up" + (uploads.size() + 1));
            it.addProperty("cateId", cat.get("id").getAsString());
            it.add("wallType", cat.get("wallType"));
            it.addProperty("title", keywords.split("[,，\\s]+")[0]);
            it.addProperty("keywords", keywords);
            it.addProperty("contact", nz(c.str("contact")));
            it.addProperty("video", cat.get("wallType").getAsInt() == 2);
            it.addProperty("useNum", 0);
            it.addProperty("useAccess", 1);
            it.addProperty("paperSource", 2);
            it.addProperty("createTime", time(System.currentTimeMillis()));
            uploads.put(it.get("id").getAsString(), it);
            uploadFiles.put(it.get("id").getAsString(), file);
            u.uploads.add(it.get("id").getAsString());
        }
        return ok(it.get("id"));
    }

    /** The asker's favourites, used or bought items, or uploaded works (production), of [wallType] (0: every type), the latest first. */
    private JsonObject userList(Call c, String list) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return errorBean(TOKEN_INVALID, "token 无效");
        int wallType = c.integer("wallType", 0);
        List<JsonObject> items = new ArrayList<>();
        synchronized (accounts) {
            for (String id : list.equals("collect") ? u.favourites : list.equals("used") ? u.used : list.equals("bought") ? u.bought : u.uploads) {
                JsonObject it = item(id);
                if (it != null && (wallType == 0 || it.get("wallType").getAsInt() == wallType)) items.add(0, it);
            }
        }
        return page(items, c.integer("pageNum", 1), c.integer("pageSize", 10), u);
    }

    private void markUsed(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        String id = c.str("wallId");
        if (u == null || id == null || item(id) == null) return;
        synchronized (accounts) {
            u.used.remove(id);
            u.used.add(id);
        }
    }

    /** A catalogue item or an uploaded work. */
    private JsonObject item(String id) {
        JsonObject it = catalogue.itemsById.get(id);
        return it != null ? it : uploads.get(id);
    }

    private JsonObject collect(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return errorBean(TOKEN_INVALID, "token 无效");
        String id = c.str("wallId");
        if (id == null || item(id) == null) return errorBean(1, "没有这个内容: " + id);
        boolean on = c.bool("isCollect");
        if (accounts.setFavourite(u, id, on)) {
            synchronized (collectCounts) {
                collectCounts.merge(id, on ? 1 : -1, (a, b) -> Math.max(0, a + b));
            }
        }
        return errorBean(0, on ? "收藏成功" : "取消收藏");
    }

    private JsonObject page(List<JsonObject> all, int pageNum, int pageSize, Accounts.User u) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        if (pageSize > 100) pageSize = 100;
        int total = all.size();
        int totalPages = (total + pageSize - 1) / pageSize;
        int from = Math.min(total, (pageNum - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        JsonArray result = new JsonArray();
        for (JsonObject it : all.subList(from, to)) result.add(itemJson(it, u));
        JsonObject o = ok(result);
        o.addProperty("totalPages", totalPages);
        o.addProperty("totalSize", total);
        o.addProperty("pageNum", pageNum);
        return o;
    }

    /** An item as the app's SourceListResult reads it, with this asker's favourite and purchase marks. */
    private JsonObject itemJson(JsonObject it, Accounts.User u) {
        String id = it.get("id").getAsString();
        int wallType = it.get("wallType").getAsInt();
        String cateId = it.get("cateId").getAsString();
        JsonObject cat = catalogue.categoriesById.get(cateId);
        boolean square = wallType == 6 || wallType == 12;
        String size = square ? "?w=240&h=240" : "?w=180&h=320";
        String big = square ? "?w=480&h=480" : "?w=360&h=640";
        String img = baseUrl + "img/" + id;
        int author = it.has("author") ? it.get("author").getAsInt() : 0;

        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("cateId", cateId);
        o.addProperty("category", cat == null ? null : cat.get("category").getAsString());
        o.addProperty("wallType", wallType);
        o.addProperty("type", String.valueOf(wallType));
        o.addProperty("title", it.get("title").getAsString());
        o.add("keywords", it.get("keywords"));
        o.addProperty("thumbUrl", img + "_thumb.png" + size);
        o.addProperty("coverUrl", img + "_cover.png" + size);
        o.addProperty("detailUrl", img + "_detail.png" + big);
        boolean video = it.has("video") && it.get("video").getAsBoolean();
        o.addProperty("oriImage", video && wallType == 3 ? null : img + ".png" + big);  // a charge show is a picture or a video
        o.addProperty("picBigUrl", img + "_big.png" + big);
        JsonArray cut = it.has("cutSize") ? it.getAsJsonArray("cutSize") : null;  // a template foreground's width and height, 240×240 unless given
        o.addProperty("mainCutPicUrl", img + "_cut.png?w=" + (cut == null ? 240 : cut.get(0)) + "&h=" + (cut == null ? 240 : cut.get(1)));
        o.addProperty("videoUrl", video ? baseUrl + "video/" + id + ".mp4" : null);
        o.addProperty("thumbVideoUrl", video ? baseUrl + "video/" + id + "_thumb.mp4" : null);
        o.addProperty("headimgurl", baseUrl + "img/author_" + author + ".png?w=96&h=96");
        o.addProperty("nickname", catalogue.author(author));
        o.add("xfJumpUrl", expand(it.get("xfJumpUrl")));
        o.add("useNum", it.get("useNum"));
        synchronized (collectCounts) {
            o.addProperty("collectNum", collectCounts.getOrDefault(id, 0));
        }
        o.add("useAccess", it.get("useAccess"));
        o.add("paperSource", it.get("paperSource"));
        boolean fav;
        boolean bought;
        synchronized (accounts) {
            fav = u != null && u.favourites.contains(id);
            bought = u != null && u.bought.contains(id);
        }
        o.addProperty("isCollect", fav);
        o.addProperty("haveBuyWall", bought);
        o.add("wallPrice", it.has("wallPrice") ? it.get("wallPrice") : JsonNull.INSTANCE);
        o.addProperty("productId", it.has("productId") ? it.get("productId").getAsInt() : 0);
        o.addProperty("orderTypeId", it.has("productId")
            ? (catalogue.root.has("itemProductOrderTypeId") ? catalogue.root.get("itemProductOrderTypeId").getAsInt() : 2) : 0);
        o.add("createTime", it.get("createTime"));
        if (wallType == 14) o.add("pictures", expand(it.get("pictures")));  // a wallpaper set: the pictures its catalogue entry lists
        return o;
    }

    private void image(Call c, String name) throws IOException {
        int w = clamp(c.integer("w", 90));
        int h = clamp(c.integer("h", 160));
        int us = name.indexOf('_');
        byte[] file = uploadFiles.get(us < 0 ? name : name.substring(0, us));
        if (file != null) {
            send(c.ex, 200, "image/*", file);
            return;
        }
        JsonObject item = catalogue.itemsById.get(us < 0 ? name : name.substring(0, us));
        String hex = item != null && item.has("color") ? item.get("color").getAsString() : null;
        Color color = Media.color(hex, name);
        send(c.ex, 200, "image/png", name.endsWith("_cut") ? Media.frame(color, w, h) : Media.png(color, w, h));
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(1080, v));
    }

    // ---------------------------------------------------------------- products and orders

    private JsonObject products(Call c) {
        String type = nz(c.str("productType"));
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.array("products")) {
            JsonObject p = e.getAsJsonObject();
            if (type.isEmpty() || p.get("productType").getAsString().equals(type)) list.add(p.deepCopy());
        }
        return okData(list);
    }

    private JsonObject pay(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return codeBean(TOKEN_INVALID, "token 无效");
        String payType = nz(c.str("payType")).toUpperCase(Locale.ROOT);
        if (!payType.equals("ALIPAY") && !payType.equals("WECHAT")) return codeBean(1, "不支持的支付方式: " + payType);
        JsonObject p = catalogue.product(c.integer("productId", -1));
        if (p == null) return codeBean(1, "没有这个商品");
        int memberType = p.has("memberType") ? p.get("memberType").getAsInt() : 0;
        int days = p.has("durationDays") ? p.get("durationDays").getAsInt() : 0;
        String itemId = p.has("itemId") ? p.get("itemId").getAsString() : null;
        String price = p.get("price").getAsString();
        Coupons.Coupon coupon = coupons.discountFor(u, p.get("productId").getAsInt(), c.str("orderNo"));
        if (coupon != null) price = coupon.couponAmount;
        String name = p.get("productName").getAsString();
        Accounts.Order o = accounts.newOrder(u, payType, p.get("productId").getAsInt(), p.get("orderTypeId").getAsInt(),
            price, name, memberType, days, itemId);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("body", payBody(o, payType));
        return okData(d);
    }

    /** What the pay SDK takes for the order: an Alipay order string, or WeChat's pay request as JSON. */
    private static String payBody(Accounts.Order o, String payType) {
        String body;
        if (payType.equals("ALIPAY")) {
            // app_id and sign are fixed words. An Alipay app order string carries the merchant
            // app's id and a signature over its parameters, so this string names no merchant and
            // is not signed.
            body = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.orderId + "&total_amount=" + o.price
                + "&subject=" + o.productName + "&sign=stub";
        } else {
            JsonObject w = new JsonObject();
            w.addProperty("appid", "wxstub");
            w.addProperty("partnerid", "stubpartner");
            w.addProperty("prepayid", "wx" + o.orderId);
            w.addProperty("noncestr", sha256(o.orderId).substring(0, 16));
            w.addProperty("timestamp", String.valueOf(o.createdAt / 1000));
            w.addProperty("package", "Sign=WXPay");
            // WeChat Pay signs a pay request over appid, partnerid, prepayid, package, noncestr
            // and timestamp with the merchant's key. Here sign is only a hash of the order id, and
            // appid and partnerid are fixed words.
            w.addProperty("sign", sha256("sign" + o.orderId).substring(0, 32).toUpperCase(Locale.ROOT));
            body = GSON.toJson(w);
        }
        return body;
    }

    /** Seconds an unpaid order stays payable, from the data file. */
    private long unpaidSeconds() {
        return catalogue.root.has("unpaidOrderSeconds") ? catalogue.root.get("unpaidOrderSeconds").getAsLong() : 900;
    }

    /** The asker's latest unpaid order of the product that is still payable, with the seconds it has left. */
    private JsonObject unpaidOrder(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return codeBean(TOKEN_INVALID, "token 无效");
        Accounts.Order o = accounts.lastUnpaid(u, c.integer("productId", -1), System.currentTimeMillis() - unpaidSeconds() * 1000);
        if (o == null) return codeBean(1, "没有未支付的订单");
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("expiresInSeconds", (o.createdAt + unpaidSeconds() * 1000 - System.currentTimeMillis()) / 1000);
        return okData(d);
    }

    /** The pay SDK's body for paying the asker's unpaid order again, through the channel given. */
    private JsonObject payAgain(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return codeBean(TOKEN_INVALID, "token 无效");
        Accounts.Order o = accounts.order(c.str("orderId"));
        String payType = nz(c.str("payType")).toUpperCase(Locale.ROOT);
        if (o == null || !o.userKey.equals(u.key)) return codeBean(1, "没有这个订单");
        synchronized (accounts) {
            if (o.paid) return codeBean(1, "订单已支付");
        }
        if (o.createdAt + unpaidSeconds() * 1000 < System.currentTimeMillis()) return codeBean(1, "订单已失效");
        if (!payType.equals("ALIPAY") && !payType.equals("WECHAT")) return codeBean(1, "不支持的支付方式: " + payType);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("body", payBody(o, payType));
        return okData(d);
    }

    /** Grants the membership of the asker's reward-video coupon once the app reports its videos watched. */
    private JsonObject obtainVideoMember(Call c) {
        Accounts.User u = accounts.byToken(c.token);
        if (u == null) return codeBean(TOKEN_INVALID, "token 无效");
        Coupons.Coupon coupon = coupons.claim(u, c.str("orderNo"), c.integer("productId", -1));
        JsonObject d = new JsonObject();
        d.addProperty("status", coupon != null);
        if (coupon != null) {
            JsonObject p = coupon.product;
            Accounts.Order o = accounts.newOrder(u, "VIDEO", p.get("productId").getAsInt(), p.get("orderTypeId").getAsInt(),
                coupon.couponAmount, p.get("productName").getAsString(), p.get("memberType").getAsInt(),
                p.get("durationDays").getAsInt(), null);
            accounts.markPaid(o.orderId);
            d.addProperty("orderId", o.orderId);
        }
        return okData(d);
    }

    private JsonObject orderStatus(Call c) {
        Accounts.Order o = accounts.order(c.str("orderId"));
        if (o == null) return codeBean(1, "没有这个订单");
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        synchronized (accounts) {
            d.addProperty("status", o.paid);
        }
        return okData(d);
    }
}
