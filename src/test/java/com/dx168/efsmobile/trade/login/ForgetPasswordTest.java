/*
 * Walks the forgotten-login-password screen from start to end. A short ID number is refused with a
 * toast, a full one reveals the masked mobile number, the code button sends an SMS and starts its
 * countdown, mismatched new passwords are refused and matching ones reset the password. Progress
 * is seen only through toasts and views, using a local await that pumps the main looper. The reset
 * is then checked in StandIns.store(), and tearDown restores the seed password whether or not the
 * test passed.
 */
package com.dx168.efsmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Forgotten login password: ID number (a bad one refused), SMS code with its countdown, new password (REST). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @After
    public void tearDown() {
        StandIns.store().user("zhangwei").password = "abc123"; // the seed password other tests log in with
    }

    @Test
    public void passwordIsResetByIdNumberAndSmsCode() throws Exception {
        StandIns.start();
        Activity screen = Robolectric.buildActivity(ForgetPasswdActivity.class).setup().get();
        // This number is shorter than the one used next and is refused with a toast before any
        // request follows.
        type(screen, R.id.identification_edit_text, "11010119900101");
        MeSteps.tap(screen.findViewById(R.id.next_step_text_view));
        await(() -> screen.getString(R.string.invalid_identifcation_code).equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.identification_edit_text, "110101199001011237");
        MeSteps.tap(screen.findViewById(R.id.next_step_text_view));
        await(() -> screen.findViewById(R.id.user_mobile_number_text) != null);
        // The screen shows the account's mobile number masked, with only its first and last digits
        // visible.
        assertEquals("138****001", text(screen, R.id.user_mobile_number_text));

        MeSteps.tap(screen.findViewById(R.id.verification_code_btn));
        await(() -> screen.getString(R.string.varif_code_send).equals(ShadowToast.getTextOfLatestToast()));
        // The button's text switching to the re-get prefix is the visible sign that the countdown
        // has started.
        assertTrue(text(screen, R.id.verification_code_btn).startsWith(screen.getString(R.string.reget_verification_code)));
        // The code is taken from the last SMS the store recorded for that number, so the test
        // needs no fixed code.
        type(screen, R.id.verification_code_text, StandIns.store().lastSmsCode("13800000001"));
        type(screen, R.id.new_password_edit_text, "newpw1");
        // The confirmation differs from the new password, so the next tap must be refused.
        type(screen, R.id.new_password_edit_text_confirm, "newpw2");
        MeSteps.tap(screen.findViewById(R.id.confirm_text_view));
        await(() -> screen.getString(R.string.unsame_password).equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.new_password_edit_text_confirm, "newpw1");
        MeSteps.tap(screen.findViewById(R.id.confirm_text_view));
        await(() -> screen.getString(R.string.reset_password_success).equals(ShadowToast.getTextOfLatestToast()));
        // Checked in the store itself, not only through the success toast.
        assertTrue(StandIns.store().checkPassword("zhangwei", "newpw1"));
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to 60 seconds of real time. Each pass advances the main looper by 100 ms, so
     * posted callbacks and delays run, then sleeps 20 ms so background threads can answer. On
     * timeout the failure message carries the latest toast.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
