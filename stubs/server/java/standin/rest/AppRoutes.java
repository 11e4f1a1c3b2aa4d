// Backend stand-in (the real server cannot be had here): app-level endpoints - config versions and
// files (LocalConfigApi), the instrument list (CommonApi), push settings and device tokens
// (YGJryApi), price alerts (JryApi), feedback and tracking uploads (NewUploadApi, StatisticsApi,
// ReportStartApi).
package standin.rest;

import com.belromex.library.provider.serverConfig.ServerSetting;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.rest.RestServer.Fail;
import standin.rest.RestServer.Req;

class AppRoutes {

    static final List<String> CONFIG_KEYS = Arrays.asList("globalSetting", "efs_codelist", "efs_bankList", "efs_config_url", "testCfg");
    static final List<String> PUSH_TYPES = Arrays.asList("11", "23");

    private final Store store;

    AppRoutes(RestServer server, Store store) {
        this.store = store;
        server.route("GET", "config/queryConfigVersion", this::configVersions);
        server.route("GET", "config/queryConfig", this::config);
        server.route("GET", "state/wechatState", this::wechatState);
        server.route("GET", "config/queryAppVersion", this::appVersion);
        server.route("POST", "futurebase/queryInstCode", this::instCode);
        server.route("POST", "futurebase/queryInstModule", this::instModule);
        server.route("GET", "jry-device/dxapp/fit/api/wp/getDxAppFitList", this::pushSettings);
        server.route("GET", "jry-device/dxapp/fit/api/wp/markDataFlag", this::pushSwitch);
        server.route("POST", "ajax/notification/saveAndroidDeviceToken.do", this::deviceToken);
        server.route("POST", "jry-device/analytics/start", r -> event("start", r));
        server.route("POST", "upload/uploadAnalytics", r -> event("analytics", r));
        server.route("POST", "upload/action", r -> event("action", r));
        server.route("POST", "upload/attachment", this::attachment);
        server.route("POST", "upload/feedback", this::feedback);
        server.route("POST", "api/1/customer/feedback", this::feedback);
        server.route("POST", "api/1/warning/save", this::alertSave);
        server.route("GET", "api/1/warning/list", this::alertList);
        server.route("POST", "api/1/warning/update", this::alertUpdate);
        server.route("POST", "api/1/warning/delete", this::alertDelete);
        server.route("POST", "api/1/warning/switch", this::alertSwitch);
    }

    // ---- config ----

    private int version(String key) {
        return store.seed("config").getAsJsonObject(key).get("version").getAsInt() + store.configVersions.getOrDefault(key, 0);
    }

    private static JsonObject errcode(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    private Object configVersions(Req r) {
        if (!"android".equals(r.str("platform"))) {
            return errcode(1, "不支持的平台: " + r.str("platform"));
        }
        JsonObject o = errcode(0, "");
        o.addProperty("platform", "android");
        JsonArray data = new JsonArray();
        for (String key : CONFIG_KEYS) {
            JsonObject v = new JsonObject();
            v.addProperty("key", key);
            v.addProperty("version", String.valueOf(version(key)));
            data.add(v);
        }
        o.add("data", data);
        return o;
    }

    private Object config(Req r) {
        if (!"android".equals(r.str("platform"))) {
            return errcode(1, "不支持的平台: " + r.str("platform"));
        }
        JsonObject o = errcode(0, "");
        o.addProperty("platform", "android");
        int found = 0;
        for (String key : r.need("key").split("\\.")) {
            if (CONFIG_KEYS.contains(key)) {
                JsonObject content = store.configOverrides.containsKey(key) ? store.configOverrides.get(key)
                        : store.seed("config").getAsJsonObject(key).getAsJsonObject("content");
                o.add(key, store.fill(content, ServerSetting::get));
                found++;
            }
        }
        return found == 0 ? errcode(2, "配置不存在: " + r.str("key")) : o;
    }

    /** WeChat login is shown unless the client's version is one it is hidden for. */
    private Object wechatState(Req r) {
        JsonObject seed = store.seed("config").getAsJsonObject("wechatLogin");
        boolean hidden = false;
        for (JsonElement v : seed.getAsJsonArray("hiddenForVersions")) {
            hidden |= v.getAsString().equals(r.str("version"));
        }
        JsonObject o = errcode(0, "");
        o.addProperty("state", seed.get("enabled").getAsBoolean() && !hidden);
        o.addProperty("version", seed.get("latestVersion").getAsString());
        return o;
    }

    /** Versions "3.4.2" by their numbers: negative when a is older than b. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** The latest release for the version asked: its number and download, and the notes of every release after the one asked. */
    private Object appVersion(Req r) {
        String asked = r.need("version");
        JsonObject seed = store.seed("config").getAsJsonObject("appVersions");
        JsonObject latest = null;
        StringBuilder remark = new StringBuilder();
        for (JsonElement e : seed.getAsJsonArray("releases")) {
            JsonObject release = e.getAsJsonObject();
            if (latest == null || compareVersions(release.get("version").getAsString(), latest.get("version").getAsString()) > 0) {
                latest = release;
            }
            if (compareVersions(asked, release.get("version").getAsString()) < 0) {
                remark.append(remark.length() == 0 ? "" : "\n").append(release.get("version").getAsString()).append(": ")
                        .append(release.get("remark").getAsString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("low_ver", seed.get("lowest").getAsString());
        o.addProperty("new_ver", latest.get("version").getAsString());
        o.addProperty("url", r.abs(latest.get("apk").getAsString()));
        o.addProperty("remark", remark.toString());
        o.addProperty("channel", r.str("channel", ""));
        return o;
    }

    // ---- instruments ----

    private JsonObject instResult(String ver, JsonArray data) {
        JsonObject o = new JsonObject();
        String current = store.seed("instruments").get("version").getAsString();
        boolean same = current.equals(ver);
        o.addProperty("errorCode", same ? "1" : "0");
        o.addProperty("errorMsg", same ? "合约代码已是最新" : "");
        o.addProperty("Ver", current);
        o.add("data", same ? new JsonArray() : data);
        return o;
    }

    private static String ver(Req r) {
        return r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("Ver")
                ? r.json.getAsJsonObject().get("Ver").getAsString() : "";
    }

    private Object instCode(Req r) {
        long now = System.currentTimeMillis();
        JsonObject o = instResult(ver(r), store.instruments(now));
        JsonObject comm = new JsonObject();
        String day = Store.yyyymmdd(Store.tradingDay(now));
        comm.addProperty("FutureTrdDy", day);
        comm.addProperty("InternTrdDy", day);
        comm.addProperty("instCodeVer", o.get("Ver").getAsString());
        o.add("Comm", comm);
        return o;
    }

    private Object instModule(Req r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : store.instruments(System.currentTimeMillis())) {
            JsonObject m = new JsonObject();
            m.addProperty("Ei", e.getAsJsonObject().get("Ei").getAsInt());
            m.addProperty("Module", 1);
            m.addProperty("SubModule", 0);
            m.addProperty("PC", true);
            m.addProperty("IOS", true);
            m.addProperty("Android", true);
            data.add(m);
        }
        return instResult(ver(r), data);
    }

    // ---- push settings, device tokens, uploads ----

    private JsonObject push(String server, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("dataType", type);
        o.addProperty("flag", store.pushFlags.getOrDefault(server + "/" + type, "1"));
        return o;
    }

    private Object pushSettings(Req r) {
        JsonArray list = new JsonArray();
        for (String type : r.need("dataTypes").split(",")) {
            if (PUSH_TYPES.contains(type.trim())) {
                list.add(push(r.need("serverId"), type.trim()));
            }
        }
        return list;
    }

    private Object pushSwitch(Req r) {
        String type = r.need("dataType");
        String flag = r.need("flag");
        if (!PUSH_TYPES.contains(type) || !(flag.equals("0") || flag.equals("1"))) {
            throw new Fail(400, "unknown push type or flag: " + type + "/" + flag);
        }
        store.pushFlags.put(r.need("serverId") + "/" + type, flag);
        return push(r.need("serverId"), type);
    }

    private JsonObject record(String kind, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("time", System.currentTimeMillis());
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            o.addProperty(p.getKey(), p.getValue());
        }
        if (r.json != null) {
            o.add("body", r.json);
        }
        return o;
    }

    private Object deviceToken(Req r) {
        JsonObject o = new JsonObject();
        boolean ok = r.str("deviceToken", "").length() > 0 && r.str("deviceId", "").length() > 0;
        if (ok) {
            store.events.add(record("deviceToken", r));
        }
        o.addProperty("success", ok);
        o.addProperty("data", ok ? "saved" : "deviceToken and deviceId are required");
        return o;
    }

    private Object event(String kind, Req r) {
        store.events.add(record(kind, r));
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.addProperty("errmsg", "");
        return o;
    }

    private static JsonObject upload(int code, String msg, String filename) {
        JsonObject o = errcode(code, msg);
        o.addProperty("filename", filename);
        return o;
    }

    /** Attachment metadata (JSON) or the raw file; answers the file name feedback refers to. */
    private Object attachment(Req r) {
        JsonObject meta = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        if (r.json == null && r.body.length == 0) {
            return upload(1, "附件为空", "");
        }
        String name = "att" + (++store.nextId) + "_" + (meta.has("filename") ? meta.get("filename").getAsString() : "file");
        meta.addProperty("size", r.body.length);
        store.attachments.put(name, meta);
        store.files.put("attachment/" + name, r.body);
        return upload(0, "", name);
    }

    /** Form fields (upload/feedback) or a JSON body (api/1/customer/feedback). */
    private Object feedback(Req r) {
        JsonObject fb = record("feedback", r);
        JsonObject fields = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : fb;
        String content = fields.has("content") ? fields.get("content").getAsString().trim() : "";
        String attachment = fields.has("attachment") ? fields.get("attachment").getAsString() : "";
        if (content.isEmpty()) {
            return upload(1, "反馈内容不能为空", "");
        }
        if (!attachment.isEmpty() && !store.attachments.containsKey(attachment)) {
            return upload(2, "附件不存在: " + attachment, "");
        }
        store.feedbacks.add(fb);
        RestServer.log("feedback: " + content);
        return upload(0, "", "");
    }

    // ---- price alerts ----

    private JsonObject alert(Req r) {
        JsonObject a = store.alerts.get(r.num("id", -1));
        if (a == null) {
            throw new Fail(404, "no alert " + r.str("id"));
        }
        return a;
    }

    private static void setPrices(JsonObject a, Req r, boolean target) {
        double now = r.dbl("priceNow");
        double wanted = target ? r.dbl("priceTarget") : a.get("priceTarget").getAsDouble();
        if (now <= 0 || wanted <= 0 || wanted == now) {
            throw new Fail(400, "预警价格须大于0且不等于现价");
        }
        a.addProperty("priceNow", now);
        a.addProperty("priceTarget", wanted);
        a.addProperty("dtUpdateTime", System.currentTimeMillis());
    }

    private Object alertSave(Req r) {
        String device = r.need("deviceId");
        String sid = r.need("sid");
        long count = store.alerts.values().stream()
                .filter(a -> a.get("deviceId").getAsString().equals(device) && a.get("sid").getAsString().equals(sid)).count();
        if (count >= 5) {
            throw new Fail(400, "每个品种最多设置5条预警");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", ++store.nextId);
        a.addProperty("deviceId", device);
        a.addProperty("sid", sid);
        a.addProperty("isOpen", Boolean.parseBoolean(r.str("isOpen", "true")));
        setPrices(a, r, true);
        store.alerts.put(a.get("id").getAsLong(), a);
        return a;
    }

    private Object alertList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : store.alerts.values()) {
            if (a.get("deviceId").getAsString().equals(r.need("deviceId")) && a.get("sid").getAsString().equals(r.need("sid"))) {
                list.add(a);
            }
        }
        return list;
    }

    private Object alertUpdate(Req r) {
        JsonObject a = alert(r);
        if (!a.get("deviceId").getAsString().equals(r.need("deviceId"))) {
            throw new Fail(403, "alert " + r.str("id") + " belongs to another device");
        }
        setPrices(a, r, true);
        return a;
    }

    private Object alertDelete(Req r) {
        store.alerts.remove(alert(r).get("id").getAsLong());
        return null;
    }

    private Object alertSwitch(Req r) {
        JsonObject a = alert(r);
        a.addProperty("isOpen", Boolean.parseBoolean(r.need("isOpen")));
        a.addProperty("priceNow", r.dbl("priceNow"));
        a.addProperty("dtUpdateTime", System.currentTimeMillis());
        return a;
    }
}
