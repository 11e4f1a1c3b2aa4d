/*
 * Opens ProfitLossSettingActivity for the server's first holding, built from buildIntent as the
 * holdings screen would open it. setUp prepares everything it needs first: the StandIns servers,
 * the trade proxy and log-in, a saved instrument row, the quote proxy and a stored trade config.
 * The test sets a stop-profit and stop-loss around the live price and checks both the server's
 * stop order and the list row, then cancels it. await drives the main looper and polls until each
 * condition holds, because server replies and quotes arrive asynchronously.
 */
package com.dx168.efsmobile.trade.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.FuturesSession;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.QHCompany;
import com.dx168.trade.model.gg.TradeConfig;
import com.google.gson.JsonObject;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.quotation.MessageProxy;
import com.prisalio.gbs.quote.QuoteProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.quote.QuoteStandIn;
import standin.trade.TradeStandIn;

/**
 * Stop-profit/loss of a member-style holding: ProfitLossSettingActivity opened as HoldingFragment opens it, live
 * prices from the quote stand-in, an order set and cancelled against the trade stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ProfitLossSettingTest {
    /**
     * The trade account that setUp logs in with. The test reads this account's holdings and stop
     * orders from the server.
     */
    private static final String ACCOUNT = "80010001";
    private TradeStandIn server;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy. It is null if the
     * test failed before building it.
     */
    private ActivityController<ProfitLossSettingActivity> controller;

    @Before
    public void setUp() {
        // The servers must be running before the trade proxy is initialised and the log-in is
        // sent.
        StandIns.start();
        server = StandIns.trade;
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.init(app);
        TradeProxy.getInstance().initProxy(app, false);
        FuturesSession.logIn(ACCOUNT, "trade123");

        // the instrument list row the holdings are quoted under (NFXG.AG100G), priced by the quote stand-in's 102
        QuoteStandIn.Instrument silver = StandIns.quote.instrument(102L);
        // Saves the instrument row that the holdings are quoted under. Its Ei and decimals come
        // from quote instrument 102, so that instrument's live prices reach the screen with the
        // right scale.
        InstCodeSQ row = new InstCodeSQ();
        row.Ei = (int) silver.ei;
        row.Exch = "NFXG";
        row.Inst = "AG100G";
        row.InstNm = "白银100克";
        row.decimalNum = silver.decimals;
        row.save();
        // The quote proxy is initialised only after the row is saved, and its host is reset
        // afterwards.
        QuoteProxy.getInstance().initProxy(app, false);
        QuoteProxy.getInstance().resetQuoteHost();
        // the trade config (10000) that the holdings screen stores before it opens this one
        TradeHelper.setOnlineTradeConfig(app, TradeGsonHelper.getGson().fromJson(
                "{\"body\":[{\"ID\":\"NFXG.AG100G\",\"name\":\"白银100克\"}]}", TradeConfig.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Drops quote subscriptions and releases the trade proxy, so the next test starts without
        // live connections.
        MessageProxy.getInstance().unsubscribe();
        TradeProxy.getInstance().release();
    }

    @Test
    public void setSeeAndCancelWithLivePrices() throws Exception {
        JsonObject held = server.fundsAndStops.holdings(ACCOUNT).get(0);
        HoldingOrder holding = TradeGsonHelper.getGson().fromJson(held, HoldingOrder.class);
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(ProfitLossSettingActivity.class,
                ProfitLossSettingActivity.buildIntent(app, holding)).setup();
        ProfitLossSettingActivity activity = controller.get();
        // Waits until the name is shown and the quantity field is filled with 10. The
        // setting_number view wraps its own et_input.
        await(() -> "白银100克".equals(text(activity, R.id.tv_quote_name)) && "10".equals(input(activity, R.id.setting_number)));
        // The count before setting anything, so the new stop order is the one at index before.
        int before = server.fundsAndStops.stopOrders(ACCOUNT).size();
        MeSteps.tap(activity.findViewById(R.id.ll_course_container)); // the help page
        // StandIns.page returns the status code followed by the body. The regex requires a 200 and
        // the help title.
        assertTrue(StandIns.page(shadowOf(activity).getNextStartedActivity().getStringExtra("url")).matches("200 .*止盈止损说明.*"));

        // live price
        QuoteStandIn.Instrument silver = StandIns.quote.instrument(102L);
        StandIns.quote.tick();
        // The screen shows the last price as a whole number, so it is compared with the truncated
        // long value.
        await(() -> text(activity, R.id.tv_now_price).equals(String.valueOf((long) silver.last())));

        // stop-profit 100 above the price, stop-loss 100 below, all 10 lots
        long price = (long) silver.last();
        // typed as a user types (the field is touched first), so a new quote leaves the typed prices alone
        FuturesSession.type(activity.findViewById(R.id.setting_profit), String.valueOf(price + 100));
        FuturesSession.type(activity.findViewById(R.id.setting_loss), String.valueOf(price - 100));
        MeSteps.tap(activity.findViewById(R.id.tv_profit_loss_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));
        // Both the server's new stop order and the success toast must appear before the test
        // continues.
        await(() -> server.fundsAndStops.stopOrders(ACCOUNT).size() == before + 1
                && "止盈止损单设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.fundsAndStops.stopOrders(ACCOUNT).get(before);
        assertEquals(price + 100, order.get("UPPRICE").getAsDouble(), 0.001);
        assertEquals(price - 100, order.get("DOWNPRICE").getAsDouble(), 0.001);
        assertEquals(10, order.get("NUM").getAsInt());

        // the list shows it, newest first, with its cancel button
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The new order must be both counted and laid out as child 0, showing the typed
        // stop-profit price, since the list is newest first.
        await(() -> list.getAdapter().getItemCount() == before + 1 && list.getChildCount() > 0
                && String.valueOf(price + 100).equals(text(list.getChildAt(0), R.id.tv_stop_profit_price)));
        assertEquals("未触发", text(list.getChildAt(0), R.id.tv_status));

        MeSteps.tap(list.getChildAt(0).findViewById(R.id.tv_cancel));
        Dialog cancel = ShadowDialog.getLatestDialog();
        MeSteps.tap(cancel.findViewById(R.id.tv_confirm));
        // The server marks the cancelled order "C" while the row changes to 已撤单.
        await(() -> "C".equals(server.fundsAndStops.stopOrders(ACCOUNT).get(before).get("STATE").getAsString())
                && "已撤单".equals(text(list.getChildAt(0), R.id.tv_status_big)));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String input(android.app.Activity activity, int id) {
        // setting_number is a compound view, and its text lives in the inner et_input field.
        return ((EditText) activity.findViewById(id).findViewById(R.id.et_input)).getText().toString();
    }

    /**
     * Polls for up to 60 seconds of wall time. Each round advances the main looper 20 ms of
     * virtual time, then checks the condition. The real 20 ms sleep gives background threads
     * talking to the servers time to reply. If time runs out, it fails with "timed out".
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // idleFor moves the clock on, so layout frames (lists, dialog windows) run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
