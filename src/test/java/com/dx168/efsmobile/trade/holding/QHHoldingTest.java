/*
 * Exercises the futures positions page opened through FuturesSession: the funds header, one row
 * per instrument with live profit and loss, the quick close, the stop-loss and take-profit panels,
 * and the links to the transfer and fund detail screens. Every test starts a fresh session and
 * stops it afterwards. Orders the page sends are read back as JSON through orders() and
 * lastOrder() and checked field by field, and positions are read through lots(). Rows are always
 * found again by instrument name through awaitRow and openPanel, because the list rebinds as
 * prices arrive.
 */
package com.dx168.efsmobile.trade.holding;

import static com.dx168.efsmobile.trade.FuturesSession.TAB_HOLDING;
import static com.dx168.efsmobile.trade.FuturesSession.await;
import static com.dx168.efsmobile.trade.FuturesSession.awaitDialog;
import static com.dx168.efsmobile.trade.FuturesSession.confirm;
import static com.dx168.efsmobile.trade.FuturesSession.idle;
import static com.dx168.efsmobile.trade.FuturesSession.inst;
import static com.dx168.efsmobile.trade.FuturesSession.lastOrder;
import static com.dx168.efsmobile.trade.FuturesSession.lots;
import static com.dx168.efsmobile.trade.FuturesSession.openTradeTab;
import static com.dx168.efsmobile.trade.FuturesSession.orders;
import static com.dx168.efsmobile.trade.FuturesSession.place;
import static com.dx168.efsmobile.trade.FuturesSession.ticksFromLast;
import static com.dx168.efsmobile.trade.FuturesSession.row;
import static com.dx168.efsmobile.trade.FuturesSession.text;
import static com.dx168.efsmobile.trade.FuturesSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.FuturesSession;
import com.dx168.efsmobile.trade.transfer.TransferActivity;
import com.dx168.efsmobile.trade.transfer.TransferHelper;
import com.dx168.trade.TradeHelper;
import com.google.gson.JsonObject;
import com.nortevio.tools.BigDecimalUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/**
 * The positions page (持仓) against the stand-ins: funds header, rows with live profit and loss, a quick close,
 * a stop-loss (refused above the last price, then placed), and the fund detail screen it links to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QHHoldingTest {

    @Before
    public void setUp() {
        FuturesSession.start();
    }

    @After
    public void tearDown() {
        FuturesSession.stop();
    }

    /** Waits for the row of this instrument (by name) with its live profit and loss (non-zero once a price came). */
    private static View awaitRow(ViewGroup list, long ei) {
        // The row is matched by the display name the quote side gives this instrument, the same
        // text the row shows in tv_name.
        String name = StandIns.quote.instrument(ei).name;
        // The first alternative needs a non-zero digit in the integer part, which accepts "+12"
        // and "-3.50"; the second accepts a zero integer part with a non-zero fraction digit, such
        // as "0.05". A value such as "0", "0.00" or "+0.0" fails, so the wait lasts until a real
        // price has moved the figure.
        await(() -> row(list, R.id.tv_name, name) != null
                && text(row(list, R.id.tv_name, name), R.id.tv_earn_value).matches("[+-]?[0-9]*[1-9][0-9]*(\\.[0-9]+)?|[+-]?0\\.[0-9]*[1-9][0-9]*"));
        // Looked up once more, since the view found inside the wait may have been rebound.
        return row(list, R.id.tv_name, name);
    }

    /** Opens the panels under the instrument's row, picks the tab and checks that its content shows. */
    private static View openPanel(ViewGroup list, long ei, int tab, int content) {
        MeSteps.tap(awaitRow(list, ei).findViewById(R.id.bt_liquidation_more));
        // Lets the list rebind after the tap; that is why the panel is found again by name instead
        // of reusing the view just tapped.
        idle();
        View panel = row(list, R.id.tv_name, StandIns.quote.instrument(ei).name);
        MeSteps.tap(panel.findViewById(tab));
        // Callers get a panel whose chosen tab already shows its input fields.
        assertEquals(View.VISIBLE, panel.findViewById(content).getVisibility());
        return panel;
    }

    private static String money(JsonObject fund, String key) {
        // Two decimals, the same form the fund screen shows, so a figure can be compared directly
        // with its text.
        return BigDecimalUtil.format(fund.get(key).getAsDouble(), 2);
    }

    @Test
    public void fundsAndLivePositionsThenQuickCloseAndStopLoss() {
        // a long bought today beside yesterday's (a precondition)
        place(103, "0", "0", ticksFromLast(103, 5), 1, "1", 0);
        // Opened only after the order above, so the page lists today's lots beside yesterday's.
        Fragment page = openTradeTab(TAB_HOLDING);
        View view = page.getView();
        ViewGroup list = view.findViewById(R.id.rv_qh_list);
        String ore = inst(104), rb = inst(103);
        int longOre = lots(ore, "2"), longRb = lots(rb, "2");
        // Both instruments must hold lots before the page is checked; otherwise the row and close
        // assertions below have nothing to compare with.
        assertTrue(longOre > 0 && longRb > 0);

        View oreRow = awaitRow(list, 104);
        // The fund arrives asynchronously, hence the null check; the header must show the cached
        // available funds at two decimals.
        await(() -> TradeHelper.getQhFund() != null
                && BigDecimalUtil.format(TradeHelper.getQhFund().Available, 2).equals(text(view, R.id.tv_money_value)));
        // Only the form is checked, for example "12.5%", not the ratio itself.
        assertTrue(text(view, R.id.tv_risk_value).matches("[0-9.]+%"));
        assertEquals(String.valueOf(longOre), text(oreRow, R.id.tv_count_value));
        // Nothing is frozen yet, so the available lots equal the total lots.
        assertEquals(String.valueOf(longOre), text(oreRow, R.id.tv_available_value));

        // quick close of the long at the last price: a sell that closes ("1") all available lots
        int sent = orders().size();
        MeSteps.tap(oreRow.findViewById(R.id.bt_liquidation_quick));
        confirm("平仓");
        await(() -> orders().size() == sent + 1);
        JsonObject close = lastOrder();
        assertEquals(ore, close.get("InstrumentID").getAsString());
        assertEquals("1", close.get("Direction").getAsString());
        assertEquals("1", close.get("CombOffsetFlag").getAsString());
        assertEquals(longOre, close.get("VolumeTotalOriginal").getAsInt());
        // a sell at the last price fills once the market is back at it
        for (int i = 0; i < 100 && lots(ore, "2") > 0; i++) {
            StandIns.quote.tick();
        }
        assertEquals(0, lots(ore, "2"));
        // A fully closed instrument's row leaves the list.
        await(() -> row(list, R.id.tv_name, StandIns.quote.instrument(104).name) == null);

        // stop-loss on the long: open the row's panels, 止损 tab
        View rbPanel = openPanel(list, 103, R.id.rb_stop_Loss, R.id.ll_content_stoploss);
        double last = StandIns.quote.instrument(103).last();

        // 500 above the last price; for example, a last price of 3612.0 gives "4112", which the
        // page refuses.
        type(rbPanel.findViewById(R.id.nsv_price_stoploss), String.valueOf((int) last + 500));
        MeSteps.tap(rbPanel.findViewById(R.id.btn_stoploss));
        Dialog refused = awaitDialog("创建失败");
        assertTrue(((android.widget.TextView) refused.findViewById(R.id.tv_dialog_content)).getText().toString()
                .startsWith("创建失败，止损价要小于最新价"));
        // The single button dismisses the refusal before the valid price is tried.
        MeSteps.tap(refused.findViewById(R.id.tv_dialog_single));

        // the long holds yesterday's and today's lots (SHFE): the stop-loss on all of them goes out as two
        // conditional orders, close-yesterday ("1") and close-today ("3")
        int yesterday = lots(rb, "2", "2"), today = lots(rb, "2", "1");
        // The panel's available lots are the sum of both groups, and that is the volume the two
        // orders below must split.
        assertEquals(String.valueOf(yesterday + today), text(rbPanel, R.id.tv_available_value));
        int orders = orders().size();
        // 50 below the last price; for example, 3612 gives "3562", which is accepted.
        type(rbPanel.findViewById(R.id.nsv_price_stoploss), String.valueOf((int) last - 50));
        MeSteps.tap(rbPanel.findViewById(R.id.btn_stoploss));
        confirm("确定创建");
        // Exactly two new orders, one for each offset flag.
        await(() -> orders().size() == orders + 2);
        // both requests go out at once, so they may arrive in either order
        List<JsonObject> stops = orders().subList(orders, orders + 2);
        // A TreeMap sorts the keys, so toString gives "{1=..., 3=...}" whatever the arrival order;
        // for example, 2 lots from yesterday and 1 from today give "{1=2, 3=1}".
        java.util.Map<String, Integer> volumes = new java.util.TreeMap<>();
        for (JsonObject stop : stops) {
            volumes.put(stop.get("CombOffsetFlag").getAsString(), stop.get("VolumeTotalOriginal").getAsInt());
        }
        assertEquals("{1=" + yesterday + ", 3=" + today + "}", volumes.toString());
        for (JsonObject stop : stops) {
            assertEquals("b", stop.get("OrderStatus").getAsString());
            assertEquals("8", stop.get("ContingentCondition").getAsString());
            assertEquals("1", stop.get("Direction").getAsString());
            // StopPrice is compared as a double with a tolerance of 0.001 against the integer
            // price that was typed.
            assertEquals((int) last - 50, stop.get("StopPrice").getAsDouble(), 0.001);
        }
    }

    @Test
    public void improvedPriceTakeProfitWithoutPointsIsNotSent() {
        // The same order as in the first test, so the page has a row with a panel to open.
        place(103, "0", "0", ticksFromLast(103, 5), 1, "1", 0);
        Fragment page = openTradeTab(TAB_HOLDING);
        ViewGroup list = page.getView().findViewById(R.id.rv_qh_list);
        View rbPanel = openPanel(list, 103, R.id.rb_take_profit, R.id.ll_content_takeprofit);

        // 优化价格 with its points cleared: there is no limit price to send, so no order is offered
        MeSteps.tap(rbPanel.findViewById(R.id.rb_improved_takeprofit));
        ((android.widget.TextView) rbPanel.findViewById(R.id.et_point_improved_takeprofit)).setText("");
        type(rbPanel.findViewById(R.id.nsv_price_takeprofit), String.valueOf((int) StandIns.quote.instrument(103).last() + 50));
        int orders = orders().size();
        MeSteps.tap(rbPanel.findViewById(R.id.btn_takeprofit));
        idle();
        // Passes when no dialog that is still showing has a title beginning with the create
        // confirmation; dismissed dialogs and dialogs without that title view are ignored.
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View title = d.findViewById(R.id.tv_dialog_title);
            assertTrue(!d.isShowing() || title == null || !((android.widget.TextView) title).getText().toString().startsWith("确定创建"));
        }
        // An unchanged order count confirms that nothing went out.
        assertEquals(orders, orders().size());
    }

    @Test
    public void transferAndFundDetailLinks() {
        Fragment page = openTradeTab(TAB_HOLDING);
        View view = page.getView();
        MeSteps.tap(view.findViewById(R.id.btn_transfer_in));
        idle();
        // Only the started intent is checked; the transfer screen itself is never built.
        assertEquals(TransferActivity.class.getName(),
                shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());

        MeSteps.tap(view.findViewById(R.id.rl_money));
        idle();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(FundDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The fund detail screen is built from the captured intent, as the page would launch it.
        Activity detail = Robolectric.buildActivity(FundDetailActivity.class, intent).setup().get();
        View content = detail.findViewById(android.R.id.content);
        // the screen queries the funds (6007) and shows the stand-in's figures
        await(() -> {
            // The fund is read again on every pass, so the screen is compared with the account's
            // current figures.
            JsonObject fund = StandIns.trade.account(FuturesSession.ACCOUNT).fund();
            // All four figures must match in the same pass before the wait ends.
            return money(fund, "Commission").equals(text(content, R.id.tv_poundage))
                    && money(fund, "Deposit").equals(text(content, R.id.tv_today_transfer_in))
                    && money(fund, "CloseProfit").equals(text(content, R.id.tv_close_profit))
                    && BigDecimalUtil.format(TradeHelper.getQhFund().Available, 2).equals(text(content, R.id.tv_available_fund));
        });

        MeSteps.tap(content.findViewById(R.id.tv_transfer_out));
        idle();
        assertEquals(TransferActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, TransferHelper.getJumpIndex());
        // TransferHelper's jump index is reached through static calls, so it is set back to -1 to
        // keep it from reaching later tests.
        TransferHelper.setJumpIndex(-1);
    }
}
