package com.solrefen.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the venue business API server (CommonUrl.INTERFACE), which can't be had here.
 * It answers the app's signed GET requests on 127.0.0.1 from the data in stubs/server/data.json
 * (users, suppliers, courts and hours, orders, administrators, the newest app version), keeps
 * locks, SMS sent and push tokens in memory while it runs, and serves the update file.
 * Order days in the data file are offsets from today, so the data is always current.
 *
 * Run by itself: mvn -q test-compile exec:java -Dexec.mainClass=com.solrefen.stub.ApiServer
 */
public class ApiServer {
    private static final long DAY = 24 * 3600;
    /** The venues' days, as the app shows them (DateUtil) */
    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private final String apiKey;
    private final JsonObject data;
    private final HttpServer server;
    private final String host;
    private final long today;
    /** goods_id -> {name, phone} */
    private final Map<String, String[]> locks = new ConcurrentHashMap<>();
    private final List<Map<String, String>> smsSent = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, Map<String, String>> pushTokens = new ConcurrentHashMap<>();

    /**
     * @param host the app's Config.HOST, e.g. http://127.0.0.1:18765: the server listens on its port
     */
    public ApiServer(String host, String apiKey, Path dataFile) throws IOException {
        this.host = host;
        this.apiKey = apiKey;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        this.today = dayStart(System.currentTimeMillis() / 1000);
        int port = URI.create(host).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/business", this::handleApi);
        server.createContext("/download/", this::handleDownload);
    }

    /** Starts a server from the app's res/raw/config.properties and stubs/server/data.json. */
    public static ApiServer startFromProjectFiles() throws IOException {
        Properties config = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get("src/main/res/raw/config.properties"))) {
            config.load(in);
        }
        ApiServer server = new ApiServer(config.getProperty("host").trim(), config.getProperty("api_key").trim(),
                Paths.get("stubs/server/data.json"));
        server.server.start();
        return server;
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> getSmsSent() {
        return smsSent;
    }

    public Map<String, Map<String, String>> getPushTokens() {
        return pushTokens;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = startFromProjectFiles();
        System.out.println("API server stand-in listening on " + server.host + " (Ctrl-C stops it)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String sign = null;
        StringBuilder signed = new StringBuilder();
        List<String> keys = new ArrayList<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (key.equals("api_sign")) {
                    sign = value;
                } else {
                    params.put(key, value);
                    keys.add(key);
                }
            }
        }
        Collections.sort(keys);
        for (String key : keys) {
            signed.append(key).append('=').append(params.get(key)).append('&');
        }
        JsonObject reply;
        if (sign == null || !sign.equals(md5(signed.append(apiKey).toString()))) {
            reply = fail("0002", "签名错误");
        } else {
            reply = answer(params);
        }
        send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void handleDownload(HttpExchange exchange) throws IOException {
        String file = data.getAsJsonObject("app").get("file").getAsString();
        if (!exchange.getRequestURI().getPath().equals("/download/" + file)) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        send(exchange, 200, Files.readAllBytes(Paths.get("stubs/server/download", file)), "application/vnd.android.package-archive");
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "login":
                return login(p);
            case "get_order_list":
                return orderList(p);
            case "get_order_info":
                return orderInfo(p);
            case "get_booking_goods":
                return bookingGoods(p);
            case "lock_court":
                return lockCourt(p);
            case "get_admin_list":
                return ok(supplier(p.get("suppliers_id")) == null ? new JsonArray() : supplier(p.get("suppliers_id")).get("admins"));
            case "send_spread_sms":
                return sendSms(p);
            case "update_push_token":
                pushTokens.put(p.getOrDefault("device_id", ""), p);
                return ok(null);
            case "get_config":
                return config();
            default:
                return fail("0003", "未知的接口：" + action);
        }
    }

    // ---------------------------------------------------------------- actions

    private JsonObject login(Map<String, String> p) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "user_name").equals(p.get("user_name")) && str(user, "password").equals(p.get("password"))) {
                JsonObject d = new JsonObject();
                d.addProperty("user_id", str(user, "user_id"));
                d.addProperty("user_name", str(user, "user_name"));
                d.addProperty("login_encode", UUID.randomUUID().toString());
                JsonArray suppliers = new JsonArray();
                for (JsonElement id : user.getAsJsonArray("suppliers")) {
                    JsonObject s = supplier(id.getAsString()).deepCopy();
                    s.remove("admins");
                    suppliers.add(s);
                }
                d.add("suppliers_msg", suppliers);
                return ok(d);
            }
        }
        return fail("0101", "用户名或密码错误");
    }

    private JsonObject orderList(Map<String, String> p) {
        long start = dayStart(parseLong(p.get("start_date")));
        long end = dayStart(parseLong(p.get("end_date"))) + DAY;
        final boolean byBookDate = "2".equals(p.get("search_type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders(p)) {
            long t = byBookDate ? bookDate(order) : addTime(order);
            if (t >= start && t < end) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> byBookDate ? bookDate(o) : addTime(o)).reversed());
        int page = Math.max(1, (int) parseLong(p.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(found.size(), page * 20); i++) {
            list.add(orderJson(found.get(i)));
        }
        return ok(list);
    }

    private JsonObject orderInfo(Map<String, String> p) {
        for (JsonObject order : orders(p)) {
            if (str(order, "order_id").equals(p.get("order_id"))) {
                JsonObject d = orderJson(order);
                d.addProperty("category_name", categoryName(str(order, "category_id")));
                d.addProperty("card_no", str(order, "card_no"));
                d.addProperty("card_holder", str(order, "card_holder"));
                d.addProperty("pay_status", order.get("order_status").getAsInt() == 0 ? "0" : "1");
                JsonElement checked = order.get("checked_day");
                d.addProperty("check_time", checked == null || checked.isJsonNull() ? ""
                        : String.valueOf(today + checked.getAsLong() * DAY + 20 * 3600));
                // the detail screen parses every time as a string of seconds
                for (String key : new String[]{"add_time", "book_date", "order_type", "order_status", "order_amount"}) {
                    d.addProperty(key, d.get(key).getAsString());
                }
                for (JsonElement g : d.getAsJsonArray("order_goods_list")) {
                    g.getAsJsonObject().addProperty("court_start_time", g.getAsJsonObject().get("court_start_time").getAsString());
                    g.getAsJsonObject().addProperty("court_end_time", g.getAsJsonObject().get("court_end_time").getAsString());
                }
                return ok(d);
            }
        }
        return fail("0201", "订单不存在");
    }

    private JsonObject bookingGoods(Map<String, String> p) {
        JsonObject venue = venue(p.get("business_id"), p.get("category_id"));
        if (venue == null) {
            return fail("0301", "该项目没有场地");
        }
        long day;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(ZONE);
            day = format.parse(p.get("book_date")).getTime() / 1000;
        } catch (Exception e) {
            return fail("0302", "预订日期错误");
        }
        JsonObject d = new JsonObject();
        JsonArray dates = new JsonArray();
        for (int i = 0; i < 7; i++) {
            dates.add(today + i * DAY);
        }
        d.add("date_list", dates);
        d.addProperty("book_date", day);
        d.add("hour_list", venue.get("hours"));
        JsonArray goods = new JsonArray();
        JsonArray orderList = new JsonArray();
        JsonArray lockList = new JsonArray();
        for (JsonElement c : venue.getAsJsonArray("courts")) {
            JsonObject court = c.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement h : venue.getAsJsonArray("hours")) {
                String hour = h.getAsString();
                String goodsId = goodsId(str(court, "course_id"), day, hour);
                String phone = "";
                String status = "0";
                JsonObject order = activeOrder(str(court, "course_id"), day, hour);
                if (order != null) {
                    phone = str(order, "mobile");
                    status = order.get("order_status").getAsInt() == 0 ? "3" : order.get("order_type").getAsInt() == 3 ? "4" : "2";
                    JsonObject o = new JsonObject();
                    o.addProperty("goods_id", goodsId);
                    o.addProperty("order_id", str(order, "order_id"));
                    orderList.add(o);
                } else if (locks.containsKey(goodsId)) {
                    status = "1";
                    JsonObject l = new JsonObject();
                    l.addProperty("goods_id", goodsId);
                    l.addProperty("name", locks.get(goodsId)[0]);
                    l.addProperty("phone", locks.get(goodsId)[1]);
                    lockList.add(l);
                }
                items.add(goodsId + "," + hour + "," + phone + "," + status);
            }
            JsonObject g = new JsonObject();
            g.addProperty("course_id", str(court, "course_id"));
            g.addProperty("course_name", str(court, "course_name"));
            g.add("items", items);
            goods.add(g);
        }
        d.add("goods_list", goods);
        d.add("order_list", orderList);
        d.add("lock_list", lockList);
        return ok(d);
    }

    private synchronized JsonObject lockCourt(Map<String, String> p) {
        String[] ids = p.getOrDefault("goods_ids", "").split(",");
        if (ids.length == 0 || ids[0].isEmpty()) {
            return fail("0120", "请选择场次");
        }
        if ("1".equals(p.get("locked"))) {
            for (String id : ids) {
                String[] parts = id.split("_");
                if (parts.length != 3 || locks.containsKey(id)
                        || activeOrder(parts[0], parseLong(parts[1]), parts[2]) != null) {
                    return fail("0121", "场次已被占用，请刷新后重试");
                }
            }
            for (String id : ids) {
                locks.put(id, new String[]{p.getOrDefault("name", ""), p.getOrDefault("phone", "")});
            }
        } else {
            for (String id : ids) {
                locks.remove(id);
            }
        }
        return ok(null);
    }

    private JsonObject sendSms(Map<String, String> p) {
        JsonObject supplier = supplier(p.get("suppliers_id"));
        boolean knownAdmin = false;
        if (supplier != null) {
            for (JsonElement a : supplier.getAsJsonArray("admins")) {
                knownAdmin |= str(a.getAsJsonObject(), "id").equals(p.get("admin_id"));
            }
        }
        if (!knownAdmin) {
            return fail("0401", "管理员不存在");
        }
        if (p.getOrDefault("phone", "").trim().isEmpty()) {
            return fail("0402", "请输入手机号码");
        }
        smsSent.add(p);
        return ok(null);
    }

    private JsonObject config() {
        JsonObject app = data.getAsJsonObject("app");
        JsonObject profile = new JsonObject();
        profile.addProperty("message", str(app, "message"));
        profile.addProperty("last_version", str(app, "app_version"));
        profile.addProperty("app_version", str(app, "app_version"));
        profile.addProperty("is_forced", str(app, "is_forced"));
        profile.addProperty("download_address", host + "/download/" + str(app, "file"));
        JsonObject d = new JsonObject();
        d.add("update_profile", profile);
        return ok(d);
    }

    /** Lets a test change the newest version the server announces. */
    public void setAppVersion(String version, String isForced) {
        data.getAsJsonObject("app").addProperty("app_version", version);
        data.getAsJsonObject("app").addProperty("is_forced", isForced);
    }

    // ---------------------------------------------------------------- data helpers

    private List<JsonObject> orders(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "suppliers_id").equals(p.get("suppliers_id")) && str(o, "business_id").equals(p.get("business_id"))
                    && (!p.containsKey("category_id") || str(o, "category_id").equals(p.get("category_id")))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The paid, consumed, member or unpaid order that holds this court hour, if any. */
    private JsonObject activeOrder(String courseId, long day, String hour) {
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("order_status").getAsInt();
            if (!o.has("courts") || bookDate(o) != day || status == 2 || status == 4 || status == 5) {
                continue;
            }
            for (JsonElement c : o.getAsJsonArray("courts")) {
                if (str(c.getAsJsonObject(), "course_id").equals(courseId) && str(c.getAsJsonObject(), "hour").equals(hour)) {
                    return o;
                }
            }
        }
        return null;
    }

    private JsonObject orderJson(JsonObject order) {
        JsonObject d = new JsonObject();
        String mobile = str(order, "mobile");
        d.addProperty("order_id", str(order, "order_id"));
        d.addProperty("order_no", str(order, "order_no"));
        d.addProperty("mobile_tail", mobile.substring(mobile.length() - 4));
        d.addProperty("order_type", order.get("order_type").getAsInt());
        d.addProperty("order_status", order.get("order_status").getAsInt());
        d.addProperty("account_status", str(order, "account_status"));
        d.addProperty("order_amount", order.get("order_amount").getAsBigDecimal());
        d.addProperty("add_time", addTime(order));
        d.addProperty("book_date", bookDate(order));
        JsonArray goods = new JsonArray();
        if (order.has("courts")) {
            for (JsonElement c : order.getAsJsonArray("courts")) {
                JsonObject court = c.getAsJsonObject();
                long start = bookDate(order) + hourSeconds(str(court, "hour"));
                JsonObject g = new JsonObject();
                g.addProperty("court_name", courtName(str(court, "course_id")));
                g.addProperty("court_start_time", start);
                g.addProperty("court_end_time", start + 3600);
                g.addProperty("goods_name", courtName(str(court, "course_id")));
                g.addProperty("goods_number", "1");
                goods.add(g);
            }
        } else {
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject item = e.getAsJsonObject();
                long start = bookDate(order) + (item.has("hour") ? hourSeconds(str(item, "hour")) : 0);
                JsonObject g = new JsonObject();
                g.addProperty("court_name", "");
                g.addProperty("court_start_time", start);
                g.addProperty("court_end_time", start + 3600);
                g.addProperty("goods_name", str(item, "goods_name"));
                g.addProperty("goods_number", str(item, "goods_number"));
                goods.add(g);
            }
        }
        d.add("order_goods_list", goods);
        return d;
    }

    private JsonObject supplier(String id) {
        for (JsonElement e : data.getAsJsonArray("suppliers")) {
            if (str(e.getAsJsonObject(), "suppliers_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject venue(String businessId, String categoryId) {
        for (JsonElement e : data.getAsJsonArray("venues")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "business_id").equals(businessId) && str(v, "category_id").equals(categoryId)) {
                return v;
            }
        }
        return null;
    }

    private String courtName(String courseId) {
        for (JsonElement e : data.getAsJsonArray("venues")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("courts")) {
                if (str(c.getAsJsonObject(), "course_id").equals(courseId)) {
                    return str(c.getAsJsonObject(), "course_name");
                }
            }
        }
        return "";
    }

    private String categoryName(String categoryId) {
        for (JsonElement s : data.getAsJsonArray("suppliers")) {
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("categories")) {
                if (str(c.getAsJsonObject(), "category_id").equals(categoryId)) {
                    return str(c.getAsJsonObject(), "category_name");
                }
            }
        }
        return "";
    }

    /** A court hour of a day: course id, the day's start in seconds, the hour's label. */
    private static String goodsId(String courseId, long day, String hour) {
        return courseId + "_" + day + "_" + hour;
    }

    private long addTime(JsonObject order) {
        return today + order.get("add_day").getAsLong() * DAY + hourSeconds(str(order, "add_hour"));
    }

    private long bookDate(JsonObject order) {
        return today + order.get("book_day").getAsLong() * DAY;
    }

    private static long hourSeconds(String hour) {
        String[] parts = hour.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60;
    }

    private static long dayStart(long seconds) {
        Calendar calendar = Calendar.getInstance(ZONE);
        calendar.setTimeInMillis(seconds * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0000");
        reply.addProperty("msg", "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fail(String status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
