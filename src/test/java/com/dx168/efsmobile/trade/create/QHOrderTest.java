/*
 * Tests the futures trade tab's buy and sell pages through FuturesSession helpers, with setUp and
 * tearDown starting and stopping that session around each test. A test opens a tab page, waits
 * with await() until live prices and limits appear, and enters values either by typing or on the
 * number pad. After the confirm dialog, the outcome is checked through the toast text and the
 * trade desk's recorded orders and lots. The first test also covers the contract chooser popup and
 * the inline chart.
 */
package com.dx168.efsmobile.trade.create;

import static com.dx168.efsmobile.trade.FuturesSession.TAB_BUY;
import static com.dx168.efsmobile.trade.FuturesSession.TAB_SELL;
import static com.dx168.efsmobile.trade.FuturesSession.await;
import static com.dx168.efsmobile.trade.FuturesSession.confirm;
import static com.dx168.efsmobile.trade.FuturesSession.findTextStarting;
import static com.dx168.efsmobile.trade.FuturesSession.inst;
import static com.dx168.efsmobile.trade.FuturesSession.keyIn;
import static com.dx168.efsmobile.trade.FuturesSession.lastOrder;
import static com.dx168.efsmobile.trade.FuturesSession.lots;
import static com.dx168.efsmobile.trade.FuturesSession.openTradeTab;
import static com.dx168.efsmobile.trade.FuturesSession.orders;
import static com.dx168.efsmobile.trade.FuturesSession.text;
import static com.dx168.efsmobile.trade.FuturesSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.trade.FuturesSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * Buy long / sell short on the trade tab's first two pages against the trade and quote stand-ins: the contract
 * chooser, live prices, the lot shortcuts, the inline chart, the confirm dialog and the stand-in's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QHOrderTest {
    @Before
    public void setUp() {
        FuturesSession.start();
    }

    @After
    public void tearDown() {
        FuturesSession.stop();
    }

    @Test
    public void buyLongPicksAContractAndFillsAQuarterOfTheMaximum() {
        android.support.v4.app.Fragment buy = openTradeTab(TAB_BUY);
        View page = buy.getView();
        String rb = inst(103);
        String name = StandIns.quote.instrument(103).name;
        // The lots held in rb under key "2" before the order; the final check expects them to grow
        // by exactly the amount filled.
        int held = lots(rb, "2");

        MeSteps.tap(page.findViewById(R.id.ll_categoryName));
        // The contract chooser is the latest popup window the application showed. Its row is
        // matched by prefix because the row text begins with the contract name.
        PopupWindow chooser = shadowOf(buy.getActivity().getApplication()).getLatestPopupWindow();
        await(() -> findTextStarting(chooser.getContentView(), name) != null);
        MeSteps.tap(findTextStarting(chooser.getContentView(), name));
        assertFalse(chooser.isShowing());

        // live prices of the chosen contract; the price follows the best ask
        await(() -> text(page, R.id.astv_new).matches("最新价[0-9.]+") && !text(page, R.id.tv_amountMax).equals("——")
                && page.findViewById(R.id.tv_oneFouth).isEnabled());
        assertTrue(text(page, R.id.tv_categoryName).startsWith(name));
        int max = Integer.parseInt(text(page, R.id.tv_amountMax));
        // A maximum above 4 keeps a quarter at one lot or more.
        assertTrue(max > 4);
        MeSteps.tap(page.findViewById(R.id.tv_oneFouth));
        // The maximum is read again after the tap and divided with integer truncation; a maximum
        // of 10 gives "2".
        String amount = String.valueOf(Integer.parseInt(text(page, R.id.tv_amountMax)) / 4);
        assertEquals(amount, ((android.widget.TextView) page.findViewById(R.id.ns_amount).findViewById(R.id.et_input)).getText().toString());

        // the inline chart, and its mask opening the quote screen
        MeSteps.tap(page.findViewById(R.id.iv_quote));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_chart_container).getVisibility());
        MeSteps.tap(page.findViewById(R.id.chart_view_mask_layer));
        // Tapping the mask opens QuoteDetailActivity for contract "103".
        Intent detail = shadowOf(buy.getActivity()).getNextStartedActivity();
        assertEquals(QuoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("category_id"));
        // A second tap on the same icon hides the chart again.
        MeSteps.tap(page.findViewById(R.id.iv_quote));
        assertEquals(View.GONE, page.findViewById(R.id.fl_chart_container).getVisibility());

        // a four-digit price keyed in on the number pad, above the last price so that it fills
        String price = String.valueOf((long) FuturesSession.ticksFromLast(103, 20));
        keyIn(page.findViewById(R.id.ns_price), price);
        MeSteps.tap(page.findViewById(R.id.btn_confirm));
        // Confirms the dialog that carries this title.
        confirm("温馨提示");
        await(() -> "已成交".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = lastOrder();
        assertEquals(rb, order.get("InstrumentID").getAsString());
        assertEquals(Double.parseDouble(price), order.get("LimitPrice").getAsDouble(), 0);
        // The buy page records Direction "0" with CombOffsetFlag "0"; the sell test below expects
        // Direction "1".
        assertEquals("0", order.get("Direction").getAsString());
        assertEquals("0", order.get("CombOffsetFlag").getAsString());
        // VolumeTraded equal to the amount means the whole order filled.
        assertEquals(Integer.parseInt(amount), order.get("VolumeTraded").getAsInt());
        assertEquals(held + Integer.parseInt(amount), lots(rb, "2"));
    }

    @Test
    public void pricesKeepMovingAfterReturningToTheApp() {
        View page = openTradeTab(TAB_BUY).getView();
        await(() -> text(page, R.id.astv_new).matches("最新价[0-9.]+"));
        String shown = text(page, R.id.astv_new);

        FuturesSession.leaveAndReturn();
        // Each poll pushes a new quote tick, and the wait ends only when the shown price changes,
        // which proves prices still arrive after leaving and returning.
        await(() -> {
            StandIns.quote.tick();
            return !text(page, R.id.astv_new).equals(shown);
        });
        assertTrue(text(page, R.id.astv_new).matches("最新价[0-9.]+"));
    }

    @Test
    public void sellShortRefusesZeroLotsAndAnOrderBeyondTheFunds() {
        View page = openTradeTab(TAB_SELL).getView();
        await(() -> text(page, R.id.astv_new).matches("最新价[0-9.]+") && page.findViewById(R.id.ns_amount).isEnabled());
        assertEquals("卖空建仓", text(page, R.id.btn_confirm));

        type(page.findViewById(R.id.ns_amount), "0");
        // Zero lots disables the button, so the tap that follows shows no dialog at all.
        assertFalse(page.findViewById(R.id.btn_confirm).isEnabled());
        MeSteps.tap(page.findViewById(R.id.btn_confirm));
        assertSame(null, ShadowDialog.getLatestDialog());
        // The number of orders before the refused one; it must not change.
        int orders = orders().size();

        // 100000 lots is more than the funds allow; the order is refused with the toast "资金不足" and
        // nothing is recorded.
        type(page.findViewById(R.id.ns_amount), "100000");
        MeSteps.tap(page.findViewById(R.id.btn_confirm));
        confirm("温馨提示");
        await(() -> "资金不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, orders().size());

        // the page's fields come back once the refused order is answered
        await(() -> page.findViewById(R.id.btn_confirm).isEnabled() && page.findViewById(R.id.ns_amount).isEnabled());
        // Entered on the number pad rather than typed; the field must then read "1".
        keyIn(page.findViewById(R.id.ns_amount), "1");
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.ns_amount).findViewById(R.id.et_input)).getText().toString());
        MeSteps.tap(page.findViewById(R.id.btn_confirm));
        confirm("温馨提示");
        await(() -> orders().size() == orders + 1);
        assertEquals("1", lastOrder().get("Direction").getAsString());
        // A sell of one lot was recorded, as Direction "1" with an original volume of 1.
        assertEquals(1, lastOrder().get("VolumeTotalOriginal").getAsInt());
    }
}
