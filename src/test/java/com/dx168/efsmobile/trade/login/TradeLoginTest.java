/*
 * Opens TradeLoginActivity the way the account list does, with the company's account type as an
 * extra, and drives futures login. One test sends a wrong password and then the right one, and the
 * daily bill shows and is confirmed. The other test uses an account that must reset, which leads
 * to ResetTradePwdActivity. setUp starts StandIns and initialises TradeProxy before any activity
 * is built, and tearDown releases the proxy. Local helpers fill fields, tap confirm and poll the
 * main looper until a condition holds.
 */
package com.dx168.efsmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.me.ResetTradePwdActivity;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.e.QHCompany;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Futures login as the account list opens it: wrong password, bill shown and confirmed, must-reset → new password (6022). */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {
    /**
     * Used both to build the login intent and to read the activity started from the application's
     * own context.
     */
    private Application app;

    @Before
    public void setUp() {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        TradeProxy.getInstance().initProxy(app, false); // what TradeService does
    }

    @After
    public void tearDown() {
        TradeProxy.getInstance().release();
    }

    @Test
    public void wrongPasswordIsRefusedThenBillIsShownAndConfirmed() throws Exception {
        Activity login = open(QHCompany.GF);
        assertEquals(QHCompany.GF.getCompanyName(), text(login, R.id.tv_account_company));
        assertEquals(View.GONE, login.findViewById(R.id.tv_switch_server).getVisibility()); // one server line here
        submit(login, "80010001", "wrong99");
        // the stand-in refuses the log-in with code 3, which the app's Feedback table words
        await(() -> "不合法的登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave the account logged out on the trade side.
        assertFalse(StandIns.trade.isLoggedIn("80010001"));

        submit(login, "80010001", "trade123");
        View bill = login.findViewById(R.id.ll_bill);
        await(() -> bill.getVisibility() == View.VISIBLE);
        // The screen shows the account's bill followed by a trailing newline.
        assertEquals(StandIns.trade.account("80010001").bill() + "\n", text(login, R.id.tv_bill));
        // the bill's buttons lie below the 470 dp screen: scrolled to, they are wholly in the window
        View confirm = login.findViewById(R.id.btn_bill_confirm);
        ((ScrollView) bill.getParent().getParent()).scrollTo(0, bill.getBottom());
        // Runs the posted scroll and layout so that the button's position is current before it is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // getGlobalVisibleRect is true when any part of the view shows; the equal heights require
        // the whole button, so for example a 48-pixel button cut to 20 fails.
        assertTrue(confirm.getGlobalVisibleRect(shown) && shown.height() == confirm.getHeight());
        MeSteps.tap(confirm);
        await(login::isFinishing);
        assertEquals(StandIns.quote.tradingDay(), StandIns.trade.account("80010001").confirmedDay());
        // The proxy counts as logged in only after the bill is confirmed and the screen has
        // finished.
        assertTrue(TradeProxy.getInstance().isLogin());
    }

    @Test
    public void mustResetLeadsToChangingTheTradePassword() throws Exception {
        Activity login = open(QHCompany.BH);
        submit(login, "80010003", "reset789");
        // Polls until the login raises its prompt dialog, whose right-hand button leads to
        // changing the password.
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView right = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right);
        assertEquals("修改密码", right.getText().toString());
        MeSteps.tap(right);
        // The reset screen's intent is read from the application's shadow rather than the login
        // activity's.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ResetTradePwdActivity.class.getName(), next.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(ResetTradePwdActivity.class, next).setup().get();
        type(reset, R.id.et_old_password, "reset789");
        type(reset, R.id.et_new_password, "abc");
        type(reset, R.id.et_new_again_password, "abc");
        MeSteps.tap(reset.findViewById(R.id.btn_next));
        // "abc" has only three characters, so the length rule in the toast refuses it.
        await(() -> "新密码为6-10位数字或字母".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_new_password, "newpw123");
        type(reset, R.id.et_new_again_password, "newpw123");
        MeSteps.tap(reset.findViewById(R.id.btn_next));
        // Success is reported in tv_tip rather than in a toast.
        await(() -> "交易密码修改成功，请牢记新密码".equals(text(reset, R.id.tv_tip)));
        // The account keeps the new password after the change.
        assertEquals("newpw123", StandIns.trade.account("80010003").password());
    }

    private Activity open(QHCompany company) {
        Intent intent = new Intent(app, TradeLoginActivity.class); // as FutureAccountManageActivity sends it
        // The account-type extra selects which company the login screen shows and logs in to.
        intent.putExtra(TradeLoginFragment.KEY_ACCOUNT_TYPE, company.getAccountType());
        return Robolectric.buildActivity(TradeLoginActivity.class, intent).setup().get();
    }

    private static void submit(Activity a, String account, String password) {
        type(a, R.id.et_account_user, account);
        type(a, R.id.et_account_pwd, password);
        MeSteps.tap(a.findViewById(R.id.btn_confirm));
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to 60 seconds: each pass advances the main looper by 100 ms and sleeps 20 ms,
     * and on timeout the latest toast is put in the failure message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
