/*
 * Logs a futures account in through TradeApi directly, without the login screen, and then drives
 * screens that act on that session. These are the daily bill screen, the delivery-protocol screen,
 * and the same protocol screen after the session is invalidated with kickOff. login() starts
 * StandIns, initialises and points TradeProxy at the company, and blocks on the login result.
 * tearDown releases the proxy after every test, and results are checked on the StandIns.trade
 * account and on toasts.
 */
package com.dx168.efsmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.QHCompany;
import com.nortevio.tools.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** For a logged-in futures account: the daily bill on its own screen (6035, 6002); the delivery protocol signed (11029). */
@RunWith(RobolectricTestRunner.class)
public class QueryBillTest {

    @After
    public void tearDown() {
        // Releases the proxy that login() initialised, so the next test's login starts from
        // initProxy again.
        TradeProxy.getInstance().release();
    }

    @Test
    public void billIsShownAndConfirmed() throws Exception {
        login(QHCompany.GF, "80010001", "trade123", "2016");

        Activity screen = Robolectric.buildActivity(QueryBillActivity.class).setup().get();
        // The bill section becomes visible only once the bill has been queried and shown.
        await(() -> screen.findViewById(R.id.ll_bill).getVisibility() == View.VISIBLE);
        // The screen's text is the account's bill followed by one trailing newline.
        assertEquals(StandIns.trade.account("80010001").bill() + "\n",
                ((TextView) screen.findViewById(R.id.tv_bill)).getText().toString());
        MeSteps.tap(screen.findViewById(R.id.btn_bill_confirm));
        // A successful confirm finishes the screen, so the wait ends once the screen is finishing.
        await(screen::isFinishing);
        assertEquals("确认账单成功", ShadowToast.getTextOfLatestToast());
        // Confirming records the current trading day on the account.
        assertEquals(StandIns.quote.tradingDay(), StandIns.trade.account("80010001").confirmedDay());
    }

    @Test
    public void deliveryProtocolIsSigned() throws Exception {
        login(QHCompany.RD, "80010002", "trade456", "6AF050FC");
        Activity screen = Robolectric.buildActivity(SecureProtocolActivity.class).setup().get();
        MeSteps.tap(screen.findViewById(R.id.btn_confirm));
        await(screen::isFinishing);
        assertEquals("签订代履行交收协议条款成功", ShadowToast.getTextOfLatestToast());
        // Logging in a second time reads back the protocol flag, which is now "Y"; login() also
        // asserts that this login succeeded.
        assertEquals("Y", login(QHCompany.RD, "80010002", "trade456", "6AF050FC").csetProtocol);
    }

    /** Kicked off by a login elsewhere, the next request finds the session gone; with no app password kept, the trade tab is told to ask for a login. */
    @Test
    public void expiredSessionPostsTokenExpired() throws Exception {
        login(QHCompany.RD, "80010002", "trade456", "6AF050FC");
        List<Object> expired = new ArrayList<>();
        // Otto finds the handler by its @Subscribe annotation, so an anonymous object is enough;
        // the list collects every TokenExpireEvent that is posted.
        Object subscriber = new Object() {
            @Subscribe
            public void on(com.dx168.efsmobile.me.Event.TokenExpireEvent e) {
                expired.add(e);
            }
        };
        BusProvider.getInstance().register(subscriber);
        Activity screen = Robolectric.buildActivity(SecureProtocolActivity.class).setup().get();
        // The session is ended after the screen opens and before the tap, so the confirm request
        // is the first to find the session gone.
        StandIns.trade.kickOff("80010002");
        MeSteps.tap(screen.findViewById(R.id.btn_confirm));
        await(() -> !expired.isEmpty());
        // Unregistered so the subscriber does not outlive this test on the shared bus.
        BusProvider.getInstance().unregister(subscriber);
        // The screen stays open because the protocol was never signed.
        assertFalse(screen.isFinishing());
    }

    private static LoginResult login(QHCompany company, String account, String password, String broker) {
        StandIns.start();
        TradeProxy.getInstance().initProxy(RuntimeEnvironment.getApplication(), false);
        TradeProxy.getInstance().resetQHCompany(company);
        Parameter.LoginParamter login = new Parameter.LoginParamter();
        login.traderId = account;
        login.tradePassword = password;
        login.usertype = 1;
        login.brokerId = broker;
        // Blocks for up to 20 seconds for the first result; a timeout fails the test with an error
        // instead of hanging.
        LoginResult result = TradeApi.login(login).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        assertTrue(result.isSuccess());
        return result;
    }

    /**
     * The same polling as in the login screen tests: up to 60 seconds, advancing the looper by 100
     * ms and sleeping 20 ms on each pass.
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
