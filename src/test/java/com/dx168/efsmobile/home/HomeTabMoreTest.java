/*
 * Robolectric tests that open MainActivity on its Home tab, tap the activity banner, the live and
 * teachers card and the promo picture, and check which WebViewActivity page each tap starts, with
 * its title and address. The data comes from the StandIns server, which a test starts (or
 * MeSteps.fresh prepares) before the activity is built, because the home screen asks for it as
 * soon as it is set up. The helpers homeTab, tab, tap and picture wrap tab switching, tapping and
 * reading the shown bitmap. The helpers idle and waitFor come from HomeTabTest, so time passes
 * here the same way it does there.
 */
package com.dx168.efsmobile.home;

import static com.dx168.efsmobile.home.HomeTabTest.idle;
import static com.dx168.efsmobile.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.nortevio.tools.BusProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

/** The Home tab's activity banner, its live and teachers card, and what it reloads on log in and log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabMoreTest {

    /** A new Glide for each test: a load an earlier test of this JVM left unfinished would hold up the same picture here. */
    @Before
    public void freshGlide() {
        // Reflection on the private static field named "glide" needs that field to exist in the
        // Glide on the classpath. If it does not, every test fails here before it starts.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
    }

    /**
     * setup() takes the activity through create, start and resume. Child 0 of the tab bar is the
     * Home tab in every test here.
     */
    private static MainActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 0);
        return main;
    }

    /**
     * The index is the child position in ll_main_tabs (0 is Home; 5 is the tab with rl_user_info
     * and btn_logout). The 100 ms idle lets the click handler and the fragment switch run on the
     * paused main looper.
     */
    private static void tab(MainActivity main, int index) {
        MeSteps.tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(index));
        idle(100);
    }

    /** Taps the view; returns the page the app opened (anything it opened before, such as the home pop-up, is skipped). */
    private static Intent tap(MainActivity main, View view) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The queue was drained just above, so the next started intent read below is the one
        // caused by this tap.
        MeSteps.tap(view);
        idle(100);
        // If the tap started nothing, page is null and the next line fails with a
        // NullPointerException, not an assertion message.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    /** The colour at the top left of the picture the view shows, or null while it shows none. */
    private static Integer picture(ImageView view) {
        Drawable shown = view.getDrawable();
        // Placeholders and other drawables give null, so waitFor keeps polling until Glide's
        // bitmap is shown. The pixel at (0, 0) serves only as a fingerprint that tells two loaded
        // pictures apart.
        return shown instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) shown).getBitmap().getPixel(0, 0) : null;
    }

    @Test
    public void aTapOnTheActivityBannerOpensThatActivitysPage() throws Exception {
        StandIns.start();
        // The service is only created, not started. The finally block destroys it even when an
        // assertion fails, so it does not outlive this test.
        ServiceController<DxService> service = Robolectric.buildService(DxService.class).create();
        try {
            MainActivity main = homeTab();
            // what SplashActivity asks of the service on its way to the main screen
            BusProvider.getInstance().post(new DxService.OperationTypeEvent(DxService.OperationType.LOAD_PUBLISHED_ACTIVITIES.getId()));
            // The adapter count alone is not enough. Both pages must also be laid-out children of
            // the pager, and the pager must be on screen, before a tap on a page can reach it.
            ViewPager pager = waitFor(() -> {
                ViewPager vp = (ViewPager) main.findViewById(R.id.vp_activity_banner);
                return vp.getAdapter().getCount() == 2 && vp.getChildCount() == 2 && vp.isShown() ? vp : null;
            });
            // The children of a ViewPager need not be in page order. The child whose left edge
            // equals the scroll offset is the one on screen; for example, with scrollX 0, the
            // child at left 0 is the one tapped.
            View shown = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
            Intent page = tap(main, shown.findViewById(R.id.iv_image));
            assertEquals("模拟交易大赛", page.getStringExtra("title"));
            // The URL is passed as the assertion message, so a failure shows the address that was
            // opened.
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/page/activity/contest.html"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void aGuestsLiveAndTeachersCardOpenTheirPages() throws Exception {
        StandIns.start();
        MainActivity main = homeTab();
        ViewGroup card = (ViewGroup) main.findViewById(R.id.fl_live_container_bottom); // a guest's place for it
        // The view is checked for a click listener, not just for being present, because it can be
        // inflated before the teachers' config has wired up its tap.
        View teachers = waitFor(() -> {
            View view = card.findViewById(R.id.cd_teacher);
            return view != null && view.hasOnClickListeners() ? view : null; // the teachers' config came
        });
        // For a guest the card goes in the bottom container, so the top one must stay empty.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.fl_live_container_top)).getChildCount());
        assertTrue(card.findViewById(R.id.cd_live).isShown());
        assertFalse(card.findViewById(R.id.live_banner_top).isShown()); // no live banner for a guest
        for (int id : new int[]{R.id.iv_pop_teacher, R.id.iv_banner_left, R.id.iv_banner_right}) {
            // Each id is captured by the lambda for its own round. waitFor returns only once that
            // view shows a Glide bitmap.
            waitFor(() -> picture((ImageView) card.findViewById(id))); // the config's pictures
        }

        Intent page = tap(main, teachers);
        assertEquals("人气高手", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/page/live/teachers.html"));
        page = tap(main, card.findViewById(R.id.iv_banner_left));
        assertEquals("历史视频", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("jpsvip.html"));
        // String.matches needs the whole text to match, and '.' does not cross line breaks. So the
        // page must start with status 200 and sit on one line, or the match fails.
        assertTrue(StandIns.page(page.getStringExtra("url")).matches("200 .*历史视频.*<li>.*"));
        page = tap(main, card.findViewById(R.id.iv_banner_right));
        assertEquals("尊享课程", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("zxfwCourse.html"));
        assertTrue(StandIns.page(page.getStringExtra("url")).matches("200 .*尊享课程.*夜盘实战 王分析师 每周1、2、3、4、5 20:30-22:00.*"));
        // The link to the service hall is the right-hand container of the live_title header, not a
        // separate button.
        page = tap(main, card.findViewById(R.id.live_title).findViewById(R.id.ll_right_container));
        assertEquals("服务大厅", page.getStringExtra("title"));
        assertEquals("服务时间", page.getStringExtra("right_text"));
        String hall = StandIns.page(page.getStringExtra("url")); // the rooms a guest may see
        assertTrue(hall, hall.matches("200 .*服务大厅.*早盘直击.*") && !hall.contains("夜盘VIP策略"));
        // Robolectric records started intents but does not launch them, so the page is built by
        // hand from the intent to test its own toolbar action.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        MeSteps.tap(web.findViewById(R.id.common_toolbar_right_text_action));
        // The toolbar action is read from the web activity, not from main, because that activity
        // is the one that started the next page.
        page = shadowOf(web).getNextStartedActivity();
        assertEquals("服务时间", page.getStringExtra("title"));
        assertTrue(StandIns.page(page.getStringExtra("url")).matches("200 .*服务时间.*<li>黄金早评 王分析师 每周1、2、3、4、5 08:30-09:00.*"));
    }

    @Test
    public void logInAndLogOutReloadTheHomePromoForTheUser() throws Exception {
        MeSteps.fresh();
        MainActivity main = homeTab();
        ImageView promo = (ImageView) main.findViewById(R.id.personal);
        // The guest picture's colour is kept (unboxed to an int) so that later waits can tell a
        // reload for the user from the guest picture.
        int guests = waitFor(() -> picture(promo));
        assertEquals("期货开户 三分钟搞定", tap(main, promo).getStringExtra("title"));

        tab(main, 5);
        MeSteps.click(main, R.id.rl_user_info);
        LoginActivity login = MeSteps.next(LoginActivity.class);
        MeSteps.type(login, R.id.et_account, "13800000001"); // a user of type 2
        MeSteps.type(login, R.id.et_password, "abc123");
        MeSteps.click(login, R.id.btn_confirm);
        // The login is over once LoginActivity finishes itself after the confirm tap.
        MeSteps.until(login::isFinishing, "the login");
        tab(main, 0);
        // waitFor stops only on a non-null value, so the condition returns true or null. Comparing
        // the Integer with the int unboxes it, so colours are compared by value. For example,
        // guest colour A followed by a shown colour B passes only when B differs from A.
        waitFor(() -> picture(promo) != null && picture(promo) != guests ? true : null);
        assertEquals("交易计划 高手带你做单", tap(main, promo).getStringExtra("title"));

        tab(main, 5);
        MeSteps.click(main, R.id.btn_logout);
        MeSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)); // 退出
        tab(main, 0);
        // Seeing the guest colour again shows that logging out reloaded the guest promo, not just
        // kept the user's picture.
        waitFor(() -> picture(promo) != null && picture(promo) == guests ? true : null);
        assertEquals("期货开户 三分钟搞定", tap(main, promo).getStringExtra("title"));
    }
}
