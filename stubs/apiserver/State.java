// Part of the stand-in for the app's remote API: the server's in-memory state, seeded from seed.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** Driver fields as home/info sends them (field names are the JSON keys). */
    public static class Driver {
        public int id;
        public int type;
        public int is_auth;
        public String name;
        public String phone;
        public String birthday;
        public String head_img;
        public int is_company_user;
        public String company_name;
        public int status;
        public int rest_server_days;
        public String server_stop_date;
        public int need_notice;
        public int is_owener;
        public int foregift_status;
        public String rent_start_date;
        public String contact_name;
        public String contact_phone;
        public String contact_relation;
        public String driver_code;
    }

    public static class Bike {
        public String nickname;
        public String desc;
        public String bike_num;
        public String bike_type_img;
        public int lock;
        public int battery;
        public int milage;
        public int electric_lock;
    }

    /** A bought bike's instalments: the period to pay next, of how many, when, its policy and cost. */
    public static class BuyInfo {
        public int cycle;
        public int cycles;
        public String next_pay_date;
        public int policy_id;
        public int cost;
    }

    /** One login: the driver, the bike and what only the server keeps. */
    public static class Account {
        public Driver driver;
        public Bike bike;
        /** null before a purchase */
        public BuyInfo buy_info;
        public int bike_type_id;
        public boolean assigned;
        public String id_card;
        public String device_token;
        public int bells;
        /** This account's alarm settings, copied from the seed's alarm_options on first use. */
        public JsonArray alarm_options;
    }

    public static class Order {
        public int id;
        public int driver_id;
        public int order_type;
        public int status;
        public int cancel_type;
        public String cancel_reason = "";
        public int reason_id;
        public String location_name;
        public String location_desc;
        public String location_latitude;
        public String location_longitude;
        public String arrange_time;
        public String created_at;
        public String arriving_time = "";
        public String complete_time = "";
        public String voice_base64 = "";
        public List<String> images = new ArrayList<>();
        public List<Integer> service_ids = new ArrayList<>();
        public List<String> service_names = new ArrayList<>();
        public List<String> service_prices = new ArrayList<>();
        public String price = "0.00";
        public String pay_amount = "0.00";
        public JsonObject employee;
        public int time_concept;
        public int profession;
        public boolean alerted;
        public boolean paid;
    }

    public static class Payment {
        public String trade_no;
        public int driver_id;
        public String kind;
        public int ref_id;
        public String pay_type;
        public String amount;
        public String status = "pending";
        /** the bike type a rent or purchase is for, and whether a rent includes its deposit */
        public int bike_type_id;
        public boolean foregift;
    }

    public static class Refund {
        public int driver_id;
        public String amount;
        public String time;
    }

    public static class LostReport {
        public int driver_id;
        public int type;
        public String content;
        public String address;
        public String lat;
        public String lng;
        public String time;
    }

    public static class Feedback {
        public int driver_id;
        public String content;
        public String time;
    }

    public static class Upload {
        public int driver_id;
        public String key;
        public String file_name;
        public byte[] data;
    }

    public final JsonObject seed;
    public final List<Account> accounts = new ArrayList<>();
    public final List<String> bikesInStock = new ArrayList<>();
    public final JsonArray companyOrders;
    public final List<Order> orders = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Refund> refunds = new ArrayList<>();
    public final List<LostReport> lostReports = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Uploaded images by name: "idcard_name:1", "mshd_idcard_name:1", "head_1_2.png" … */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** token → phone */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    int nextOrderId = 1001;
    int nextDriverId = 100;
    int nextTradeNo = 1;

    State(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.add(gson.fromJson(e, Account.class));
        }
        for (JsonElement e : seed.getAsJsonArray("bikes_in_stock")) {
            bikesInStock.add(e.getAsString());
        }
        companyOrders = seed.getAsJsonArray("company_orders");
    }

    /**
     * Reads seed.json from the class path (apiserver/seed.json), else from the file named by the system property
     * suanda.seed (default stubs/apiserver/seed.json); {base} in it becomes the server's URL.
     */
    static State load(String base) {
        try {
            String text;
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in != null) {
                try (InputStream s = in) {
                    text = new String(s.readAllBytes(), StandardCharsets.UTF_8);
                }
            } else {
                File f = new File(System.getProperty("suanda.seed", "stubs/apiserver/seed.json"));
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            return new State(JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    // Plain accessors for tests

    /** The first seeded account's driver (phone 13800138000). */
    public Driver driver() {
        return accounts.get(0).driver;
    }

    public Bike bike() {
        return accounts.get(0).bike;
    }

    public Account account(String phone) {
        for (Account a : accounts) {
            if (a.driver.phone.equals(phone)) return a;
        }
        return null;
    }

    public Account accountById(int id) {
        for (Account a : accounts) {
            if (a.driver.id == id) return a;
        }
        return null;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) return o;
        }
        return null;
    }

    public List<Feedback> getFeedback() {
        return feedback;
    }

    public List<LostReport> getLostReports() {
        return lostReports;
    }

    public List<Refund> getRefunds() {
        return refunds;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public Map<String, Upload> getUploads() {
        return uploads;
    }

    /** 1 = anti-theft lock on. */
    public int lock() {
        return bike().lock;
    }

    /** Status (0/1) of an account's alarm setting, -1 when there is none. */
    public int alarmStatus(Account acc, int optionId, int settingId) {
        JsonObject child = alarmChild(acc, optionId, settingId);
        return child == null ? -1 : child.get("status").getAsInt();
    }

    JsonArray alarmOptions(Account acc) {
        if (acc.alarm_options == null) acc.alarm_options = seed.getAsJsonArray("alarm_options").deepCopy();
        return acc.alarm_options;
    }

    JsonObject alarmChild(Account acc, int optionId, int settingId) {
        for (JsonElement o : alarmOptions(acc)) {
            if (o.getAsJsonObject().get("id").getAsInt() != optionId) continue;
            for (JsonElement c : o.getAsJsonObject().getAsJsonArray("child")) {
                if (c.getAsJsonObject().get("id").getAsInt() == settingId) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Moves a service order on as the technician's side would (3 on the way, 4 arrived, 5 in service, 6 to pay):
     * from 3 on the seed's first technician is set; 6 sets the complete time.
     */
    public synchronized void setOrderStatus(int orderId, int status) {
        Order o = order(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.status = status;
        if (status >= 3 && o.employee == null) {
            o.employee = seed.getAsJsonArray("employees").get(0).getAsJsonObject().deepCopy();
            o.arriving_time = ApiServer.time(System.currentTimeMillis() + 20 * 60 * 1000L);
        }
        if (status >= 6 && o.complete_time.isEmpty()) {
            o.complete_time = ApiServer.time(System.currentTimeMillis());
        }
    }

    /** A test's own call that marks a pending payment paid (the payment stand-ins answer unpaid). */
    public synchronized void confirmPayment(String tradeNo) {
        for (Payment p : payments) {
            if (!p.trade_no.equals(tradeNo)) continue;
            p.status = "paid";
            Account a = accountById(p.driver_id);
            if ("service".equals(p.kind)) {
                Order o = order(p.ref_id);
                o.paid = true;
                o.pay_amount = p.amount;
                if (o.status == 6) o.status = 7;
            } else if (("rent".equals(p.kind) || "server".equals(p.kind)) && a != null) {
                // The card's cycle_count is its number of days.
                String list = "rent".equals(p.kind) ? "rent_info" : "server_info";
                String key = "rent".equals(p.kind) ? "card_id" : "server_card_id";
                int days = 30;
                for (JsonElement e : seed.getAsJsonObject("pay_info").getAsJsonArray(list)) {
                    if (e.getAsJsonObject().get(key).getAsInt() == p.ref_id) days = e.getAsJsonObject().get("cycle_count").getAsInt();
                }
                a.driver.rest_server_days += days;
                // A paid rent makes a renter (bind and renew follow) of its bike type, with the deposit it included.
                if ("rent".equals(p.kind)) {
                    a.driver.type = 1;
                    a.bike_type_id = p.bike_type_id;
                    if (p.foregift) a.driver.foregift_status = 1;
                }
            } else if ("buy".equals(p.kind) && a != null) {
                if (a.buy_info == null) {
                    // A purchase makes an owner waiting to bind; it pays the first instalment.
                    a.driver.type = 2;
                    a.driver.status = 0;
                    a.buy_info = new BuyInfo();
                    a.bike_type_id = p.bike_type_id;
                    a.buy_info.cycle = 1;
                    a.buy_info.policy_id = p.ref_id;
                    a.buy_info.cost = Integer.parseInt(p.amount);
                    a.buy_info.next_pay_date = LocalDate.now().toString();
                    for (JsonElement t : seed.getAsJsonArray("bike_types")) {
                        for (JsonElement e : t.getAsJsonObject().getAsJsonArray("buy_policys")) {
                            if (e.getAsJsonObject().get("card_id").getAsInt() == p.ref_id) a.buy_info.cycles = e.getAsJsonObject().get("cycles").getAsInt();
                        }
                    }
                }
                // A paid instalment moves on to the next period, a month later.
                a.buy_info.cycle++;
                a.buy_info.next_pay_date = LocalDate.parse(a.buy_info.next_pay_date).plusMonths(1).toString();
                // The last one paid, the bike is the driver's own, with no period left to pay.
                if (a.buy_info.cycle > a.buy_info.cycles) {
                    a.driver.is_owener = 1;
                    a.buy_info = null;
                }
            } else if ("enterprise".equals(p.kind)) {
                if (a != null) a.driver.type = 1;
                for (JsonElement e : companyOrders) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("order_id").getAsInt() == p.ref_id) {
                        // The rent paid counts the order's months, 30 days each.
                        if (a != null && !o.get("rent_status").getAsBoolean()) a.driver.rest_server_days += o.get("month").getAsInt() * 30;
                        o.addProperty("rent_status", true);
                        o.addProperty("deposit_status", true);
                    }
                }
            }
        }
    }
}
