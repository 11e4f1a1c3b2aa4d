/*
 * Tests the Mine tab's header across logins. The cases are a phone login after another user's
 * log-out with a wrong and then the right password, WeChat logins for two different users, and the
 * active user's home grid and live card. Screens are driven through MeSteps and Robolectric
 * shadows. Pages the app opens are fetched from the StandIns REST server through page(), and
 * clickText finds a dialog button by its label.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.me.MeSteps.click;
import static com.dx168.efsmobile.me.MeSteps.next;
import static com.dx168.efsmobile.me.MeSteps.text;
import static com.dx168.efsmobile.me.MeSteps.type;
import static com.dx168.efsmobile.me.MeSteps.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** The Mine tab's header: after a user with an avatar logs out, log in with a wrong then the right password, then log out; WeChat log-in; the active user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startStandIns() {
        MeSteps.fresh();
    }

    @Test
    public void logInFromTheMineTabThenLogOut() throws Exception {
        MainActivity main = MeSteps.mineTab(); // a user with an avatar logs in, then out at once, while it loads
        click(main, R.id.rl_user_info);
        LoginActivity first = next(LoginActivity.class);
        type(first, R.id.et_account, "13800000002");
        type(first, R.id.et_password, "qwe456");
        first.findViewById(R.id.btn_confirm).performClick();
        // Runs main-looper tasks one at a time, sleeping 10 ms when idle so background work can
        // post, for at most 3000 rounds. Stopping as soon as the login screen finishes leaves the
        // avatar load still pending when the logout happens.
        for (int i = 0; i < 3000 && !first.isFinishing(); i++) { // task by task: the avatar comes in a later one
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        main.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick(); // 退出
        // After the logout the header must show the login label and hide the logout button.
        MeSteps.idle();
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());

        click(main, R.id.rl_user_info);
        LoginActivity login = next(LoginActivity.class);
        // The confirm button stays disabled while the fields are empty.
        assertFalse(login.findViewById(R.id.btn_confirm).isEnabled());
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_confirm);
        untilToast("账号或密码错误");
        // A wrong password leaves the login screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_confirm);
        MeSteps.until(login::isFinishing, "the login");
        assertEquals(StandIns.store().user("13800000001").nickname, text(main, R.id.tv_nickname));
        assertEquals("13800000001", text(main, R.id.tv_phone));
        assertEquals(View.GONE, main.findViewById(R.id.rl_bind_phone).getVisibility()); // binding needs a WeChat log-in
        ImageView avatar = (ImageView) main.findViewById(R.id.iv_avatar); // this user has none: the default, not the previous user's
        // The drawable must come from the default icon resource; a late avatar from the user who
        // logged out would replace it and fail this check.
        assertEquals(android.R.drawable.sym_def_app_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        click(main, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Finds the dialog's button by its text, searching the decor view depth first.
        clickText(dialog.getWindow().getDecorView(), "退出");
        MeSteps.idle();
        assertFalse(UserHelper.getInstance(main).hasUserInfo());
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void logInWithWeChatThenAsASecondWeChatUser() throws Exception {
        MainActivity main = MeSteps.wxLoggedIn("wechat-user-1");
        String first = text(main, R.id.tv_nickname);
        assertEquals(wxNickname(main), first);
        assertEquals("未绑定手机号", text(main, R.id.tv_phone));
        assertEquals("绑定手机号", text(main, R.id.tv_bind_phone));
        click(main, R.id.btn_logout);
        MeSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)); // 退出

        main = MeSteps.wxLoggedIn("wechat-user-2");
        String second = text(main, R.id.tv_nickname);
        assertEquals(wxNickname(main), second);
        // The second WeChat user has another unionid, so its derived nickname must differ from the
        // first one.
        assertFalse(second.equals(first));
    }

    /** The nickname of the WeChat profile (the stand-in's sns/userinfo names it after the unionid). */
    private static String wxNickname(MainActivity main) {
        // Takes characters 3 to 6 of the unionid, four in all; for an id "abc1234xyz" this gives
        // "微信用户1234".
        return "微信用户" + UserHelper.getInstance(main).getWeixin().getUnionid().substring(3, 7);
    }

    @Test
    public void theActiveUserSeesTheActiveGridAndLiveCard() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000003", "vip789"); // the seed's active user (userType 3)
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.ll_main_tabs);
        MeSteps.tap(tabs.getChildAt(0));
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rc_icons);
        StringBuilder titles = new StringBuilder();
        // Joins the titles of the grid's laid-out children so one string can be checked for both
        // entries; grid child 3 is then tapped to open the trade notices page.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_func_title)).getText());
        }
        assertTrue(titles.toString(), titles.toString().contains("每日早晚评") && titles.toString().contains("交易公告"));
        // the trade notices (the bulletins), the history shows of the rooms the user sees and the VIP rooms' programme
        assertTrue(page(grid.getChildAt(3)).matches("200 .*交易公告.*<li>系统升级公告 .*"));
        ViewGroup card = (ViewGroup) main.findViewById(R.id.fl_live_container_top);
        assertTrue(page(card.findViewById(R.id.iv_banner_left)).matches("200 .*历史视频.*<li>.*黄金早评.*"));
        String vip = page(card.findViewById(R.id.iv_banner_right));
        // The VIP page must list its own programme and not the free room's show.
        assertTrue(vip, vip.matches("200 .*尊享课程.*<li>夜盘实战 王分析师 .*") && !vip.contains("黄金早评"));
        View banner = card.findViewById(R.id.live_banner_top);
        MeSteps.tap(banner);
        assertTrue(tabs.getChildAt(2).isSelected()); // the Living tab
    }

    /** Taps the view; the page the app opened, as the stand-in serves it. */
    private static String page(View view) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop above drains the started-activity queue, so the intent read after this tap is
        // the one the tap started.
        MeSteps.tap(view);
        return StandIns.page(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Taps the first TextView whose text equals the label in a depth-first walk and returns true;
     * a leaf that does not match, an empty group or no match anywhere gives false.
     */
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
