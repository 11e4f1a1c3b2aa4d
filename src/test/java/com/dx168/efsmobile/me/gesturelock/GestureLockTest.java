/*
 * Robolectric tests of the gesture lock reached from the profile screen: setting a pattern twice,
 * counting wrong tries and the cooldown, the back arrow's confirm dialog, and the forgot path
 * through an account check. profile() logs in, keeps the trade account in the account field and
 * can save PATTERN as the enabled lock. draw() sends one touch stroke through the chosen points of
 * the CustomLockView. The tests read the tvWarn text after strokes and LockUtil's stored pattern,
 * status, error count and cooldown afterwards.
 */
package com.dx168.efsmobile.me.gesturelock;

import static com.dx168.efsmobile.me.MeSteps.click;
import static com.dx168.efsmobile.me.MeSteps.next;
import static com.dx168.efsmobile.me.MeSteps.text;
import static com.dx168.efsmobile.me.MeSteps.type;
import static com.dx168.efsmobile.me.MeSteps.until;
import static com.dx168.efsmobile.me.MeSteps.untilToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.AuthenticationActivity;
import com.dx168.efsmobile.me.EditActivity;
import com.dx168.efsmobile.me.MeSteps;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The gesture lock from the profile screen: set it, unlock it (wrong tries, cooldown), forgot it. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * Top row from left to right, then the middle point of the right column; four points is the
     * fewest the setter accepts.
     */
    private static final int[] PATTERN = {0, 1, 2, 5};

    @Before
    public void fresh() {
        MeSteps.fresh();
    }

    /** Draws through the numbered points (0..8, row by row) with one finger. */
    private static void draw(Activity screen, int... points) {
        CustomLockView cl = (CustomLockView) screen.findViewById(R.id.cl);
        // Both axes use the width, one third per cell. For example, with width 900 each cell is
        // 300, so point 5 lands at x = 300*2+150 = 750 and y = 300*1+150 = 450.
        float cell = cl.getWidth() / 3f;
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x = cell * (points[i] % 3) + cell / 2;
            y = cell * (points[i] / 3) + cell / 2;
            // The first point sends DOWN and the rest send MOVE, so all points join into one
            // stroke.
            cl.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // UP is sent at the last point's coordinates to end the stroke; with no points given, UP
        // would go to (0, 0).
        cl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets posted results such as the warning text, a toast or finish run before the
        // test reads them.
        MeSteps.idle();
    }

    /** The trade account the lock is kept under (the saved user's), once logged in. */
    private String account;

    /** The profile screen of a logged-in user whose lock has PATTERN set, or none. */
    private EditActivity profile(boolean withGesture) throws InterruptedException {
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123");
        // Set on every call, so the tests can pass it to LockUtil later whether or not a lock was
        // saved.
        account = UserHelper.getInstance(main).getUser().getTradeAccount();
        if (withGesture) {
            // Saving the pattern and the enabled status together means the switch tap turns the
            // lock off, which asks for the gesture first.
            LockUtil.savePwd(main, account, PATTERN);
            LockUtil.savePwdStatus(main, account, true);
        }
        // Once logged in, the header opens the profile screen instead of the login screen.
        click(main, R.id.rl_user_info);
        return next(EditActivity.class);
    }

    @Test
    public void setTheGestureTwiceAlike() throws Exception {
        EditActivity edit = profile(false);
        click(edit, R.id.sb_gestureSwitch);
        SetGestureLockActivity set = next(SetGestureLockActivity.class);
        // Three points is one short of the minimum, so this stroke is refused.
        draw(set, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text(set, R.id.tvWarn));
        draw(set, PATTERN);
        assertEquals("请再次绘制解锁图案", text(set, R.id.tvWarn));
        draw(set, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", text(set, R.id.tvWarn));
        // After a mismatch both strokes are needed again: the first one, then the confirmation.
        draw(set, PATTERN);
        draw(set, PATTERN);
        untilToast("手势密码设置成功");
        assertTrue(set.isFinishing());
        // The stored pattern and the enabled status are read back through the profile screen's
        // context.
        assertArrayEquals(PATTERN, LockUtil.getPwd(edit, account));
        assertTrue(LockUtil.getPwdStatus(edit, account));
    }

    @Test
    public void wrongTriesCountDownThenCooldownThenUnlock() throws Exception {
        EditActivity edit = profile(true);
        click(edit, R.id.sb_gestureSwitch); // turning it off asks for the gesture
        GestureLockActivity lock = next(GestureLockActivity.class);
        assertEquals("请输入原手势密码", text(lock, R.id.tvWarn));
        draw(lock, 0, 1, 2, 4);
        assertEquals("密码错误，还可以再输入4次", text(lock, R.id.tvWarn));
        // Four more wrong strokes, five in all, use up the tries and start the cooldown.
        for (int i = 0; i < 4; i++) {
            draw(lock, 3, 4, 5, 8);
        }
        assertEquals("多次输入错误，请10分钟后重试", text(lock, R.id.tvWarn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        draw(lock, PATTERN); // refused during the cooldown
        assertFalse(lock.isFinishing());

        // A new lock screen reads the cooldown from storage, so it still shows the refusal.
        GestureLockActivity again = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        assertEquals("多次输入错误，请10分钟后重试", text(again, R.id.tvWarn));
        // Moving the saved cooldown start back by COOLDOWN_TIME plus a second puts its end in the
        // past without waiting.
        LockUtil.saveCooldown(edit, account, System.currentTimeMillis() - LockUtil.COOLDOWN_TIME - 1000); // ten minutes later
        GestureLockActivity later = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        draw(later, PATTERN);
        assertTrue(later.isFinishing());
        // After the right pattern the error count is back at MAX_ERROR_TIMES.
        assertEquals(LockUtil.MAX_ERROR_TIMES, LockUtil.getErrorTimes(edit, account));
    }

    @Test
    public void theCheckShowsItsTitleAndItsBackArrowAsksFirst() throws Exception {
        EditActivity edit = profile(true);
        click(edit, R.id.rl_setGesturePwd);
        GestureLockActivity lock = next(GestureLockActivity.class);
        Toolbar bar = (Toolbar) lock.findViewById(R.id.common_toolbar);
        assertEquals("验证手势密码", bar.getTitle().toString());
        // The back arrow is found as the toolbar's ImageButton child and tapped as a user would
        // tap it.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                MeSteps.tap(bar.getChildAt(i));
            }
        }
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定放弃验证手势密码吗？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void forgotTheGestureChecksTheAccountThenSetsANewOne() throws Exception {
        EditActivity edit = profile(true);
        // With a cooldown that has just started, drawing is refused, so the forgot link is the
        // only way through.
        LockUtil.saveCooldown(edit, account, System.currentTimeMillis());
        click(edit, R.id.sb_gestureSwitch);
        GestureLockActivity lock = next(GestureLockActivity.class);
        assertEquals("忘记手势密码", text(lock, R.id.tv_forgetPwd));
        click(lock, R.id.tv_forgetPwd);
        AuthenticationActivity auth = next(AuthenticationActivity.class);
        type(auth, R.id.et_account, "13800000001");
        type(auth, R.id.et_password, "wrong1");
        click(auth, R.id.btn_confirm);
        // A wrong password keeps the check screen open and shows the error toast.
        untilToast("账号或密码错误");
        type(auth, R.id.et_password, "abc123");
        click(auth, R.id.btn_confirm);
        until(auth::isFinishing, "the check");
        // Passing the check allows a new lock to be set, and the setter screen is started next.
        assertTrue(LockUtil.canSetLock(edit, account));
        SetGestureLockActivity set = next(SetGestureLockActivity.class);
        // The bottom row, then up to the middle of the right column; drawn twice to confirm it.
        draw(set, 6, 7, 8, 5);
        draw(set, 6, 7, 8, 5);
        assertArrayEquals(new int[]{6, 7, 8, 5}, LockUtil.getPwd(edit, account));
    }
}
