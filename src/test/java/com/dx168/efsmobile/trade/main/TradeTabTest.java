package com.dx168.efsmobile.trade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.me.gesturelock.CustomLockView;
import com.dx168.efsmobile.me.gesturelock.LockUtil;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's trade tab without a live trade session: the relogin prompt, and the gesture lock over it. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    @Before
    public void fresh() {
        MeSteps.fresh();
    }

    private static View tradeTab(MainActivity main) {
        MeSteps.tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(3));
        MeSteps.idle();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
    }

    private static Dialog relogin() throws InterruptedException {
        Dialog[] found = new Dialog[1];
        MeSteps.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView content = d.findViewById(R.id.tv_dialog_content);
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
        MeSteps.tap(relogin().findViewById(R.id.tv_dialog_right));
        MeSteps.idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gestureLockCoversTheTabUntilTheRightPattern() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123");
        String account = UserHelper.getInstance(main).getUser().getTradeAccount();
        LockUtil.savePwd(main, account, new int[]{0, 1, 2, 5});
        LockUtil.savePwdStatus(main, account, true);
        View tab = tradeTab(main);
        relogin().dismiss();
        assertEquals(View.GONE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());

        // what DxService posts after the app has been in the background long enough
        UserHelper.needShowGesture = true;
        BusProvider.getInstance().post(new Event.ShowGestureEvent());
        MeSteps.idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_title).getVisibility());

        CustomLockView cl = tab.findViewById(R.id.cl);
        draw(cl, 0, 1, 2, 4);
        assertEquals("密码错误，还可以再输入4次", ((TextView) tab.findViewById(R.id.tvWarn)).getText().toString());
        draw(cl, 0, 1, 2, 5);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_gestureCotainer).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_title).getVisibility());
        assertTrue(!UserHelper.needShowGesture);
    }

    /** Draws through the numbered points (0..8, row by row) with one finger. */
    private static void draw(CustomLockView cl, int... points) {
        float cell = cl.getWidth() / 3f;
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x = cell * (points[i] % 3) + cell / 2;
            y = cell * (points[i] / 3) + cell / 2;
            cl.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        cl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        MeSteps.idle();
    }
}
