/*
 * Robolectric tests of the sign-up and password-reset screens. Each test goes from the Mine tab
 * through real clicks and typing (MeSteps) and checks the toasts and the StandIns store. The store
 * supplies the image-captcha answer for the screen's token and the last SMS code sent to a number.
 * Each test can therefore enter a wrong code first, wait for the error toast, and then enter the
 * right one. Every test begins logged out, so the Mine header leads to the login screen.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.me.MeSteps.click;
import static com.dx168.efsmobile.me.MeSteps.next;
import static com.dx168.efsmobile.me.MeSteps.text;
import static com.dx168.efsmobile.me.MeSteps.type;
import static com.dx168.efsmobile.me.MeSteps.until;
import static com.dx168.efsmobile.me.MeSteps.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.widgets.PreLoginWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

/** Register in two steps from the login screen or in one from the pre-login window; reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void startStandIns() {
        // Runs before every test, so each test starts with a new UserHelper and no logged-in user.
        MeSteps.fresh();
    }

    private static LoginActivity loginScreen(MainActivity main) {
        click(main, R.id.rl_user_info);
        return next(LoginActivity.class);
    }

    @Test
    public void registerWithImageCaptchaAndSmsCodeThenPassword() throws Exception {
        MainActivity main = MeSteps.mineTab();
        click(loginScreen(main), R.id.tv_register);
        UserRegisterActivity reg = next(UserRegisterActivity.class);
        // mImgToken is read by reflection; it becoming non-empty shows that the captcha request
        // has answered.
        until(() -> !ReflectionHelpers.<String>getField(reg, "mImgToken").isEmpty(), "the image captcha");
        // The store maps the token to its captcha answer, so the test types what the image would
        // show.
        String captcha = StandIns.store().imgCaptcha(ReflectionHelpers.getField(reg, "mImgToken"));
        type(reg, R.id.et_account, "13900000077");
        type(reg, R.id.et_img_captcha, captcha);
        click(reg, R.id.tv_get_sms_captcha);
        untilToast("验证码已发送");
        // Read after the sent toast, so the request has reached the store, which keeps the last
        // code sent to each number.
        String code = StandIns.store().lastSmsCode("13900000077");

        // Picks a six-digit code that surely differs from the real one: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(reg, R.id.et_sms_captcha, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_next);
        untilToast("短信验证码错误");
        type(reg, R.id.et_sms_captcha, code);
        click(reg, R.id.btn_next);
        // A right code switches to the second layout; the test waits on its visibility because the
        // check goes through a background call.
        until(() -> reg.findViewById(R.id.ll_layout_step_2).getVisibility() == View.VISIBLE, "step 2");

        // Three characters is below the 6 to 16 range that the error toast names.
        type(reg, R.id.et_password, "123");
        click(reg, R.id.btn_complete);
        untilToast("密码长度为6-16位");
        type(reg, R.id.et_password, "pass123");
        click(reg, R.id.btn_complete);
        untilToast("注册成功");
        // Checks that the password reached the store, not only that the toast appeared.
        assertTrue(StandIns.store().checkPassword("13900000077", "pass123"));
        // After sign-up the profile screen opens; next() fails if any other activity started
        // instead.
        assertNotNull(next(EditActivity.class));
        // main is the instance built before sign-up, so this shows its Mine header updated itself
        // with the new user.
        assertEquals("13900000077", text(main, R.id.tv_phone));
    }

    @Test
    public void resetThePasswordBySmsCode() throws Exception {
        click(loginScreen(MeSteps.mineTab()), R.id.tv_reset_password);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.et_account, "13800000002");
        click(reset, R.id.tv_get_verification_code);
        untilToast("验证码已发送");
        String code = StandIns.store().lastSmsCode("13800000002");
        type(reset, R.id.et_password, "newpass9");
        // Same wrong-code choice as in the sign-up test, so the first attempt surely fails.
        type(reset, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.btn_confirm);
        untilToast("短信验证码错误");
        type(reset, R.id.et_verification_code, code);
        click(reset, R.id.btn_confirm);
        untilToast("密码重置成功，请使用新密码登录");
        // The reset screen finishes together with the success toast, so no extra wait is needed.
        assertTrue(reset.isFinishing());
        assertTrue(StandIns.store().checkPassword("13800000002", "newpass9"));
    }

    @Test
    public void registerFromThePreLoginWindow() throws Exception {
        MainActivity main = MeSteps.mineTab();
        // The pre-login window is built and shown directly over the main screen's decor view
        // rather than reached through a flow.
        PreLoginWindow window = new PreLoginWindow(main, R.drawable.pre_login_bg_warning);
        window.showAtLocation(main.getWindow().getDecorView());
        MeSteps.tap(window.getContentView().findViewById(R.id.btn_register));
        RegisterActivity reg = next(RegisterActivity.class);
        click(reg, R.id.ll_call_tip); // no code came: call the service line
        // Reading the dial intent also removes it from the queue, so it is not left as the next
        // started activity.
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        type(reg, R.id.et_account, "13900000066");
        click(reg, R.id.tv_get_verification_code);
        untilToast("验证码已发送");
        type(reg, R.id.et_verification_code, StandIns.store().lastSmsCode("13900000066"));
        // Seventeen characters, one more than the sixteen allowed.
        type(reg, R.id.et_password, "12345678901234567");
        click(reg, R.id.btn_confirm);
        untilToast("密码长度为6-16位");
        type(reg, R.id.et_password, "pass456");
        click(reg, R.id.btn_confirm);
        untilToast("注册成功");
        assertTrue(StandIns.store().checkPassword("13900000066", "pass456"));
        // The one-step screen also logs the new user in, and the header of the original main
        // screen shows it.
        assertEquals("13900000066", text(main, R.id.tv_phone));
    }
}
