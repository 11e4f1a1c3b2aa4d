/*
 * Robolectric tests drive the quote detail screen end to end. Each test builds the app from launch
 * through QuoteSteps (quoteTab, page, detail or next), then taps views and waits with until and
 * idle for the StandIns quote and trade services to push prices, or for the app to ask for its
 * next activity. Robolectric never launches a started activity. The tests take each one from the
 * application shadow's started-activity queue, build it themselves and hand results back with
 * receiveResult, so every getNextStartedActivity call consumes one queued intent. price gives the
 * exact string the screen must show for an instrument's last price.
 */
package com.dx168.efsmobile.quote;

import static com.dx168.efsmobile.me.MeSteps.tap;
import static com.dx168.efsmobile.quote.QuoteSteps.idle;
import static com.dx168.efsmobile.quote.QuoteSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.FuturesSession;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.dx168.trade.TradeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** The quote detail: live header, the order-book dialog, the next instrument from the toolbar arrow, favourite, buy. */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailTest {

    /**
     * Runs before every test so each one starts logged out; the guest-buy test depends on that.
     */
    @org.junit.Before
    public void fresh() {
        com.dx168.efsmobile.me.MeSteps.fresh(); // no user from an earlier test of this JVM
    }

    /**
     * Rounds the last price HALF_UP to the instrument's decimals and prints it without an
     * exponent. For example, 3512.5 with 0 decimals gives "3513", and 0.00005 with 4 decimals
     * gives "0.0001" rather than "1E-4". The views are compared against this exact string.
     */
    private static String price(QuoteStandIn.Instrument in) {
        return BigDecimal.valueOf(in.last()).setScale(in.decimals, RoundingMode.HALF_UP).toPlainString();
    }

    @Test
    public void liveHeaderOrderBookAndNextInstrument() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        // The category_id extra carries the instrument's Ei as a decimal string; parsing it finds
        // the instrument the detail shows.
        QuoteStandIn.Instrument in = StandIns.quote.instrument(Long.parseLong(detail.getIntent().getStringExtra("category_id")));
        assertEquals(in.name, detail.getTitle().toString());
        TextView now = (TextView) detail.findViewById(R.id.tv_now);
        // The price arrives asynchronously from the quote feed, so the test polls until tv_now
        // shows it or until gives up.
        until(() -> now.getText().toString().equals(price(in)), "the live price of " + in.inst);
        // After the live price has arrived, tv_bp is expected to show the same rounded string as
        // tv_now.
        assertEquals(price(in), ((TextView) detail.findViewById(R.id.tv_bp)).getText().toString());
        // Opening the detail must have subscribed the instrument's Ei on StandIns.quote.
        assertTrue(StandIns.quote.subscribed().contains(in.ei));

        // Tapping the quotation container should open the order-book dialog; idle lets the click's
        // posted work run before the latest dialog is read.
        tap(detail.findViewById(R.id.quotation_container));
        idle();
        Dialog book = ShadowDialog.getLatestDialog();
        assertTrue(book.isShowing());
        book.dismiss();

        // The detail's own intent is read again after the arrow tap, so the test expects the same
        // activity object to now carry the next instrument's id.
        tap(detail.findViewById(R.id.iv_quote_right));
        idle();
        String nextId = detail.getIntent().getStringExtra("category_id");
        QuoteStandIn.Instrument next = StandIns.quote.instrument(Long.parseLong(nextId));
        // The detail was opened from the first row, so the next instrument is at index 1 of
        // getIdList.
        assertEquals(detail.getIdList().get(1), nextId);
        assertEquals(next.name, detail.getTitle().toString());
        // the arrow puts in a new detail page
        until(() -> ((TextView) detail.findViewById(R.id.tv_now)).getText().toString().equals(price(next)), "the live price of " + next.inst);
    }

    @Test
    public void favouriteShareAndBuyAsGuest() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        tap(detail.findViewById(R.id.ll_customChoose));
        idle();
        // The toast text is compared exactly, so any change to that string breaks this check.
        assertEquals("添加自选成功", ShadowToast.getTextOfLatestToast());
        // Reads the stored favourite back from the database; its innerId must equal the Ei from
        // the intent.
        assertEquals(ei, DBManager.getInstance(detail).queryCustomeShares().get(0).innerId);

        // share: a screenshot of the screen goes to the system's share sheet
        tap(detail.findViewById(R.id.ll_share));
        // Robolectric records the share chooser instead of starting it, so the test reads it from
        // the queue.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // Only the presence of the stream extra is checked, not the image itself.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // a guest who taps buy logs in first
        tap(detail.findViewById(R.id.ll_buy_container));
        // A guest's buy tap must start LoginActivity with login_with_result set; buyAndLogIn later
        // feeds RESULT_OK for this intent back to the detail.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("login_with_result", false));
    }

    @Test
    public void buyLogsInThenLogsInToTradeThenOpensTheTradeTabOnTheContract() throws Exception {
        // Starts from quoteTab instead of QuoteSteps.detail because the MainActivity is needed
        // afterwards to find the trade tab.
        MainActivity main = QuoteSteps.quoteTab();
        android.widget.ListView list = (android.widget.ListView) QuoteSteps.page(main, 1).findViewById(R.id.lv_quote_list);
        tap(until(() -> list.getChildAt(0), "the first row"));
        QuoteDetailActivity detail = QuoteSteps.next(QuoteDetailActivity.class);
        String ei = detail.getIntent().getStringExtra("category_id");
        // the user has a futures account (stand-in seed) but no trade session yet
        Intent tradeLogin = buyAndLogIn(detail, "13800000001", "abc123");
        assertEquals(TradeLoginActivity.class.getName(), tradeLogin.getComponent().getClassName());
        // Opens the trade connection and logs the futures account in directly, in place of running
        // the TradeLoginActivity screen, before its result is delivered.
        TradeProxy.getInstance().initProxy(RuntimeEnvironment.getApplication(), false);
        FuturesSession.logIn("80010001", "trade123");
        // RESULT_OK for the trade log-in intent lets the detail carry on with the buy.
        shadowOf(detail).receiveResult(tradeLogin, Activity.RESULT_OK, null);
        idle();

        // the detail closes and the main screen shows the trade tab's buy page on this contract
        assertTrue(detail.isFinishing());
        // main_tab_3 is the trade tab's fragment tag; until polls until that fragment exists and
        // is visible, then returns its view.
        View buy = until(() -> {
            android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
            return tab != null && tab.isVisible() ? tab.getView() : null;
        }, "the trade tab");
        String name = StandIns.quote.instrument(Long.parseLong(ei)).name;
        // startsWith allows more text after the name. The failure message is built once, before
        // waiting starts, so it reports the text shown at that moment.
        until(() -> ((TextView) buy.findViewById(R.id.tv_categoryName)).getText().toString().startsWith(name), "the contract on the buy page, not " + ((TextView) buy.findViewById(R.id.tv_categoryName)).getText() + " / " + name);
        // Ends the trade connection opened by initProxy above.
        TradeProxy.getInstance().release();
    }

    /** Taps buy as a guest, logs in on the screen that opens, and returns what the detail opens next. */
    private static Intent buyAndLogIn(QuoteDetailActivity detail, String phone, String password) throws InterruptedException {
        tap(detail.findViewById(R.id.ll_buy_container));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recorded LoginActivity intent is built into a live activity here, because
        // Robolectric never runs it on its own.
        LoginActivity app = org.robolectric.Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) app.findViewById(R.id.et_account)).setText(phone);
        ((TextView) app.findViewById(R.id.et_password)).setText(password);
        tap(app.findViewById(R.id.btn_confirm));
        // Polls until LoginActivity finishes itself after the log-in reply.
        until(app::isFinishing, "the log-in");
        // Returning the original log-in intent with RESULT_OK lets the detail match the result to
        // its request.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        idle();
        // The detail may start its next screen only after background work, so the queue is polled
        // until it holds an intent.
        return until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "the next screen");
    }
}
