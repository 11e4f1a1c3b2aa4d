/*
 * Sets a stop-profit price on the single silver holding from the holding detail screen, then
 * revokes it, and checks each step in the account kept by SpotDesk. The path runs from the
 * holdings screen, through the captured intent, to the detail screen. There the row's profit/loss
 * panel is opened, stop-profit is ticked and a price typed and confirmed; the test waits for the
 * price, waits for the revoke link and confirms the revoke dialog. withStopProfit finds the
 * holding by its TPPrice, and tp reads the TPPrice back by HPID, so the test can follow one
 * holding through both changes.
 */
package com.dx168.efsmobile.trade.holding;

import static com.dx168.efsmobile.trade.SpotSession.ACCOUNT;
import static com.dx168.efsmobile.trade.SpotSession.SILVER_EI;
import static com.dx168.efsmobile.trade.SpotSession.await;
import static com.dx168.efsmobile.trade.SpotSession.awaitDialog;
import static com.dx168.efsmobile.trade.SpotSession.openHoldingRow;
import static com.dx168.efsmobile.trade.SpotSession.row;
import static com.dx168.efsmobile.trade.SpotSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.SpotSession;
import com.dx168.efsmobile.trade.dialog.RevokeProfitLossDialog;
import com.dx168.efsmobile.trade.dialog.StopProfitLossDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.trade.SpotDesk;

/** Stop-profit of one holding on the holding detail screen: set (10005), then revoked (10006). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HoldingOrderDetailActivityTest {
    private SpotDesk desk;

    @Before
    public void setUp() {
        desk = SpotSession.start();
        // Opens silver before any screen is built, so the detail list has a row to act on.
        SpotSession.openSilver(1, 1);
    }

    @After
    public void tearDown() {
        SpotSession.stop();
    }

    @Test
    public void stopProfitIsSetAndRevoked() {
        Activity holdings = Robolectric.buildActivity(HoldingActivity.class).setup().get();
        MeSteps.tap(openHoldingRow(holdings).findViewById(R.id.hording_order_detail));
        Activity detail = Robolectric.buildActivity(HoldingOrderDetailActivity.class,
                shadowOf(holdings).getNextStartedActivity()).setup().get();
        ViewGroup list = detail.findViewById(R.id.lv_trade_detail_list);
        await(() -> row(list, "现货白银") != null);
        View row = row(list, "现货白银");
        // The bid is truncated before 80 is added; for example, a bid of 3850.6 gives "3930", a
        // whole number above the bid.
        String profit = String.valueOf((int) StandIns.quote.instrument(SILVER_EI).bid() + 80);

        MeSteps.tap(row.findViewById(R.id.ll_profit_loss_btn));
        MeSteps.tap(row.findViewById(R.id.cb_stop_profit_holding_detail));
        SpotSession.type(row.findViewById(R.id.nsv_stop_profit_holding_detail), profit);
        MeSteps.tap(row.findViewById(R.id.btn_profit_loss_buy));
        Dialog confirm = awaitDialog(null);
        assertTrue(confirm instanceof StopProfitLossDialog);
        // The dialog echoes the typed price unchanged, so the strings compare equal.
        assertEquals(profit, text(confirm.getWindow().getDecorView(), R.id.tv_price_profit));
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));

        // Parsing the same string that was typed means the desk's TPPrice can be matched with
        // exact double equality.
        await(() -> withStopProfit(Double.parseDouble(profit)) != null);
        // The HPID is kept because, once the stop-profit is revoked, withStopProfit can no longer
        // find this holding by price.
        String hpid = withStopProfit(Double.parseDouble(profit));

        // the list is read again and offers to revoke the stop-profit order
        await(() -> row(list, "现货白银") != null
                && row(list, "现货白银").findViewById(R.id.tv_close_profit_order).getVisibility() == View.VISIBLE);
        // The row is looked up again instead of reusing the earlier view, because the list has
        // been read again since that view was found.
        MeSteps.tap(row(list, "现货白银").findViewById(R.id.tv_close_profit_order));
        // Passing the first confirm dialog makes the wait return only a newer dialog.
        Dialog revoke = awaitDialog(confirm);
        assertTrue(revoke instanceof RevokeProfitLossDialog);
        assertEquals("确定要撤销此条止盈单吗?", text(revoke.getWindow().getDecorView(), R.id.tv_title));
        MeSteps.tap(revoke.findViewById(R.id.tv_confirm));

        // A revoked stop-profit reads as a TPPrice of 0; tp gives -1 for a missing HPID, so a
        // holding that has vanished never satisfies this wait.
        await(() -> tp(hpid) == 0);
    }

    /** The holding whose stop-profit is this price, or null. */
    private String withStopProfit(double price) {
        for (JsonObject h : desk.holdings(ACCOUNT)) {
            // Exact comparison; it returns the first holding with that price, in the order the
            // desk lists them.
            if (h.get("TPPrice").getAsDouble() == price) {
                return h.get("HPID").getAsString();
            }
        }
        return null;
    }

    /**
     * Returns the TPPrice of the holding with this HPID, or -1 when no holding has that HPID.
     */
    private double tp(String hpid) {
        for (JsonObject h : desk.holdings(ACCOUNT)) {
            if (h.get("HPID").getAsString().equals(hpid)) {
                return h.get("TPPrice").getAsDouble();
            }
        }
        return -1;
    }
}
