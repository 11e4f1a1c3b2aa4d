/*
 * Opens the spot order history, OrderActivity, at a chosen page against the SpotDesk that
 * SpotSession starts and stops around each test. list finds the history list of the page on
 * screen. rows counts its entries without the footer, and await polls until the counts match what
 * the desk holds. One test splits the desk's closes into today's and earlier ones to check paging.
 * The other places a resting limit order through TradeApi, cancels it from its row and reads the
 * cancelled record back from the desk.
 */
package com.dx168.efsmobile.trade.order;

import static com.dx168.efsmobile.trade.SpotSession.ACCOUNT;
import static com.dx168.efsmobile.trade.SpotSession.SILVER_EI;
import static com.dx168.efsmobile.trade.SpotSession.SILVER_ID;
import static com.dx168.efsmobile.trade.SpotSession.await;
import static com.dx168.efsmobile.trade.SpotSession.awaitDialog;
import static com.dx168.efsmobile.trade.SpotSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.SpotSession;
import com.dx168.efsmobile.trade.dialog.CancelBidDialog;
import com.dx168.efsmobile.trade.order.widget.LoadMoreStickyListView;
import com.dx168.trade.TradeApi;
import com.dx168.trade.model.Parameter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import standin.StandIns;
import standin.trade.SpotDesk;

/** Spot order history (OrderActivity, as a commit push opens it with tab_index): closes by page, cancelling a limit order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class OrderActivityTest {
    /**
     * Set by setUp from SpotSession.start. The tests read it directly to know which orders and
     * closes the screen should show.
     */
    private SpotDesk desk;

    @Before
    public void setUp() {
        desk = SpotSession.start();
    }

    @After
    public void tearDown() {
        SpotSession.stop();
    }

    private Activity open(int tab) {
        // tab_index chooses the page the activity opens on; these tests use 0 for closes and 1 for
        // limit orders.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("tab_index", tab);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** The history list of the page on screen. */
    private LoadMoreStickyListView list(Activity activity) {
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            // Only the fragment whose user-visible hint is set is the page on screen. Fragments
            // without a view have not been created yet.
            if (f instanceof OrderHistoryFragment && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.lv_list);
            }
        }
        throw new AssertionError("no history page");
    }

    /** Rows of the list, without the load-more footer. */
    private static int rows(LoadMoreStickyListView list) {
        ListAdapter adapter = list.getAdapter();
        // The adapter's count includes the load-more footer, hence the minus one. A list with no
        // adapter yet counts as empty.
        return adapter == null ? 0 : adapter.getCount() - 1;
    }

    @Test
    public void closesComeByPage() {
        int earlier = 0;
        // Start of today in the device's time zone, in epoch seconds, which is the unit CDate is
        // compared in. Closes stamped before it are earlier ones.
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        for (JsonObject r : desk.liquidations(ACCOUNT)) {
            if (r.get("CDate").getAsLong() < today) {
                earlier++;
            }
        }
        int fromToday = desk.liquidations(ACCOUNT).size() - earlier;
        // The desk must hold more than one page of earlier closes. For example, with 3 closes
        // today and 25 earlier, the first load shows 23 rows and the second shows 28.
        assertTrue("the seed holds more than one page of earlier closes", earlier > 20);
        Activity activity = open(0);
        LoadMoreStickyListView list = list(activity);
        // today's closes, then the first page (20) of earlier ones
        await(() -> rows(list) == fromToday + 20);

        // scrolling to the end asks for the next page
        list.setSelection(rows(list) - 1);
        int total = fromToday + earlier;
        await(() -> rows(list) == total);
    }

    @Test
    public void restingLimitOrderIsCancelled() {
        // a buy limit well below the market rests (10004)
        Parameter.LimitPriceOrderParameter p = new Parameter.LimitPriceOrderParameter();
        p.id = SILVER_ID;
        p.dir = 1;
        p.weight = 2;
        p.qty = 2;
        // The price is 300 below the previous settlement, rounded, so the buy cannot fill and
        // stays resting.
        p.price = Math.round(StandIns.quote.instrument(SILVER_EI).preSettle() - 300);
        // Blocks for the API reply, failing after 20 seconds.
        assertTrue(TradeApi.openLimitPriceOrder(p).timeout(20, TimeUnit.SECONDS).toBlocking().first().isSuccess());
        // Taking the first entry assumes this is the desk's only open limit order.
        String orderId = desk.limitOrders(ACCOUNT).get(0).get("OrderID").getAsString();

        Activity activity = open(1);
        LoadMoreStickyListView list = list(activity);
        await(() -> rows(list) > 0);
        // Rows can be counted before their views are laid out, so the test waits separately for a
        // visible cancel button.
        await(() -> findCancel(list) != null);
        MeSteps.tap(findCancel(list));
        Dialog confirm = awaitDialog(null);
        assertTrue(confirm instanceof CancelBidDialog);
        assertEquals("2.0 kg", text(confirm.getWindow().getDecorView(), R.id.tv_volume));
        MeSteps.tap(confirm.findViewById(R.id.tv_confirm));

        await(() -> desk.limitOrders(ACCOUNT).isEmpty());
        JsonObject cancelled = desk.finishedLimitOrders(ACCOUNT).get(0);
        assertEquals(orderId, cancelled.get("OrderID").getAsString());
        // HandleState 3 is the value the desk records for this cancelled order.
        assertEquals(3, cancelled.get("HandleState").getAsInt());
    }

    /** The cancel button of the first row that shows one. */
    private static View findCancel(LoadMoreStickyListView list) {
        // Only row views currently laid out are checked, so this finds the first visible row that
        // offers a cancel.
        for (int i = 0; i < list.getListChildCount(); i++) {
            View button = list.getListChildAt(i).findViewById(R.id.cancel_bid);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }
}
