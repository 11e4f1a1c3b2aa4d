/*
 * Drives the bank transfer screens end to end under Robolectric against the trade server from
 * StandIns. Each test logs ACCOUNT in, then opens TransferActivity or TransferRecordActivity,
 * types into views and taps. It checks both the views and the server's account JSON: fund,
 * transfers and capital flow. Every wait goes through await, which advances the main looper's
 * clock in 20 ms steps so network callbacks, layout and dialogs get to run. The helpers tab, list,
 * text and type reach into child fragments by tag, and every opened activity is torn down after
 * the test, before the trade proxy is released.
 */
package com.dx168.efsmobile.trade.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.FuturesSession;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.QHCompany;
import com.google.gson.JsonObject;
import com.obrabex.timepicker.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.trade.TradeStandIn;

/**
 * Bank transfers against the trade stand-in: TransferActivity opened as the positions page and the web
 * navigator open it, the capital flow screen, and the bank card chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TransferTest {
    /**
     * Account used by logIn and by every server lookup; fund and the transfer checks read this
     * account's state, so it must be the one logged in.
     */
    private static final String ACCOUNT = "80010001";
    private TradeStandIn server;
    private Application app;
    /**
     * Controllers of the activities a test built; tearDown walks them so no activity outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        // StandIns must start before StandIns.trade is read and before the proxy and the login
        // talk to the server.
        StandIns.start();
        server = StandIns.trade;
        app = RuntimeEnvironment.getApplication();
        ToastUtil.init(app);
        // The proxy is set up before the login, which goes through it; tearDown releases it.
        TradeProxy.getInstance().initProxy(app, false);
        FuturesSession.logIn(ACCOUNT, "trade123");
    }

    @After
    public void tearDown() {
        // Each activity is paused, stopped and destroyed in that order, and only after all of them
        // is the proxy released, so no screen is left calling a released proxy.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        TradeProxy.getInstance().release();
    }

    @Test
    public void transferInAndOutWithAnAmountAboveWhatMayGoOutRefused() throws Exception {
        TransferFrament page = openTransfer();
        // Fund values taken before any transfer; later waits compare against them, e.g. a Deposit
        // of 5000 must become exactly 6000 after the 1000 transfer.
        double deposit = fund("Deposit"), withdraw = fund("Withdraw");

        View in = tab(page, "TransferInFragment");
        type(in, R.id.et_amount, "1000");
        type(in, R.id.et_bank_password, "654321");
        type(in, R.id.et_fund_password, "123456");
        MeSteps.tap(in.findViewById(R.id.btn_transfer));
        // Waits for both the server-side deposit and the success toast, since either may become
        // visible first.
        await(() -> fund("Deposit") == deposit + 1000 && "转入成功".equals(ShadowToast.getTextOfLatestToast()));
        // The amount field is cleared once the transfer-in succeeds.
        assertEquals("", text(in, R.id.et_amount));

        MeSteps.tap(page.getView().findViewById(R.id.btn_transfer_out));
        // The out tab exists only after the tap switches tabs, and its available balance is filled
        // asynchronously, so both are awaited before reading it.
        await(() -> tab(page, "TransferOutFragment") != null && !text(tab(page, "TransferOutFragment"), R.id.tv_enable_bal).isEmpty());
        View out = tab(page, "TransferOutFragment");
        // the amount that may go out, as fetched again after the deposit
        await(() -> money(fund("WithdrawQuota")).equals(text(out, R.id.tv_enable_bal)));
        // Read only after the screen shows it, so quota is the value the page displays.
        double quota = fund("WithdrawQuota");
        MeSteps.tap(out.findViewById(R.id.iv_tip));
        // The tip icon starts TransferOutTipActivity; getNextStartedActivity consumes that intent.
        assertEquals(TransferOutTipActivity.class.getName(),
                shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once its debounce has run

        // Counted before the refused attempt, because a refused transfer still adds one record,
        // with TradeStatus 1.
        int records = server.account(ACCOUNT).transfers().size();
        // An amount 1000 above the quota, formatted as money does, e.g. a quota of 2500 gives
        // "3500.00".
        type(out, R.id.et_amount, money(quota + 1000));
        type(out, R.id.et_fund_password, "123456");
        MeSteps.tap(out.findViewById(R.id.btn_transfer));
        await(() -> "银期换汇：金额或次数超限".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves Withdraw unchanged.
        assertEquals(withdraw, fund("Withdraw"), 0.001);
        assertEquals(records + 1, server.account(ACCOUNT).transfers().size());
        assertEquals(1, last(server.account(ACCOUNT).transfers()).get("TradeStatus").getAsInt());

        type(out, R.id.et_amount, "500");
        type(out, R.id.et_fund_password, "123456");
        MeSteps.tap(out.findViewById(R.id.btn_transfer));
        // A withdrawal within the quota moves Withdraw by exactly 500 and shows the success toast.
        await(() -> fund("Withdraw") == withdraw + 500 && "转出成功".equals(ShadowToast.getTextOfLatestToast()));
        // the page fetches the funds again after the 6030 push
        await(() -> money(fund("WithdrawQuota")).equals(text(out, R.id.tv_enable_bal)));
    }

    @Test
    public void transferHistoryAndTodaysCashRecords() throws Exception {
        // Makes a 200 transfer-in directly through TradeApi, blocking up to 20 seconds, so the
        // history holds a record before the page opens.
        Parameter.TransferParameter p = new Parameter.TransferParameter();
        p.TradeAmt = 200;
        p.Password = "123456";
        TradeApi.transferIn(p).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        // The server's transfer list in its own order; its first entry is expected as the first
        // row of the record list.
        List<JsonObject> transfers = server.account(ACCOUNT).transfers();
        TransferFrament page = openTransfer();

        MeSteps.tap(page.getView().findViewById(R.id.btn_record));
        // Waits until the record adapter holds data, its count equals the server's transfers and
        // at least one row is laid out, so getChildAt(0) is a bound row.
        await(() -> tab(page, "TransferRecordFragment") != null
                && ((RecordAdapter) list(tab(page, "TransferRecordFragment")).getAdapter()).getItem(0) != null
                && list(tab(page, "TransferRecordFragment")).getAdapter().getItemCount() == transfers.size()
                && list(tab(page, "TransferRecordFragment")).getChildCount() > 0);
        View first = list(tab(page, "TransferRecordFragment")).getChildAt(0);
        assertEquals(money(transfers.get(0).get("TradeAmount").getAsDouble()), text(first, R.id.tv_count));
        // The status text is the success label for TradeStatus 0 and the failure label for any
        // other value.
        assertEquals(transfers.get(0).get("TradeStatus").getAsInt() == 0 ? "成功" : "失败", text(first, R.id.tv_status));

        // today's records (13013) under the transfer-out form
        MeSteps.tap(page.getView().findViewById(R.id.btn_transfer_out));
        // The out tab's list holds the cash records; the same three conditions guard reading its
        // first row.
        await(() -> tab(page, "TransferOutFragment") != null
                && ((CashRecordAdapter) list(tab(page, "TransferOutFragment")).getAdapter()).getItem(0) != null
                && list(tab(page, "TransferOutFragment")).getAdapter().getItemCount() == transfers.size()
                && list(tab(page, "TransferOutFragment")).getChildCount() > 0);
        View cash = list(tab(page, "TransferOutFragment")).getChildAt(0);
        // TradeCode "202001" maps to the recharge label and any other code to the withdrawal
        // label.
        assertEquals("202001".equals(transfers.get(0).get("TradeCode").getAsString()) ? "充值" : "提现", text(cash, R.id.tv_operate));
    }

    @Test
    public void chooseBankCard() throws Exception {
        TransferFrament page = openTransfer();
        View in = tab(page, "TransferInFragment");
        // Tapping the bank row shows ChooseBankDialog as a child fragment of the in tab, so it is
        // looked up in that fragment's manager, not the page's.
        MeSteps.tap(in.findViewById(R.id.ll_bank));
        Fragment inFragment = page.getChildFragmentManager().findFragmentByTag("TransferInFragment");
        await(() -> inFragment.getChildFragmentManager().findFragmentByTag("ChooseBankDialog") != null
                && ((ChooseBankDialog) inFragment.getChildFragmentManager().findFragmentByTag("ChooseBankDialog")).rcBankList.getChildCount() > 0);
        ChooseBankDialog dialog = (ChooseBankDialog) inFragment.getChildFragmentManager().findFragmentByTag("ChooseBankDialog");
        View card = dialog.rcBankList.getChildAt(0);
        // The first card is the bank that openTransfer already waited to see on the label.
        assertEquals("工商银行", text(card, R.id.tv_name));
        MeSteps.tap(card);
        // Choosing a card dismisses the dialog; the label then shows the bank name followed by the
        // masked card number.
        await(() -> inFragment.getChildFragmentManager().findFragmentByTag("ChooseBankDialog") == null);
        assertEquals("工商银行 6222***********3445", text(in, R.id.tv_bank_name));
    }

    @Test
    public void capitalFlowPagesNewestFirstFromThePickedDayAndRefreshes() throws Exception {
        // All capital flow rows for the account, newest first; they are compared with the
        // adapter's rows.
        List<JsonObject> flows = server.fundsAndStops.capitalFlow(server.account(ACCOUNT));
        ActivityController<TransferRecordActivity> controller =
                Robolectric.buildActivity(TransferRecordActivity.class, new Intent(app, TransferRecordActivity.class)).setup();
        opened.add(controller);
        TransferRecordActivity activity = controller.get();
        CapitalFlowAdapter adapter = (CapitalFlowAdapter) activity.recyclerView.getAdapter();
        // first page: 20 rows and the load-more footer, newest first
        await(() -> activity.progressWidget.isContentDisplayed() && adapter.getItemCount() == 21);
        assertEquals(flows.get(0).get("Businessorderid").getAsInt(), adapter.getItem(0).businessOrderId);
        // Compares neighbouring rows 0 to 19 for non-increasing changeTime.
        for (int i = 1; i < 20; i++) {
            assertTrue(adapter.getItem(i - 1).changeTime >= adapter.getItem(i).changeTime);
        }
        // Scrolling to the footer makes the layout bind it, so its load-more view can be found.
        activity.recyclerView.scrollToPosition(20);
        await(() -> activity.recyclerView.findViewHolderForAdapterPosition(20) != null);
        MeSteps.tap(activity.recyclerView.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.tv_load_more));
        // After loading more, the count equals all flows with no footer left, and the last row is
        // the oldest flow.
        await(() -> adapter.getItemCount() == flows.size());
        assertEquals(flows.get(flows.size() - 1).get("Changetime").getAsLong(), adapter.getItem(flows.size() - 1).changeTime);

        // pick the day five days back: only the flows since then stay
        MeSteps.tap(activity.timeText);
        // The picker opens as a dialog; collect finds its wheels in layout order, used here as
        // year, month and day.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -5);
        Calendar shown = Calendar.getInstance();
        shown.add(Calendar.MONTH, -1);
        // The year wheel is taken to start at the year of one month back, so it moves by the
        // difference in years: on 3 January it shows December of last year, five days back is 29
        // December, and the offset is 0. The month index is zero-based and the day index is the
        // day minus one.
        wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() + from.get(Calendar.YEAR) - shown.get(Calendar.YEAR));
        wheels.get(1).setCurrentItem(from.get(Calendar.MONTH));
        wheels.get(2).setCurrentItem(from.get(Calendar.DAY_OF_MONTH) - 1);
        click(picker.getWindow().getDecorView(), "确定");
        // Midnight of the picked day is the lower bound the list is expected to apply.
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        int since = 0;
        for (JsonObject flow : flows) {
            // Changetime is scaled by 1000 to compare with milliseconds, and the bound drops the
            // milliseconds left in the calendar (MILLISECOND is never reset), so a flow at exactly
            // midnight still counts.
            since += flow.get("Changetime").getAsLong() * 1000 >= from.getTimeInMillis() / 1000 * 1000 ? 1 : 0;
        }
        // Copied to an effectively final local so the lambdas can use it.
        int expected = since;
        await(() -> adapter.getItemCount() == expected);
        // The label shows the day as %tF (yyyy-MM-dd) followed by the fixed suffix.
        assertEquals(String.format(Locale.ROOT, "%tF 至今", from), activity.timeText.getText().toString());

        // a pull reloads the first page with a transfer made meanwhile
        Parameter.TransferParameter p = new Parameter.TransferParameter();
        p.TradeAmt = 300;
        p.Password = "123456";
        // A 300 transfer-in made after the filter is set; onRefresh reloads from the picked day,
        // so one more row appears, at the top.
        TradeApi.transferIn(p).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        activity.onRefresh();
        await(() -> adapter.getItemCount() == expected + 1);
        assertEquals(300, adapter.getItem(0).changeingMoney, 0.001);
    }

    // ---------------------------------------------------------------- helpers

    /** As QHHoldingFragment and webview.Navigator do: new Intent(context, TransferActivity.class). */
    private TransferFrament openTransfer() throws Exception {
        // Waits until the first fragment is the TransferFrament, its TransferInFragment view
        // exists and the bank label starts with the expected bank name, so bank cards have loaded
        // before any test types.
        ActivityController<TransferActivity> controller =
                Robolectric.buildActivity(TransferActivity.class, new Intent(app, TransferActivity.class)).setup();
        opened.add(controller);
        TransferActivity activity = controller.get();
        await(() -> activity.getSupportFragmentManager().getFragments() != null
                && activity.getSupportFragmentManager().getFragments().size() > 0
                && tab((TransferFrament) activity.getSupportFragmentManager().getFragments().get(0), "TransferInFragment") != null
                && text(tab((TransferFrament) activity.getSupportFragmentManager().getFragments().get(0), "TransferInFragment"), R.id.tv_bank_name).startsWith("工商银行"));
        return (TransferFrament) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Returns null while the tagged fragment is not added or its view is not yet created, so await
     * conditions can test for null.
     */
    private static View tab(TransferFrament page, String tag) {
        Fragment f = page.getChildFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getView();
    }

    /**
     * Every list looked up is the recycler_view under the given root.
     */
    private static RecyclerView list(View view) {
        return (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads one field of the server's fund JSON for ACCOUNT; a missing key fails with an
     * exception.
     */
    private double fund(String key) {
        return server.account(ACCOUNT).fund().get(key).getAsDouble();
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator, as the screen text is compared, e.g. 1000
     * gives "1000.00".
     */
    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Depth-first, so wheels come in layout order; it does not descend into a WheelView.
     */
    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * Taps every TextView with exactly that text, not just the first, and keeps searching after a
     * match.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            MeSteps.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // A 60 second wall-clock limit; running past it fails with "timed out".
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // idleFor moves the clock on, so layout frames (lists, dialog windows) run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after each idle step, so callbacks posted in that step are seen.
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep gives background threads time between looper steps.
            Thread.sleep(20);
        }
    }
}
