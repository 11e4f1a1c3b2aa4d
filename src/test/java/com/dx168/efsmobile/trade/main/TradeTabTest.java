/*
 * Drives the main screen's trade tab with no trade session open, using MeSteps to reset state, tap
 * views and run the main looper. tradeTab switches to the fourth tab and returns the view of
 * fragment "main_tab_3". relogin polls until the expired-session dialog is showing. From that
 * prompt, one test opens TradeLoginActivity, completes the log-in and checks that the query page
 * loads. Another posts the gesture event and unlocks the tab by drawing patterns with draw, which
 * sends touch events straight to the lock view.
 */
package com.dx168.efsmobile.trade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.me.gesturelock.CustomLockView;
import com.dx168.efsmobile.me.gesturelock.LockUtil;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.dx168.trade.TradeProxy;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.vang.progressswitcher.ProgressWidget;

/** The main screen's trade tab without a live trade session: the relogin prompt and the log-in it opens, and the gesture lock over it. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    /**
     * Runs before every test, so each one starts from what MeSteps.fresh sets up. Otherwise it
     * would start from the user, lock settings or flags an earlier test left behind.
     */
    @Before
    public void fresh() {
        MeSteps.fresh();
    }

    /** Taps the main screen's 交易 tab; returns its page's view. */
    public static View tradeTab(MainActivity main) {
        // Child 3 of the tab bar is the fourth tab, whose page has the tag "main_tab_3". idle lets
        // the fragment transaction commit; before that, findFragmentByTag would still return null.
        MeSteps.tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(3));
        MeSteps.idle();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
    }

    /**
     * Polls the dialogs Robolectric has recorded and returns the one that is still showing with
     * the expired-session text. The one-element array carries the match out of the lambda, which
     * cannot assign a local.
     */
    private static Dialog relogin() throws InterruptedException {
        Dialog[] found = new Dialog[1];
        MeSteps.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView content = d.findViewById(R.id.tv_dialog_content);
                // getShownDialogs also keeps dialogs that were later dismissed, so isShowing is
                // checked as well. content can be null for dialogs built from another layout.
                if (d.isShowing() && content != null && "交易已过期，请重新登录".equals(content.getText().toString())) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, "the relogin prompt");
        return found[0];
    }

    @Test
    public void withoutASessionTheTabAsksToLogInAgain() throws Exception {
        MainActivity main = MeSteps.mineTab();
        tradeTab(main);
        // tv_dialog_right is the prompt's log-in button. The started activity is read from the
        // shadow because Robolectric records the intent instead of launching it.
        MeSteps.tap(relogin().findViewById(R.id.tv_dialog_right));
        MeSteps.idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLogInFromTheTabLoadsItsPagesAfresh() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123");
        // The proxy is set up by hand here and released in the finally block. This stops the next
        // test from inheriting a live trade connection.
        TradeProxy.getInstance().initProxy(main, false); // what TradeService does
        try {
            tradeTab(main);
            MeSteps.tap(relogin().findViewById(R.id.tv_dialog_right));
            // The same login intent builds the form and is later passed to receiveResult, so main
            // sees the result of the request it made.
            Intent login = shadowOf(main).getNextStartedActivity();
            Activity form = Robolectric.buildActivity(TradeLoginActivity.class, login).setup().get();
            ((TextView) form.findViewById(R.id.et_account_user)).setText("80010001");
            ((TextView) form.findViewById(R.id.et_account_pwd)).setText("trade123");
            MeSteps.tap(form.findViewById(R.id.btn_confirm));
            // After the credentials are accepted, the form shows the ll_bill panel. It must be
            // confirmed before the form finishes.
            MeSteps.until(() -> form.findViewById(R.id.ll_bill).getVisibility() == View.VISIBLE, "the bill");
            MeSteps.tap(form.findViewById(R.id.btn_bill_confirm));
            MeSteps.until(form::isFinishing, "the log-in");
            // The form was built separately, so its result code is handed back to main by hand, as
            // if it had returned from startActivityForResult.
            shadowOf(main).receiveResult(login, shadowOf(form).getResultCode(), null);
            MeSteps.idle();

            Fragment trade = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
            assertTrue(trade.isVisible());
            // The TabLayout's first child is the strip that holds the tab views, so getChildAt(4)
            // is the fifth tab. Its fragment is the fifth one in the child manager.
            MeSteps.tap(((ViewGroup) ((TabLayout) trade.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(4));
            Fragment query = trade.getChildFragmentManager().getFragments().get(4);
            MeSteps.tap(((ViewGroup) ((TabLayout) query.getView().findViewById(R.id.tl_query)).getChildAt(0)).getChildAt(1));
            ProgressWidget trades = query.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.progress_widget);
            // The clock starts before waiting, so the 15-second bound covers the whole load of
            // today's trades. Either content or the empty view counts as loaded.
            long asked = System.currentTimeMillis();
            MeSteps.until(() -> trades.isContentDisplayed() || trades.isEmptyViewDisplayed(), "today's trades");
            assertTrue(System.currentTimeMillis() - asked < 15_000);
        } finally {
            TradeProxy.getInstance().release();
        }
    }

    @Test
    public void gestureLockCoversTheTabUntilTheRightPattern() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123");
        String account = UserHelper.getInstance(main).getUser().getTradeAccount();
        // On the 0..8 grid used by draw, the saved pattern is the top row followed by the
        // middle-right point. It is stored under the user's trade account and switched on.
        LockUtil.savePwd(main, account, new int[]{0, 1, 2, 5});
        LockUtil.savePwdStatus(main, account, true);
        View tab = tradeTab(main);
        // With no session, the relogin prompt appears first and is dismissed. The lock container
        // is still GONE until the gesture event arrives.
        relogin().dismiss();
        assertEquals(View.GONE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());

        // what DxService posts after the app has been in the background long enough
        UserHelper.needShowGesture = true;
        BusProvider.getInstance().post(new Event.ShowGestureEvent());
        MeSteps.idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_title).getVisibility());

        CustomLockView cl = tab.findViewById(R.id.cl);
        // The last point is 4 instead of 5, so the pattern is wrong. The warning reports four
        // attempts left.
        draw(cl, 0, 1, 2, 4);
        assertEquals("密码错误，还可以再输入4次", ((TextView) tab.findViewById(R.id.tvWarn)).getText().toString());
        draw(cl, 0, 1, 2, 5);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_title).getVisibility());
        assertTrue(!UserHelper.needShowGesture);
    }

    /** Draws through the numbered points (0..8, row by row) with one finger. */
    public static void draw(CustomLockView cl, int... points) {
        // Splits the view into a 3×3 grid and sends each point to the centre of its cell: column n
        // % 3, row n / 3. For a 300-px view, point 5 is at x = 100·2 + 50 = 250 and y = 100·1 + 50
        // = 150. The first point is a DOWN and the rest are MOVEs, then an UP is sent at the last
        // point. The view must already be laid out; with width 0 every point lands at the origin.
        float cell = cl.getWidth() / 3f;
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x = cell * (points[i] % 3) + cell / 2;
            y = cell * (points[i] / 3) + cell / 2;
            cl.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        cl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // idle runs the lock's result handling before the caller checks the warning or visibility.
        MeSteps.idle();
    }
}
