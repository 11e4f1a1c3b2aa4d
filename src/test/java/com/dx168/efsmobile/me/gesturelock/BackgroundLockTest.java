/*
 * A single Robolectric test of the background gesture lock. It logs in, logs in to trading, saves
 * an enabled lock pattern for the trade account and registers itself on the Otto bus. It then
 * creates DxService and sets the app's process importance through the shadow ActivityManager. It
 * sleeps for real, in two halves of GESTURE_DURATION: after the first half no ShowGestureEvent has
 * come, and after the whole duration one has. It then opens the trade tab and draws a wrong
 * pattern and the right one. The finally block releases the proxy, destroys the service,
 * unregisters from the bus and restores the foreground importance.
 */
package com.dx168.efsmobile.me.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.FuturesSession;
import com.dx168.efsmobile.trade.main.TradeTabTest;
import com.dx168.trade.TradeProxy;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/**
 * DxService asks for the gesture lock once the app has stayed in the background past GESTURE_DURATION; the trade
 * tab, first opened after that, is covered by the lock until the right pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLockTest {

    /**
     * Set by the bus subscriber below and read on the test thread after the looper has delivered
     * the event.
     */
    private boolean asked;

    @Subscribe
    public void onShowGesture(Event.ShowGestureEvent event) {
        asked = true;
    }

    /**
     * Replaces the process list with one entry for this package at the given importance; this is
     * how the test puts the app in the background or the foreground.
     */
    private static void importance(Application app, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void lockIsAskedForAfterTimeInTheBackgroundThenCoversTheTradeTab() throws Exception {
        MeSteps.fresh();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123"); // left from the Mine tab
        TradeProxy.getInstance().initProxy(main, false); // what TradeService does
        FuturesSession.logIn("80010001", "trade123");
        // The lock is stored per trade account, which is read from the saved user after the trade
        // login.
        String account = UserHelper.getInstance(app).getUser().getTradeAccount();
        // Points are numbered 0 to 8 row by row, so 0, 1, 2, 5 is the top row and then down the
        // right column.
        LockUtil.savePwd(app, account, new int[]{0, 1, 2, 5});
        LockUtil.savePwdStatus(app, account, true);
        // Registered before the service is created, so an event from its first check cannot be
        // missed.
        BusProvider.getInstance().register(this);
        ServiceController<DxService> service = Robolectric.buildService(DxService.class).create();
        try {
            importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
            // Real sleeping is used; after only half of GESTURE_DURATION the flag must still be
            // false.
            Thread.sleep(UserHelper.GESTURE_DURATION / 2);
            MeSteps.idle();
            assertFalse(asked); // a short absence does not lock
            // The second half plus one second puts the total past GESTURE_DURATION; until() then
            // waits for the event to reach the subscriber.
            Thread.sleep(UserHelper.GESTURE_DURATION / 2 + 1000);
            MeSteps.until(() -> asked, "the lock request");
            assertTrue(UserHelper.needShowGesture);
            importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

            View tab = TradeTabTest.tradeTab(main); // made now, after the lock was asked for
            assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());
            CustomLockView cl = tab.findViewById(R.id.cl);
            // One point differs from the saved pattern, and the warning reports that four tries
            // remain.
            TradeTabTest.draw(cl, 0, 1, 2, 4);
            assertEquals("密码错误，还可以再输入4次", ((TextView) tab.findViewById(R.id.tvWarn)).getText().toString());
            TradeTabTest.draw(cl, 0, 1, 2, 5);
            // The right pattern hides the cover that lay over the tab.
            assertEquals(View.GONE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the service is destroyed and this test is
            // removed from the shared bus.
            TradeProxy.getInstance().release();
            service.destroy();
            BusProvider.getInstance().unregister(this);
            importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        }
    }
}
