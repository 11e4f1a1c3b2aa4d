/*
 * Covers the futures account list on the Mine tab. A user with one account opens the trade login
 * for its company, logs in through TradeProxy and FuturesSession, and then changes the trade
 * password and the fund password. Each change first fails on a mismatched or wrong old password. A
 * user without an account is sent to the open-account page instead. Each password test sets its
 * password back through TradeApi, and release runs on TradeProxy after every test.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.me.MeSteps.click;
import static com.dx168.efsmobile.me.MeSteps.next;
import static com.dx168.efsmobile.me.MeSteps.text;
import static com.dx168.efsmobile.me.MeSteps.type;
import static com.dx168.efsmobile.me.MeSteps.until;
import static com.dx168.efsmobile.me.MeSteps.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.FuturesSession;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.dx168.efsmobile.trade.login.TradeLoginFragment;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.QHCompany;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import standin.StandIns;

/** Futures accounts from the Mine tab: the user's company to log in to, then a trade password change. */
@RunWith(RobolectricTestRunner.class)
public class FutureAccountTest {

    @Before
    public void fresh() {
        MeSteps.fresh();
    }

    @After
    public void release() {
        TradeProxy.getInstance().release();
    }

    /** The trade login the login screen (trade area) makes, for the user's account 80010001 at GF. */
    private static void tradeLogin(String password) {
        // The proxy is initialised before logging in. The login is made directly, not through the
        // trade login screen, whose start is all the test checks.
        TradeProxy.getInstance().initProxy(RuntimeEnvironment.getApplication(), false);
        FuturesSession.logIn("80010001", password);
    }

    @Test
    public void listTheCompanyThenChangeTheTradePassword() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123");
        click(main, R.id.rl_future_account);
        RecyclerView list = (RecyclerView) next(FutureAccountManageActivity.class).findViewById(R.id.recycler_view);
        // The seeded user has exactly one account row, and its login button must start
        // TradeLoginActivity with that company's account type.
        assertEquals(1, list.getAdapter().getItemCount());
        MeSteps.tap(list.getChildAt(0).findViewById(R.id.btn_login));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TradeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(QHCompany.GF.getAccountType(), login.getIntExtra(TradeLoginFragment.KEY_ACCOUNT_TYPE, 0));

        tradeLogin("trade123");
        // Reopens the list after the trade login and reads row 0 from the new activity, not from
        // the one opened earlier.
        click(main, R.id.rl_future_account);
        list = (RecyclerView) next(FutureAccountManageActivity.class).findViewById(R.id.recycler_view);
        MeSteps.tap(list.getChildAt(0).findViewById(R.id.btn_modify_trade_pwd));
        ResetTradePwdActivity reset = next(ResetTradePwdActivity.class);
        // Checks run in order: mismatched new passwords give their toast even while the old
        // password is wrong; then the wrong old one is refused. Last, the right one succeeds and
        // the store holds trade456.
        type(reset, R.id.et_old_password, "wrong12");
        type(reset, R.id.et_new_password, "trade456");
        type(reset, R.id.et_new_again_password, "trade457");
        click(reset, R.id.btn_next);
        untilToast("两次输入的新密码不一致");
        type(reset, R.id.et_new_again_password, "trade456");
        click(reset, R.id.btn_next);
        untilToast("原口令不匹配");
        type(reset, R.id.et_old_password, "trade123");
        click(reset, R.id.btn_next);
        until(() -> text(reset, R.id.tv_tip).equals("交易密码修改成功，请牢记新密码"), "the change");
        assertEquals("trade456", StandIns.trade.account("80010001").password());

        Parameter.ModifyPasswordParameter back = new Parameter.ModifyPasswordParameter(); // leave the seed as it was
        back.oldPwd = "trade456";
        back.newPwd = "trade123";
        // Changes it back in the same session, blocking for up to 20 seconds; a timeout or error
        // from first() fails the test.
        TradeApi.modifyPassword(back).timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    @Test
    public void changeTheFundPassword() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123");
        tradeLogin("trade123");
        click(main, R.id.rl_future_account);
        RecyclerView list = (RecyclerView) next(FutureAccountManageActivity.class).findViewById(R.id.recycler_view);
        MeSteps.tap(list.getChildAt(0).findViewById(R.id.btn_modify_fund_pwd));
        ResetFundPwdActivity reset = next(ResetFundPwdActivity.class);
        // 111111 is refused as the old fund password; 123456 is the one stored for this account.
        type(reset, R.id.et_old_password, "111111");
        type(reset, R.id.et_new_password, "654987");
        type(reset, R.id.et_new_again_password, "654987");
        click(reset, R.id.btn_next);
        untilToast("原资金密码不正确");
        type(reset, R.id.et_old_password, "123456");
        click(reset, R.id.btn_next);
        until(() -> text(reset, R.id.tv_tip).equals("资金密码修改成功，请牢记新密码"), "the change");

        Parameter.ModifyFundPwdParameter back = new Parameter.ModifyFundPwdParameter(); // stored: the new one changes it back
        back.oldPwd = "654987";
        back.newPwd = "123456";
        // The restore must report success, so a failed restore fails this test.
        assertTrue(TradeApi.modifyFundPassword(back).timeout(20, TimeUnit.SECONDS).toBlocking().first().isSuccess());
    }

    @Test
    public void aUserWithoutAFuturesAccountIsSentToOpenOne() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000002", "qwe456");
        click(main, R.id.rl_future_account);
        // With no futures account, the entry starts WebViewActivity tagged OpenAccount instead of
        // the account list.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OpenAccount", open.getStringExtra("Count_TAG"));
    }
}
