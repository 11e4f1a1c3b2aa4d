package com.dx168.efsmobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortevio.tools.UserHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Steps the account tests share: the Mine tab, typing, clicking, the next screen, logging in. */
public final class MeSteps {

    private MeSteps() {
    }

    /** Starts the stand-ins and forgets the user an earlier test of this JVM left logged in. */
    public static void fresh() {
        StandIns.start();
        ReflectionHelpers.setStaticField(UserHelper.class, "instance", null);
        UserHelper.getInstance(RuntimeEnvironment.getApplication()); // bound to this test's storage at once
        UserHelper.needShowGesture = false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets time pass (main looper and the real background threads of the REST calls) until the condition holds. */
    public static void until(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void untilToast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
    }

    /** Builds the activity that the app started last, as the system would. */
    public static <T extends Activity> T next(Class<T> expected) {
        return nextScreen(expected).get();
    }

    /** As next, with the controller that takes the screen through leaving and coming back. */
    public static <T extends Activity> ActivityController<T> nextScreen(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return screen;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a view as a user can: only one that is shown and has a size on screen. */
    public static void tap(View view) {
        idle();
        assertTrue("can't be seen to tap: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen with its Mine tab (index 5) open. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(5));
        return main;
    }

    /** Logs in from the Mine tab's header as a user would; returns the main screen. */
    public static MainActivity loggedIn(String account, String password) throws InterruptedException {
        MainActivity main = mineTab();
        click(main, R.id.rl_user_info);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_confirm);
        until(login::isFinishing, "the login");
        return main;
    }

    /** Logs in with WeChat from the Mine tab as the given WeChat account of the device would; returns the main screen. */
    public static MainActivity wxLoggedIn(String wechatAccount) throws InterruptedException {
        WXAPIFactory.signedInAccount = wechatAccount;
        MainActivity main = mineTab();
        click(main, R.id.rl_user_info);
        LoginActivity login = next(LoginActivity.class);
        until(() -> login.findViewById(R.id.ll_wx_login).getVisibility() == View.VISIBLE, "the WeChat entry (config on)");
        click(login, R.id.iv_wx_login);
        next(WXEntryActivity.class); // WeChat, once its user agrees, opens the app's callback with the code
        until(login::isFinishing, "the WeChat login");
        return main;
    }
}
