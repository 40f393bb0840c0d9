/*
 * Stand-in for the app's backend server, which cannot be had: a small HTTP server on
 * localhost:18180 serving every call of Network.RetroInterface under /api/v2/ and /api/v3/ from its
 * own in-memory state, seeded from backend/config.json and backend/data.json on the classpath.
 * Tests start it with BackendServer.start(); run main() to start it on its own. The SMS it would
 * send is logged and kept in an outbox; a purchase paid with money stays unpaid until a test calls
 * markPaid, or the app hands in a card payment signed by the payment provider's certificate
 * (src/main/assets/public_key.crt, read from the working directory).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    public static final int PORT = 18180;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern MOBILE = Pattern.compile("09\\d{9}");
    private static final Pattern PREFIXES = Pattern.compile("simcard/prefixes/([^/]*)/([^/]*)");
    private static final Pattern SDK_RESULT = Pattern.compile("payment/([^/]+)/sdk-result");
    private static final String PAID = "SUPPLY_SUCCESS";

    private static HttpServer server;
    private static JsonObject config, data;
    private static final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private static final Map<String, String[]> codes = new HashMap<>();
    private static final Map<String, String> outbox = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, String> answers = new HashMap<>();
    private static final Map<String, Payment> payments = new LinkedHashMap<>();
    private static final Set<String> paidBills = new HashSet<>();
    private static final Set<String> soldNumbers = new HashSet<>();
    private static final List<JsonObject> feedback = new ArrayList<>();
    private static long lastHostTran = System.currentTimeMillis();
    private static String paymentMode;

    private static final class User {
        final String mobile;
        String token, introducer = "", fcmId = "";
        int points;
        final Map<String, String> profile = new LinkedHashMap<>();
        final Set<String> usedCodes = new HashSet<>();
        final Map<String, Integer> chances = new HashMap<>();

        User(String mobile) {
            this.mobile = mobile;
            for (String k : new String[]{"name", "family", "email", "gender", "birthday", "province_id", "city_id", "trading_methods"}) {
                profile.put(k, "");
            }
        }
    }

    private static final class Payment {
        final String code = "P" + (100001 + payments.size()), mobile, kind;
        final long amount;
        final LocalDateTime date = LocalDateTime.now();
        final List<Map<String, Object>> details;
        final List<String> bills = new ArrayList<>();
        String state = "REQUEST", reference = "", numberId;
        int earned;
        boolean deleted;

        Payment(User user, String kind, long amount, List<Map<String, Object>> details) {
            this.mobile = user.mobile;
            this.kind = kind;
            this.amount = amount;
            this.details = details;
        }
    }

    private BackendServer() {
    }

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        config = load("config.json");
        data = load("data.json");
        try {
            // Another test process may still hold the port for a moment: wait for it.
            for (int tries = 0; server == null; tries++) {
                try {
                    server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
                } catch (BindException e) {
                    if (tries == 120) throw e;
                    Thread.sleep(1000);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + PORT, e);
        }
        server.createContext("/api/", BackendServer::handle);
        server.start();
    }

    public static void main(String[] args) {
        start();
        System.out.println("[backend] listening on http://localhost:" + PORT + "/");
    }

    /** The last SMS text the server would have sent to this number, or null. */
    public static synchronized String smsTo(String mobile) {
        return outbox.get(mobile);
    }

    /** What the payment route does when the user has paid: supplies the purchase. */
    public static synchronized void markPaid(String paymentCode) {
        Payment p = payments.get(paymentCode);
        if (p == null || !p.state.equals("REQUEST")) throw new IllegalArgumentException("no unpaid payment " + paymentCode);
        supply(p);
        p.earned = (int) (p.amount / data.get("earn_rials_per_point").getAsLong());
        users.get(p.mobile).points += p.earned;
        paidBills.addAll(p.bills);
    }

    /** Test switch: the payment route of new purchases ("inapp", "browser" or a web page); null: the data file's (per kind, e.g. "buy-sim_mode", else "mode"). */
    public static synchronized void setPaymentMode(String mode) {
        paymentMode = mode;
    }

    /**
     * Whether the SDK's host response (Base64, as the app sends it) is signed by the payment
     * provider's certificate and answers this payment's own pay request.
     */
    private static boolean paidBySdk(Payment p, JsonObject b) {
        try (InputStream cert = new FileInputStream("src/main/assets/public_key.crt")) {
            String response = new String(Base64.getMimeDecoder().decode(str(b, "hostResponse")), StandardCharsets.UTF_8);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(cert));
            signature.update(response.getBytes(StandardCharsets.UTF_8));
            JsonObject request = GSON.fromJson(str(GSON.fromJson(response, JsonObject.class), "hq"), JsonObject.class);
            return signature.verify(Base64.getMimeDecoder().decode(Base64.getMimeDecoder().decode(str(b, "hostResponseSign"))))
                    && str(request, "op").equals("pay") && str(request, "payment_code").equals(p.code);
        } catch (Exception unreadable) {
            return false;
        }
    }

    /** What the operator sets for the app's next starts: the configuration's action (type "none": no action). */
    public static synchronized void setAction(String type, String message, String updateUrl) {
        JsonObject action = config.getAsJsonObject("action");
        action.addProperty("type", type);
        action.addProperty("message", message);
        action.addProperty("update_url", updateUrl);
    }

    /** The server's next answer on this path (e.g. "configuration") is this HTTP error, as when it is down; 0: the connection breaks mid-answer. */
    public static synchronized void failNext(String path, int status) {
        failures.put(path, status);
    }

    /** The server's next answer on this path is this JSON text, e.g. a list it has emptied. */
    public static synchronized void answerNext(String path, String json) {
        answers.put(path, json);
    }

    private static JsonObject load(String name) {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/" + name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject body;
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            body = GSON.fromJson(r, JsonObject.class);
        }
        String path = ex.getRequestURI().getPath().replaceFirst("^/api/v\\d+/", "");
        String query = ex.getRequestURI().getRawQuery();
        int status = 200;
        Object reply;
        synchronized (BackendServer.class) {
            reply = route(path, query == null ? "" : query, body == null ? new JsonObject() : body);
        }
        if (reply instanceof Integer) {
            status = (Integer) reply;
            reply = error(status == 401 ? "Unauthenticated." : "Not found.");
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status == 0 ? 200 : status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (status != 0) os.write(out);
        }
    }

    /** The reply object, or an Integer HTTP status for an error without a business answer. */
    private static Object route(String path, String query, JsonObject b) throws IOException {
        if (failures.containsKey(path)) return failures.remove(path);
        if (answers.containsKey(path)) return GSON.fromJson(answers.remove(path), JsonElement.class);
        if (path.equals("auth/send-code")) return sendCode(str(b, "username"));
        if (path.equals("auth/verify")) return verify(str(b, "username"), str(b, "code"), str(b, "introducer"));
        Matcher m = SDK_RESULT.matcher(path);
        if (m.matches()) {
            Payment p = payments.get(m.group(1));
            if (p == null) return error("کد پرداخت نامعتبر است.");
            if (p.state.equals("REQUEST") && paidBySdk(p, b)) markPaid(p.code);
            return p.state.equals(PAID) ? ok() : error("پرداخت تایید نشد.");
        }
        User u = tokens.get(str(b, "api_token"));
        if (u == null) return 401;
        m = PREFIXES.matcher(path);
        if (m.matches()) return ok("items", new ArrayList<>(prefixes(m.group(1), m.group(2))));
        JsonObject conf = config.getAsJsonObject("configuration");
        switch (path) {
            case "configuration":
                return ok("version", config.get("version"), "action", config.get("action"), "configuration", conf);
            case "profile":
                return profile(u);
            case "profile/edit":
                return editProfile(u, b);
            case "provinces":
                return ok("items", data.get("provinces"));
            case "cities":
                JsonElement cities = data.getAsJsonObject("cities").get(str(b, "province_id"));
                return ok("items", cities == null ? new JsonArray() : cities);
            case "news":
                return ok("items", data.get("news"));
            case "about-us":
                return conf.get("about_us");
            case "terms":
                return conf.get("terms");
            case "charge/types":
                return conf.get("sim_charge");
            case "charge":
                return charge(u, b, conf);
            case "internet/buy": {
                JsonObject pack = find(conf.getAsJsonObject("internet_package").getAsJsonArray("packages"), "code", str(b, "package_code"));
                if (!MOBILE.matcher(str(b, "mobile")).matches()) return error("شماره موبایل صحیح نیست.");
                if (pack == null) return error("بسته اینترنت انتخاب شده معتبر نیست.");
                return purchase(new Payment(u, "internet-package", pack.get("amount").getAsLong(),
                        details("mobile", "شماره موبایل", str(b, "mobile"), "package", "بسته", str(pack, "title"))), false);
            }
            case "payment/result": {
                Payment p = own(u, str(b, "payment_code"));
                return p == null ? error("کد پرداخت نامعتبر است.", "state", "") : ok("state", p.state, "message", describe(p.state));
            }
            case "payment/track": {
                Payment p = own(u, str(b, "payment_code"));
                return p == null ? (Object) 404 : track(u, p);
            }
            case "bill/mci":
                return mciBills(str(b, "mobile"));
            case "bill/info":
                return billInfo(str(b, "bill_id"), str(b, "payment_id"));
            case "bill/pay":
                return payBills(u, b.getAsJsonArray("bills"));
            case "transactions":
                return transactions(u, b);
            case "transactions/delete": {
                Payment p = own(u, str(b, "payment_code"));
                if (p == null) return error("تراکنش یافت نشد.");
                p.deleted = true;
                return ok("message", "تراکنش حذف شد.");
            }
            case "fcm":
                u.fcmId = str(b, "fcm_id");
                return ok();
            case "points":
                return ok("point", u.points);
            case "points/code":
                return pointsCode(u, str(b, "code"));
            case "lotteries":
                return lotteries(u);
            case "lotteries/add":
                return addChances(u, b.getAsJsonArray("lotteries"));
            case "feedback":
                if (str(b, "title").trim().isEmpty() || str(b, "message").trim().isEmpty()) return error("عنوان و متن پیام را وارد کنید.");
                b.remove("api_token");
                b.addProperty("from", u.mobile);
                feedback.add(b);
                return ok("message", "پیام شما دریافت شد.");
            case "simcard/search":
                return searchNumbers(str(b, "type"), str(b, "search").replaceAll("\\D", ""));
            case "simcard/numbers": {
                String prefix = "";
                for (String kv : query.split("&")) {
                    if (kv.startsWith("prefix=")) prefix = URLDecoder.decode(kv.substring(7), "UTF-8");
                }
                List<Map<String, Object>> items = numbers(prefix, null);
                Collections.shuffle(items, RANDOM);
                return ok("items", items.subList(0, Math.min(items.size(), data.get("numbers_per_call").getAsInt())));
            }
            case "simcard/buy":
                return buySim(u, b);
            default:
                return 404;
        }
    }

    private static Map<String, Object> sendCode(String mobile) {
        if (!MOBILE.matcher(mobile).matches()) return error("شماره موبایل صحیح نیست.");
        JsonObject sms = data.getAsJsonObject("sms");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        long expires = System.currentTimeMillis() + 1000 * sms.get("code_lifetime_seconds").getAsLong();
        codes.put(mobile, new String[]{code, String.valueOf(expires)});
        String text = String.format(str(sms, "text"), code);
        outbox.put(mobile, text);
        System.out.println("[backend] SMS from " + str(sms, "sender") + " to " + mobile + ": " + text);
        return ok("message", "کد فعال سازی برای شما ارسال شد.", "is_new_user", !users.containsKey(mobile));
    }

    private static Map<String, Object> verify(String mobile, String code, String introducer) {
        String[] pending = codes.get(mobile);
        if (pending == null) return error("ابتدا کد فعال سازی را درخواست کنید.");
        if (System.currentTimeMillis() > Long.parseLong(pending[1])) {
            codes.remove(mobile);
            return error("کد فعال سازی منقضی شده است. دوباره درخواست کنید.");
        }
        if (!pending[0].equals(code)) return error("کد فعال سازی صحیح نیست.");
        codes.remove(mobile);
        User u = users.get(mobile);
        if (u == null) {
            u = new User(mobile);
            u.points = data.get("new_user_points").getAsInt();
            User by = users.get(introducer);
            if (by != null) {
                u.introducer = introducer;
                by.points += data.get("introducer_points").getAsInt();
            }
            users.put(mobile, u);
        }
        tokens.remove(u.token);
        byte[] raw = new byte[20];
        RANDOM.nextBytes(raw);
        u.token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        tokens.put(u.token, u);
        return ok("api_token", u.token);
    }

    private static Map<String, Object> profile(User u) {
        Map<String, Object> p = new LinkedHashMap<>(u.profile);
        p.put("username", u.mobile);
        p.put("api_token", u.token);
        p.put("avatar", "");
        p.put("balance", -1);
        JsonObject province = find(data.getAsJsonArray("provinces"), "id", u.profile.get("province_id"));
        JsonArray cities = data.getAsJsonObject("cities").getAsJsonArray(u.profile.get("province_id"));
        JsonObject city = cities == null ? null : find(cities, "id", u.profile.get("city_id"));
        p.put("province", province == null ? "" : str(province, "name"));
        p.put("city", city == null ? "" : str(city, "name"));
        return ok("profile", p);
    }

    private static Map<String, Object> editProfile(User u, JsonObject b) {
        String province = str(b, "province_id"), city = str(b, "city_id"), gender = str(b, "gender");
        JsonArray cities = data.getAsJsonObject("cities").getAsJsonArray(province);
        if (!province.isEmpty() && cities == null || !city.isEmpty() && (cities == null || find(cities, "id", city) == null)) {
            return error("استان یا شهر انتخاب شده معتبر نیست.");
        }
        if (!gender.matches("|male|female")) return error("جنسیت معتبر نیست.");
        for (String k : u.profile.keySet()) {
            // A field left out (as a trading method not given) means "unchanged"; one sent empty is cleared.
            if (b.has(k) && !b.get(k).isJsonNull()) u.profile.put(k, str(b, k));
        }
        return profile(u);
    }

    private static Object charge(User u, JsonObject b, JsonObject conf) {
        JsonObject type = find(conf.getAsJsonObject("sim_charge").getAsJsonArray("types"), "code", str(b, "type"));
        if (!MOBILE.matcher(str(b, "mobile")).matches()) return error("شماره موبایل صحیح نیست.");
        if (type == null) return error("نوع شارژ معتبر نیست.");
        long amount = str(b, "amount").matches("\\d{1,15}") ? Long.parseLong(str(b, "amount")) : 0;
        boolean valid = type.get("custom_amount").getAsBoolean()
                ? amount >= type.get("min_amount").getAsLong() && amount <= type.get("max_amount").getAsLong()
                : type.getAsJsonArray("valid_amounts").contains(GSON.toJsonTree(amount));
        if (!valid) return error("مبلغ شارژ معتبر نیست.");
        Payment p = new Payment(u, "topup", amount, details("mobile", "شماره موبایل", str(b, "mobile"), "type", "نوع شارژ", str(type, "title")));
        return purchase(p, b.has("payment_type") && b.get("payment_type").getAsInt() == 2);
    }

    /** Records a purchase: paid with points it is supplied at once when the points suffice. */
    private static Map<String, Object> purchase(Payment p, boolean withPoints) {
        if (withPoints) {
            User u = users.get(p.mobile);
            int cost = (int) (p.amount / config.getAsJsonObject("configuration").getAsJsonObject("point").get("to_amount_ratio").getAsInt());
            if (u.points < cost) return error("امتیاز شما برای انجام این تراکنش کافی نیست.");
            u.points -= cost;
            supply(p);
        }
        payments.put(p.code, p);
        JsonObject pay = data.getAsJsonObject("payment");
        Map<String, Object> reply = ok("state", p.state, "payment_mode", paymentMode != null ? paymentMode : pay.has(p.kind + "_mode") ? str(pay, p.kind + "_mode") : str(pay, "mode"), "payment_code", p.code, "timeout", str(pay, "timeout"));
        if (!withPoints) {
            reply.put("register_data", hostData(p, "register", pay));
            reply.put("payment_data", hostData(p, "pay", pay));
        }
        return reply;
    }

    /** The payment request for the card payment route, signed with the host key. */
    private static Map<String, Object> hostData(Payment p, String op, JsonObject pay) {
        String request = GSON.toJson(obj("op", op, "payment_code", p.code, "am", p.amount));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(pay, "sign_key").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = Base64.getEncoder().encodeToString(mac.doFinal(request.getBytes(StandardCharsets.UTF_8)));
            return obj("hi", pay.get("host_id"), "hreq", request, "hsign", sign, "ver", str(pay, "version"), "htran", String.valueOf(++lastHostTran));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void supply(Payment p) {
        p.state = PAID;
        p.reference = String.format("%012d", (RANDOM.nextLong() >>> 1) % 1000000000000L);
    }

    private static Payment own(User u, String code) {
        Payment p = payments.get(code);
        return p != null && p.mobile.equals(u.mobile) ? p : null;
    }

    private static Map<String, Object> track(User u, Payment p) {
        Map<String, Object> reply = ok("payment_code", p.code, "state", p.state, "reference_code", p.reference, "date", date(p.date),
                "amount", p.amount, "description", describe(p.state), "data", p.details);
        if (p.earned > 0) {
            int today = 0;
            for (Payment q : payments.values()) {
                if (q.mobile.equals(u.mobile) && q.date.toLocalDate().equals(LocalDate.now())) today += q.earned;
            }
            reply.put("point", obj("point", p.earned, "message", "امتیاز این خرید به حساب شما اضافه شد.", "total_point", u.points, "day_point", today, "other_info", ""));
        }
        return reply;
    }

    private static String describe(String state) {
        return state.equals(PAID) ? "خرید با موفقیت انجام شد." : "در انتظار پرداخت";
    }

    private static Map<String, Object> mciBills(String mobile) {
        boolean mci = false;
        for (JsonElement prefix : data.getAsJsonArray("mci_prefixes")) mci |= mobile.startsWith(prefix.getAsString());
        if (!MOBILE.matcher(mobile).matches() || !mci) return error("شماره وارد شده متعلق به همراه اول نیست.");
        JsonArray bills = data.getAsJsonObject("mci_bills").getAsJsonArray(mobile);
        if (bills == null) return error("قبضی برای این شماره یافت نشد.");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : bills) {
            JsonObject bill = e.getAsJsonObject();
            String id = str(bill, "bill_id"), pay = str(bill, "payment_id");
            items.add(obj("bill_id", id, "payment_id", pay, "amount", paidBills.contains(id + "/" + pay) ? 0 : billAmount(id, pay), "type", str(bill, "type")));
        }
        return ok("bills", items);
    }

    private static Map<String, Object> billInfo(String billId, String paymentId) {
        long amount = billAmount(billId, paymentId);
        if (amount < 0) return error("شناسه قبض یا شناسه پرداخت صحیح نیست.", "title", "خطا");
        if (paidBills.contains(billId + "/" + paymentId)) return error("این قبض قبلا پرداخت شده است.", "title", "خطا");
        JsonObject service = data.getAsJsonObject("bill_services").getAsJsonObject(billId.substring(11, 12));
        return ok("title", str(service, "title"), "image", str(service, "image"), "amount", amount, "bill_id", billId, "payment_id", paymentId);
    }

    private static Map<String, Object> payBills(User u, JsonArray bills) {
        if (bills == null || bills.size() == 0) return error("قبضی برای پرداخت انتخاب نشده است.");
        long total = 0;
        boolean allMci = true;
        List<Map<String, Object>> details = new ArrayList<>();
        Set<String> keys = new LinkedHashSet<>();
        for (JsonElement e : bills) {
            String id = str(e.getAsJsonObject(), "bill_id"), pay = str(e.getAsJsonObject(), "payment_id");
            long amount = billAmount(id, pay);
            if (amount <= 0 || paidBills.contains(id + "/" + pay) || !keys.add(id + "/" + pay)) {
                return error("قبض " + id + " قابل پرداخت نیست.");
            }
            total += amount;
            allMci &= id.charAt(11) == '5';
            details.addAll(details("bill_id", "شناسه قبض", id, "payment_id", "شناسه پرداخت", pay));
        }
        Payment p = new Payment(u, allMci ? "mci-bill" : "bill", total, details);
        p.bills.addAll(keys);
        return purchase(p, false);
    }

    /**
     * This server's bill rule: a bill id is 13 digits, its 12th digit names the service and its
     * last digit checks the first 12. A payment id is the amount in thousands of rials, a two-digit
     * period and a digit checking the bill id with the rest. Returns the amount in rials, or -1.
     */
    private static long billAmount(String billId, String paymentId) {
        if (!billId.matches("\\d{13}") || !paymentId.matches("[1-9]\\d{3,12}") || check(billId.substring(0, 12)) != billId.charAt(12) - '0'
                || !data.getAsJsonObject("bill_services").has(billId.substring(11, 12))) return -1;
        int n = paymentId.length();
        if (check(billId + paymentId.substring(0, n - 1)) != paymentId.charAt(n - 1) - '0') return -1;
        return Long.parseLong(paymentId.substring(0, n - 3)) * 1000;
    }

    /** Digits weighted 2 to 7 from the right, modulo 11. */
    private static int check(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) sum += (digits.charAt(digits.length() - 1 - i) - '0') * (2 + i % 6);
        return sum % 11 < 2 ? 0 : 11 - sum % 11;
    }

    private static Map<String, Object> transactions(User u, JsonObject b) {
        String type = str(b, "type"), status = str(b, "status"), day = str(b, "date"), amount = str(b, "amount");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Payment p : payments.values()) {
            String result = p.state.equals(PAID) ? "success" : "failed";
            if (!p.mobile.equals(u.mobile) || p.deleted || !type.isEmpty() && !type.equals(p.kind) || !status.isEmpty() && !status.equals(result)
                    || !day.isEmpty() && !date(p.date).startsWith(day + "-") || !amount.isEmpty() && !amount.equals(String.valueOf(p.amount))) continue;
            list.add(0, obj("title", str(data.getAsJsonObject("kinds"), p.kind), "status", result,
                    "status_title", p.state.equals(PAID) ? "موفق" : p.state.equals("REQUEST") ? "پرداخت نشده" : "ناموفق",
                    "description", describe(p.state), "date", date(p.date), "amount", p.amount, "payment_code", p.code));
        }
        int per = data.get("page_size").getAsInt(), page = Math.max(1, b.has("page") ? b.get("page").getAsInt() : 1);
        int from = Math.min(list.size(), (page - 1) * per);
        return ok("page", page, "perpage", per, "total", list.size(), "transactions", list.subList(from, Math.min(list.size(), from + per)));
    }

    private static Map<String, Object> pointsCode(User u, String code) {
        JsonElement points = data.getAsJsonObject("promo_codes").get(code.trim());
        if (points == null) return error("کد وارد شده معتبر نیست.", "new_point", u.points);
        if (!u.usedCodes.add(code.trim())) return error("این کد قبلا استفاده شده است.", "new_point", u.points);
        u.points += points.getAsInt();
        return ok("message", points.getAsInt() + " امتیاز به حساب شما اضافه شد.", "new_point", u.points);
    }

    private static Map<String, Object> lotteries(User u) {
        JsonArray items = GSON.fromJson(data.get("lotteries"), JsonArray.class);
        for (JsonElement e : items) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("current_chance", u.chances.getOrDefault(str(l, "id"), 0));
        }
        return ok("items", items);
    }

    private static Map<String, Object> addChances(User u, JsonArray wanted) {
        int cost = 0;
        for (JsonElement e : wanted == null ? new JsonArray() : wanted) {
            JsonObject l = find(data.getAsJsonArray("lotteries"), "id", str(e.getAsJsonObject(), "id"));
            int count = e.getAsJsonObject().get("count").getAsInt();
            if (l == null || count < 0 || count > 0 && !l.get("active").getAsBoolean()) return error("قرعه کشی انتخاب شده معتبر نیست.");
            cost += count * l.get("chance_price").getAsInt();
        }
        if (cost == 0) return error("شانسی برای ثبت انتخاب نشده است.");
        if (cost > u.points) return error("امتیاز شما برای ثبت این شانس ها کافی نیست.");
        u.points -= cost;
        for (JsonElement e : wanted) {
            u.chances.merge(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("count").getAsInt(), Integer::sum);
        }
        return ok("message", "شانس های شما ثبت شد.");
    }

    /** Numbers still for sale under a prefix (any when empty) or containing the given digits. */
    private static List<Map<String, Object>> numbers(String prefix, String contains) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("sim_numbers")) {
            JsonObject n = e.getAsJsonObject();
            if (soldNumbers.contains(str(n, "id")) || !str(n, "number").startsWith(prefix == null ? "" : prefix)
                    || contains != null && !str(n, "number").contains(contains)) continue;
            items.add(obj("id", n.get("id").getAsInt(), "number", str(n, "number"), "price", str(n, "price")));
        }
        return items;
    }

    private static Set<String> prefixes(String province, String kind) {
        Set<String> result = new LinkedHashSet<>();
        for (JsonElement e : data.getAsJsonArray("sim_numbers")) {
            JsonObject n = e.getAsJsonObject();
            if (!soldNumbers.contains(str(n, "id")) && str(n, "province_id").equals(province) && str(n, "kind").equals(kind)) {
                result.add(str(n, "number").substring(0, 5));
            }
        }
        return result;
    }

    /**
     * A national code (type 1, ten digits), plate (type 2) or birth date (type 3, yyyyMMdd) finds
     * the numbers holding its last four digits.
     */
    private static Map<String, Object> searchNumbers(String type, String digits) {
        if (digits.isEmpty()) return error("عبارت جستجو را وارد کنید.");
        String form = type.equals("1") ? "\\d{10}" : type.equals("2") ? "\\d+" : type.equals("3") ? "\\d{8}" : "";
        if (!digits.matches(form)) return error("عبارت جستجو با نوع جستجو نمی خواند.");
        return ok("items", numbers("", digits.substring(Math.max(0, digits.length() - 4))));
    }

    private static Map<String, Object> buySim(User u, JsonObject b) {
        JsonObject n = find(data.getAsJsonArray("sim_numbers"), "id", str(b, "number_id"));
        if (n == null || soldNumbers.contains(str(n, "id"))) return error("این شماره دیگر برای فروش نیست.");
        for (String k : new String[]{"name", "family", "father_name", "birthday", "post_code", "email", "province_id", "city_id", "phone", "address"}) {
            if (str(b, k).trim().isEmpty()) return error("لطفا تمامی اطلاعات خریدار را وارد کنید.");
        }
        if (!str(b, "national_code").matches("\\d{10}")) return error("کد ملی صحیح نیست.");
        soldNumbers.add(str(n, "id"));
        Payment p = new Payment(u, "buy-sim", Long.parseLong(str(n, "price")),
                details("number", "شماره سیم کارت", str(n, "number"), "national_code", "کد ملی خریدار", str(b, "national_code")));
        p.numberId = str(n, "id");
        return purchase(p, false);
    }

    /** A Gregorian date-time as the app shows it: Jalali yyyy/MM/dd-HH:mm. */
    private static String date(LocalDateTime t) {
        int gy = t.getYear(), gm = t.getMonthValue(), gd = t.getDayOfMonth();
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format("%04d/%02d/%02d-%02d:%02d", jy, jm, jd, t.getHour(), t.getMinute());
    }

    private static List<Map<String, Object>> details(String... keyTitleValue) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < keyTitleValue.length; i += 3) {
            list.add(obj("title", keyTitleValue[i + 1], "key", keyTitleValue[i], "value", keyTitleValue[i + 2], "show_to_user", true));
        }
        return list;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", "success", "message", "");
        m.putAll(obj(kv));
        return m;
    }

    private static Map<String, Object> error(String message, Object... kv) {
        Map<String, Object> m = obj("status", "error", "message", message);
        m.putAll(obj(kv));
        return m;
    }
}
