/*
 * Exercises the futures cancel page, the query pages and the conditional-order screens against the
 * StandIns trade and quote servers, using FuturesSession helpers. place creates an order on the
 * server and returns its record, and order re-reads a record by OrderSysID. StandIns.quote.tick
 * moves the market to fill or trigger orders. Each check then polls the on-screen list until a row
 * identified by a formatted price or an order id appears or disappears. Prices are formatted with
 * the instrument's decimals so they match the screen's text exactly.
 */
package com.dx168.efsmobile.trade.order;

import static com.dx168.efsmobile.trade.FuturesSession.TAB_CANCEL;
import static com.dx168.efsmobile.trade.FuturesSession.TAB_QUERY;
import static com.dx168.efsmobile.trade.FuturesSession.await;
import static com.dx168.efsmobile.trade.FuturesSession.awaitDialog;
import static com.dx168.efsmobile.trade.FuturesSession.idle;
import static com.dx168.efsmobile.trade.FuturesSession.openTradeTab;
import static com.dx168.efsmobile.trade.FuturesSession.order;
import static com.dx168.efsmobile.trade.FuturesSession.place;
import static com.dx168.efsmobile.trade.FuturesSession.row;
import static com.dx168.efsmobile.trade.FuturesSession.rowWith;
import static com.dx168.efsmobile.trade.FuturesSession.text;
import static com.dx168.efsmobile.trade.FuturesSession.ticksFromLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.FuturesSession;
import com.google.gson.JsonObject;
import com.nortevio.tools.BigDecimalUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * The cancel page (撤单) and the query pages against the trade stand-in: resting orders listed from 6016 and cancelled
 * with 6023, a cancel refused for an order filled meanwhile; today's orders and trades behind the 查询 tab; the
 * conditional orders (delete one that has not triggered) in OrderQueryActivity and the triggered ones in
 * LimitFinishedQueryActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QHCancelAndQueryTest {
    /**
     * The instrument used for the query and conditional-order tests. The cancel tests use 104, and
     * price is tied to that one.
     */
    private static final long RB = 103;

    @Before
    public void setUp() {
        FuturesSession.start();
    }

    @After
    public void tearDown() {
        FuturesSession.stop();
    }

    /** The order's row, found by its limit price as the page shows it (the contract's decimals). */
    private static View awaitRow(ViewGroup list, JsonObject order) {
        // The order is found by its formatted limit price. The row is looked up again after the
        // wait because the lambda's result is not kept.
        String price = price(order);
        await(() -> row(list, R.id.tv_delegate_price, price) != null);
        return row(list, R.id.tv_delegate_price, price);
    }

    private static String price(JsonObject order) {
        // Always formats with instrument 104's decimals, so it only matches orders on 104. rbPrice
        // does the same for RB.
        return BigDecimalUtil.format(order.get("LimitPrice").getAsDouble(), StandIns.quote.instrument(104).decimals);
    }

    @Test
    public void cancelARestingOrder() {
        // a buy far below the market rests (status 3)
        JsonObject resting = place(104, "0", "0", ticksFromLast(104, -40), 1, "1", 0);
        // Status "3" is what the server returns for an order left resting.
        assertEquals("3", resting.get("OrderStatus").getAsString());
        View page = openTradeTab(TAB_CANCEL).getView();
        ViewGroup list = page.findViewById(R.id.rv_qh_list);
        View row = awaitRow(list, resting);
        // The cancellable amount equals the whole volume of 1 because nothing has filled.
        assertEquals("1", text(row, R.id.tv_enableCancelAmount));

        MeSteps.tap(row.findViewById(R.id.btn_cancel));
        // The confirmation dialog is titled 提示, and its right button sends the cancel.
        MeSteps.tap(awaitDialog("提示").findViewById(R.id.tv_dialog_right));
        String id = resting.get("OrderSysID").getAsString();
        // The test waits for the server to record status "5" before checking the list, so a
        // missing row really means the order was cancelled.
        await(() -> "5".equals(order(id).get("OrderStatus").getAsString()));
        // the cancel is pushed back (6004), the list is queried again and the order is gone
        await(() -> row(list, R.id.tv_delegate_price, price(resting)) == null);
    }

    @Test
    public void cancelOfAnOrderFilledMeanwhileIsRefused() {
        // a sell seven ticks above the market rests until the market rises to it
        JsonObject resting = place(104, "1", "0", ticksFromLast(104, 7), 1, "1", 0);
        String id = resting.get("OrderSysID").getAsString();
        assertEquals("3", resting.get("OrderStatus").getAsString());
        View page = openTradeTab(TAB_CANCEL).getView();
        View row = awaitRow(page.findViewById(R.id.rv_qh_list), resting);

        MeSteps.tap(row.findViewById(R.id.btn_cancel));
        Dialog confirm = awaitDialog("提示");
        // while the user hesitates, the market reaches the price and the order fills
        for (int i = 0; i < 100 && !"0".equals(order(id).get("OrderStatus").getAsString()); i++) {
            StandIns.quote.tick();
        }
        assertEquals("0", order(id).get("OrderStatus").getAsString());
        // idle delivers the fill to the screen while the dialog stays open. The confirm then goes
        // out for an order that is already complete.
        idle();
        MeSteps.tap(confirm.findViewById(R.id.tv_dialog_right));
        // The refusal shows as a toast. The order afterwards stays filled with its full volume
        // traded.
        await(() -> ShadowToast.showedToast("报单已全成交或已撤销，不能再撤"));
        assertEquals("0", order(id).get("OrderStatus").getAsString());
        assertTrue(order(id).get("VolumeTraded").getAsInt() == 1);
    }

    private static String rbPrice(double value) {
        return BigDecimalUtil.format(value, StandIns.quote.instrument(RB).decimals);
    }

    @Test
    public void todaysOrdersAndTrades() {
        // a buy above the market fills at once (a precondition)
        JsonObject filled = place(RB, "0", "0", ticksFromLast(RB, 5), 1, "1", 0);
        assertEquals("0", filled.get("OrderStatus").getAsString());
        Fragment search = openTradeTab(TAB_QUERY);

        // The query tab's child fragments are the orders page at index 0 and the trades page at
        // index 1.
        ViewGroup orders = search.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_qh_list);
        String limit = rbPrice(filled.get("LimitPrice").getAsDouble());
        await(() -> rowWith(orders, R.id.tv_delegate_price, limit) != null);
        View order = rowWith(orders, R.id.tv_delegate_price, limit);
        // For a fully filled order, the cancel button shows 全部成交 instead of a cancel action.
        assertEquals("全部成交", text(order, R.id.btn_cancel));
        assertEquals("开仓", text(order, R.id.tv_operation));

        TabLayout tabs = search.getView().findViewById(R.id.tl_query);
        // Child 0 of the TabLayout is its tab strip, and child 1 of the strip is the trades tab.
        MeSteps.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        idle();
        ViewGroup trades = search.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_qh_list);
        String id = filled.get("OrderSysID").getAsString();
        // Trade rows carry the order's OrderSysID in tv_delegation_num, so the fill is matched to
        // the order placed above.
        await(() -> rowWith(trades, R.id.tv_delegation_num, id) != null);
        View trade = rowWith(trades, R.id.tv_delegation_num, id);
        assertEquals("1", text(trade, R.id.tv_delegate_amount));
        assertEquals("开仓", text(trade, R.id.tv_operation));
    }

    @Test
    public void conditionalOrdersDeleteOneThenSeeTheTriggeredOnes() {
        // a stop-loss far below the market waits ("b"); one just below it triggers at the next price ("c")
        JsonObject waiting = place(RB, "1", "1", ticksFromLast(RB, -80), 1, "8", ticksFromLast(RB, -70));
        JsonObject hit = place(RB, "1", "1", ticksFromLast(RB, -15), 1, "6", ticksFromLast(RB, -5));
        String hitId = hit.get("OrderSysID").getAsString();
        // Ticks at most five times until the hit order reads "c", the triggered status.
        for (int i = 0; i < 5 && !"c".equals(order(hitId).get("OrderStatus").getAsString()); i++) {
            StandIns.quote.tick();
        }
        assertEquals("c", order(hitId).get("OrderStatus").getAsString());

        Activity query = Robolectric.buildActivity(OrderQueryActivity.class).setup().get();
        ViewGroup list = query.findViewById(R.id.rv_qh_list);
        String stop = rbPrice(waiting.get("StopPrice").getAsDouble());
        await(() -> rowWith(list, R.id.trigger_price, stop) != null);
        View row = rowWith(list, R.id.trigger_price, stop);
        // The first tap arms the delete and relabels the button 确认删除?. The second tap on the same
        // button deletes.
        MeSteps.tap(row.findViewById(R.id.btn_cancel));
        assertEquals("确认删除?", text(row, R.id.btn_cancel));
        MeSteps.tap(row.findViewById(R.id.btn_cancel));
        String waitingId = waiting.get("OrderSysID").getAsString();
        // The server marks the deleted order "5". The row then leaves the list.
        await(() -> "5".equals(order(waitingId).get("OrderStatus").getAsString()));
        await(() -> rowWith(list, R.id.trigger_price, stop) == null);

        // The toolbar's right action starts LimitFinishedQueryActivity. Its recorded intent is
        // used to build that screen here.
        MeSteps.tap(query.findViewById(R.id.common_toolbar_right_action_container));
        Intent next = shadowOf(query).getNextStartedActivity();
        assertEquals(LimitFinishedQueryActivity.class.getName(), next.getComponent().getClassName());
        Activity finished = Robolectric.buildActivity(LimitFinishedQueryActivity.class, next).setup().get();
        ViewGroup triggered = finished.findViewById(R.id.rv_qh_list);
        String hitStop = rbPrice(hit.get("StopPrice").getAsDouble());
        await(() -> rowWith(triggered, R.id.trigger_price, hitStop) != null);
        // The triggered order is listed with the result 委托成功.
        assertEquals("委托成功", text(rowWith(triggered, R.id.trigger_price, hitStop), R.id.tv_delegation_result));
    }
}
