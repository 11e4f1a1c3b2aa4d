package com.dx168.efsmobile.trade.order;

import static com.dx168.efsmobile.trade.FuturesSession.TAB_CANCEL;
import static com.dx168.efsmobile.trade.FuturesSession.await;
import static com.dx168.efsmobile.trade.FuturesSession.awaitDialog;
import static com.dx168.efsmobile.trade.FuturesSession.idle;
import static com.dx168.efsmobile.trade.FuturesSession.openTradeTab;
import static com.dx168.efsmobile.trade.FuturesSession.order;
import static com.dx168.efsmobile.trade.FuturesSession.place;
import static com.dx168.efsmobile.trade.FuturesSession.row;
import static com.dx168.efsmobile.trade.FuturesSession.text;
import static com.dx168.efsmobile.trade.FuturesSession.ticksFromLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.FuturesSession;
import com.google.gson.JsonObject;
import com.nortevio.tools.BigDecimalUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The cancel page (撤单): resting orders listed from 6016, cancelled with 6023; an order filled meanwhile is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QHCancelOrderTest {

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
        String price = price(order);
        await(() -> row(list, R.id.tv_delegate_price, price) != null);
        return row(list, R.id.tv_delegate_price, price);
    }

    private static String price(JsonObject order) {
        return BigDecimalUtil.format(order.get("LimitPrice").getAsDouble(), StandIns.quote.instrument(104).decimals);
    }

    @Test
    public void cancelARestingOrder() {
        // a buy far below the market rests (status 3)
        JsonObject resting = place(104, "0", "0", ticksFromLast(104, -40), 1, "1", 0);
        assertEquals("3", resting.get("OrderStatus").getAsString());
        View page = openTradeTab(TAB_CANCEL).getView();
        ViewGroup list = page.findViewById(R.id.rv_qh_list);
        View row = awaitRow(list, resting);
        assertEquals("1", text(row, R.id.tv_enableCancelAmount));

        row.findViewById(R.id.btn_cancel).performClick();
        awaitDialog("提示").findViewById(R.id.tv_dialog_right).performClick();
        String id = resting.get("OrderSysID").getAsString();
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

        row.findViewById(R.id.btn_cancel).performClick();
        Dialog confirm = awaitDialog("提示");
        // while the user hesitates, the market reaches the price and the order fills
        for (int i = 0; i < 100 && !"0".equals(order(id).get("OrderStatus").getAsString()); i++) {
            StandIns.quote.tick();
        }
        assertEquals("0", order(id).get("OrderStatus").getAsString());
        idle();
        confirm.findViewById(R.id.tv_dialog_right).performClick();
        await(() -> ShadowToast.showedToast("报单已全成交或已撤销，不能再撤"));
        assertEquals("0", order(id).get("OrderStatus").getAsString());
        assertTrue(order(id).get("VolumeTraded").getAsInt() == 1);
    }
}
