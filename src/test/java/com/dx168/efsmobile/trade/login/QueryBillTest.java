package com.dx168.efsmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.QHCompany;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** The daily bill on its own screen (6035), confirmed (6002), for a logged-in futures account. */
@RunWith(RobolectricTestRunner.class)
public class QueryBillTest {

    @After
    public void tearDown() {
        TradeProxy.getInstance().release();
    }

    @Test
    public void billIsShownAndConfirmed() throws Exception {
        StandIns.start();
        TradeProxy.getInstance().initProxy(RuntimeEnvironment.getApplication(), false);
        TradeProxy.getInstance().resetQHCompany(QHCompany.GF);
        Parameter.LoginParamter login = new Parameter.LoginParamter();
        login.traderId = "80010001";
        login.tradePassword = "trade123";
        login.usertype = 1;
        login.brokerId = "2016";
        assertTrue(TradeApi.login(login).timeout(20, TimeUnit.SECONDS).toBlocking().first().isSuccess());

        Activity screen = Robolectric.buildActivity(QueryBillActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.ll_bill).getVisibility() == View.VISIBLE);
        assertEquals(StandIns.trade.account("80010001").bill() + "\n",
                ((TextView) screen.findViewById(R.id.tv_bill)).getText().toString());
        screen.findViewById(R.id.btn_bill_confirm).performClick();
        await(screen::isFinishing);
        assertEquals("确认账单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StandIns.quote.tradingDay(), StandIns.trade.account("80010001").confirmedDay());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
