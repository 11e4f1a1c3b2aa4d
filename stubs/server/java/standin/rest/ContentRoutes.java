// Backend stand-in (the real server cannot be had here): content - article and flash-news lists,
// columns, navigations, pop-ups and bulletins (HomeApi, MobileServiceApi, ActivityApi), the finance
// calendar (MobileServiceApi, QuotesApi), live rooms and teachers (HomeColumnLiveApi), trade plans,
// last bid and the dynamic list (TradePlanApi), and the H5 pages and pictures the app shows.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import standin.rest.RestServer.Fail;
import standin.rest.RestServer.Reply;
import standin.rest.RestServer.Req;

class ContentRoutes {

    private static final String CONTENT = "api/1/content/";
    private static final String ARTICLE_PAGE = "jsapp/app/futures_app_articles/index.html";
    private static final String REPORT_PAGE = "jsapp/app/futures_rikan/index.html";
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final Store store;

    ContentRoutes(RestServer server, Store store) {
        this.store = store;
        for (String prefix : new String[]{"", "mobile-content-client/"}) {
            server.route("GET", prefix + CONTENT + "{channel}/aggregate/listConsult", this::listConsult);
            server.route("GET", prefix + CONTENT + "android/aggregate/list", r -> page(r, a -> a.has("important"), 10));
            server.route("GET", prefix + CONTENT + "android/articles/id", this::article);
        }
        server.route("GET", CONTENT + "android/aggregate/marketinformation", r -> page(r, inColumn(100), 10));
        server.route("GET", CONTENT + "android/navigations", r -> slot(r, r.need("navigationTag"), "userTypes"));
        server.route("GET", CONTENT + "android/strategy/activity", r -> slot(r,
                "true".equals(r.str("strategy_popup")) ? "popup" : "true".equals(r.str("strategy_front")) ? "front" : "-", "userTypes"));
        server.route("GET", "bulletin/latest", r -> slot(r, "bulletin", "userType"));
        server.route("GET", "articlelist", this::articleList);
        server.route("GET", CONTENT + "android/aggregate/financialcalendar", this::financeCalendar);
        server.route("GET", "mobile-content-client/" + CONTENT + "android/newSchools", this::school);
        server.route("GET", "api/hq2/jry-cms/cJRLCalendar/histories", this::calendarHistory);
        server.route("GET", "api/hq2/jry-cms/cJRLCalendar/getCJCalendarListForWeb", this::cjCalendar);
        server.route("GET", "api/v1/room/{channel}/{companyId}/front/getRoomsByRoomToken.json", this::rooms);
        server.route("GET", "api/v1/room/android/detail/getRoomsDetailByRoomToken.json", this::rooms);
        server.route("GET", "api/v1/room/{channel}/{companyId}/getAllRoomVideo.json", this::videos);
        server.route("GET", "api/v1/teacher/android/getTeachersConfig.json", this::teachers);
        server.route("GET", "live-apis/api/gjs/plans", this::plans);
        server.route("GET", "live-apis/api/gjs/lastBid", this::lastBid);
        server.route("GET", "live-apis/api/gjs/dynamicList", this::dynamics);
        server.route("GET", "files/img/{name}", r -> new Reply(200, "image/png",
                Images.placeholder(r.vars.get("name"), (int) Math.min(r.num("w", 320), 1024), (int) Math.min(r.num("h", 180), 1024))));
        server.fallback = this::htmlPage;
    }

    // ---- articles ----

    private long published(JsonObject a) {
        return a.has("publishTimeMs") ? a.get("publishTimeMs").getAsLong() : store.startMs - a.get("ageMinutes").getAsLong() * 60_000;
    }

    private List<JsonObject> articles() {
        List<JsonObject> all = new ArrayList<>(store.extraArticles);
        store.seed("content").getAsJsonArray("articles").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort(Comparator.comparingLong(this::published).reversed());
        return all;
    }

    private static Set<Long> ids(JsonElement list) {
        Set<Long> ids = new HashSet<>();
        if (list != null) {
            list.getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
        }
        return ids;
    }

    private static Set<Long> ids(String csv) {
        Set<Long> ids = new HashSet<>();
        for (String s : csv == null ? new String[0] : csv.split(",")) {
            if (s.trim().matches("-?\\d+")) {
                ids.add(Long.parseLong(s.trim()));
            }
        }
        return ids;
    }

    private static Predicate<JsonObject> inColumn(long column) {
        return a -> ids(a.get("columns")).contains(column);
    }

    private JsonArray named(String kind, Set<Long> wanted) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed("content").getAsJsonArray(kind)) {
            if (wanted.contains(e.getAsJsonObject().get("id").getAsLong())) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** One list item; the same JSON fits ImportantEvent, NewsExpress and ColumnResult. */
    private JsonObject item(Req r, JsonObject a) {
        long id = a.get("id").getAsLong();
        long time = published(a);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", a.get("title").getAsString());
        String desc = a.get("desc").getAsString();
        for (String field : new String[]{"desc", "introduction", "subTitle", "subtitle", "content", "pushContent"}) {
            o.addProperty(field, desc);
        }
        o.addProperty("img", r.abs(a.has("img") ? a.get("img").getAsString() : ""));
        o.addProperty("shareImg", o.get("img").getAsString());
        o.addProperty("url", r.base + ARTICLE_PAGE + "?id=" + id);
        o.addProperty("shareUrl", o.get("url").getAsString());
        for (String field : new String[]{"publishTimeMs", "publishTime", "createTime", "updateTime"}) {
            o.addProperty(field, time);
        }
        boolean important = a.has("important");
        o.addProperty("important", important);
        o.addProperty("isImportant", important);
        boolean top = a.has("topAllocated");
        o.addProperty("top", top);
        o.addProperty("topAllocated", top);
        o.addProperty("topAllocated100", top);
        JsonObject attributes = new JsonObject(); // the same flags as the list entities' attributes read them
        attributes.addProperty("topAllocated", top);
        attributes.addProperty("isImportant", important);
        attributes.addProperty("img", o.get("img").getAsString());
        o.add("attributes", attributes);
        o.addProperty("messageType", a.has("messageType") ? a.get("messageType").getAsInt() : 1);
        o.addProperty("category", important ? "important" : "news");
        o.addProperty("state", "published");
        o.addProperty("status", 1);
        int hits = store.hits.getOrDefault(id, 0);
        o.addProperty("hitCount", hits);
        o.addProperty("pv", hits);
        o.addProperty("uv", hits);
        o.add("columns", named("columns", ids(a.get("columns"))));
        o.add("tags", named("tags", ids(a.get("tags"))));
        if (a.has("authorId")) {
            JsonArray authors = named("authors", ids("" + a.get("authorId").getAsLong()));
            JsonObject author = authors.get(0).getAsJsonObject();
            author.addProperty("attrlogo", r.abs(author.get("attrlogo").getAsString()));
            o.add("author", author);
            o.addProperty("authorId", author.get("id").getAsLong());
            o.addProperty("authorName", author.get("name").getAsString());
        }
        return o;
    }

    /**
     * Newest first. With a time, backward (the default) gives items older than it and backward=0
     * items newer than it; limit caps the page.
     */
    private JsonArray page(Req r, Predicate<JsonObject> filter, int defaultLimit) {
        return page(r, filter, r.num("time", 0), !"0".equals(r.str("backward")), r.num("limit", defaultLimit));
    }

    private JsonArray page(Req r, Predicate<JsonObject> filter, long time, boolean backward, long maxItems) {
        int limit = (int) Math.max(1, Math.min(100, maxItems));
        JsonArray out = new JsonArray();
        for (JsonObject a : articles()) {
            long t = published(a);
            if (filter.test(a) && (time <= 0 || (backward ? t < time : t > time)) && out.size() < limit) {
                out.add(item(r, a));
            }
        }
        return out;
    }

    private Object listConsult(Req r) {
        Set<Long> columns = ids(r.str("columnIds"));
        Set<Long> tags = ids(r.str("tagIds"));
        return page(r, a -> (columns.isEmpty() || ids(a.get("columns")).stream().anyMatch(columns::contains))
                && (tags.isEmpty() || ids(a.get("tags")).stream().anyMatch(tags::contains)), 20);
    }

    private JsonObject find(long id) {
        return articles().stream().filter(a -> a.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    private Object article(Req r) {
        for (long id : ids(r.need("ids"))) {
            JsonObject a = find(id);
            if (a != null) {
                store.hits.merge(id, 1, Integer::sum);
                return item(r, a);
            }
        }
        throw new Fail(404, "no article " + r.str("ids"));
    }

    private Object articleList(Req r) {
        long expert = r.num("expertId", 0);
        return page(r, a -> expert <= 0 || (a.has("authorId") && a.get("authorId").getAsLong() == expert),
                r.num("timestamp", 0), true, r.num("count", 20));
    }

    /** The beginner videos; img is the key of an icon the app bundles (beginnerGuide_1..8), not an address. */
    private Object school(Req r) {
        JsonArray list = new JsonArray();
        store.seed("content").getAsJsonArray("school").forEach(e -> list.add(e.deepCopy()));
        JsonObject o = new JsonObject();
        o.add("newhanddatas", list);
        return o;
    }

    /** A navigation slot, pop-up or bulletin: {articles: [...]}, filtered by user type. */
    private Object slot(Req r, String name, String userTypeParam) {
        JsonArray out = new JsonArray();
        JsonElement entries = store.seed("navigations").get(name);
        String userType = r.str(userTypeParam);
        for (JsonElement e : entries == null ? new JsonArray() : entries.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("userTypes") && !ids(userType).isEmpty() && !ids(s.get("userTypes")).containsAll(ids(userType))) {
                continue;
            }
            JsonObject o = s.deepCopy();
            o.remove("userTypes");
            o.remove("ageMinutes");
            for (String field : new String[]{"img", "popupImg", "shareImg", "url"}) {
                if (o.has(field)) {
                    o.addProperty(field, r.abs(o.get(field).getAsString()));
                }
            }
            o.addProperty("updateTime", store.startMs - (s.has("ageMinutes") ? s.get("ageMinutes").getAsLong() : 0) * 60_000);
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("articles", out);
        return o;
    }

    // ---- calendar ----

    /** The calendar events of one day (by weekday), published once their time has passed. */
    private List<JsonObject> calendarDay(LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : store.seed("calendar").getAsJsonArray("events")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("weekday").getAsInt() != day.getDayOfWeek().getValue()) {
                continue;
            }
            long at = day.atTime(LocalTime.parse(s.get("time").getAsString())).atZone(ZONE).toInstant().toEpochMilli();
            boolean out = at <= now;
            JsonObject o = new JsonObject();
            o.addProperty("ecFid", s.get("fid").getAsString());
            o.addProperty("category", s.has("category") ? s.get("category").getAsString() : "data");
            o.addProperty("ecTitle", s.get("title").getAsString());
            o.addProperty("ecName", s.get("title").getAsString());
            o.addProperty("ecCountry", s.get("country").getAsString());
            o.addProperty("ecImportance", s.get("importance").getAsString());
            o.addProperty("ecFormerValue", s.get("former").getAsString());
            o.addProperty("ecPredictedValue", s.get("predicted").getAsString());
            o.addProperty("ecPublishedValue", out ? s.get("published").getAsString() : "");
            o.addProperty("ecTime", s.get("time").getAsString());
            o.addProperty("publishTime", at);
            o.addProperty("publishTimeMs", at);
            o.addProperty("state", out ? "已公布" : "未公布");
            list.add(o);
        }
        list.sort(Comparator.comparingLong(o -> o.get("publishTime").getAsLong()));
        return list;
    }

    private static LocalDate day(long ms) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(ms), ZONE);
    }

    private Object financeCalendar(Req r) {
        long begin = r.num("beginDate", -1), end = r.num("endDate", -1);
        if (begin < 0 || end < begin || end - begin > 31L * 86_400_000) {
            throw new Fail(400, "beginDate/endDate must span at most 31 days");
        }
        JsonArray out = new JsonArray();
        for (LocalDate d = day(begin); !d.isAfter(day(end)); d = d.plusDays(1)) {
            for (JsonObject o : calendarDay(d)) {
                long t = o.get("publishTime").getAsLong();
                if (t >= begin && t <= end) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Earlier values of an event, one per week back from its last occurrence. */
    private Object calendarHistory(Req r) {
        String fid = r.need("fid");
        for (JsonElement e : store.seed("calendar").getAsJsonArray("events")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("fid").getAsString().equals(fid)) {
                continue;
            }
            JsonArray values = s.getAsJsonArray("history");
            LocalDate last = LocalDate.now(ZONE);
            while (last.getDayOfWeek().getValue() != s.get("weekday").getAsInt()) {
                last = last.minusDays(1);
            }
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(values.size(), r.num("size", 4)); i++) {
                JsonObject h = new JsonObject();
                h.addProperty("datetime", last.minusWeeks(i + 1) + " " + s.get("time").getAsString());
                h.addProperty("value", values.get(i).getAsString());
                h.addProperty("expected", i + 1 < values.size() ? values.get(i + 1).getAsString() : "--");
                out.add(h);
            }
            return out;
        }
        throw new Fail(404, "no calendar event " + fid);
    }

    private Object cjCalendar(Req r) {
        LocalDate first = day(r.num("timestamp", System.currentTimeMillis()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(14, r.num("size", 7)); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("date", first.plusDays(i).toString());
            JsonArray news = new JsonArray();
            calendarDay(first.plusDays(i)).forEach(news::add);
            d.add("news", news);
            out.add(d);
        }
        return out;
    }

    // ---- live ----

    private static boolean onNow(JsonObject p, LocalDateTime now) {
        return ids(p.get("weekdays")).contains((long) now.getDayOfWeek().getValue())
                && !now.toLocalTime().isBefore(LocalTime.parse(p.get("begin").getAsString()))
                && now.toLocalTime().isBefore(LocalTime.parse(p.get("end").getAsString()));
    }

    private Object rooms(Req r) {
        String companyId = r.vars.getOrDefault("companyId", r.str("companyId", String.valueOf(Store.SERVER_ID)));
        String token = r.str("roomToken", r.str("roomtoken", "")); // the live hall's spelling, and the active user's room page's
        boolean vip = store.users.stream().anyMatch(u -> !token.isEmpty() && token.equals(u.roomToken) && u.userType >= 2);
        LocalDateTime now = LocalDateTime.now(ZONE);
        JsonArray data = new JsonArray();
        for (JsonElement e : store.seed("live").getAsJsonArray("rooms")) {
            JsonObject s = e.getAsJsonObject();
            if (!companyId.equals(String.valueOf(Store.SERVER_ID)) || (s.get("vip").getAsBoolean() && !vip)) {
                continue;
            }
            JsonObject o = s.deepCopy();
            o.remove("vip");
            o.addProperty("companyId", Store.SERVER_ID);
            for (String field : new String[]{"image", "thumb", "headImage"}) {
                o.addProperty(field, r.abs(o.get(field).getAsString()));
            }
            boolean live = false;
            for (JsonElement p : store.seed("live").getAsJsonArray("programme")) {
                live |= p.getAsJsonObject().get("roomNo").equals(s.get("roomNo")) && onNow(p.getAsJsonObject(), now);
            }
            o.addProperty("status", live ? 1 : 0);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    /** Today's programme (videoBeans) and this week's finished shows (historyBeans). */
    private Object videos(Req r) {
        LocalDateTime now = LocalDateTime.now(ZONE);
        JsonArray today = new JsonArray(), history = new JsonArray();
        for (int back = 0; back < 7; back++) {
            LocalDate d = now.toLocalDate().minusDays(back);
            for (JsonElement e : store.seed("live").getAsJsonArray("programme")) {
                JsonObject p = e.getAsJsonObject();
                if (!ids(p.get("weekdays")).contains((long) d.getDayOfWeek().getValue())) {
                    continue;
                }
                LocalDateTime begin = d.atTime(LocalTime.parse(p.get("begin").getAsString()));
                LocalDateTime end = d.atTime(LocalTime.parse(p.get("end").getAsString()));
                JsonObject v = p.deepCopy();
                v.remove("weekdays");
                v.remove("begin");
                v.remove("end");
                v.addProperty("coverImage", r.abs(p.get("coverImage").getAsString()));
                v.addProperty("recordingBeginTime", begin.atZone(ZONE).toInstant().toEpochMilli());
                v.addProperty("recordingEndTime", end.atZone(ZONE).toInstant().toEpochMilli());
                v.addProperty("week", String.valueOf(d.getDayOfWeek().getValue()));
                v.addProperty("introduction", p.get("teacherName").getAsString() + " " + p.get("begin").getAsString() + "-" + p.get("end").getAsString());
                if (back == 0) {
                    today.add(v);
                }
                if (end.isBefore(now)) {
                    history.add(v);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("currentTime", System.currentTimeMillis());
        o.add("videoBeans", today);
        o.add("historyBeans", history);
        return o;
    }

    private Object teachers(Req r) {
        JsonElement config = store.seed("live").getAsJsonObject("teachers").get(r.str("role", ""));
        JsonObject o = new JsonObject();
        o.addProperty("currentTime", System.currentTimeMillis());
        o.addProperty("code", config == null ? 0 : 1);
        o.addProperty("message", config == null ? "unknown role " + r.str("role") : "");
        if (config != null) {
            JsonObject c = config.getAsJsonObject().deepCopy();
            c.entrySet().forEach(e -> e.setValue(new com.google.gson.JsonPrimitive(r.abs(e.getValue().getAsString()))));
            o.add("config", c);
        }
        return o;
    }

    // ---- trade plans ----

    private Object plans(Req r) {
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(ZONE);
        JsonArray plans = new JsonArray();
        for (JsonElement e : store.seed("tradeplans").getAsJsonArray("plans")) {
            JsonObject s = e.getAsJsonObject();
            long start = today.plusDays(s.get("startDay").getAsLong()).atTime(9, 0).atZone(ZONE).toInstant().toEpochMilli();
            long end = today.plusDays(s.get("endDay").getAsLong()).atTime(15, 0).atZone(ZONE).toInstant().toEpochMilli();
            int status = now < start ? 0 : now < end ? 1 : 2;
            JsonObject o = new JsonObject();
            o.addProperty("id", s.get("id").getAsLong());
            o.addProperty("name", s.get("name").getAsString());
            o.addProperty("type", s.get("type").getAsInt());
            o.addProperty("startTime", start);
            o.addProperty("endTime", end);
            o.addProperty("planStatus", status);
            o.addProperty("living", status == 1);
            o.addProperty("liveStatus", status == 1 ? 1 : 0);
            o.addProperty("livingInfo", status == 0 ? "即将开始" : status == 1 ? "进行中" : "已结束");
            o.addProperty("entryUserCount", (int) (s.get("id").getAsLong() % 97) * 13 + 40);
            o.addProperty("onlineUserCount", status == 1 ? (int) (s.get("id").getAsLong() % 31) + 5 : 0);
            JsonObject ext = s.getAsJsonObject("ext").deepCopy();
            ext.addProperty("previewImageUrl", r.abs("img/plan" + s.get("id").getAsLong() + ".png"));
            ext.addProperty("logoImageUrl", r.abs("img/plan_logo.png"));
            ext.addProperty("planSellEndTime", start);
            ext.addProperty("planCloseTime", end);
            ext.addProperty("isSellOffed", status != 0);
            o.add("ext", ext);
            plans.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("now", now);
        o.add("plans", plans);
        o.add("myPlans", new JsonArray());
        return o;
    }

    private Object lastBid(Req r) {
        JsonObject newest = null;
        for (JsonElement e : store.seed("tradeplans").getAsJsonArray("bids")) {
            JsonObject b = e.getAsJsonObject();
            if (newest == null || b.get("ageMinutes").getAsLong() < newest.get("ageMinutes").getAsLong()) {
                newest = b;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", newest == null ? 0 : 1);
        if (newest != null) {
            JsonObject bid = newest.deepCopy();
            bid.addProperty("createTime", store.startMs - bid.remove("ageMinutes").getAsLong() * 60_000);
            bid.addProperty("headImage", r.abs(bid.get("headImage").getAsString()));
            o.add("data", bid);
        }
        return o;
    }

    private Object dynamics(Req r) {
        JsonArray data = new JsonArray();
        for (int i = store.dynamics.size() - 1; i >= 0; i--) {
            data.add(store.dynamics.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", data);
        return o;
    }

    // ---- pages ----

    private Object htmlPage(Req r) {
        Reply listed = listPage(r);
        if (listed != null) {
            return listed;
        }
        if (r.path.endsWith(ARTICLE_PAGE) || r.path.endsWith(REPORT_PAGE)) {
            JsonObject a = find(r.num("id", -1));
            if (a != null) {
                store.hits.merge(a.get("id").getAsLong(), 1, Integer::sum);
                return Reply.html(200, a.get("title").getAsString(), a.get("desc").getAsString());
            }
        }
        JsonElement page = store.seed("pages").get(r.path);
        if (page == null) {
            return Reply.html(404, "页面不存在", r.path);
        }
        return Reply.html(200, page.getAsJsonObject().get("title").getAsString(), page.getAsJsonObject().get("body").getAsString());
    }

    private static String link(String href, String text) {
        return "<a href=\"" + href + "\">" + text + "</a>";
    }

    /** A page listing items of the seed: title, an optional lead line, one item a line. */
    private static Reply list(String title, String lead, List<String> items) {
        StringBuilder body = new StringBuilder(lead).append("<ul>");
        items.forEach(item -> body.append("<li>").append(item).append("</li>"));
        return Reply.html(200, title, body.append(items.isEmpty() ? "<li>暂无内容</li>" : "").append("</ul>").toString());
    }

    /**
     * The list pages: the live hall and the service hall (the rooms the user's roomToken may see) and a room with
     * its programme, the published activities, the beginner lessons, the week's finished shows (also the video
     * classroom), the weekly courses (also the service times), an active user's room page (the finished shows or
     * the VIP rooms' programme of the rooms the roomtoken may see), the trade notices (the bulletins) and the
     * expert column's articles. Null for other paths.
     */
    private Reply listPage(Req r) {
        List<String> items = new ArrayList<>();
        switch (r.path.replaceFirst("^/jsapp/applive", "/applive")) {
            case "/applive":
            case "/jsapp/cutimg/ryqhtApp/zbdt.html":
                for (JsonElement e : ((JsonObject) rooms(r)).getAsJsonArray("data")) {
                    JsonObject room = e.getAsJsonObject();
                    items.add(link("/applive/room.html?roomNo=" + room.get("roomNo").getAsString() + "&roomToken=" + r.str("roomToken", ""),
                            room.get("roomName").getAsString()) + " " + room.get("introduction").getAsString()
                            + (room.get("status").getAsInt() == 1 ? " 直播中" : " 未开播"));
                }
                return list(r.path.endsWith("zbdt.html") ? "服务大厅" : "直播大厅", "", items);
            case "/applive/room.html":
                for (JsonElement e : ((JsonObject) rooms(r)).getAsJsonArray("data")) {
                    JsonObject room = e.getAsJsonObject();
                    if (room.get("roomNo").getAsString().equals(r.str("roomNo"))) {
                        for (JsonElement p : store.seed("live").getAsJsonArray("programme")) {
                            if (p.getAsJsonObject().get("roomNo").equals(room.get("roomNo"))) {
                                items.add(course(p.getAsJsonObject()));
                            }
                        }
                        return list(room.get("roomName").getAsString(), room.get("introduction").getAsString(), items);
                    }
                }
                return Reply.html(404, "直播间不存在", r.str("roomNo", ""));
            case "/activity.list/activity.list.html":
                for (JsonElement e : ((JsonObject) slot(r, "156", "userType")).getAsJsonArray("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    items.add(link(a.get("url").getAsString(), a.get("title").getAsString()) + " " + a.get("desc").getAsString());
                }
                return list("精彩活动", "", items);
            case "/hd/xsxt/index.html":
                store.seed("content").getAsJsonArray("school").forEach(e -> items.add(
                        e.getAsJsonObject().get("title").getAsString() + " " + e.getAsJsonObject().get("dutation").getAsString()));
                return list("期货学堂", "", items);
            case "/jsapp/cutimg/ryqhtApp/jpsvip.html":
            case "/jsapp/app/futures_videoroom/index.html":
                ((JsonObject) videos(r)).getAsJsonArray("historyBeans").forEach(v -> items.add(finished(v.getAsJsonObject())));
                return list(r.path.endsWith("jpsvip.html") ? "历史视频" : "投资课堂", "", items);
            case "/jsapp/cutimg/ryqhtApp/zxfwCourse.html":
            case "/jsapp/cutimg/ryqhtApp/list.html":
                store.seed("live").getAsJsonArray("programme").forEach(p -> items.add(course(p.getAsJsonObject())));
                return list(r.path.endsWith("list.html") ? "服务时间" : "尊享课程", "", items);
            case "/jsapp/app/futures_zhibo/index.html":
                boolean vip = "vip".equals(r.str("type"));
                Set<JsonElement> seen = new HashSet<>();
                ((JsonObject) rooms(r)).getAsJsonArray("data").forEach(room -> seen.add(room.getAsJsonObject().get("roomNo")));
                store.seed("live").getAsJsonArray("rooms").forEach(room -> {
                    if (vip && !room.getAsJsonObject().get("vip").getAsBoolean()) {
                        seen.remove(room.getAsJsonObject().get("roomNo"));
                    }
                });
                for (JsonElement e : vip ? store.seed("live").getAsJsonArray("programme") : ((JsonObject) videos(r)).getAsJsonArray("historyBeans")) {
                    if (seen.contains(e.getAsJsonObject().get("roomNo"))) {
                        items.add(vip ? course(e.getAsJsonObject()) : finished(e.getAsJsonObject()));
                    }
                }
                return list(vip ? "尊享课程" : "历史视频", "", items);
            case "/jsapp/app/futures_tradenotice/index.html":
                for (JsonElement e : ((JsonObject) slot(r, "bulletin", "userType")).getAsJsonArray("articles")) {
                    items.add(e.getAsJsonObject().get("title").getAsString() + " " + e.getAsJsonObject().get("desc").getAsString());
                }
                return list("交易公告", "", items);
            case "/jsapp/app/futures_investclass/index.html":
                articles().stream().filter(inColumn(100)).forEach(a -> items.add(
                        link(r.abs(ARTICLE_PAGE + "?id=" + a.get("id").getAsLong()), a.get("title").getAsString()) + " " + a.get("desc").getAsString()));
                return list("投资必学", "", items);
            default:
                return null;
        }
    }

    /** A finished show: name, day and its introduction (teacher and time). */
    private static String finished(JsonObject v) {
        return v.get("videoName").getAsString() + " " + Instant.ofEpochMilli(v.get("recordingBeginTime").getAsLong())
                .atZone(ZONE).toLocalDate() + " " + v.get("introduction").getAsString();
    }

    /** A show of the weekly programme: name, teacher, weekdays (1 = Monday) and time. */
    private static String course(JsonObject p) {
        return p.get("videoName").getAsString() + " " + p.get("teacherName").getAsString() + " 每周" + ids(p.get("weekdays"))
                .stream().sorted().map(String::valueOf).reduce((a, b) -> a + "、" + b).orElse("") + " "
                + p.get("begin").getAsString() + "-" + p.get("end").getAsString();
    }
}
