/*
 * Places spot orders from CreateOrderActivity. Each test gets a fresh SpotSession (StandIns, open
 * market, logged-in account) from setUp and releases it in tearDown. A test builds the activity
 * with an Operation, finds the page of the matching fragment through page(), waits for live data,
 * then types and taps as a user would. It checks the outcome in the confirm or alert dialog and in
 * the SpotDesk's records.
 */
package com.dx168.efsmobile.trade.create;

import static com.dx168.efsmobile.trade.SpotSession.ACCOUNT;
import static com.dx168.efsmobile.trade.SpotSession.await;
import static com.dx168.efsmobile.trade.SpotSession.awaitDialog;
import static com.dx168.efsmobile.trade.SpotSession.findText;
import static com.dx168.efsmobile.trade.SpotSession.latestDialog;
import static com.dx168.efsmobile.trade.SpotSession.silverWeight;
import static com.dx168.efsmobile.trade.SpotSession.text;
import static com.dx168.efsmobile.trade.SpotSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.SpotSession;
import com.dx168.efsmobile.trade.dialog.CreateMarketBidDialog;
import com.dx168.efsmobile.trade.menu.Operation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.trade.SpotDesk;

/** Opening a spot order from CreateOrderActivity (the holding screen's 买涨/买跌): market buy, refused limit sell. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CreateOrderActivityTest {
    private SpotDesk desk;

    @Before
    public void setUp() {
        desk = SpotSession.start();
    }

    @After
    public void tearDown() {
        SpotSession.stop();
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails with "no
     * <name>" if none is found.
     */
    private View page(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void marketBuyOpensAHolding() {
        AppCompatActivity activity = Robolectric.buildActivity(CreateOrderActivity.class,
                CreateOrderActivity.buildIntent(RuntimeEnvironment.getApplication(), Operation.BUY)).setup().get();
        View buy = page(activity, BuyFragment.class);
        // the PMEC category from the trade config, and its live quote
        await(() -> "现货白银".equals(text(buy, R.id.tv_category)) && !text(buy, R.id.tv_now).isEmpty());
        assertEquals("建仓买入", text(buy, R.id.tv_operation));
        // Read once the quote has arrived. Comparing against before + 2 keeps the test independent
        // of holdings opened by earlier tests.
        double before = silverWeight(1);

        type(buy.findViewById(R.id.nsv_weight), "2");
        MeSteps.tap(buy.findViewById(R.id.tv_operation));
        // null accepts the first dialog that shows.
        Dialog confirm = awaitDialog(null);
        assertTrue(confirm instanceof CreateMarketBidDialog);
        // The typed "2" is shown in the dialog as "2.0kg".
        assertEquals("2.0kg", text(confirm.getWindow().getDecorView(), R.id.tv_volume));
        assertEquals("买入重量", text(confirm.getWindow().getDecorView(), R.id.tv_direction_number_hint));
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));

        // Exact double equality works here because whole weights add without rounding.
        await(() -> silverWeight(1) == before + 2);
    }

    @Test
    public void limitSellOutsideThePriceRangeIsRefused() {
        AppCompatActivity activity = Robolectric.buildActivity(CreateOrderActivity.class,
                CreateOrderActivity.buildIntent(RuntimeEnvironment.getApplication(), Operation.SELL)).setup().get();
        View sell = page(activity, SellFragment.class);
        // Waits until the allowed price range is shown as "low-high", because the expected alert
        // text is built from it.
        await(() -> !text(sell, R.id.tv_now).isEmpty() && text(sell, R.id.tv_price_range).contains("-"));
        // The number of limit-open requests the trade desk has received so far; the same count
        // afterwards proves that nothing was sent.
        int sent = StandIns.trade.received(SpotDesk.OPEN_LIMIT).size();

        MeSteps.tap(sell.findViewById(R.id.rb_limit_price));
        type(sell.findViewById(R.id.nsv_weight), "1");
        type(sell.findViewById(R.id.nsv_price), "9999");
        MeSteps.tap(sell.findViewById(R.id.tv_operation));

        Dialog alert = awaitDialog(null);
        // The expected message embeds the range shown on the page; for a range shown as
        // "3800-3900" the text searched for is "限价须在3800-3900之间".
        assertNotNull(findText(alert.getWindow().getDecorView(), "限价须在" + text(sell, R.id.tv_price_range) + "之间"));
        assertEquals(sent, StandIns.trade.received(SpotDesk.OPEN_LIMIT).size());
        // No limit order was recorded for the account either.
        assertTrue(desk.limitOrders(ACCOUNT).isEmpty());
    }
}
