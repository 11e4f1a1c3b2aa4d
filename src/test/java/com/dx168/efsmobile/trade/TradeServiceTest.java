/*
 * Checks that the service started by the application keeps the trade connection and turns
 * market-status pushes into a saved status plus bus events. logIn() takes the service intent the
 * application queued at startup, runs it through Robolectric, registers this test on the bus and
 * logs in. The two @Subscribe methods gather events into posted. awaitStatus() polls until both
 * the saved status and a posted event agree. Each test unregisters and destroys the service in
 * finally, so a failure does not leak a bus subscriber or a running service.
 */
package com.dx168.efsmobile.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dx168.efsmobile.quote.QuoteSteps;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.e.MarketStatusType;
import com.nortevio.tools.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/** The service the application starts keeps the trade line and posts the server's market-status pushes (30008). */
@RunWith(RobolectricTestRunner.class)
public class TradeServiceTest {
    /**
     * Filled only by the two subscriber methods below; read by awaitStatus() and by the connection
     * assertion.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(Event.TradeMarketStatusChanged e) {
        posted.add(e);
    }

    @Subscribe
    public void on(Event.TradeServeStatusChanged e) {
        posted.add(e);
    }

    /** Starts the service as the application does and logs in to the trade server. */
    private ServiceController<TradeService> logIn() {
        StandIns.start();
        // Reads the first service the application started. The assertion fails if that service is
        // not TradeService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // DxApplication.onCreate
        assertEquals(TradeService.class.getName(), started.getComponent().getClassName());
        ServiceController<TradeService> service = Robolectric.buildService(TradeService.class, started).create().startCommand(0, 1);
        // Registration comes before the login, so pushes that follow the login are captured too.
        BusProvider.getInstance().register(this);
        FuturesSession.logIn("80010001", "trade123");
        return service;
    }

    /** Waits until the status is saved and posted. */
    private void awaitStatus(MarketStatusType status) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 60_000;
        // Both conditions must hold: the status saved through TradeHelper equals the expected one,
        // and a TradeMarketStatusChanged carrying that status was posted. Either one alone keeps
        // the loop running.
        while (TradeHelper.getMarketStatus(app) == null || TradeHelper.getMarketStatus(app).status != status
                || posted.stream().noneMatch(e -> e instanceof Event.TradeMarketStatusChanged && ((Event.TradeMarketStatusChanged) e).status.status == status)) {
            assertTrue("no market status push", System.currentTimeMillis() < end);
            // Advances the main looper's clock by 100 ms, so delayed tasks as well as queued ones
            // run on each pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void marketStatusPushIsSavedAndPosted() throws Exception {
        ServiceController<TradeService> service = logIn();
        try {
            // The test expects the pushed value "2" to arrive as STATUS_CLOSE. It is reset to null
            // in finally so a later test is not sent it.
            StandIns.trade.setMarketStatus("2");
            awaitStatus(MarketStatusType.STATUS_CLOSE);
            // The same login must also have posted a connected TradeServeStatusChanged.
            assertTrue(posted.stream().anyMatch(e -> e instanceof Event.TradeServeStatusChanged && ((Event.TradeServeStatusChanged) e).isConnected));
        } finally {
            StandIns.trade.setMarketStatus(null);
            BusProvider.getInstance().unregister(this);
            service.destroy();
        }
    }

    @Test
    public void logInBringsTheMarketStatusOfTheSpotSessions() throws Exception {
        // a status the stand-in never sends, in case an earlier test of this JVM left one
        MarketStatus stale = new MarketStatus();
        stale.status = MarketStatusType.STATUS_READY_OPEN;
        TradeHelper.saveMarketStatus(RuntimeEnvironment.getApplication(), stale);
        ServiceController<TradeService> service = logIn();
        try {
            long now = System.currentTimeMillis() / 1000;
            // The expected status is computed from instrument 201's trading sessions at this
            // moment, so the test holds at any time of day.
            boolean open = QuoteSteps.trades(201, now, now); // 现货白银's sessions
            awaitStatus(open ? MarketStatusType.STATUS_OPEN : MarketStatusType.STATUS_CLOSE);
        } finally {
            BusProvider.getInstance().unregister(this);
            service.destroy();
            // Also releases the trade connection opened by the login.
            TradeProxy.getInstance().release();
        }
    }
}
