/*
 * Builds a complete spot trading environment for Robolectric tests and offers the small user
 * actions those tests repeat. start() must run first: it starts StandIns, copies instruments 201
 * and 202 into the app's InstCodeSQ table, connects the quote and trade proxies, logs ACCOUNT in
 * and saves an open market status. stop() belongs in teardown. Everything in between drives the UI
 * through await(), which polls a condition while idling the main looper, and through view searches
 * (findText, row) that read only what is visible and attached on screen.
 */
package com.dx168.efsmobile.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.MarketStatusType;
import com.google.gson.JsonObject;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.quotation.MessageProxy;
import com.prisalio.gbs.quote.QuoteProxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.quote.QuoteStandIn;
import standin.trade.SpotDesk;

/**
 * Test support for the spot (PMEC) screens: stand-ins, the PMEC instruments in the app's instrument table,
 * the quote and trade connections, a logged-in trade account, an open market; plus small user actions.
 */
public final class SpotSession {
    /**
     * Used both to log in and to read holdings and orders back from the SpotDesk, so the two
     * always refer to the same account.
     */
    public static final String ACCOUNT = "80010001";
    /** 现货白银 on the quote stand-in and in the trade config (ID 20). */
    public static final long SILVER_EI = 201;
    public static final String SILVER_ID = "20";

    private SpotSession() {
    }

    /**
     * positive() is true only for text that parses to a number above zero, so "3850.5" gives true
     * while "0", "" or "——" give false; a price field that is still blank or a placeholder keeps
     * an await() polling rather than failing it.
     */
    private static final class TradeUtilParse {
        static boolean positive(String text) {
            try {
                return Double.parseDouble(text) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Runs the setup in dependency order: StandIns first, then the instrument rows, then the
     * proxies, then the login that needs the trade proxy, and last the market status. The returned
     * SpotDesk is the same object as StandIns.trade.spotDesk.
     */
    public static SpotDesk start() {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.init(app);
        for (long ei : new long[]{SILVER_EI, 202}) {
            // Each row copies the instrument's exchange, names, decimals, price tick and volume
            // multiplier from StandIns.quote, so screens that read the table agree with the prices
            // being pushed.
            QuoteStandIn.Instrument in = StandIns.quote.instrument(ei);
            InstCodeSQ row = new InstCodeSQ();
            // The cast to int is exact here because both codes are small.
            row.Ei = (int) in.ei;
            row.Exch = in.exch;
            row.ExchNm = in.exchName;
            row.Inst = in.inst;
            row.InstNm = in.name;
            row.decimalNum = in.decimals;
            row.PriTick = in.priTick();
            row.volMul = in.volMul;
            row.save();
        }
        QuoteProxy.getInstance().initProxy(app, false);
        QuoteProxy.getInstance().resetQuoteHost();
        TradeProxy.getInstance().initProxy(app, false);
        FuturesSession.logIn(ACCOUNT, "trade123");
        // The status is saved before start() returns, so any screen opened afterwards reads an
        // open market rather than whatever an earlier test left behind.
        MarketStatus open = new MarketStatus();
        open.state = 0;
        open.status = MarketStatusType.STATUS_OPEN;
        TradeHelper.saveMarketStatus(app, open);
        return StandIns.trade.spotDesk;
    }

    /**
     * Only the quote subscription and the trade connection are released here.
     */
    public static void stop() {
        MessageProxy.getInstance().unsubscribe();
        TradeProxy.getInstance().release();
    }

    /** Opens a silver holding at the market through the trade API (a precondition, not the job under test). */
    public static void openSilver(int dir, double weight) {
        // A buy (dir 1) is priced at the current ask and any other dir at the bid. qty is the
        // weight truncated, so a weight of 2.5 sends qty 2. The call blocks for up to 20 s on the
        // first reply, and a timeout or a failed result fails the test.
        QuoteStandIn.Instrument in = StandIns.quote.instrument(SILVER_EI);
        Parameter.OpenMarketOrderParameter p = new Parameter.OpenMarketOrderParameter();
        p.id = SILVER_ID;
        p.dir = dir;
        p.weight = weight;
        p.qty = (int) weight;
        p.price = dir == 1 ? in.ask() : in.bid();
        p.pt = 50;
        assertTrue(TradeApi.openMarketOrder(p).timeout(20, TimeUnit.SECONDS).toBlocking().first().isSuccess());
    }

    /** Total weight of the account's silver holdings on one side. */
    public static double silverWeight(int dir) {
        // Sums "weight" over holdings whose "ID" is "20" and whose "dir" matches. For example, buy
        // holdings of 2 and 4 give 6.0, and no match gives 0.
        double total = 0;
        for (JsonObject h : StandIns.trade.spotDesk.holdings(ACCOUNT)) {
            if (SILVER_ID.equals(h.get("ID").getAsString()) && h.get("dir").getAsInt() == dir) {
                total += h.get("weight").getAsDouble();
            }
        }
        return total;
    }

    public static void await(BooleanSupplier condition) {
        // Polls every 20 ms for up to 60 s and idles the main looper on each pass so posted
        // callbacks and view updates run. If the deadline passes, "timed out" is asserted. An
        // interrupt becomes an AssertionError.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success flushes work posted by the last update, so the caller's
        // checks see a settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a NumberSettingView's field (which marks it as set by the user) and types the text. */
    public static void type(View numberSettingView, String text) {
        FuturesSession.type(numberSettingView, text);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shown after previous, once it is up. */
    public static Dialog awaitDialog(Dialog previous) {
        // Compares by identity, so with previous set the wait lasts until a different dialog is
        // showing; passing null accepts any showing dialog.
        await(() -> latestDialog() != null && latestDialog() != previous && latestDialog().isShowing());
        return latestDialog();
    }

    public static String text(View root, int id) {
        // Throws if the view is missing or is not a TextView, which fails the calling test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first visible view showing exactly this text, or null. */
    public static View findText(View root, String text) {
        // Depth-first and pre-order. A view that is not VISIBLE hides its whole subtree, so text
        // inside a gone container is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so "现货白银" will not match "现货白银(kg)".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first attached row (child of the list) that holds a view with this text. */
    public static View row(ViewGroup list, String text) {
        // Returns the direct child of the list, not the matching view inside it. Only rows
        // currently attached to the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the holding screen and waits for the silver row with its live price. */
    public static View openHoldingRow(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        // The row is looked up again on every poll and once more on return, because the list may
        // rebind or replace its children while prices arrive.
        await(() -> row(list, "现货白银") != null && TradeUtilParse.positive(text(row(list, "现货白银"), R.id.tv_trade_sell_price)));
        return row(list, "现货白银");
    }

    public static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
