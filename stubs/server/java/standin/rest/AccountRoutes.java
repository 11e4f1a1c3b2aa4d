// Backend stand-in (the real server cannot be had here): accounts - image captchas and SMS codes
// (SmsServerApi, SmsVerifyApi), the user centre (QHUserCenterApi: register, login, token and
// WeChat login, phone binding, password reset, nickname and avatar), single sign-on
// (UserCenterApi), the WeChat OAuth calls (WxLoginApi) and the chat settings (EasychatApi).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import standin.rest.RestServer.Fail;
import standin.rest.RestServer.Reply;
import standin.rest.RestServer.Req;
import standin.rest.Store.Sms;
import standin.rest.Store.User;

class AccountRoutes {

    private static final String USER = "api/1/user/android/";
    private static final String CAPTCHA = "api/1/android/captcha";

    private final Store store;

    AccountRoutes(RestServer server, Store store) {
        this.store = store;
        server.route("GET", CAPTCHA + "/token", this::imgToken);
        server.route("GET", CAPTCHA, this::imgCaptcha);
        server.route("POST", CAPTCHA + "/sms/send", this::smsSend);
        server.route("POST", CAPTCHA + "/sms/verify", this::smsVerify);
        server.route("POST", CAPTCHA + "/sms/manmade",
                r -> phone(r) == null ? sms(0, "", BAD_PHONE) : smsResult(store.issueSms(phone(r), "manmade", "sms")));
        server.route("POST", CAPTCHA + "/sms/freesend", this::smsFreeSend);
        server.route("GET", "verify/sms-verify/send", this::smsVerifySend);
        server.route("GET", USER + "token/login", this::tokenLogin);
        server.route("POST", USER + "app/login", this::login);
        server.route("POST", USER + "wx/login", this::wxLogin);
        server.route("POST", USER + "wx/bindPhone", this::bindPhone);
        server.route("POST", USER + "phone/reset/password", this::resetPassword);
        server.route("POST", USER + "phone/sms/register", this::register);
        server.route("GET", USER + "phone/sms/pass", this::phonePass);
        server.route("POST", USER + "nickname/change", this::nickname);
        server.route("POST", USER + "headImage/change", this::headImage);
        server.route("GET", USER + "get/huanxin/info", this::chatConfig);
        server.route("GET", "api/1/message/android/histor/getmessage", this::chatHistory);
        server.route("POST", "api/1/sso/login", this::ssoLogin);
        server.route("GET", "api/1/sso/user", this::ssoUser);
        server.route("GET", "api/1/sso/idnum", this::idNum);
        server.route("POST", "api/1/sso/password/reset", this::ssoReset);
        server.route("GET", "sns/oauth2/access_token", this::wxAccessToken);
        server.route("GET", "sns/userinfo", this::wxUserInfo);
        server.route("GET", "files/avatar/{name}", r -> file("avatar/" + r.vars.get("name")));
    }

    private Object file(String key) {
        byte[] bytes = store.files.get(key);
        if (bytes == null) {
            throw new Fail(404, "no file " + key);
        }
        return new Reply(200, "image/jpeg", bytes);
    }

    private static final String BAD_PHONE = "手机号格式不正确";

    /** The phone parameter, or null when it is not a mobile number. */
    private static String phone(Req r) {
        String phone = r.str("phone", "");
        return phone.matches("1\\d{10}") ? phone : null;
    }

    // ---- captchas and SMS ----

    private static JsonObject sms(int code, String token, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("token", token);
        o.addProperty("msg", msg);
        o.addProperty("reason", msg);
        return o;
    }

    private static JsonObject smsResult(Sms sms) {
        return sms(1, sms.token, "验证码已发送");
    }

    private Object imgToken(Req r) {
        String token = store.newToken("img");
        String text = store.digits(4);
        store.imgCaptchas.put(token, text);
        RestServer.log("image captcha " + token + ": " + text);
        return sms(1, token, "成功");
    }

    private Object imgCaptcha(Req r) {
        String text = store.imgCaptchas.get(r.need("token"));
        if (text == null) {
            return sms(0, "", "图片验证码已失效");
        }
        return new Reply(200, "image/png", Images.captcha(text, (int) r.num("width", 100), (int) r.num("height", 40)));
    }

    private boolean imgOk(Req r, String field) {
        String expected = store.imgCaptchas.get(r.str("token", ""));
        return expected != null && expected.equalsIgnoreCase(r.str(field, ""));
    }

    private Object smsSend(Req r) {
        String phone = phone(r);
        if (phone == null) {
            return sms(0, "", BAD_PHONE);
        }
        if (!imgOk(r, "imgcaptcha")) {
            return sms(0, "", "图片验证码错误");
        }
        store.imgCaptchas.remove(r.str("token"));
        return smsResult(store.issueSms(phone, r.str("activityId", "send"), "sms"));
    }

    private Object smsVerify(Req r) {
        Sms sms = store.smsByToken.get(r.str("token", ""));
        boolean ok = sms != null && sms.phone.equals(r.str("phone")) && sms.code.equals(r.str("captcha"));
        return sms(ok ? 1 : 0, ok ? sms.token : "", ok ? "验证通过" : "短信验证码错误");
    }

    private Object smsFreeSend(Req r) {
        if (r.str("signature", "").isEmpty() || phone(r) == null) {
            return sms(0, "", phone(r) == null ? BAD_PHONE : "签名无效");
        }
        return smsResult(store.issueSms(phone(r), "freesend", "sms"));
    }

    /** The SMS gateway: needs a Referer; answers the token id that resetPassword names. */
    private Object smsVerifySend(Req r) {
        JsonObject o = new JsonObject();
        String phone = r.str("phone", "");
        if (r.referer == null || r.referer.isEmpty() || !phone.matches("1\\d{10}")) {
            o.addProperty("state", "FAIL");
            o.addProperty("code", r.referer == null ? "ACCESS_REFUSED" : "GATEWAY_ERROR");
            return o;
        }
        Sms sms = store.issueSms(phone, r.str("usage", "") + (Boolean.parseBoolean(r.str("voice")) ? " voice" : ""), "sv");
        JsonObject token = new JsonObject();
        token.addProperty("id", sms.token);
        token.addProperty("phone", phone);
        token.addProperty("usage", r.str("usage", ""));
        token.addProperty("createTimeMillis", sms.created);
        token.addProperty("lastSendingTimeMillis", sms.created);
        token.addProperty("expiryTimeMillis", sms.created + Store.SMS_LIFETIME_MS);
        token.addProperty("minSendingIntervalMillis", 60_000);
        token.addProperty("quota", 5);
        token.addProperty("used", 1);
        token.addProperty("ip", "127.0.0.1");
        JsonObject data = new JsonObject();
        data.add("token", token);
        o.addProperty("state", "SUCCESS");
        o.addProperty("code", "SUCCESS");
        o.add("data", data);
        return o;
    }

    // ---- user centre ----

    JsonObject userInfo(Req r, User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("phone", u.phone);
        o.addProperty("nickname", u.nickname);
        o.addProperty("username", u.username);
        o.addProperty("unionid", u.unionid);
        o.addProperty("brokerCode", u.brokerCode);
        o.addProperty("roomToken", u.roomToken);
        o.addProperty("headImage", r.abs(u.headImage));
        o.addProperty("userType", u.userType);
        o.addProperty("serverId", Store.SERVER_ID);
        JsonArray accounts = new JsonArray();
        for (JsonElement a : u.tradeAccounts) {
            JsonObject t = new JsonObject();
            t.addProperty("accountType", a.getAsJsonObject().get("accountType").getAsInt());
            accounts.add(t);
        }
        o.add("tradeAccount", accounts);
        o.addProperty("hxid", u.hxid());
        o.addProperty("hxidPwd", u.hxidPwd());
        o.addProperty("cusId", "C" + u.id);
        return o;
    }

    private static JsonObject qh(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private JsonObject loggedIn(Req r, User u, String msg) {
        return qh(1, msg, userInfo(r, u, store.login(u)));
    }

    private static String passwordError(String password) {
        return password == null || password.length() < 6 || password.length() > 32 ? "密码长度为6-16位" : null;
    }

    private Object tokenLogin(Req r) {
        User u = store.tokens.get(r.str("token", ""));
        return u == null ? qh(0, "登录已失效，请重新登录", null) : qh(1, "登录成功", userInfo(r, u, r.str("token")));
    }

    private Object login(Req r) {
        User u = store.find(r.str("loginStr", ""));
        if (u == null || u.guest) {
            return qh(0, "该账号未注册", null);
        }
        if (!Store.passwordMatches(u, r.str("password"))) {
            RestServer.log("wrong password for " + r.str("loginStr"));
            return qh(0, "账号或密码错误", null);
        }
        return loggedIn(r, u, "登录成功");
    }

    /** A known unionid logs in; a new one gets an account without a phone (bind it next). */
    private Object wxLogin(Req r) {
        String unionid = r.str("unionid", "");
        if (unionid.isEmpty()) {
            return qh(0, "微信授权失败", null);
        }
        User u = store.byUnionid(unionid);
        if (u == null) {
            u = store.addUser("", "");
            u.unionid = unionid;
            u.nickname = r.str("nickname", u.nickname);
            u.headImage = r.str("headimgurl", "");
        }
        return loggedIn(r, u, u.phone.isEmpty() ? "请绑定手机号" : "登录成功");
    }

    private Object bindPhone(Req r) {
        User wx = store.byUnionid(r.str("unionid", ""));
        if (wx == null) {
            return qh(0, "请先使用微信登录", null);
        }
        String phone = phone(r);
        if (phone == null) {
            return qh(0, BAD_PHONE, null);
        }
        String error = store.useSms(phone, r.str("smsToken"), r.str("captcha"));
        if (error != null) {
            return qh(0, error, null);
        }
        User owner = store.find(phone);
        if (owner != null && owner != wx) {
            if (!owner.unionid.isEmpty()) {
                return qh(0, "该手机号已绑定其他微信", null);
            }
            owner.unionid = wx.unionid;
            owner.headImage = owner.headImage.isEmpty() ? wx.headImage : owner.headImage;
            final User merged = wx;
            store.users.remove(merged);
            store.tokens.values().removeIf(t -> t == merged);
            wx = owner;
        } else {
            wx.phone = phone;
            wx.brokerCode = r.str("brokerCode", "");
        }
        return loggedIn(r, wx, "绑定成功");
    }

    private Object resetPassword(Req r) {
        String phone = phone(r);
        User u = phone == null ? null : store.find(phone);
        if (u == null || u.guest) {
            return qh(0, "该手机号未注册", null);
        }
        String error = passwordError(r.str("newPassword"));
        error = error != null ? error : store.useSms(phone, r.str("smsToken"), r.str("captcha"));
        if (error != null) {
            return qh(0, error, null);
        }
        u.password = r.str("newPassword");
        store.tokens.values().removeIf(t -> t == u);
        return loggedIn(r, u, "密码重置成功");
    }

    private Object register(Req r) {
        String phone = phone(r);
        if (phone == null || store.find(phone) != null) {
            return qh(0, phone == null ? BAD_PHONE : "该手机号已注册", null);
        }
        String error = passwordError(r.str("password"));
        error = error != null ? error : store.useSms(phone, r.str("smsToken"), r.str("captcha"));
        if (error != null) {
            return qh(0, error, null);
        }
        User u = store.addUser(phone, r.str("password"));
        u.brokerCode = r.str("brokerCode", "");
        store.dynamics.add("欢迎新用户 " + Store.mask(phone) + " 加入");
        RestServer.log("registered " + phone);
        return loggedIn(r, u, "注册成功");
    }

    /** Before the SMS step: the image captcha must be right and the phone still free. */
    private Object phonePass(Req r) {
        String phone = phone(r);
        if (phone == null || !imgOk(r, "imgcaptcha")) {
            return qh(0, phone == null ? BAD_PHONE : "图片验证码错误", null);
        }
        return store.find(phone) != null ? qh(0, "该手机号已注册", null) : qh(1, "可以注册", null);
    }

    private User byToken(Req r) {
        User u = store.tokens.get(r.str("token", ""));
        if (u == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    private Object nickname(Req r) {
        User u = byToken(r);
        String name = r.str("nickname", "");
        if (name.isEmpty() || name.length() > 16) {
            return qh(0, "昵称长度为1-16个字符", null);
        }
        for (User other : store.users) {
            if (other != u && name.equals(other.nickname)) {
                return qh(0, "该昵称已被使用", null);
            }
        }
        u.nickname = name;
        return qh(1, "修改成功", userInfo(r, u, r.str("token")));
    }

    private Object headImage(Req r) {
        User u = byToken(r);
        byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (image == null || image.length == 0) {
            return qh(0, "请选择头像图片", null);
        }
        String name = "u" + u.id + "_" + (++store.nextId) + ".jpg";
        store.files.put("avatar/" + name, image);
        u.headImage = "files/avatar/" + name;
        return qh(1, "修改成功", userInfo(r, u, r.str("token")));
    }

    // ---- chat ----

    private JsonObject adviser(User u) {
        JsonArray advisers = store.seed("users").getAsJsonArray("advisers");
        return advisers.get((int) (u.id % advisers.size())).getAsJsonObject();
    }

    private Object chatConfig(Req r) {
        User u = store.tokens.get(r.str("token", ""));
        u = u != null ? u : store.byUnionid(r.str("unionid", ""));
        JsonObject o = new JsonObject();
        if (u == null || u.guest) {
            o.addProperty("code", 0);
            o.addProperty("message", "请先登录");
            return o;
        }
        JsonObject adviser = adviser(u);
        JsonObject data = (JsonObject) store.fill(store.seed("users").getAsJsonObject("chat"),
                com.belromex.library.provider.serverConfig.ServerSetting::get);
        data.addProperty("username", u.hxid());
        data.addProperty("password", u.hxidPwd());
        data.addProperty("nickname", u.nickname);
        data.addProperty("userimg", r.abs(u.headImage));
        data.addProperty("adviser", adviser.get("hxid").getAsString());
        data.addProperty("advisername", adviser.get("name").getAsString());
        data.addProperty("adveserimg", r.abs(adviser.get("img").getAsString()));
        data.addProperty("welcome", adviser.get("welcome").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("code", u.tradeAccount());
        info.addProperty("cusId", adviser.get("hxid").getAsString());
        info.addProperty("crmcusname", adviser.get("name").getAsString());
        info.addProperty("nickname", u.nickname);
        info.addProperty("headImage", r.abs(u.headImage));
        info.addProperty("userimg", r.abs(u.headImage));
        data.add("info", info);
        o.addProperty("code", 1);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    /** Messages between from and to (both ways) sent before time, newest 20, oldest first. */
    private Object chatHistory(Req r) {
        String a = r.need("from"), b = r.need("to");
        long before = r.num("time", Long.MAX_VALUE);
        List<JsonObject> list = store.chat.stream()
                .filter(m -> (m.get("from").getAsString().equals(a) && m.get("to").getAsString().equals(b))
                        || (m.get("from").getAsString().equals(b) && m.get("to").getAsString().equals(a)))
                .filter(m -> m.get("createTime").getAsLong() < before)
                .collect(Collectors.toList());
        JsonArray datas = new JsonArray();
        list.subList(Math.max(0, list.size() - 20), list.size()).forEach(datas::add);
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("datas", datas);
        return o;
    }

    // ---- single sign-on ----

    JsonObject ygUser(Req r, User u, String token) {
        JsonObject ext = new JsonObject();
        ext.addProperty("token", token);
        ext.addProperty("headImage", r.abs(u.headImage));
        ext.addProperty("roomToken", u.roomToken);
        ext.addProperty("username", u.username);
        JsonObject o = new JsonObject();
        o.addProperty("nickname", u.nickname);
        o.addProperty("inner", false);
        o.addProperty("userType", u.userType);
        o.addProperty("phone", u.phone);
        o.add("ext", ext);
        o.addProperty("tradeAccount", u.tradeAccount());
        o.addProperty("hxid", u.hxid());
        o.addProperty("hxidPwd", u.hxidPwd());
        o.addProperty("username", u.username);
        o.addProperty("cusId", "C" + u.id);
        o.addProperty("hasPhone", !u.phone.isEmpty());
        o.addProperty("serverId", Store.SERVER_ID);
        o.addProperty("regIp", "127.0.0.1");
        o.addProperty("loginString", u.username);
        o.addProperty("createTime", u.createTime);
        o.addProperty("userStatus", 1);
        o.add("roleIds", new JsonArray());
        return o;
    }

    private JsonObject loginResult(Req r, boolean ok, String code, String msg, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (u != null) {
            String token = store.login(u);
            o.addProperty("token", token);
            o.add("user", ygUser(r, u, token));
        }
        return o;
    }

    /** Guests (platform YTXGuestChat) get an account per device on first login. */
    private Object ssoLogin(Req r) {
        if (r.json == null || !r.json.isJsonObject()) {
            throw new Fail(400, "JSON body expected");
        }
        JsonObject body = r.json.getAsJsonObject();
        String username = body.has("username") ? body.get("username").getAsString() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        boolean guest = body.has("platform") && "YTXGuestChat".equals(body.get("platform").getAsString());
        User u = store.find(username);
        if (u == null && guest && !username.isEmpty()) {
            u = store.addUser("", password);
            u.username = username;
            u.guest = true;
            u.userType = 0;
            u.nickname = body.has("nickname") ? body.get("nickname").getAsString() : u.nickname;
        }
        if (u == null) {
            return loginResult(r, false, "USER_NOT_EXIST", "用户不存在", null);
        }
        if (!Store.passwordMatches(u, password)) {
            return loginResult(r, false, "PASSWORD_ERROR", "用户名或密码错误", null);
        }
        return loginResult(r, true, "SUCCESS", "", u);
    }

    private Object ssoUser(Req r) {
        String token = r.str("token", "");
        User u = store.tokens.get(token);
        JsonObject o = new JsonObject();
        o.addProperty("success", u != null);
        if (u != null) {
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            data.addProperty("token", token);
            data.add("user", ygUser(r, u, token));
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject userResult(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", ok ? 1 : 0);
        o.addProperty("success", ok);
        o.addProperty("msg", msg);
        return o;
    }

    /** Finds the account by ID number; answers its phone, trade account and a token for the reset. */
    private Object idNum(Req r) {
        String id = r.str("idNum", "");
        for (User u : store.users) {
            if (!id.isEmpty() && id.equalsIgnoreCase(u.idNum)) {
                JsonObject o = userResult(true, "");
                o.addProperty("phone", u.phone);
                o.addProperty("tradeAccount", u.tradeAccount());
                o.addProperty("token", store.login(u));
                return o;
            }
        }
        return userResult(false, "未找到该身份证号对应的账户");
    }

    private Object ssoReset(Req r) {
        User u = store.tokens.get(r.str("token", ""));
        if (u == null) {
            return userResult(false, "身份信息已失效，请重新验证");
        }
        String error = passwordError(r.str("password"));
        error = error != null ? error : store.useSms(u.phone, r.str("tokenId"), r.str("code"));
        if (error != null) {
            return userResult(false, error);
        }
        u.password = r.str("password");
        store.tokens.values().removeIf(t -> t == u);
        return userResult(true, "密码重置成功");
    }

    // ---- WeChat OAuth ----

    private Object wxAccessToken(Req r) {
        // The appid, secret and grant_type parameters are never read in this stub, and the code is
        // only checked for being non-empty. WeChat rejects a wrong appid or secret and accepts
        // each code only once. Here any code works any number of times, and the same code always
        // yields the same unionid because it is hashed into it.
        String code = r.str("code", "");
        JsonObject o = new JsonObject();
        if (code.isEmpty()) {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
            return o;
        }
        String unionid = "wxu" + Store.md5(code).substring(0, 16);
        JsonObject profile = new JsonObject();
        profile.addProperty("unionid", unionid);
        profile.addProperty("openid", "wxo" + unionid.substring(3));
        profile.addProperty("nickname", "微信用户" + unionid.substring(3, 7));
        profile.addProperty("headimgurl", r.abs("img/wx_" + unionid.substring(3, 7) + ".png"));
        String token = store.newToken("wxat");
        store.wxTokens.put(token, profile);
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", store.newToken("wxrt"));
        o.addProperty("openid", profile.get("openid").getAsString());
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", unionid);
        o.addProperty("errcode", 0);
        return o;
    }

    private Object wxUserInfo(Req r) {
        JsonObject profile = store.wxTokens.get(r.str("access_token", ""));
        if (profile == null || !profile.get("openid").getAsString().equals(r.str("openid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("errcode", 40001);
            o.addProperty("errmsg", "invalid credential");
            return o;
        }
        // The profile holds only unionid, openid, nickname and headimgurl. WeChat's userinfo
        // answer also carries sex, province, city, country and privilege. The lang parameter is
        // ignored in this stub.
        return profile;
    }
}
