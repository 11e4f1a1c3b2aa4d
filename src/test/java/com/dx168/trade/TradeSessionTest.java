/*
 * Runs the trade client's login, daily-bill and lost-connection paths end to end against the local
 * trade server started by StandIns, then checks that server's own record of who is logged in,
 * which day was confirmed and which frames arrived. setUp points the shared TradeProxy at that
 * server and tearDown releases it, so each test starts anew. Request results come back as
 * Observables that first and error block on. Packets and connection events reach listeners, and
 * the test waits for them with await, which also runs the main Looper's queued work.
 */
package com.dx168.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHBill;
import com.dx168.trade.model.e.QHCompany;
import com.dx168.trade.network.Command;
import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.network.SocketConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import rx.Observable;
import standin.StandIns;
import standin.trade.TradeStandIn;

/** Trade login, the daily bill and a dropped line, through TradeApi / TradeProxy against the trade stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TradeSessionTest {
    /**
     * The trader id sent by login(); the server looks the account up by the same key in isLoggedIn
     * and account, so both sides must agree on it.
     */
    private static final String ACCOUNT = "80010001";
    private TradeStandIn server;

    @Before
    public void setUp() {
        // start() is synchronized and creates each server only while its static field is null, so
        // repeated setUp calls reuse the running servers. It also writes their host and ports into
        // ServerSetting, and it runs first so those settings are in place before the proxy is set
        // up.
        StandIns.start();
        server = StandIns.trade;
        TradeProxy.getInstance().initProxy(RuntimeEnvironment.getApplication(), false);
        TradeProxy.getInstance().resetQHCompany(QHCompany.GF);
    }

    @After
    public void tearDown() {
        TradeProxy.getInstance().release();
    }

    @Test
    public void loginChecksThePassword() {
        // A wrong password must come back as a result whose state equals TradeStandIn.BAD_LOGIN,
        // not as an error (first() would throw then). It must also leave the account logged out on
        // the server.
        assertEquals(TradeStandIn.BAD_LOGIN, first(TradeApi.login(login("wrong99"))).state); // a refused log-in
        assertFalse(server.isLoggedIn(ACCOUNT));

        LoginResult result = first(TradeApi.login(login("trade123")));
        assertTrue(result.isSuccess());
        // StandIns.startTrade builds the trade server with the quote server (startQuote(0)), so
        // the login's TradingDay is expected to equal the quote server's current trading day.
        assertEquals(StandIns.quote.tradingDay(), result.TradingDay);
        assertTrue(TradeProxy.getInstance().isLogin());
        assertTrue(server.isLoggedIn(ACCOUNT));
    }

    @Test
    public void dailyBillIsReadAndConfirmed() throws Exception {
        first(TradeApi.login(login("trade123")));
        StringBuilder bill = new StringBuilder();
        AtomicBoolean done = new AtomicBoolean();
        // Bill pages arrive as packets to a listener registered for Command.QH_QUERY_BILL, not
        // through queryBill's Observable. The listener appends each page's Content in order. Every
        // outcome sets done, so an empty or failed query ends the wait and then fails the
        // comparison below instead of timing out.
        TradeListListener<QHBill> pages = new TradeListListener<QHBill>(Command.QH_QUERY_BILL, QHBill.class) {
            @Override
            protected void onSuccess(ArrayList<QHBill> result) {
                for (QHBill page : result) {
                    bill.append(page.Content);
                }
                done.set(true);
            }

            @Override
            protected void onEmpty() {
                done.set(true);
            }

            @Override
            protected void onFailure(String msg) {
                done.set(true);
            }
        };
        TradeProxy.getInstance().addPacketListener(pages);
        first(TradeApi.queryBill());
        // first() returned as soon as queryBill's own result came, but pages may still be
        // arriving, hence the wait on done.
        await(done::get);
        // TradeProxy outlives the test, so the listener is removed here rather than left to catch
        // later packets.
        TradeProxy.getInstance().removePacketListener(pages);
        // The joined pages are expected to equal the server's bill text with one newline added at
        // the end.
        assertEquals(server.account(ACCOUNT).bill() + "\n", bill.toString());

        assertTrue(first(TradeApi.confirmTrade()).isSuccess());
        assertEquals(StandIns.quote.tradingDay(), server.account(ACCOUNT).confirmedDay());
    }

    @Test
    public void droppedLineFailsRequestsUntilReconnectReauthenticates() throws Exception {
        first(TradeApi.login(login("trade123")));
        AtomicBoolean closed = new AtomicBoolean();
        ConnectionListener listener = new ConnectionListener() {
            @Override
            public void connected(SocketConnection connection) {
            }

            @Override
            public void connectionClosed() {
                closed.set(true);
            }

            @Override
            public void connectionError(Exception e) {
            }

            @Override
            public void reconnectingIn(int attemptNum) {
            }
        };
        TradeProxy.getInstance().addConnectionListener(listener);
        server.dropConnections();
        await(closed::get);
        assertFalse(TradeProxy.getInstance().isLogin());
        // Once the close is seen, the session must count as logged out, and a fund query must fail
        // with ErrorCode.SOCKET_CLOSED.
        assertEquals(ErrorCode.SOCKET_CLOSED, error(TradeApi.getFund_new()).errorCode);

        // no auto-reconnect on the trade line; connecting again re-logs in with 9999 by itself
        int relogins = server.received(TradeStandIn.RELOGIN).size();
        // The RELOGIN count is taken before connect so that exactly one more frame is expected:
        // the client must log in again once by itself, with no login call from the test.
        TradeProxy.getInstance().connect();
        await(() -> TradeProxy.getInstance().isLogin());
        assertEquals(relogins + 1, server.received(TradeStandIn.RELOGIN).size());
        assertTrue(first(TradeApi.getFund_new()).isSuccess());
        TradeProxy.getInstance().removeConnectionListener(listener);
    }

    private static Parameter.LoginParamter login(String password) {
        Parameter.LoginParamter p = new Parameter.LoginParamter();
        p.traderId = ACCOUNT;
        p.tradePassword = password;
        p.usertype = 1;
        p.brokerId = "2016";
        return p;
    }

    private static <T> T first(Observable<T> request) {
        return request.timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    /**
     * Expects the request to fail with a TradeException as the cause of the RuntimeException that
     * first() throws. A success ends in fail(), and any other cause, such as a timeout's, makes
     * the cast throw ClassCastException. The return after fail() only satisfies the compiler.
     */
    private static TradeException error(Observable<?> request) {
        try {
            first(request);
        } catch (RuntimeException e) {
            return (TradeException) e.getCause();
        }
        fail("no error");
        return null;
    }

    /**
     * Polls every 20 ms for up to 60 s. Each round idles Robolectric's main Looper, so work the
     * client posted to the main thread runs while the test thread waits.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
