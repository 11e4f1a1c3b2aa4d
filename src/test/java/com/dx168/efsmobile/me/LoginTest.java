package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.me.MeSteps.click;
import static com.dx168.efsmobile.me.MeSteps.next;
import static com.dx168.efsmobile.me.MeSteps.text;
import static com.dx168.efsmobile.me.MeSteps.type;
import static com.dx168.efsmobile.me.MeSteps.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** The Mine tab's header: the WeChat entry, log in with a wrong then the right password, then log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startStandIns() {
        MeSteps.fresh();
    }

    @Test
    public void logInFromTheMineTabThenLogOut() throws Exception {
        MainActivity main = MeSteps.mineTab();
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());

        click(main, R.id.rl_user_info);
        LoginActivity login = next(LoginActivity.class);
        assertFalse(login.findViewById(R.id.btn_confirm).isEnabled());
        MeSteps.until(() -> login.findViewById(R.id.ll_wx_login).getVisibility() == View.VISIBLE, "the WeChat entry (config on)");
        click(login, R.id.iv_wx_login);
        untilToast("请先安装微信客户端"); // the WeChat app is not on this device
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_confirm);
        untilToast("账号或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_confirm);
        MeSteps.until(login::isFinishing, "the login");
        assertEquals(StandIns.store().user("13800000001").nickname, text(main, R.id.tv_nickname));
        assertEquals("13800000001", text(main, R.id.tv_phone));
        assertEquals("更换手机号", text(main, R.id.tv_bind_phone));

        click(main, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "退出");
        MeSteps.idle();
        assertFalse(UserHelper.getInstance(main).hasUserInfo());
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
    }

    static boolean clickText(View view, String label) {
        if (view instanceof android.widget.TextView && label.equals(((android.widget.TextView) view).getText().toString())) {
            MeSteps.tap(view);
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
