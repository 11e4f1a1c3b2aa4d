// Backend stand-in (the real server cannot be had here): the REST stand-in's state (users, tokens,
// captchas, SMS codes, settings, alerts, uploads) and its seed data, plus the calls tests and the
// other stand-ins use to look into it (lastSmsCode, imgCaptcha, user, feedbacks, ...).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Store {

    public static final int SERVER_ID = 77759;
    static final long SMS_LIFETIME_MS = 5 * 60_000;

    /** One account. Guests (device logins) have no phone. */
    public static class User {
        public long id;
        public String phone = "", username = "", password = "", nickname = "", unionid = "", brokerCode = "";
        public String roomToken = "", headImage = "", idNum = "";
        public int userType = 1;
        public boolean guest;
        public long createTime = System.currentTimeMillis();
        public JsonArray tradeAccounts = new JsonArray();

        public String hxid() {
            return "efs_u" + id;
        }

        public String hxidPwd() {
            return md5("hx" + id).substring(0, 12);
        }

        public String tradeAccount() {
            return tradeAccounts.size() == 0 ? "" : tradeAccounts.get(0).getAsJsonObject().get("account").getAsString();
        }
    }

    /** An issued SMS code, found by the token handed to the client. */
    static class Sms {
        String phone, code, token, usage;
        long created = System.currentTimeMillis();
    }

    final long startMs = System.currentTimeMillis();
    final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> seeds = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> imgCaptchas = new HashMap<>();
    final Map<String, Sms> smsByToken = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, JsonObject> wxTokens = new HashMap<>();
    final Map<String, String> pushFlags = new HashMap<>();
    final Map<Long, JsonObject> alerts = new LinkedHashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final Map<String, JsonObject> attachments = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> chat = new ArrayList<>();
    final List<String> dynamics = new ArrayList<>();
    final Map<String, JsonObject> configOverrides = new HashMap<>();
    final Map<String, Integer> configVersions = new HashMap<>();
    final List<JsonObject> extraArticles = new ArrayList<>();
    final Map<Long, Integer> hits = new HashMap<>();
    long nextId = 1000;

    public Store() {
        for (JsonElement e : seed("users").getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = ++nextId;
            u.phone = o.get("phone").getAsString();
            u.username = o.get("username").getAsString();
            u.password = o.get("password").getAsString();
            u.nickname = o.get("nickname").getAsString();
            u.userType = o.get("userType").getAsInt();
            u.idNum = o.get("idNum").getAsString();
            u.roomToken = o.has("roomToken") ? o.get("roomToken").getAsString() : "";
            u.headImage = o.has("headImage") ? o.get("headImage").getAsString() : "";
            u.tradeAccounts = o.getAsJsonArray("tradeAccounts");
            users.add(u);
        }
        for (JsonElement line : seed("tradeplans").getAsJsonArray("dynamics")) {
            dynamics.add(line.getAsString());
        }
    }

    // ---- seeds ----

    /** A seed file standin/rest/NAME.json from the class path. */
    public synchronized JsonObject seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            String path = "standin/rest/" + n + ".json";
            InputStream in = Store.class.getClassLoader().getResourceAsStream(path);
            if (in == null) {
                throw new IllegalStateException("seed file missing from the class path: " + path);
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Copies the element, replacing ${key} in strings with the backend setting (host, ports). */
    JsonElement fill(JsonElement element, Function<String, String> setting) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), fill(e.getValue(), setting));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                copy.add(fill(e, setting));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String s = element.getAsString();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{([\\w.]+)}").matcher(s);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                String value = setting.apply(m.group(1));
                m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(value == null ? "" : value));
            }
            m.appendTail(out);
            return new JsonPrimitive(out.toString());
        }
        return element;
    }

    // ---- market clock (shared with the quote and trade stand-ins) ----

    /** The futures trading day for a moment: evenings (night session) and weekends roll forward. */
    public static LocalDate tradingDay(long ms) {
        LocalDateTime t = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault());
        LocalDate day = t.toLocalTime().isBefore(LocalTime.of(18, 0)) ? t.toLocalDate() : t.toLocalDate().plusDays(1);
        return nextBusinessDay(day);
    }

    static LocalDate nextBusinessDay(LocalDate day) {
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.plusDays(1);
        }
        return day;
    }

    static LocalDate previousBusinessDay(LocalDate day) {
        do {
            day = day.minusDays(1);
        } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        return day;
    }

    public static String yyyymmdd(LocalDate day) {
        return day.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /**
     * The instrument list (InstCode JSON objects) for a moment: contract codes from the seed's
     * product and monthsAhead, TradeTimeTs as epoch-second pairs of the trading day's sessions
     * (a night session starts on the business day before and is split at midnight).
     */
    public JsonArray instruments(long ms) {
        LocalDate tradeDay = tradingDay(ms);
        LocalDate month = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault());
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : seed("instruments").getAsJsonArray("instruments")) {
            JsonObject s = e.getAsJsonObject();
            LocalDate delivery = month.plusMonths(s.get("monthsAhead").getAsInt());
            boolean czce = "CZCE".equals(s.get("Exch").getAsString());
            String ym = (czce ? String.valueOf(delivery.getYear() % 10) : String.format("%02d", delivery.getYear() % 100))
                    + String.format("%02d", delivery.getMonthValue());
            boolean spot = s.has("spot") && s.get("spot").getAsBoolean();
            String inst = s.get("product").getAsString() + (spot ? "" : ym);
            StringBuilder ts = new StringBuilder();
            StringBuilder times = new StringBuilder();
            for (String session : s.get("sessions").getAsString().split(",")) {
                LocalTime from = LocalTime.parse(session.split("-")[0]);
                LocalTime to = LocalTime.parse(session.split("-")[1]);
                times.append(times.length() == 0 ? "" : ";").append(session);
                boolean night = !from.isBefore(LocalTime.of(18, 0));
                LocalDate day = night ? previousBusinessDay(tradeDay) : tradeDay;
                if (to.isBefore(from)) {
                    appendSpan(ts, day.atTime(from), day.plusDays(1).atStartOfDay());
                    appendSpan(ts, day.plusDays(1).atStartOfDay(), day.plusDays(1).atTime(to));
                } else {
                    appendSpan(ts, day.atTime(from), day.atTime(to));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("Index", ++index);
            o.addProperty("Ei", s.get("Ei").getAsInt());
            o.addProperty("RealEi", s.get("Ei").getAsInt());
            o.addProperty("Exch", s.get("Exch").getAsString());
            o.addProperty("ExchNm", s.get("ExchNm").getAsString());
            o.addProperty("Inst", inst);
            o.addProperty("InstNm", s.get("name").getAsString() + (spot ? "" : ym));
            o.addProperty("ProductID", s.get("product").getAsString());
            o.addProperty("Type", 49);
            o.addProperty("InstType", 49);
            o.addProperty("ProductType", 1);
            o.addProperty("MaxMkOdVol", 100);
            o.addProperty("MinMkOdVol", 1);
            o.addProperty("MaxLiOdVol", 500);
            o.addProperty("MinLiOdVol", 1);
            o.addProperty("VolMul", s.get("VolMul").getAsInt());
            o.addProperty("PriTick", s.get("PriTick").getAsDouble());
            o.addProperty("DecimalNum", s.get("DecimalNum").getAsInt());
            o.addProperty("Stat", 1);
            o.addProperty("PosType", 2);
            o.addProperty("PosDateType", 2);
            o.addProperty("LongMaRatio", s.get("margin").getAsDouble());
            o.addProperty("ShortMaRatio", s.get("margin").getAsDouble());
            o.addProperty("IsMain", s.get("IsMain").getAsInt());
            o.addProperty("IsMainPush", s.get("IsMain").getAsInt());
            o.addProperty("TradeTimes", times.toString());
            o.addProperty("TradeTimeTs", ts.toString());
            o.addProperty("price", s.get("price").getAsDouble());
            list.add(o);
        }
        return list;
    }

    private static void appendSpan(StringBuilder ts, LocalDateTime from, LocalDateTime to) {
        ZoneId zone = ZoneId.systemDefault();
        ts.append(ts.length() == 0 ? "" : ";").append(from.atZone(zone).toEpochSecond()).append("-").append(to.atZone(zone).toEpochSecond());
    }

    // ---- users, tokens, codes ----

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken(String prefix) {
        return prefix + new BigInteger(80, random).toString(36);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    User find(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (account.equals(u.phone) || account.equals(u.username) || account.equals(u.tradeAccount())) {
                return u;
            }
        }
        return null;
    }

    User byUnionid(String unionid) {
        for (User u : users) {
            if (!unionid.isEmpty() && unionid.equals(u.unionid)) {
                return u;
            }
        }
        return null;
    }

    /** The password as stored, or its MD5 (the app may send either). */
    static boolean passwordMatches(User u, String password) {
        return password != null && !u.password.isEmpty() && (password.equals(u.password) || password.equalsIgnoreCase(md5(u.password)));
    }

    User addUser(String phone, String password) {
        User u = new User();
        u.id = ++nextId;
        u.phone = phone;
        u.password = password;
        u.username = phone.isEmpty() ? "u" + u.id : phone;
        u.nickname = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id;
        users.add(u);
        return u;
    }

    String login(User u) {
        String token = newToken("tk");
        tokens.put(token, u);
        return token;
    }

    /** Issues an SMS code for the phone (logged; read it back with lastSmsCode). */
    Sms issueSms(String phone, String usage, String tokenPrefix) {
        Sms sms = new Sms();
        sms.phone = phone;
        sms.code = digits(6);
        sms.token = newToken(tokenPrefix);
        sms.usage = usage;
        smsByToken.put(sms.token, sms);
        lastSms.put(phone, sms.code);
        RestServer.log("SMS code for " + phone + " (" + usage + "): " + sms.code);
        return sms;
    }

    /** Checks and uses up an SMS code; returns the error text, or null when the code is right. */
    String useSms(String phone, String token, String code) {
        Sms sms = token == null ? null : smsByToken.get(token);
        if (sms == null || !sms.phone.equals(phone)) {
            return "请先获取短信验证码";
        }
        if (System.currentTimeMillis() - sms.created > SMS_LIFETIME_MS) {
            smsByToken.remove(token);
            return "验证码已过期，请重新获取";
        }
        if (code == null || !code.equals(sms.code)) {
            return "短信验证码错误";
        }
        smsByToken.remove(token);
        return null;
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---- state API for tests and the other stand-ins ----

    /** The last SMS code issued to the phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The text of the image captcha behind an image token, or null. */
    public synchronized String imgCaptcha(String imgToken) {
        return imgCaptchas.get(imgToken);
    }

    /** The stored account of a phone, username or trade account, or null. */
    public synchronized User user(String account) {
        return find(account);
    }

    /** Whether the password is the account's (for the trade stand-in's login). */
    public synchronized boolean checkPassword(String account, String password) {
        User u = find(account);
        return u != null && passwordMatches(u, password);
    }

    /** A fresh app token of the account (e.g. the trade stand-in's tokenApp), or null. */
    public synchronized String issueToken(String account) {
        User u = find(account);
        return u == null ? null : login(u);
    }

    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Device tokens, analytics and tracking uploads, in arrival order ("kind" names each). */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<JsonObject> alerts() {
        return new ArrayList<>(alerts.values());
    }

    /** Adds a chat message (e.g. from the chat stand-in) to the history EasychatApi serves. */
    public synchronized void addChatMessage(String from, String to, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("msg", text);
        m.addProperty("type", "txt");
        m.addProperty("chat_type", "chat");
        long now = System.currentTimeMillis();
        m.addProperty("createTime", now);
        m.addProperty("timestamp", String.valueOf(now));
        m.addProperty("created", String.valueOf(now));
        chat.add(m);
    }

    /** Publishes an article now (fields as in content.json's articles; ageMinutes is ignored). */
    public synchronized void publishArticle(JsonObject article) {
        JsonObject copy = article.deepCopy();
        copy.addProperty("publishTimeMs", System.currentTimeMillis());
        extraArticles.add(copy);
    }

    /** Replaces a config file's content and raises its version by one. */
    public synchronized void putConfig(String key, JsonObject content) {
        configOverrides.put(key, content);
        configVersions.merge(key, 1, Integer::sum);
    }
}
