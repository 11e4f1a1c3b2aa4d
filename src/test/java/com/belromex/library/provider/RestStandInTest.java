/*
 * Robolectric tests that start StandIns before each test and then call the real ApiFactory
 * clients, blocking on each RxJava observable with toBlocking().first(). Several tests read values
 * that the StandIns store issued, such as image captchas and SMS codes, to complete multi-step
 * flows like registration, WeChat binding and password reset. Each flow's result is then checked
 * through a later call.
 */
package com.belromex.library.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortevio.data.ConfigResult;
import com.nortevio.data.ConfigVersionResult;
import com.nortevio.data.LoginResult;
import com.nortevio.data.NewsExpress;
import com.nortevio.data.SSOLogin;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.WarningSetting;
import com.nortevio.data.customequote.InstCode;
import com.nortevio.data.customequote.InstCodeCommBean;
import com.nortevio.data.customequote.InstCodeParam;
import com.nortevio.data.customequote.InstCodeResult;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.data.yg.IDNum;
import com.nortevio.data.yg.SmsVerify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import standin.StandIns;

/** The app's REST calls, made through ApiFactory against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestStandInTest {
    /**
     * The same server id is passed to registration, login, news and settings calls, so every step
     * of a flow refers to the same server.
     */
    private static final int SERVER = 77759;

    @Before
    public void startStandIns() {
        // Runs before every test so each one can reach the StandIns endpoints.
        StandIns.start();
    }

    @Test
    public void configVersionsThenChangedFiles() {
        // Expects five version entries for android, then requests two file names separated by a
        // dot and expects both files back.
        ConfigVersionResult versions = ApiFactory.getLocalConfigApi().queryConfigVersion("android", "pkg").toBlocking().first();
        assertEquals(5, versions.data.size());
        ConfigResult files = ApiFactory.getLocalConfigApi().queryConfig("android", "pkg", "globalSetting.efs_bankList").toBlocking().first();
        assertEquals(2, files.getConfigInfos().size());
        // The globalSetting file must carry the port of the running StandIns trade server.
        assertTrue(files.getConfigInfos().get("globalSetting").toString().contains("\"port\":\"" + StandIns.trade.port() + "\""));
        // For the ios platform only the response code is checked, expected to be 1.
        assertEquals(1, ApiFactory.getLocalConfigApi().queryConfigVersion("ios", "pkg").toBlocking().first().code);
    }

    @Test
    public void instrumentListWithTradingDayAndSessions() {
        InstCodeResult<InstCode, InstCodeCommBean> list = ApiFactory.getCommonApi().queryInstCode(new InstCodeParam()).toBlocking().first();
        assertTrue(list.isSuccess());
        // The expected count comes from the store's instrument list for the current time, so both
        // sides use the same clock.
        assertEquals(StandIns.store().instruments(System.currentTimeMillis()).size(), list.Datas.size());
        assertTrue(list.Comm.FutureTrdDy.matches("\\d{8}"));
        // The trading day must be eight digits, and the sessions must be at least two start-end
        // pairs joined by semicolons, e.g. "900-1130;1330-1500".
        assertTrue(list.Datas.get(0).getTradeTimeTs().matches("\\d+-\\d+(;\\d+-\\d+)+"));
    }

    @Test
    public void registerWithIssuedCodesThenLoginOnlyWithThatPassword() {
        String phone = "13911110001";
        SmsServerApi sms = ApiFactory.getSmsServerApi();
        String img = sms.getImgToken("3000000", "10005").toBlocking().first().getToken();
        // A wrong image answer still gets a response, with code 0; the correct answer read from
        // the store then yields the SMS token.
        assertEquals(0, sms.sendSmsCaptcha("3000000", "10005", phone, img, "wrong", "qhyzm", "").toBlocking().first().getCode());
        String smsToken = sms.sendSmsCaptcha("3000000", "10005", phone, img, StandIns.store().imgCaptcha(img), "qhyzm", "").toBlocking().first().getToken();
        QHUserCenterApi users = ApiFactory.getQHUserCenterApi();
        // The store records the code sent to the phone, and the test reads it from there.
        String code = StandIns.store().lastSmsCode(phone);
        // Registration returns code 1; a login with a different password returns code 0 and the
        // account-or-password error text.
        assertEquals(1, users.userRegister(phone, "secret1", code, smsToken, "" + SERVER, "", "", "").toBlocking().first().code);
        QHUserResult<UserInfo> bad = users.login(phone, "secret2", SERVER, "", "").toBlocking().first();
        assertEquals(0, bad.code);
        assertEquals("账号或密码错误", bad.msg);
        UserInfo user = users.login(phone, "secret1", SERVER, "", "").toBlocking().first().data;
        // A token from the password login must resolve back to the same phone.
        assertEquals(phone, users.tokenLogin(user.getToken(), SERVER, "", "").toBlocking().first().data.getPhone());
    }

    @Test
    public void weChatLoginThenBindPhone() {
        String phone = "13911110002";
        QHUserCenterApi users = ApiFactory.getQHUserCenterApi();
        // A first WeChat login for an unbound union id returns an empty phone. After bindPhone
        // with the code from the free SMS send, the same union id logs in with that phone, even
        // with an empty nickname.
        assertEquals("", users.wxLogin("union-1", SERVER, "", "", "微信昵称", "").toBlocking().first().data.getPhone());
        String smsToken = ApiFactory.getSmsServerApi().freeSendSmsCaptchs("", "", phone, "sig").toBlocking().first().getToken();
        String code = StandIns.store().lastSmsCode(phone);
        assertEquals(phone, users.bindPhone("union-1", phone, code, smsToken, "" + SERVER, "", "", "").toBlocking().first().data.getPhone());
        assertEquals(phone, users.wxLogin("union-1", SERVER, "", "", "", "").toBlocking().first().data.getPhone());
    }

    @Test
    public void guestSignOnAndPasswordResetByIdNumber() {
        UserCenterApi sso = ApiFactory.getUserCenterApi();
        // Guest single sign-on must return a token that getUserByToken accepts.
        LoginResult guest = sso.ssoLogin(new SSOLogin("dev-1", "dev-1", 0, "YTXGuestChat", "29", SERVER, "访客")).toBlocking().first();
        assertTrue(sso.getUserByToken(guest.token).toBlocking().first().success);
        // getIDNum gives the phone and token used for the reset. The SMS verify call sends a code
        // to that phone, and its token id plus the stored code authorize resetPassword. Logging in
        // with the new password then returns code 1.
        IDNum id = sso.getIDNum("310101198805052345").toBlocking().first();
        SmsVerify sent = ApiFactory.getSmsVerifyApi().getVerifyWithReset("http://sms.referer", id.phone, "test", "2308", false, false).toBlocking().first();
        assertTrue(sso.resetPassword(id.token, StandIns.store().lastSmsCode(id.phone), "newpass", sent.data.token.id).toBlocking().first().isSuccess());
        assertEquals(1, ApiFactory.getQHUserCenterApi().login("lina", "newpass", SERVER, "", "").toBlocking().first().code);
    }

    @Test
    public void flashNewsPagesBackwardByTime() {
        MobileServiceApi api = ApiFactory.getMobileServiceApi();
        // The first page of two items starts from now; the second page uses the older item's
        // publish time as its cursor. The strict ordering checked below shows the pages do not
        // overlap at that boundary item.
        List<NewsExpress> first = api.getNewsExpress(SERVER, 1, 136, "", System.currentTimeMillis(), 2, 1).toBlocking().first();
        List<NewsExpress> next = api.getNewsExpress(SERVER, 1, 136, "", first.get(1).publishTimeMs, 2, 1).toBlocking().first();
        assertEquals(2, next.size());
        assertTrue(first.get(0).publishTimeMs > first.get(1).publishTimeMs && first.get(1).publishTimeMs > next.get(0).publishTimeMs);
    }

    @Test
    public void priceAlertsAndPushSwitchesAreKept() {
        JryApi jry = ApiFactory.getJryApi();
        // Creates an alert for a device and instrument, switches it off, reads it back as closed,
        // deletes it and expects an empty list. A push switch is then set to "0" and read back.
        WarningSetting alert = jry.saveWarningSetting("dev-2", "SHFE.au", 560, 570, true).toBlocking().first();
        jry.switchStatusOfWarningSetting(alert.getId(), false, 561).toBlocking().first();
        assertFalse(jry.getWarningSettingsOfSid("dev-2", "SHFE.au").toBlocking().first().get(0).isOpen);
        jry.deleteWarningSettingById(alert.getId()).toBlocking().first();
        assertTrue(jry.getWarningSettingsOfSid("dev-2", "SHFE.au").toBlocking().first().isEmpty());
        ApiFactory.getYgJryApi().setPushSwitch(SERVER, "23", "0").toBlocking().first();
        assertEquals("0", ApiFactory.getYgJryApi().getPushSettings(SERVER, "23").toBlocking().first().get(0).flag);
    }

    @Test
    public void calendarOfADayAndTradePlans() {
        // Midnight at the start of this week's Monday in the local zone; the range ends 86,399,999
        // ms later, the last millisecond of that day, because a day is 86,400,000 ms.
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Expects two calendar entries on that day, then three trade plans from the plan list.
        assertEquals(2, ApiFactory.getMobileServiceApi().getFinanceCalendar("", monday, monday + 86_399_999L, SERVER).toBlocking().first().size());
        TradePlanResult.ListResult<com.nortevio.data.TradePlan> plans = ApiFactory.getTradePlanApi().getTradePlanList().toBlocking().first();
        assertEquals(3, plans.plans.size());
    }
}
