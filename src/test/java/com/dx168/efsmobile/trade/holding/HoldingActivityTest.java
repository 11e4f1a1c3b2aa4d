/*
 * Drives the spot holdings screen and its detail screen in Robolectric against a SpotDesk session
 * started fresh for every test. setUp opens a silver position before any activity is built, and
 * tearDown stops the session so positions never carry from one test into the next. The first test
 * quick-closes the whole silver category from the list row and waits until the account weight is
 * zero and a notification dialog shows. The second test follows the row's detail link by taking
 * the started intent, then closes one kilogram of a single holding and checks that the holding
 * stays listed.
 */
package com.dx168.efsmobile.trade.holding;

import static com.dx168.efsmobile.trade.SpotSession.ACCOUNT;
import static com.dx168.efsmobile.trade.SpotSession.await;
import static com.dx168.efsmobile.trade.SpotSession.awaitDialog;
import static com.dx168.efsmobile.trade.SpotSession.openHoldingRow;
import static com.dx168.efsmobile.trade.SpotSession.row;
import static com.dx168.efsmobile.trade.SpotSession.silverWeight;
import static com.dx168.efsmobile.trade.SpotSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.SpotSession;
import com.dx168.efsmobile.trade.dialog.HoldingDetailCloseDialog;
import com.dx168.efsmobile.trade.dialog.NotificationDialog;
import com.dx168.efsmobile.trade.dialog.QuickCloseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.DecimalFormat;

import standin.trade.SpotDesk;

/**
 * The spot holdings screen (HoldingActivity, the stop-profit/loss reminder's target): total holdings with a quick
 * close of a whole category; its detail screen closing one holding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HoldingActivityTest {
    /**
     * Kept so a test can read the account's holdings straight from the desk and check what the
     * screens send, independent of what they display.
     */
    private SpotDesk desk;

    @Before
    public void setUp() {
        desk = SpotSession.start();
        // Runs before each test, so every screen built afterwards has a silver holding to list.
        SpotSession.openSilver(1, 2);
    }

    @After
    public void tearDown() {
        SpotSession.stop();
    }

    @Test
    public void quickCloseSellsTheWholeCategory() {
        // Read before the close so that both screens can be checked against it; for example, a
        // weight of 2 shows as "2.0kg" on the row and as "2.00kg" in the confirm dialog, because
        // the two use the patterns "0.0" and "0.00".
        double held = silverWeight(1);
        Activity activity = Robolectric.buildActivity(HoldingActivity.class).setup().get();
        View row = openHoldingRow(activity);
        assertEquals(new DecimalFormat("0.0").format(held) + "kg", text(row, R.id.tv_number));

        MeSteps.tap(row.findViewById(R.id.tv_profit_loss_btn));
        // Passing null waits for the first dialog, since none has been seen yet; later calls pass
        // the previous dialog so that it is not returned again.
        Dialog confirm = awaitDialog(null);
        assertTrue(confirm instanceof QuickCloseDialog);
        assertEquals(new DecimalFormat("0.00").format(held) + "kg", text(confirm.getWindow().getDecorView(), R.id.tv_volume));
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));

        // Waits on the desk's own weight rather than the screen, so the close is known to have
        // reached the account before the announcement is checked.
        await(() -> silverWeight(1) == 0);
        // the close push (40005) makes the screen announce it
        Dialog done = awaitDialog(confirm);
        assertTrue(done instanceof NotificationDialog);
        assertEquals("平仓成功", text(done.getWindow().getDecorView(), R.id.alert_message));
    }

    @Test
    public void detailClosesOneHolding() {
        Activity activity = Robolectric.buildActivity(HoldingActivity.class).setup().get();
        MeSteps.tap(openHoldingRow(activity).findViewById(R.id.hording_order_detail));
        // The tap only records an intent, and Robolectric does not start it, so the detail
        // activity is built from that intent with whatever extras the holding screen put in it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoldingOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(HoldingOrderDetailActivity.class, next).setup().get();
        ViewGroup list = detail.findViewById(R.id.lv_trade_detail_list);
        // The detail list fills asynchronously, so the count and the weight below are read only
        // after the silver row exists.
        await(() -> row(list, "现货白银") != null);
        int holdings = desk.holdings(ACCOUNT).size();
        double before = silverWeight(1);

        View row = row(list, "现货白银");
        MeSteps.tap(row.findViewById(R.id.ll_close_position_btn));
        // The close button expands the row's operation container, which holds the volume field and
        // the button tapped next.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_operation_close_container).getVisibility());
        SpotSession.type(row.findViewById(R.id.volume_setting), "1");
        MeSteps.tap(row.findViewById(R.id.btn_buy));
        Dialog confirm = awaitDialog(null);
        assertTrue(confirm instanceof HoldingDetailCloseDialog);
        // The typed "1" is shown with two decimals in the confirm dialog.
        assertEquals("1.00kg", text(confirm.getWindow().getDecorView(), R.id.tv_volume));
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));

        await(() -> silverWeight(1) == before - 1);
        // A partial close leaves weight behind, so the holding stays and the number of holdings is
        // unchanged.
        assertEquals(holdings, desk.holdings(ACCOUNT).size());
    }
}
