package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.me.MeSteps.click;
import static com.dx168.efsmobile.me.MeSteps.next;
import static com.dx168.efsmobile.me.MeSteps.text;
import static com.dx168.efsmobile.me.MeSteps.type;
import static com.dx168.efsmobile.me.MeSteps.until;
import static com.dx168.efsmobile.me.MeSteps.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CompoundButton;

import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.feedback.FeedbackActivity;
import com.dx168.efsmobile.webview.SimpleWebViewActivity;
import com.nortevio.data.e.Server;
import com.nortevio.tools.UserHelper;
import com.nortevio.image.file.selector.ImageFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import standin.StandIns;

/** The Mine tab's entries: bind phone, avatar and nickname, push switches, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void startStandIns() {
        MeSteps.fresh();
    }

    /** Taps the picture entry, chooses "select a picture" and answers as the picture picker does. */
    private static void pickPhoto(Activity screen, int entry) throws Exception {
        click(screen, entry);
        // The choice sheet is a popup window rather than part of the screen's layout, so its
        // "select a picture" view is reached through the application's latest popup.
        MeSteps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_selectPic));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageFileActivity.class.getName(), pick.getComponent().getClassName());
        // A real 400x400 JPEG at quality 90 goes into the cache directory, so the screen's result
        // handling gets an image file it can actually read and upload.
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result must carry the very intent the screen started, or the screen cannot match it
        // to its request; the path travels under RESULT_PATH as the picker sends it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ImageFileActivity.RESULT_PATH, photo.getPath()));
    }

    @Test
    public void aWeixinUserBindsAPhoneThenReplacesIt() throws Exception {
        MainActivity main = MeSteps.wxLoggedIn("wechat-user-7");
        assertEquals("绑定手机号", text(main, R.id.tv_bind_phone));
        // The first binding also sends a wrong code first, so the error path is covered before the
        // success path.
        bindPhone(main, "13900000088", true, false);
        String unionid = UserHelper.getInstance(main).getWeixin().getUnionid();
        assertEquals(unionid, StandIns.store().user("13900000088").unionid);
        assertEquals("13900000088", text(main, R.id.tv_phone));
        assertEquals("更换手机号", text(main, R.id.tv_bind_phone));

        // This advances the main looper past the resend wait, so the second binding can ask for a
        // fresh SMS code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the wait before another SMS code
        bindPhone(main, "13900000099", false, false);
        // Replacing the phone keeps the same unionid, now under the new number.
        assertEquals(unionid, StandIns.store().user("13900000099").unionid);
        assertEquals("13900000099", text(main, R.id.tv_phone));
    }

    @Test
    public void theSmsCodeSentWhileTheUserReadsItElsewhereStillBinds() throws Exception {
        MainActivity main = MeSteps.wxLoggedIn("wechat-user-8");
        bindPhone(main, "13900000077", false, true);
        assertEquals("13900000077", text(main, R.id.tv_phone));
    }

    /**
     * Binds (or replaces) the phone from the Mine tab's row; a wrong SMS code first when asked, and
     * the screen left for another app while the SMS code is sent when asked.
     */
    private static void bindPhone(MainActivity main, String phone, boolean wrongCodeFirst, boolean away) throws Exception {
        click(main, R.id.rl_bind_phone);
        ActivityController<BindPhoneActivity> screen = MeSteps.nextScreen(BindPhoneActivity.class);
        BindPhoneActivity bind = screen.get();
        // The fragment in fl_container holds the captcha token that the store needs in order to
        // give back the answer.
        BindPhoneFragment fragment = (BindPhoneFragment) bind.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The token starts empty and is filled once the image captcha has loaded; reflection reads
        // it because the fragment does not expose it.
        until(() -> !ReflectionHelpers.<String>getField(fragment, "mImgToken").isEmpty(), "the image captcha");
        type(bind, R.id.et_new_num, phone);
        type(bind, R.id.et_img_captcha, StandIns.store().imgCaptcha(ReflectionHelpers.getField(fragment, "mImgToken")));
        if (away) { // left before the answer comes
            // performClick is called directly instead of click, because click idles the looper
            // after the tap and could let the answer arrive before the screen is paused.
            bind.findViewById(R.id.tv_get_verification_code).performClick();
            // Pausing and then stopping the screen mimics the user leaving for another app while
            // the request is still in flight.
            screen.pause().stop();
        } else {
            click(bind, R.id.tv_get_verification_code);
        }
        // The toast is awaited while the screen is still stopped, so the answer lands in the
        // background.
        untilToast(bind.getString(R.string.varif_code_send));
        if (away) {
            screen.start().resume();
        }
        String code = StandIns.store().lastSmsCode(phone);
        if (wrongCodeFirst) {
            // The wrong code is always different from the real one: for example, a sent code of
            // 000000 gets 111111, and any other code gets 000000.
            type(bind, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
            click(bind, R.id.btn_confirm);
            untilToast("短信验证码错误");
        }
        type(bind, R.id.et_verification_code, code);
        click(bind, R.id.btn_confirm);
        // The screen finishing is the only sign of success that is waited on here.
        until(bind::isFinishing, "the binding");
    }

    @Test
    public void changeAvatarAndNicknameSendFeedbackAndReadAbout() throws Exception {
        MainActivity main = MeSteps.loggedIn("13800000001", "abc123");
        click(main, R.id.rl_user_info);
        EditActivity edit = next(EditActivity.class);
        pickPhoto(edit, R.id.rl_avatar);
        untilToast("头像修改成功");
        // A non-empty headImage shows that the avatar upload reached the store.
        assertTrue(!StandIns.store().user("13800000001").headImage.isEmpty());
        click(edit, R.id.rl_nickname);
        ChangeNicknameActivity nick = next(ChangeNicknameActivity.class);
        // An empty nickname must be refused before any request is sent.
        type(nick, R.id.et_nickname, "");
        click(nick, R.id.common_toolbar_right_text_action);
        untilToast("请输入昵称");
        type(nick, R.id.et_nickname, "老张");
        click(nick, R.id.common_toolbar_right_text_action);
        untilToast("修改成功");
        assertEquals("老张", StandIns.store().user("13800000001").nickname);
        StandIns.store().user("13800000001").nickname = "张伟"; // leave the seed as it was

        click(main, R.id.rl_feedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // Submitting with no message must be refused with a prompt.
        click(feedback, R.id.btn_confirm);
        untilToast("请输入反馈内容");
        type(feedback, R.id.et_message, "行情页能否加夜盘提醒");
        type(feedback, R.id.et_phone, "13800000001");
        pickPhoto(feedback, R.id.iv_temp);
        click(feedback, R.id.btn_confirm);
        untilToast("提交成功，感谢您的反馈");
        String stored = StandIns.store().feedbacks().toString();
        // The stored feedback names its image feedback.jpg, even though the local file was
        // photo.jpg, so that name comes from the app's upload.
        assertTrue(stored.contains("行情页能否加夜盘提醒") && stored.contains("feedback.jpg"));

        click(main, R.id.rl_about);
        ExpiredAboutActivity about = next(ExpiredAboutActivity.class);
        assertEquals(Server.YG.phoneNumber, text(about, R.id.tv_service_phone));
        click(about, R.id.rl_service_phone);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The ternary turns an intent that is not a dial into a failed comparison with null,
        // rather than a misleading match on its data.
        assertEquals("tel:" + Server.YG.phoneNumber, Intent.ACTION_DIAL.equals(dial.getAction()) ? dial.getDataString() : null);
        click(about, R.id.rl_suggestion);
        next(FeedbackActivity.class);
        click(about, R.id.rl_check_upgrade); // starts the update check; only that it ran is checked here
        until(() -> Arrays.asList("正在检查, 请稍后..", "当前已是最新版本", "检查更新失败，请稍后重试")
                .contains(ShadowToast.getTextOfLatestToast()), "the update check");
        click(about, R.id.rl_service_usage);
        assertEquals("服务与使用条款", next(SimpleWebViewActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void pushSwitchesAndAFailedChangeFlipsBack() throws Exception {
        // Push settings need no login, so the bare Mine tab is enough.
        MainActivity main = MeSteps.mineTab();
        click(main, R.id.rl_push_setting);
        PushSettingActivity push = next(PushSettingActivity.class);
        CompoundButton quote = (CompoundButton) push.findViewById(R.id.sb_quotePush);
        CompoundButton news = (CompoundButton) push.findViewById(R.id.sb_newsPush);
        // The switches stay disabled while the settings load, so being enabled marks the end of
        // the load.
        until(quote::isEnabled, "the push settings");
        assertTrue(quote.isChecked());
        MeSteps.tap(quote);
        until(quote::isEnabled, "the change");
        // Reopening the screen makes it read the settings back from the server, which proves the
        // change was stored and not just shown.
        click(main, R.id.rl_push_setting);
        CompoundButton reloaded = (CompoundButton) next(PushSettingActivity.class).findViewById(R.id.sb_quotePush);
        until(reloaded::isEnabled, "the stored settings");
        assertTrue(!reloaded.isChecked());

        // The port is kept so that the finally block can restart the server where the app's client
        // expects it.
        int port = StandIns.rest.port();
        StandIns.rest.stop();
        // OkHttp 3.14 retries for ever on a pooled connection that the stopped server closed under it
        ((OkHttpClient) ReflectionHelpers.getStaticField(ApiFactory.class, "CLIENT")).connectionPool().evictAll();
        try {
            MeSteps.tap(news);
            untilToast("推送设置失败");
            // The failed change must flip the switch back to its earlier checked state.
            assertTrue(news.isChecked());
            assertTrue("the switches can be changed again", news.isEnabled() && quote.isEnabled());
        } finally {
            StandIns.rest.start(port);
        }
    }

    @Test
    public void updateCheckTellsThatThereIsNoNewerVersion() throws Exception {
        // this install is already the stand-in's latest release
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.5.0";
        // The screen is built directly so that it reads the version name that was just set.
        ExpiredAboutActivity about = Robolectric.buildActivity(ExpiredAboutActivity.class).setup().get();
        MeSteps.tap(about.findViewById(R.id.rl_check_upgrade));
        untilToast("当前已是最新版本");
    }
}
