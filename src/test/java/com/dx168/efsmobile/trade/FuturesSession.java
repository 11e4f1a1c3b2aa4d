/*
 * Sets up and drives the futures trade pages in tests. start must run first: it re-enables
 * ButterKnife's click debouncer, starts StandIns, stores the instrument table, opens the quote and
 * trade proxies and logs ACCOUNT in. stop destroys every MainActivity that openTradeTab built and
 * releases the trade proxy. In between, openTradeTab opens one of the five trade pages by a TAB_
 * constant, and idle and await advance the paused main looper. The typing, dialog and row helpers
 * act on views, while orders, lots and place read or change the account through StandIns.trade and
 * TradeApi.
 */
package com.dx168.efsmobile.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.main.TradeMainFragment;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.QHCompany;
import com.google.gson.JsonObject;
import com.nortevio.data.customequote.InstCode;
import com.nortevio.data.customequote.InstCodeComm;
import com.nortevio.data.customequote.InstCodeParam;
import com.nortevio.data.customequote.InstCodeSQ;
import com.prisalio.gbs.quote.QuoteProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.trade.TradeStandIn;

/**
 * Test support for the futures trade pages: stand-ins, the instrument table loaded the way the splash screen
 * loads it, the quote and trade connections, the futures test account logged in, and the main screen's trade tab
 * (TradeMainFragment with its five pages); plus small user actions.
 */
public final class FuturesSession {
    /** The futures account kept for these tests (stand-in seed): long 4 螺纹钢 (Ei 103), long 3 铁矿石 (Ei 104). */
    public static final String ACCOUNT = "80010004";
    /**
     * Indexes of the trade page's tabs; openTradeTab uses the same index for the tab strip's child
     * and for the child fragment list.
     */
    public static final int TAB_BUY = 0, TAB_SELL = 1, TAB_CANCEL = 2, TAB_HOLDING = 3, TAB_QUERY = 4;

    /**
     * Every controller openTradeTab has built, in opening order; leaveAndReturn uses the last one,
     * and stop destroys them all and clears the list.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private FuturesSession() {
    }

    public static TradeStandIn start() {
        // ButterKnife's click debouncer is one static flag that a runnable posted to the main looper sets back; a
        // test that ended right after such a click leaves it off, so it is set back here as that runnable would
        try {
            // A renamed field fails the test here at once, instead of leaving later clicks
            // silently ignored.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.init(app);
        // SplashActivity's instrument download, stored as it stores it
        com.nortevio.data.customequote.InstCodeResult<InstCode, com.nortevio.data.customequote.InstCodeCommBean> list =
                ApiFactory.getCommonApi().queryInstCode(new InstCodeParam()).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        // Waits up to 20 s for the instrument list, then replaces the InstCodeSQ table wholesale,
        // so no rows from an earlier run remain.
        new Delete().from(InstCodeSQ.class).execute();
        for (InstCode instCode : list.Datas) {
            new InstCodeSQ(instCode).save();
        }
        // Deleting first leaves exactly one InstCodeComm row, holding the trading days and the
        // list version.
        new Delete().from(InstCodeComm.class).execute();
        InstCodeComm comm = new InstCodeComm();
        comm.InternTrdDy = list.Comm.InternTrdDy;
        comm.FutureTrdDy = list.Comm.FutureTrdDy;
        comm.instCodeVer = list.Comm.instCodeVer;
        comm.save();

        // Both proxies are set up before logIn, which sends its request over the trade connection
        // opened here.
        QuoteProxy.getInstance().initProxy(app, false);
        QuoteProxy.getInstance().resetQuoteHost();
        TradeProxy.getInstance().initProxy(app, false);
        // A failed log-in fails the test through logIn's assertion.
        logIn(ACCOUNT, "trade404");
        return StandIns.trade;
    }

    /** Logs the futures account of the 国富 company (broker 2016) in to the trade server, as the trade log-in does. */
    public static void logIn(String account, String password) {
        // The company is set on the proxy before the log-in request goes out.
        TradeProxy.getInstance().resetQHCompany(QHCompany.GF);
        Parameter.LoginParamter login = new Parameter.LoginParamter();
        login.traderId = account;
        login.tradePassword = password;
        login.usertype = 1;
        login.brokerId = "2016";
        // Blocks up to 20 s for the reply; a timeout throws rather than yielding false.
        assertTrue(TradeApi.login(login).timeout(20, TimeUnit.SECONDS).toBlocking().first().isSuccess());
    }

    public static void stop() {
        for (ActivityController<?> c : opened) {
            // Ends the lifecycle of each built activity before the list is cleared.
            c.pause().stop().destroy();
        }
        opened.clear();
        TradeProxy.getInstance().release();
    }

    /** Opens the main screen, taps its 交易 tab and then the trade page's own tab; returns that page. */
    public static Fragment openTradeTab(int index) {
        // Builds a fresh MainActivity on every call and records it so stop can destroy it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        MainActivity activity = controller.get();
        // Child 3 of the tab bar is the trade tab, whose fragment is tagged main_tab_3.
        MeSteps.tap(((ViewGroup) activity.findViewById(R.id.ll_main_tabs)).getChildAt(3));
        idle();
        TradeMainFragment main = (TradeMainFragment) activity.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        TabLayout tabs = main.getView().findViewById(R.id.tabs);
        // The TabLayout's first child is the strip holding the tab views, so index picks the tab.
        MeSteps.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        idle();
        // Returns the child fragment at the same index, so tab order and fragment order must
        // agree.
        return main.getChildFragmentManager().getFragments().get(index);
    }

    /** Sends the last opened screen to the background and brings it back, as leaving the app and returning does. */
    public static void leaveAndReturn() {
        // Inserting restart between stop and start follows the lifecycle of returning from the
        // background.
        opened.get(opened.size() - 1).pause().stop().restart().start().resume();
        idle();
    }

    /** Runs the main looper's due tasks, then lets 20 ms of its clock pass (posted and frame work). */
    public static void idle() {
        // idle runs the tasks already due; idleFor then moves the clock 20 ms so short delays run
        // as well.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    public static void await(BooleanSupplier condition) {
        // Gives the condition 60 s of wall time; each round runs due looper work and sleeps 20 ms
        // so background threads can progress.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the step that satisfied the condition posted, before the
        // caller continues.
        idle();
    }

    /** Touches a NumberSettingView's field (marking it as set by the user) and types the text. */
    public static void type(View numberSettingView, String text) {
        EditText edit = numberSettingView.findViewById(R.id.et_input);
        long t = SystemClock.uptimeMillis();
        // The down and up pair is dispatched before setText, so the view sees a touch before its
        // text changes.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        edit.setText(text);
    }

    /** Touches a NumberSettingView's field and keys the digits in on the app's number pad (CustomKeyboard), then hides it. */
    public static void keyIn(View numberSettingView, String digits) {
        EditText edit = numberSettingView.findViewById(R.id.et_input);
        long t = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // The number pad is a PopupWindow, taken as the latest one the application shadow
        // recorded.
        android.widget.PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pad.isShowing());
        for (char c : digits.toCharArray()) {
            // Taps one key per character of digits.
            MeSteps.tap(pad.getContentView().findViewById(keyId(c)));
        }
        MeSteps.tap(pad.getContentView().findViewById(R.id.tv_key_hide));
        idle();
    }

    private static int keyId(char c) {
        int[] keys = {R.id.tv_key_0, R.id.tv_key_1, R.id.tv_key_2, R.id.tv_key_3, R.id.tv_key_4, R.id.tv_key_5,
                R.id.tv_key_6, R.id.tv_key_7, R.id.tv_key_8, R.id.tv_key_9};
        // Maps '0' to '9' to the pad's key ids by offset from '0', so '7' gives index 7. Any other
        // character gives an index outside 0 to 9, and the array access throws.
        return keys[c - '0'];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The FuturesBaseDialog on screen whose title (or, without a title, content) starts with this text, once it is up. */
    public static Dialog awaitDialog(String text) {
        // A one-slot array carries the match out of the lambda, since the lambda cannot assign a
        // local variable.
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View title = d.findViewById(R.id.tv_dialog_title);
                View content = d.findViewById(R.id.tv_dialog_content);
                // A dialog counts only if it is showing and has the title view. Its content view
                // is tried when the title does not match.
                if (d.isShowing() && title != null && (((TextView) title).getText().toString().startsWith(text)
                        || ((TextView) content).getText().toString().startsWith(text))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the right-hand (confirm) button of the FuturesBaseDialog with this title. */
    public static void confirm(String title) {
        // Waits for the dialog, taps its right button, then idles so the click's effects run.
        MeSteps.tap(awaitDialog(title).findViewById(R.id.tv_dialog_right));
        idle();
    }

    /** The first visible view whose text starts with this, or null. */
    public static View findTextStarting(View root, String text) {
        // A hidden view and its whole subtree are skipped, so text under a GONE or INVISIBLE
        // parent is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search runs depth first in child order, so the first match in layout order is
        // returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTextStarting(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first row on screen in the list whose text in view id starts with this prefix (null while the list is hidden). */
    public static View row(ViewGroup list, int id, String prefix) {
        // isShown needs the list and all its ancestors visible; while it is hidden the result is
        // null, so a polling caller keeps waiting.
        if (!list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Only rows currently laid out as children are searched, not every item of the
            // adapter.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first row on screen in the list whose text in view id is exactly this (null while the list is hidden). */
    public static View rowWith(ViewGroup list, int id, String text) {
        if (!list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Requires an exact match, where row needs only a prefix.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The account's orders on the stand-in, newest last. */
    public static List<JsonObject> orders() {
        return StandIns.trade.account(ACCOUNT).orders();
    }

    public static JsonObject lastOrder() {
        List<JsonObject> orders = orders();
        // Throws when the account has no orders, since index -1 would be read.
        return orders.get(orders.size() - 1);
    }

    /** Lots the account holds in this instrument on this side ("2" long, "3" short), 0 when none. */
    public static int lots(String inst, String side) {
        return lots(inst, side, null);
    }

    /** As lots(inst, side), only the record of this PositionDate ("1" today, "2" yesterday on SHFE) when not null. */
    public static int lots(String inst, String side, String date) {
        // An instrument and side can have several position records, for example one per
        // PositionDate, so all matching records are summed: records of 3 and 1 lots give 4.
        int lots = 0;
        for (JsonObject p : StandIns.trade.account(ACCOUNT).positions()) {
            if (inst.equals(p.get("InstrumentID").getAsString()) && side.equals(p.get("PosiDirection").getAsString())
                    && (date == null || date.equals(p.get("PositionDate").getAsString()))) {
                lots += p.get("Position").getAsInt();
            }
        }
        return lots;
    }

    /**
     * Sends an order through the trade API (a precondition, not the job under test): direction "0" buy / "1" sell,
     * offset "0" open / "1" close; condition "1" for a plain order, "5".."8" with a stop price for a conditional
     * one. Returns the stand-in's record of it.
     */
    public static JsonObject place(long ei, String direction, String offset, double limit, int volume, String condition, double stop) {
        Parameter.QHCreateOrderParameter p = new Parameter.QHCreateOrderParameter();
        p.InstrumentID = inst(ei);
        p.ExchangeID = StandIns.quote.instrument(ei).exch;
        p.Direction = direction;
        p.FTDC_OF_Open = offset;
        p.LimitPrice = limit;
        p.StopPrice = stop;
        p.Volume = volume;
        p.OPT_LimitPrice = "2";
        p.HF_Speculation = "1";
        p.TC_GFD = "3";
        p.VC_AV = "1";
        p.CC_Immediately = condition;
        p.FCC_NotForceClose = "0";
        Application app = RuntimeEnvironment.getApplication();
        // Any condition other than "1" goes to the conditional-order call.
        boolean conditional = !"1".equals(condition);
        assertTrue((conditional ? TradeApi.createQHConditionalOrder(p, app) : TradeApi.createQHOrder(p, app))
                .timeout(20, TimeUnit.SECONDS).toBlocking().first().isSuccess());
        // Returns the account's newest order, which is this call's order as long as nothing else
        // placed one in between.
        return lastOrder();
    }

    /** The stand-in's current record of the order with this id. */
    public static JsonObject order(String orderSysId) {
        for (JsonObject o : orders()) {
            // Scans all orders in turn; returns null when none has this OrderSysID.
            if (orderSysId.equals(o.get("OrderSysID").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** A price this many ticks away from the instrument's last price. */
    public static double ticksFromLast(long ei, int ticks) {
        java.math.BigDecimal tick = StandIns.quote.instrument(ei).tick;
        // BigDecimal keeps the tick multiple exact before converting back; a last price of 3500
        // with tick 1 and ticks -2 gives 3498.0.
        return java.math.BigDecimal.valueOf(StandIns.quote.instrument(ei).last()).add(tick.multiply(java.math.BigDecimal.valueOf(ticks))).doubleValue();
    }

    /** The instrument code of the stand-in's instrument with this Ei (e.g. "rb2409"). */
    public static String inst(long ei) {
        return StandIns.quote.instrument(ei).inst;
    }
}
