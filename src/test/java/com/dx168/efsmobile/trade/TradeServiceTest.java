package com.dx168.efsmobile.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.MarketStatusType;
import com.dx168.trade.model.e.QHCompany;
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
import java.util.concurrent.TimeUnit;

import standin.StandIns;

/** The service the application starts keeps the trade line and posts the server's market-status pushes (30008). */
@RunWith(RobolectricTestRunner.class)
public class TradeServiceTest {
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(Event.TradeMarketStatusChanged e) {
        posted.add(e);
    }

    @Subscribe
    public void on(Event.TradeServeStatusChanged e) {
        posted.add(e);
    }

    @Test
    public void marketStatusPushIsSavedAndPosted() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService(); // DxApplication.onCreate
        assertEquals(TradeService.class.getName(), started.getComponent().getClassName());
        ServiceController<TradeService> service = Robolectric.buildService(TradeService.class, started).create().startCommand(0, 1);
        BusProvider.getInstance().register(this);
        try {
            TradeProxy.getInstance().resetQHCompany(QHCompany.GF);
            Parameter.LoginParamter login = new Parameter.LoginParamter();
            login.traderId = "80010001";
            login.tradePassword = "trade123";
            login.usertype = 1;
            login.brokerId = "2016";
            assertTrue(TradeApi.login(login).timeout(20, TimeUnit.SECONDS).toBlocking().first().isSuccess());

            StandIns.trade.setMarketStatus("2");
            long end = System.currentTimeMillis() + 60_000;
            while (TradeHelper.getMarketStatus(app) == null || TradeHelper.getMarketStatus(app).status != MarketStatusType.STATUS_CLOSE
                    || posted.stream().noneMatch(e -> e instanceof Event.TradeMarketStatusChanged)) {
                assertTrue("no market status push", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(posted.get(0) instanceof Event.TradeServeStatusChanged && ((Event.TradeServeStatusChanged) posted.get(0)).isConnected);
        } finally {
            StandIns.trade.setMarketStatus("1");
            BusProvider.getInstance().unregister(this);
            service.destroy();
        }
    }
}
