/*
 * Drives CreateSpecialOrderActivity, whose category is fixed by its intent: one test reaches it
 * from a buy-order notification, the other builds the intent used for closing a holding. setUp and
 * tearDown bracket each test with a SpotSession. open() launches the activity and waits for live
 * data. Each test then types a weight, confirms the dialog that appears and waits until the
 * account's silver weight changes by that amount.
 */
package com.dx168.efsmobile.trade.create;

import static com.dx168.efsmobile.trade.SpotSession.ACCOUNT;
import static com.dx168.efsmobile.trade.SpotSession.await;
import static com.dx168.efsmobile.trade.SpotSession.awaitDialog;
import static com.dx168.efsmobile.trade.SpotSession.silverWeight;
import static com.dx168.efsmobile.trade.SpotSession.text;
import static com.dx168.efsmobile.trade.SpotSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.notification.NotificationNavigation;
import com.dx168.efsmobile.trade.SpotSession;
import com.dx168.efsmobile.trade.dialog.CreateMarketBidDialog;
import com.dx168.efsmobile.trade.dialog.QuickCloseDialog;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.trade.SpotDesk;

/** A fixed category: opened from a buy-order push, closed as the holding screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CreateSpecialOrderActivityTest {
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
     * Waits for the category name and a live price before returning, so the weight is typed only
     * into a page that is already filled.
     */
    private View open(Intent intent) {
        Activity activity = Robolectric.buildActivity(CreateSpecialOrderActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.fl_content);
        await(() -> "现货白银".equals(text(root, R.id.tv_category)) && !text(root, R.id.tv_now).isEmpty());
        return root;
    }

    @Test
    public void buyOrderPushOpensTheCategory() {
        // A BUY_ORDER message for "PMEC.GDAG". NotificationNavigation turns it into a chain of
        // intents, and the first one must open CreateSpecialOrderActivity.
        NotificationMessage message = new NotificationMessage();
        message.type = NotificationType.BUY_ORDER;
        message.sid = "PMEC.GDAG";
        message.number = 3;
        Intent from = new Intent().putExtra(NotificationMessage.class.getSimpleName(), message);
        Intent[] intents = NotificationNavigation.getInstance().buildIntents(RuntimeEnvironment.getApplication(), from);
        assertEquals(CreateSpecialOrderActivity.class.getName(), intents[0].getComponent().getClassName());
        View root = open(intents[0]);
        assertEquals("买入", text(root, R.id.tv_operation));
        // Taken after the page is ready; the final wait expects exactly 3 more.
        double before = silverWeight(1);

        type(root.findViewById(R.id.nsv_weight), "3");
        MeSteps.tap(root.findViewById(R.id.tv_operation));
        Dialog confirm = awaitDialog(null);
        assertTrue(confirm instanceof CreateMarketBidDialog);
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));

        await(() -> silverWeight(1) == before + 3);
    }

    @Test
    public void closeFromTheHoldingScreenSellsHeldWeight() {
        // Opens a buy of 4 through the API, so there is a holding to close. before already
        // includes it.
        SpotSession.openSilver(1, 4);
        double before = silverWeight(1);
        // The number of liquidations before the close; exactly one more is expected afterwards.
        int closes = desk.liquidations(ACCOUNT).size();
        // as HoldingFragment.onCloseBid builds it for a bought holding
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSpecialOrderActivity.class)
                .putExtra("weight", 4)
                .putExtra("intent_quote_id", "PMEC.GDAG")
                .putExtra("intent_operation", CreateSpecialOrderActivity.VALUE_OPERATION_SELL);
        View root = open(intent);
        assertEquals("卖出", text(root, R.id.tv_operation));
        // The price-type choice is hidden on this close page.
        assertEquals(View.GONE, root.findViewById(R.id.rg_price_type).getVisibility());

        type(root.findViewById(R.id.nsv_weight), "4");
        MeSteps.tap(root.findViewById(R.id.tv_operation));
        Dialog confirm = awaitDialog(null);
        assertTrue(confirm instanceof QuickCloseDialog);
        // Unlike the buy dialog's "2.0kg", this dialog shows the weight with two decimals.
        assertEquals("4.00kg", text(confirm.getWindow().getDecorView(), R.id.tv_volume));
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));

        // The close takes exactly the 4 that were typed off the buy side.
        await(() -> silverWeight(1) == before - 4);
        assertEquals(closes + 1, desk.liquidations(ACCOUNT).size());
    }
}
