// Stand-in for the app's remote API (replaces its servers): serves the app's endpoints from in-memory state on 127.0.0.1.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] CERT_KEYS = {"idcard_name", "idcard_emblem", "idcard_handheld"};

    private final HttpServer server;
    private final State state;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "apiserver");
        t.setDaemon(true);
        return t;
    });

    /** A reply: HTTP status, content type, body. */
    private static class Reply {
        int status = 200;
        String type;
        byte[] body;
    }

    private ApiServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with state from seed.json. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer api = new ApiServer(http, State.load("http://127.0.0.1:" + http.getAddress().getPort()));
            http.createContext("/", api::handle);
            http.setExecutor(api.pool);
            http.start();
            return api;
        } catch (Exception e) {
            throw new IllegalStateException("server not started", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for a phone (null when none). */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(api.url());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        Reply r;
        try {
            Req req = new Req(ex);
            synchronized (state) {
                r = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = json(envelope(500, "服务器错误", JsonNull.INSTANCE));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private Reply route(Req req) throws Exception {
        String p = req.path;
        // Endpoints that need no session
        switch (p) {
            case "/v1.1/sendSms": return sendSms(req);
            case "/v1.1/loginByCode": return loginByCode(req);
            case "/v1.1/getCommonParas": return ok(state.seed.get("common_paras"));
            case "/v1.2/no_login/info": return noLoginInfo();
            case "/v1.2/weather": return weather(req);
            case "/v1.4/city": return city(req);
            default:
        }
        if (p.startsWith("/images/")) return image(p);
        if (p.startsWith("/uploads/")) return upload(p);
        if (state.seed.getAsJsonObject("pages").has(p)) return page(p);

        State.Account acc = req.token == null ? null : state.account(state.tokens.getOrDefault(req.token, ""));
        boolean known = p.startsWith("/v1.4/user/cert/") || KNOWN.contains(p);
        if (!known) {
            Reply r = json(envelope(404, "接口不存在", JsonNull.INSTANCE));
            r.status = 404;
            return r;
        }
        // No token at all: not logged in; an unknown or expired token: the session is gone.
        if (Req.empty(req.token)) return fail(102, "未登录");
        if (acc == null) return fail(103, "登录失效");
        if (p.startsWith("/v1.4/user/cert/")) {
            String key = p.substring("/v1.4/user/cert/".length());
            return "realname".equals(key) ? realname(req, acc) : certUpload(req, acc, key);
        }
        switch (p) {
            case "/v1.2/home/info": return homeInfo(acc);
            case "/v1.2/home/hard_lock": return hardLock(req, acc);
            case "/v1.2/bike/find_bells": return findBells(acc);
            case "/v1.2/bike/lostReport": return lostReport(req, acc);
            case "/v1.2/alarm/options": return alarmOptions(acc);
            case "/v1.2/alarm/save/setting": return alarmSave(req, acc);
            case "/v1.2/message/list": return messageList(req);
            case "/v1.2/shareInfo": return shareInfo(acc);
            case "/v1.1/feedback": return feedback(req, acc);
            case "/v1.1/services": return services(acc);
            case "/v1.1/getDriverPlaces": return driverPlaces(req, acc);
            case "/v1.2/driverServiceList": return driverServiceList();
            case "/v1.2/appointService": return appointService(req, acc);
            case "/v1.1/homeServices": return homeServices(acc);
            case "/v1.1/repairBike/list": return repairBikeList(req);
            case "/v1.1/repairBike/getLocation": return repairBikeLocation(req);
            case "/v1.1/noneAlert": return noneAlert(req, acc);
            case "/v1.1/overtime": return overtime(req, acc);
            case "/v1.1/driverServiceInfo": return driverServiceInfo(req, acc);
            case "/v1.1/cancelService": return cancelService(req, acc);
            case "/v1.1/serviceOrders": return serviceOrders(req, acc);
            case "/v1.1/pay/getServiceOrderParas": return serviceOrderParas(req, acc);
            case "/v1.1/doneService": return doneService(req, acc);
            case "/v1.1/assess": return assess(req, acc);
            case "/v1.1/driver/payInfo": return payInfo(acc);
            case "/v1.1/driver/applyRefund": return applyRefund(req, acc);
            case "/v1.3/order/getPayParas": return payParas(req, acc);
            case "/v1.3/bikeType/info": return bikeTypeInfo(req);
            case "/driver-api-v1/enterprise/bike-types": return companyBikeTypes(req, acc);
            case "/driver-api-v1/enterprise/bike-type": return companyBikeType(req, acc);
            case "/driver-api-v1/enterprise/pay": return companyPay(req, acc);
            case "/driver-api-v1/bike/assigned": return assigned(acc);
            case "/driver-api-v1/bike/assign": return assign(req, acc);
            case "/mshd/cert": return mshdCert(req, acc);
            case "/v1.4/user/contact": return contact(req, acc);
            case "/driver/setHeadImg": return setHeadImg(req, acc);
            default: return fail(404, "接口不存在");
        }
    }

    private static final List<String> KNOWN = List.of("/v1.2/home/info", "/v1.2/home/hard_lock", "/v1.2/bike/find_bells",
            "/v1.2/bike/lostReport", "/v1.2/alarm/options", "/v1.2/alarm/save/setting", "/v1.2/message/list",
            "/v1.2/shareInfo", "/v1.1/feedback", "/v1.1/services", "/v1.1/getDriverPlaces", "/v1.2/driverServiceList",
            "/v1.2/appointService", "/v1.1/homeServices", "/v1.1/repairBike/list", "/v1.1/repairBike/getLocation",
            "/v1.1/noneAlert", "/v1.1/overtime", "/v1.1/driverServiceInfo", "/v1.1/cancelService", "/v1.1/serviceOrders",
            "/v1.1/pay/getServiceOrderParas", "/v1.1/doneService", "/v1.1/assess", "/v1.1/driver/payInfo",
            "/v1.1/driver/applyRefund", "/v1.3/order/getPayParas", "/v1.3/bikeType/info",
            "/driver-api-v1/enterprise/bike-types", "/driver-api-v1/enterprise/bike-type", "/driver-api-v1/enterprise/pay",
            "/driver-api-v1/bike/assigned", "/driver-api-v1/bike/assign", "/mshd/cert", "/v1.4/user/contact",
            "/driver/setHeadImg");

    // ---------------------------------------------------------------- replies

    private JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data);
        return o;
    }

    private Reply json(JsonObject o) {
        Reply r = new Reply();
        r.type = "application/json; charset=utf-8";
        r.body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private Reply ok(JsonElement data) {
        return json(envelope(0, "", data == null ? new JsonObject() : data));
    }

    private Reply fail(int code, String msg) {
        return json(envelope(code, msg, JsonNull.INSTANCE));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static int intParam(Req req, String name, int def) {
        try {
            return Integer.parseInt(req.get(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double doubleParam(Req req, String name) {
        try {
            return Double.parseDouble(req.get(name, "").trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // ---------------------------------------------------------------- login

    private Reply sendSms(Req req) {
        String phone = req.get("phone", "");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式错误");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.smsCodes.put(phone, code);
        // The SMS gateway stand-in: the code goes to the log.
        System.out.println("[SMS] " + phone + " 验证码 " + code + " (type " + req.get("type", "") + ")");
        return ok(obj("phone", phone));
    }

    private Reply loginByCode(Req req) {
        String phone = req.get("phone", "");
        String code = req.get("sms_code", "");
        if (code.isEmpty() || !code.equals(state.smsCodes.get(phone))) return fail(1, "验证码错误");
        state.smsCodes.remove(phone);
        State.Account acc = state.account(phone);
        if (acc == null) {
            // A phone seen for the first time registers a driver with nothing yet.
            acc = new State.Account();
            acc.driver = new State.Driver();
            acc.driver.id = state.nextDriverId++;
            acc.driver.phone = phone;
            acc.driver.name = "";
            acc.driver.head_img = url() + "/images/head_" + acc.driver.id + ".png";
            acc.driver.company_name = "";
            acc.driver.driver_code = "SD88" + String.format("%05d", acc.driver.id);
            acc.bike = new State.Bike();
            state.accounts.add(acc);
        }
        acc.device_token = req.get("device_token", "");
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) token.append(String.format("%02x", RANDOM.nextInt(256)));
        state.tokens.put(token.toString(), phone);
        return ok(obj("token", token.toString()));
    }

    // ---------------------------------------------------------------- home

    private Reply homeInfo(State.Account acc) {
        JsonObject d = new JsonObject();
        d.add("driver", GSON.toJsonTree(acc.driver));
        d.add("bike", GSON.toJsonTree(acc.bike));
        return ok(d);
    }

    private Reply noLoginInfo() {
        return ok(obj("info", state.seed.get("no_login_info")));
    }

    private boolean inZone(double lat, double lng) {
        JsonObject z = state.seed.getAsJsonObject("service_zone");
        return lat >= z.get("min_lat").getAsDouble() && lat <= z.get("max_lat").getAsDouble()
                && lng >= z.get("min_lng").getAsDouble() && lng <= z.get("max_lng").getAsDouble();
    }

    private Reply weather(Req req) {
        double lat = doubleParam(req, "lat");
        double lng = doubleParam(req, "lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) return fail(1, "定位信息错误");
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        long temp = Math.round(30 - Math.abs(lat) * 0.5 + 8 * Math.cos(2 * Math.PI * (day - 200) / 365.0));
        String[] texts = {"晴", "多云", "阴", "小雨"};
        int code = Math.floorMod((int) Math.floor(lat * 7 + lng * 3) + day, texts.length);
        String name = inZone(lat, lng) ? state.seed.getAsJsonObject("service_zone").get("city").getAsString() : "未开通城市";
        return ok(obj("name", name, "temperature", String.valueOf(temp), "text", texts[code],
                "code", String.valueOf(code), "img", url() + "/images/weather_" + code + ".png"));
    }

    private Reply city(Req req) {
        double lat = doubleParam(req, "lat");
        double lng = doubleParam(req, "lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) return fail(1, "定位信息错误");
        return ok(obj("in_service", inZone(lat, lng)));
    }

    private Reply hardLock(Req req, State.Account acc) {
        if (acc.driver.status != 1) return fail(1, "您还没有车辆");
        int status = intParam(req, "status", 0);
        if (status != 1 && status != 2) return fail(1, "参数错误");
        acc.bike.lock = status == 1 ? 1 : 0;
        return ok(obj("lock", acc.bike.lock));
    }

    private Reply findBells(State.Account acc) {
        if (acc.driver.status != 1) return fail(1, "您还没有车辆");
        acc.bells++;
        return ok(obj("bike_num", acc.bike.bike_num));
    }

    private Reply lostReport(Req req, State.Account acc) {
        int type = intParam(req, "type", 0);
        if (type != 1 && type != 2) return fail(1, "请选择失窃类型");
        if (req.get("address", "").isEmpty()) return fail(1, "失窃地点未选择");
        State.LostReport r = new State.LostReport();
        r.driver_id = acc.driver.id;
        r.type = type;
        r.content = req.get("content", "");
        r.address = req.get("address");
        r.lat = req.get("lat", "");
        r.lng = req.get("lng", "");
        r.time = time(System.currentTimeMillis());
        state.lostReports.add(r);
        return ok(obj("report_id", state.lostReports.size()));
    }

    // ---------------------------------------------------------------- settings, messages, share

    private Reply alarmOptions(State.Account acc) {
        return ok(obj("list", state.alarmOptions(acc)));
    }

    private Reply alarmSave(Req req, State.Account acc) {
        JsonObject child = state.alarmChild(acc, intParam(req, "option_id", -1), intParam(req, "setting_id", -1));
        int status = intParam(req, "status", -1);
        if (child == null) return fail(1, "设置项不存在");
        if (status != 0 && status != 1) return fail(1, "参数错误");
        child.addProperty("status", status);
        return ok(child);
    }

    private Reply messageList(Req req) {
        int type = intParam(req, "type", 0);
        int page = Math.max(1, intParam(req, "page_num", 1));
        int size = state.seed.get("page_size").getAsInt();
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement m : state.seed.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("type").getAsInt() == type) all.add(m);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return ok(obj("current_page", page, "message", out));
    }

    private Reply shareInfo(State.Account acc) {
        JsonObject s = state.seed.getAsJsonObject("share").deepCopy();
        s.addProperty("share_url", s.get("share_url").getAsString() + "?code=" + acc.driver.driver_code);
        return ok(s);
    }

    private Reply feedback(Req req, State.Account acc) {
        String content = req.get("content", "").trim();
        if (content.isEmpty()) return fail(1, "请输入反馈内容");
        State.Feedback f = new State.Feedback();
        f.driver_id = acc.driver.id;
        f.content = content;
        f.time = time(System.currentTimeMillis());
        state.feedback.add(f);
        return ok(obj("feedback_id", state.feedback.size()));
    }

    private Reply services(State.Account acc) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("detail", s.get("detail").getAsString() + "（有效期至" + acc.driver.server_stop_date + "）");
            list.add(s);
        }
        return ok(obj("services", list));
    }

    // ---------------------------------------------------------------- service orders

    private Reply driverPlaces(Req req, State.Account acc) {
        if (intParam(req, "driver_id", acc.driver.id) != acc.driver.id) return fail(1, "司机信息错误");
        return ok(obj("places", state.seed.getAsJsonArray("places")));
    }

    private Reply driverServiceList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("service_items")) {
            JsonObject s = e.getAsJsonObject();
            list.add(obj("id", s.get("id").getAsInt(), "name", s.get("name").getAsString()));
        }
        return ok(obj("data", list));
    }

    private JsonObject serviceItem(int id) {
        for (JsonElement e : state.seed.getAsJsonArray("service_items")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private State.Order openOrder(State.Account acc) {
        for (State.Order o : state.orders) {
            if (o.driver_id == acc.driver.id && o.cancel_type == 0 && o.status >= 1 && o.status <= 6) return o;
        }
        return null;
    }

    private static long parseTime(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return System.currentTimeMillis();
    }

    private Reply appointService(Req req, State.Account acc) {
        State.Order busy = openOrder(acc);
        String asked = req.get("arrange_time", "");
        long at = asked.isEmpty() ? System.currentTimeMillis() + 30 * 60 * 1000L : parseTime(asked);
        String offered = busy == null ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(parseTime(busy.arrange_time) + 3600 * 1000L));
        if (busy != null && at < parseTime(offered)) {
            // Busy: offer the minute one hour after the open order; a request for that time or later is taken.
            return json(envelope(1231, "当前服务繁忙", obj("time", offered)));
        }
        int orderType = intParam(req, "order_type", 0);
        if (orderType != 1 && orderType != 2) return fail(1, "订单类型错误");
        List<String> ids = req.list("service_ids");
        if (ids.isEmpty()) return fail(1, "请选择服务项");
        State.Order o = new State.Order();
        o.id = state.nextOrderId++;
        o.driver_id = acc.driver.id;
        o.order_type = orderType;
        o.status = orderType == 2 ? 2 : 1;
        o.location_name = req.get("location_name", "");
        o.location_desc = req.get("location_desc", "");
        o.location_longitude = req.get("location_longitude", "");
        o.location_latitude = req.get("location_latitude", "");
        o.arrange_time = time(at);
        o.created_at = time(System.currentTimeMillis());
        o.voice_base64 = req.get("voice_base64", "");
        o.images.addAll(req.list("images"));
        for (List<Req.FilePart> parts : req.files.values()) {
            for (Req.FilePart f : parts) o.images.add(Base64.getEncoder().encodeToString(f.data));
        }
        int total = 0;
        for (String id : ids) {
            JsonObject item;
            try {
                item = serviceItem(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                item = null;
            }
            if (item == null) return fail(1, "服务项不存在");
            o.service_ids.add(item.get("id").getAsInt());
            o.service_names.add(item.get("name").getAsString());
            o.service_prices.add(String.format("%.2f", item.get("price").getAsDouble()));
            total += item.get("price").getAsInt();
        }
        // Amounts go out with two decimals ("0.00" marks a free order on the pay screens).
        o.price = String.format("%.2f", (double) total);
        state.orders.add(o);
        return ok(obj("driver_repair_id", o.id, "time", o.arrange_time));
    }

    private JsonArray servicesJson(State.Order o) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < o.service_names.size(); i++) {
            a.add(obj("service_name", o.service_names.get(i), "price", o.service_prices.get(i)));
        }
        return a;
    }

    private JsonObject orderInfo(State.Order o) {
        if (o == null) return new JsonObject();
        JsonObject j = obj("id", o.id, "status", o.status, "arrange_time", o.arrange_time, "created_at", o.created_at,
                "arriving_time", o.arriving_time, "location_name", o.location_name,
                "location_latitude", o.location_latitude, "location_longitude", o.location_longitude,
                "price", o.price, "pay_amount", o.pay_amount, "cancel_type", o.cancel_type,
                "cancel_reason", o.cancel_reason, "complete_time", o.complete_time, "services", servicesJson(o),
                "goods", new JsonArray());
        JsonObject emp = o.employee != null ? o.employee : obj("employee_name", "", "employee_phone", "",
                "employee_headimg", "", "employee_rating", "0", "employee_car", "", "employee_car_id", 0);
        for (Map.Entry<String, JsonElement> e : emp.entrySet()) j.add(e.getKey(), e.getValue());
        return j;
    }

    private Reply homeServices(State.Account acc) {
        State.Order running = null, nonepay = null, appoint = null, cancel = null;
        for (State.Order o : state.orders) {
            if (o.driver_id != acc.driver.id) continue;
            if (o.cancel_type == 0) {
                if (o.status == 1 || (o.status >= 3 && o.status <= 5)) running = o;
                else if (o.status == 6) nonepay = o;
                else if (o.status == 2) appoint = o;
            } else if (o.cancel_type != 1 && !o.alerted) {
                // Cancelled by service or system: shown until the driver dismisses it (noneAlert).
                cancel = o;
            }
        }
        return ok(obj("running", orderInfo(running), "nonepay", orderInfo(nonepay), "appoint", orderInfo(appoint),
                "cancel", orderInfo(cancel)));
    }

    private Reply repairBikeList(Req req) {
        double lat = doubleParam(req, "lat");
        double lng = doubleParam(req, "lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) return fail(1, "定位信息错误");
        double km = doubleParam(req, "distance");
        if (Double.isNaN(km)) km = 10;
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("repair_bikes")) {
            JsonObject b = e.getAsJsonObject();
            if (distanceKm(lat, lng, b.get("lat").getAsDouble(), b.get("lng").getAsDouble()) <= km) list.add(b);
        }
        return ok(obj("repair_bikes", list));
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Reply repairBikeLocation(Req req) {
        int id = intParam(req, "bike_id", -1);
        for (JsonElement e : state.seed.getAsJsonArray("repair_bikes")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("bike_id").getAsInt() == id) {
                return ok(obj("location", obj("biek_id", id, "bike_num", b.get("bike_num").getAsString(),
                        "lat", b.get("lat").getAsString(), "lng", b.get("lng").getAsString())));
            }
        }
        return fail(1, "维修车不存在");
    }

    private State.Order myOrder(Req req, State.Account acc) {
        State.Order o = state.order(intParam(req, "driver_repair_id", -1));
        return o != null && o.driver_id == acc.driver.id ? o : null;
    }

    private Reply noneAlert(Req req, State.Account acc) {
        State.Order o = myOrder(req, acc);
        if (o == null) return fail(1, "订单不存在");
        o.alerted = true;
        return ok(obj("id", o.id));
    }

    private Reply overtime(Req req, State.Account acc) {
        State.Order o = myOrder(req, acc);
        if (o == null) return fail(1, "订单不存在");
        if (o.cancel_type != 0 || o.status != 1) return fail(1, "订单状态已改变");
        o.cancel_type = 4;
        o.cancel_reason = "超时无人接单";
        o.alerted = true;
        o.complete_time = time(System.currentTimeMillis());
        return ok(obj("id", o.id));
    }

    private Reply driverServiceInfo(Req req, State.Account acc) {
        State.Order o = myOrder(req, acc);
        if (o == null) return fail(1, "订单不存在");
        return ok(orderInfo(o));
    }

    private Reply cancelService(Req req, State.Account acc) {
        State.Order o = myOrder(req, acc);
        if (o == null) return fail(1, "订单不存在");
        if (o.cancel_type != 0 || o.status >= 6) return fail(1, "订单不可取消");
        int reasonId = intParam(req, "reason_id", 0);
        String reason = req.get("cancel_reason", "");
        if (reason.isEmpty()) {
            for (JsonElement e : state.seed.getAsJsonObject("common_paras").getAsJsonArray("cancel_reasons")) {
                if (e.getAsJsonObject().get("reason_id").getAsInt() == reasonId) reason = e.getAsJsonObject().get("content").getAsString();
            }
        }
        if (reason.isEmpty()) return fail(1, "请选择取消原因");
        o.cancel_type = intParam(req, "cancel_type", 1);
        o.reason_id = reasonId;
        o.cancel_reason = reason;
        o.complete_time = time(System.currentTimeMillis());
        return ok(obj("id", o.id));
    }

    private Reply serviceOrders(Req req, State.Account acc) {
        int page = Math.max(1, intParam(req, "page", 1));
        int size = state.seed.get("page_size").getAsInt();
        List<State.Order> notdone = new ArrayList<>(), done = new ArrayList<>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            State.Order o = state.orders.get(i);
            if (o.driver_id != acc.driver.id) continue;
            (o.cancel_type == 0 && o.status < 8 ? notdone : done).add(o);
        }
        // One list paged as a whole, unfinished orders first; each page split into the two again.
        int from = (page - 1) * size, n = notdone.size();
        return ok(obj("notdone", orderRows(notdone, from, from + size), "done", orderRows(done, from - n, from + size - n)));
    }

    private JsonArray orderRows(List<State.Order> list, int from, int to) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(list.size(), to); i++) {
            State.Order o = list.get(i);
            a.add(obj("id", o.id, "arrange_time", o.arrange_time, "location_name", o.location_name, "status", o.status,
                    "service_name", o.service_names, "cancel_type", o.cancel_type, "cancel_reason", o.cancel_reason,
                    "complete_time", o.complete_time));
        }
        return a;
    }

    private Reply doneService(Req req, State.Account acc) {
        State.Order o = myOrder(req, acc);
        if (o == null) return fail(1, "订单不存在");
        if (o.cancel_type != 0 || o.status != 6) return fail(1, "订单状态错误");
        if (Double.parseDouble(o.price) > 0 && !o.paid) return fail(1, "订单未支付");
        o.status = 7;
        return ok(obj("id", o.id, "status", o.status));
    }

    private Reply assess(Req req, State.Account acc) {
        State.Order o = myOrder(req, acc);
        if (o == null) return fail(1, "订单不存在");
        int t = intParam(req, "time_concept", 0), p = intParam(req, "profession", 0);
        if (t < 1 || t > 5 || p < 1 || p > 5) return fail(1, "评分错误");
        if (o.status != 7) return fail(1, "订单不可评价");
        o.time_concept = t;
        o.profession = p;
        o.status = 8;
        return ok(obj("id", o.id, "status", o.status));
    }

    // ---------------------------------------------------------------- payments

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Records a pending payment and returns its trade number. */
    private State.Payment newPayment(State.Account acc, String kind, int refId, String payType, String amount) {
        State.Payment p = new State.Payment();
        p.trade_no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", state.nextTradeNo++);
        p.driver_id = acc.driver.id;
        p.kind = kind;
        p.ref_id = refId;
        p.pay_type = payType;
        p.amount = amount;
        state.payments.add(p);
        return p;
    }

    private JsonObject wechatParas(State.Payment p) throws Exception {
        JsonObject conf = state.seed.getAsJsonObject("pay_conf");
        TreeMap<String, String> m = new TreeMap<>();
        m.put("appid", conf.get("appid").getAsString());
        m.put("partnerid", conf.get("partnerid").getAsString());
        // The prepay id is built here from the local trade number instead of being issued by
        // WeChat Pay's order API, so WeChat Pay has no record of it.
        m.put("prepayid", "wx" + p.trade_no);
        m.put("noncestr", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("package", "Sign=WXPay");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        s.append("key=").append(conf.get("key").getAsString());
        m.remove("package");
        JsonObject w = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) w.addProperty(e.getKey(), e.getValue());
        w.addProperty("sign", md5(s.toString()).toUpperCase());
        return w;
    }

    private String alipayParas(State.Payment p, String subject) throws Exception {
        JsonObject conf = state.seed.getAsJsonObject("pay_conf");
        String biz = GSON.toJson(obj("out_trade_no", p.trade_no, "total_amount", p.amount, "subject", subject));
        String s = "app_id=" + conf.get("alipay_app_id").getAsString() + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                + URLEncoder.encode(time(System.currentTimeMillis()), StandardCharsets.UTF_8) + "&version=1.0";
        // The order string is signed with MD5 over the string plus the configured key and carries
        // no sign_type, whereas Alipay's app payment expects an RSA or RSA2 signature with
        // sign_type set.
        return s + "&sign=" + md5(s + conf.get("key").getAsString());
    }

    private JsonObject payData(State.Payment p, String subject) throws Exception {
        JsonObject d = new JsonObject();
        if ("wechatpay".equals(p.pay_type)) d.add("wechat_paras", wechatParas(p));
        else d.addProperty("alipay_paras", alipayParas(p, subject));
        return d;
    }

    private static boolean payTypeOk(String t) {
        return "wechatpay".equals(t) || "alipay".equals(t);
    }

    private Reply serviceOrderParas(Req req, State.Account acc) throws Exception {
        State.Order o = myOrder(req, acc);
        if (o == null) return fail(1, "订单不存在");
        String payType = req.get("pay_type", "");
        if (!payTypeOk(payType)) return fail(1, "请选择支付方式");
        if (o.status != 6 || o.paid) return fail(1, "订单无需支付");
        State.Payment p = newPayment(acc, "service", o.id, payType, o.price);
        return ok(payData(p, "维修服务费"));
    }

    private JsonObject bikeType(int id) {
        for (JsonElement e : state.seed.getAsJsonArray("bike_types")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(JsonArray a, String key, int id) {
        if (a == null) return null;
        for (JsonElement e : a) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply payParas(Req req, State.Account acc) throws Exception {
        String payType = req.get("pay_type", "");
        if (!payTypeOk(payType)) return fail(1, "请选择支付方式");
        String type = req.get("type", "");
        JsonObject payInfo = state.seed.getAsJsonObject("pay_info");
        int typeId = intParam(req, "bike_type_id", acc.bike_type_id);
        JsonObject bt = bikeType(typeId);
        String amount = null, subject = null;
        int ref = -1;
        boolean foregift = false;
        if ("rent".equals(type)) {
            ref = intParam(req, "card_id", -1);
            JsonObject c = bt == null ? null : find(bt.getAsJsonArray("rent_policys"), "card_id", ref);
            if (c == null) c = find(payInfo.getAsJsonArray("rent_info"), "card_id", ref);
            if (c != null) {
                amount = c.get("cost").getAsString();
                subject = "租车" + c.get("card_name").getAsString();
                // A driver without a paid deposit pays it with the plan (the app shows plan + deposit).
                if (bt != null && acc.driver.foregift_status != 1) {
                    amount = String.valueOf(Integer.parseInt(amount) + bt.get("foregift").getAsInt());
                    foregift = true;
                }
            }
        } else if ("server".equals(type)) {
            ref = intParam(req, "server_card_id", -1);
            JsonObject c = find(payInfo.getAsJsonArray("server_info"), "server_card_id", ref);
            if (c != null) {
                amount = c.get("cost").getAsString();
                subject = c.get("name").getAsString();
            }
        } else if ("buy".equals(type)) {
            ref = intParam(req, "policy_id", -1);
            JsonObject c = bt == null ? null : find(bt.getAsJsonArray("buy_policys"), "card_id", ref);
            if (c != null) {
                amount = c.get("card_price").getAsString();
                subject = "购车" + c.get("card_name").getAsString();
            } else if (acc.buy_info != null && acc.buy_info.policy_id == ref) {
                amount = String.valueOf(acc.buy_info.cost);
                subject = "购车分期";
            }
        } else {
            return fail(1, "订单类型错误");
        }
        if (amount == null) return fail(1, "套餐不存在");
        State.Payment p = newPayment(acc, type, ref, payType, amount);
        p.bike_type_id = bt == null ? acc.bike_type_id : typeId;
        p.foregift = foregift;
        return ok(payData(p, subject));
    }

    private Reply payInfo(State.Account acc) {
        JsonObject d = state.seed.getAsJsonObject("pay_info").deepCopy();
        // A renting driver (type 1) renews rent cards, the others service cards.
        d.remove(acc.driver.type == 1 ? "server_info" : "rent_info");
        d.addProperty("bike_type_id", acc.bike_type_id);
        // The driver's own instalments (empty before a purchase); the screen completes the period with 期还款.
        State.BuyInfo b = acc.buy_info;
        d.add("buy_info", b == null ? obj("cycle_num_cn", "", "next_pay_date", "", "policy_id", 0, "cost", 0)
                : obj("cycle_num_cn", "第" + b.cycle + "期/共" + b.cycles, "next_pay_date", b.next_pay_date, "policy_id", b.policy_id, "cost", b.cost));
        return ok(d);
    }

    private Reply applyRefund(Req req, State.Account acc) {
        if (acc.driver.foregift_status != 1) return fail(1501, "押金已退还或未缴纳，无法退款");
        if (openOrder(acc) != null) return fail(1502, "您有未完成的服务订单，暂不能退款");
        JsonObject bt = bikeType(acc.bike_type_id);
        String amount = bt == null ? "0" : bt.get("foregift").getAsString();
        if ("refund".equals(req.get("type"))) {
            State.Refund r = new State.Refund();
            r.driver_id = acc.driver.id;
            r.amount = amount;
            r.time = time(System.currentTimeMillis());
            state.refunds.add(r);
            acc.driver.foregift_status = 2;
            return ok(obj("can_rfund", 0, "refund_tip", "押金" + amount + "元将在3个工作日内退回", "apply_result", 1));
        }
        return ok(obj("can_rfund", 1, "refund_tip", "退还押金" + amount + "元后需归还车辆，确定退款吗？", "apply_result", 0));
    }

    // ---------------------------------------------------------------- bikes

    private Reply bikeTypeInfo(Req req) {
        JsonObject bt = bikeType(intParam(req, "id", -1));
        return bt == null ? fail(1, "车型不存在") : ok(bt);
    }

    private JsonObject companyOrder(State.Account acc, String key, int value) {
        for (JsonElement e : state.companyOrders) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("driver_id").getAsInt() == acc.driver.id && o.get(key).getAsInt() == value) return o;
        }
        return null;
    }

    /** The personal bike types and the company types this driver has an order for; none (null data) outside the service zone. */
    private Reply companyBikeTypes(Req req, State.Account acc) {
        if (!inZone(doubleParam(req, "lat"), doubleParam(req, "lng"))) return ok(JsonNull.INSTANCE);
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("bike_types")) {
            JsonObject t = e.getAsJsonObject();
            list.add(obj("id", t.get("id").getAsInt(), "name", t.get("name"), "description", t.get("description"),
                    "price", t.get("price"), "picture", t.get("picture"), "order", JsonNull.INSTANCE));
        }
        for (JsonElement e : state.seed.getAsJsonArray("company_bike_types")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject order = companyOrder(acc, "bike_type_id", t.get("id").getAsInt());
            if (order == null) continue;
            list.add(obj("id", t.get("id").getAsInt(), "name", t.get("name"), "description", t.get("description"),
                    "price", t.get("price"), "picture", t.get("picture"), "order", obj("order_id", order.get("order_id").getAsInt())));
        }
        return ok(list);
    }

    private Reply companyBikeType(Req req, State.Account acc) {
        JsonObject order = companyOrder(acc, "order_id", intParam(req, "order_id", -1));
        if (order == null) return fail(1, "订单不存在");
        JsonObject t = find(state.seed.getAsJsonArray("company_bike_types"), "id", order.get("bike_type_id").getAsInt());
        JsonObject d = t.deepCopy();
        d.add("order", obj("rent", order.get("rent"), "month", order.get("month"), "deposit", order.get("deposit"),
                "rent_status", order.get("rent_status"), "deposit_status", order.get("deposit_status")));
        return ok(d);
    }

    private Reply companyPay(Req req, State.Account acc) throws Exception {
        JsonObject order = companyOrder(acc, "order_id", intParam(req, "order_id", -1));
        if (order == null) return fail(1, "订单不存在");
        String payType = req.get("payment", "");
        if (!payTypeOk(payType)) return fail(1, "请选择支付方式");
        int amount = 0;
        // rent is the price of the whole order period (the app shows "rent元/month月")
        if (!order.get("rent_status").getAsBoolean()) amount += order.get("rent").getAsInt();
        if (!order.get("deposit_status").getAsBoolean()) amount += order.get("deposit").getAsInt();
        if (amount == 0) return fail(1, "订单已支付");
        State.Payment p = newPayment(acc, "enterprise", order.get("order_id").getAsInt(), payType, String.valueOf(amount));
        JsonObject d = obj("trade_no", p.trade_no);
        if ("wechatpay".equals(payType)) d.add("payconf", wechatParas(p));
        else d.addProperty("payconf", alipayParas(p, "企业租车"));
        return ok(d);
    }

    private Reply assigned(State.Account acc) {
        return ok(obj("assigned", acc.assigned));
    }

    private Reply assign(Req req, State.Account acc) {
        String num = req.get("bike_num", "").trim();
        if (num.isEmpty()) return fail(1, "请输入车辆编号");
        if (acc.assigned && num.equals(acc.bike.bike_num)) return ok(obj("bike_num", num));
        if (!state.bikesInStock.contains(num)) return fail(1, "车辆不存在或已被绑定");
        state.bikesInStock.remove(num);
        if (acc.assigned && acc.bike.bike_num != null) state.bikesInStock.add(acc.bike.bike_num);
        JsonObject bt = bikeType(acc.bike_type_id);
        acc.bike.bike_num = num;
        if (acc.bike.nickname == null) acc.bike.nickname = bt == null ? num : bt.get("name").getAsString();
        if (acc.bike.bike_type_img == null && bt != null) acc.bike.bike_type_img = bt.get("picture").getAsString();
        if (acc.bike.desc == null && bt != null) acc.bike.desc = bt.get("description").getAsString();
        acc.assigned = true;
        acc.driver.status = 1;
        return ok(obj("bike_num", num));
    }

    // ---------------------------------------------------------------- user

    private boolean allCertsIn(State.Account acc) {
        for (String k : CERT_KEYS) {
            if (!state.uploads.containsKey(k + ":" + acc.driver.id) && !state.uploads.containsKey("mshd_" + k + ":" + acc.driver.id)) return false;
        }
        return true;
    }

    private void updateAuth(State.Account acc) {
        if (acc.id_card != null && allCertsIn(acc)) acc.driver.is_auth = 1;
        else if (acc.id_card != null && acc.driver.is_auth != 1) acc.driver.is_auth = 2;
    }

    private Reply realname(Req req, State.Account acc) {
        String name = req.get("name", "").trim();
        String idCard = req.get("id_card", "").trim();
        if (name.isEmpty()) return fail(1, "请输入姓名");
        if (!idCard.matches("\\d{17}[\\dXx]")) return fail(1, "身份证号码格式错误");
        acc.driver.name = name;
        acc.id_card = idCard.toUpperCase();
        if (acc.driver.birthday == null || acc.driver.birthday.isEmpty()) {
            acc.driver.birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        }
        updateAuth(acc);
        return ok(obj("is_auth", acc.driver.is_auth));
    }

    private State.Upload store(State.Account acc, String key, Req.FilePart f) {
        State.Upload u = new State.Upload();
        u.driver_id = acc.driver.id;
        u.key = key;
        u.file_name = f.fileName;
        u.data = f.data;
        state.uploads.put(key + ":" + acc.driver.id, u);
        return u;
    }

    private Reply certUpload(Req req, State.Account acc, String key) {
        if (!List.of(CERT_KEYS).contains(key)) return fail(404, "接口不存在");
        Req.FilePart f = req.file(key);
        if (f == null) f = req.file("file");
        if (f == null || f.data.length == 0) return fail(1, "请上传图片");
        store(acc, key, f);
        updateAuth(acc);
        return ok(obj("is_auth", acc.driver.is_auth));
    }

    private Reply mshdCert(Req req, State.Account acc) {
        String type = req.get("type", "");
        if (!List.of(CERT_KEYS).contains(type)) return fail(1, "证件类型错误");
        Req.FilePart f = req.file("file");
        if (f == null) f = req.file(type);
        if (f == null || f.data.length == 0) return fail(1, "请上传图片");
        store(acc, "mshd_" + type, f);
        updateAuth(acc);
        return ok(obj("type", type, "is_auth", acc.driver.is_auth));
    }

    private Reply contact(Req req, State.Account acc) {
        String phone = req.get("contact_phone", "").trim();
        String name = req.get("contact_name", "").trim();
        String relation = req.get("contact_relation", "").trim();
        if (name.isEmpty()) return fail(1, "请输入紧急联系人姓名");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式错误");
        if (relation.isEmpty()) return fail(1, "请选择与紧急联系人的关系");
        if (phone.equals(acc.driver.phone)) return fail(1, "紧急联系人不能是本人");
        acc.driver.contact_name = name;
        acc.driver.contact_phone = phone;
        acc.driver.contact_relation = relation;
        if (!req.get("device_token", "").isEmpty()) acc.device_token = req.get("device_token");
        return ok(obj("contact_name", name, "contact_phone", phone, "contact_relation", relation));
    }

    private Reply setHeadImg(Req req, State.Account acc) {
        String b64 = req.get("img_base64", "");
        int comma = b64.indexOf(',');
        if (b64.startsWith("data:") && comma > 0) b64 = b64.substring(comma + 1);
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return fail(1, "图片格式错误");
        }
        if (data.length == 0) return fail(1, "图片格式错误");
        String ext = data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? "jpg" : "png";
        String name = "head_" + acc.driver.id + "_" + (state.uploads.size() + 1) + "." + ext;
        Req.FilePart f = new Req.FilePart();
        f.fileName = name;
        f.data = data;
        State.Upload u = store(acc, name, f);
        state.uploads.remove(name + ":" + acc.driver.id);
        state.uploads.put(name, u);
        acc.driver.head_img = url() + "/uploads/" + name;
        return ok(obj("head_img", acc.driver.head_img));
    }

    // ---------------------------------------------------------------- static content

    private Reply page(String path) {
        JsonObject pg = state.seed.getAsJsonObject("pages").getAsJsonObject(path);
        String phone = state.seed.getAsJsonObject("common_paras").get("server_phone").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + pg.get("title").getAsString()
                + "</title></head><body><h1>" + pg.get("title").getAsString() + "</h1><p>" + pg.get("body").getAsString()
                + "</p><p>客服电话：" + phone + "</p></body></html>";
        Reply r = new Reply();
        r.type = "text/html; charset=utf-8";
        r.body = html.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** A 48×48 PNG whose colour comes from the image name. */
    private Reply image(String path) throws Exception {
        int rgb = path.hashCode() & 0xffffff;
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, (x < 4 || y < 4 || x > 43 || y > 43) ? Color.WHITE.getRGB() : rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Reply r = new Reply();
        r.type = "image/png";
        r.body = out.toByteArray();
        return r;
    }

    private Reply upload(String path) {
        State.Upload u = state.uploads.get(path.substring("/uploads/".length()));
        Reply r = new Reply();
        if (u == null) {
            r.status = 404;
            r.type = "text/plain";
            r.body = "not found".getBytes(StandardCharsets.UTF_8);
            return r;
        }
        r.type = u.file_name.endsWith(".jpg") ? "image/jpeg" : "image/png";
        r.body = u.data;
        return r;
    }
}
