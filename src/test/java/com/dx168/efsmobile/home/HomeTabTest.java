/*
 * Robolectric tests of the Home tab: the article card stack, the column, pull to refresh, the
 * function grid, the headline marquee, the promo, the chat action and the title bar's fade on
 * scroll. Each test starts StandIns before building MainActivity and then reads views only after
 * waitFor sees the data has arrived. idle advances the paused main looper. waitFor alternates that
 * with a short real sleep, so background network threads can answer between polls. drag sends a
 * synthetic touch gesture and lets it settle. HomeTabMoreTest, InvestStudyActivityTest and
 * TagInfoActivityTest also use idle and waitFor.
 */
package com.dx168.efsmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.redot.RedDotHelper;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

import standin.StandIns;

/** The Home tab: its cards from the stand-in, pull to refresh, the swipe cards and the function grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    static void idle(long ms) {
        // The main looper is paused under Robolectric. Moving its clock forward by ms runs every
        // task due within that span, including posted delays and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets time pass (main looper and real background threads) until the value is there. */
    static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        // Each round advances 100 ms of looper time and then sleeps 20 ms of real time. The limit
        // of 1500 rounds caps a wait at 150 s of looper time and about 30 s of real sleep before
        // the test fails.
        for (int i = 0; i < 1500; i++) {
            idle(100);
            T value = what.get();
            if (value != null) return value;
            // The real sleep is what lets the background threads that talk to StandIns make
            // progress. Idling the looper alone would not.
            Thread.sleep(20);
        }
        // Throwing AssertionError makes JUnit report a failed test, not an error, when the value
        // never arrives.
        throw new AssertionError("timed out");
    }

    private static String card(RecyclerView cards, int fromTop) {
        // The stack draws its last child on top, so fromTop 0 is the last child. For example, with
        // 3 children, fromTop 0 reads index 2 and fromTop 2 reads index 0.
        View card = cards.getChildAt(cards.getChildCount() - 1 - fromTop);
        return ((TextView) card.findViewById(R.id.tvName)).getText().toString();
    }

    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's horizontal centre, 20 px from its top.
        float x = view.getWidth() / 2f, y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at 20 ms intervals cover the offset in even tenths. For example, with dx
            // as the view width, move 5 is at the centre plus half the width.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The 500 ms idle lets the card fling or the refresh spinner settle before the caller
        // reads the result.
        idle(500);
    }

    @Test
    public void homeLoadsItsCardsRefreshesAndOpensWhatIsTapped() throws Exception {
        StandIns.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeSteps.tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(0));
        // Three cards is the full stack from the StandIns data. Reading before that could see an
        // empty or partly filled list.
        RecyclerView cards = waitFor(() -> {
            RecyclerView rv = (RecyclerView) main.findViewById(R.id.swipeRView);
            return rv.getChildCount() == 3 ? rv : null;
        });
        assertEquals("黄金早评：避险情绪升温，金价高位震荡", card(cards, 0));
        View column = waitFor(() -> main.findViewById(R.id.srv_column).isShown() ? main.findViewById(R.id.srv_column) : null);
        // The refresh hint must stay hidden once the cards have loaded.
        assertFalse(main.findViewById(R.id.tv_refresh).isShown());
        assertEquals("【百家】老王谈黄金：中线逢低布局", ((TextView) column.findViewById(R.id.top_content)).getText().toString());

        // A swipe sends the top card to the back; a tap on the new top card opens its article.
        drag(cards, cards.getWidth(), 0);
        // After one full-width swipe to the right, the second card is on top.
        assertEquals("螺纹钢：库存连降三周，关注需求回暖", card(cards, 0));
        // The last child is the top card (see card), so this tap opens the card just brought
        // forward.
        MeSteps.tap(cards.getChildAt(cards.getChildCount() - 1));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("为你优选", article.getStringExtra("title"));
        // The article address ends in the id of the card that is now on top.
        assertTrue(article.getStringExtra("url").endsWith("?id=1002"));
        // The column's article shares its summary and address.
        MeSteps.tap(((RecyclerView) column).getChildAt(0));
        // The expert article is opened as its own WebViewActivity to reach its share menu item,
        // Menu.FIRST.
        Intent expert = shadowOf(main).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, expert).setup().get();
        shadowOf(page).clickMenuItem(android.view.Menu.FIRST);
        // The started intent carries the real share intent under EXTRA_INTENT, as a chooser intent
        // does. The shared text is the summary, a space, then the page URL.
        Intent sent = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("本周观点：回调即是机会。 " + expert.getStringExtra("url"), sent.getStringExtra(Intent.EXTRA_TEXT));

        // A new article on the server shows after a pull down. (Robolectric's runner of view animations never
        // ends the spinner's, so the layout's listener, the home page, is called here as the layout would.)
        StandIns.store().publishArticle(new JsonParser().parse("{id:1100,title:'沪银：突破前高',desc:'银价走强。',columns:[260],tags:[]}").getAsJsonObject());
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        // A 600 px drag down from near the top is far enough to start the layout's refresh.
        drag(pull, 0, 600);
        assertTrue(pull.isRefreshing());
        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content)).onRefresh();
        // Both conditions are needed. The new article must reach the top of the stack, and the
        // spinner must stop once the reload ends.
        waitFor(() -> card(cards, 0).equals("沪银：突破前高") && !pull.isRefreshing() ? true : null);

        // The function grid opens the news centre, invest study, the service and platform pages (served), and login.
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rc_icons);
        // Grid cells 0 to 4 in order: a guest's login, the news centre, invest study, and two web
        // pages.
        String[] opens = {LoginActivity.class.getName(), TagInfoActivity.class.getName(),
                InvestStudyActivity.class.getName(), WebViewActivity.class.getName(), WebViewActivity.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            MeSteps.tap(grid.getChildAt(i));
            idle(100);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i], opened.getComponent().getClassName());
            // Only the two WebViewActivity cells (i = 3 and 4) have a URL served by StandIns.
            // Their title is put straight into the regex, so a title with regex metacharacters
            // would change the match.
            if (i > 2) {
                assertTrue(StandIns.page(opened.getStringExtra("url")).matches("200 .*" + opened.getStringExtra("title") + ".*"));
            }
        }
    }

    @Test
    public void headlinePromoColumnMoreAndChatOpenTheirPages() throws Exception {
        StandIns.start();
        RedDotHelper.mark(RuntimeEnvironment.getApplication()); // an unread service message
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The marquee gets its children only after the headlines arrive, so its first child is the
        // first headline.
        TextView headline = waitFor(() -> {
            ViewGroup marquee = (ViewGroup) main.findViewById(R.id.mv_marquee_news);
            return marquee.getChildCount() > 0 ? (TextView) marquee.getChildAt(0) : null;
        });
        assertEquals("新用户开户送行情Level-2体验", headline.getText().toString());
        MeSteps.tap(headline);
        assertEquals("如意头条", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        // The promo image is tapped only once its card is on screen, because before that the image
        // has nothing to open.
        View promo = waitFor(() -> main.findViewById(R.id.card_image).isShown() ? main.findViewById(R.id.personal) : null);
        MeSteps.tap(promo);
        assertEquals("期货开户 三分钟搞定", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        MeSteps.tap(main.findViewById(R.id.column_more).findViewById(R.id.ll_right_container));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(TagInfoActivity.class.getName(), more.getComponent().getClassName());
        // The default of 0 differs from the expected 1, so a missing extra fails the assertion.
        assertEquals(1, more.getIntExtra(TagInfoActivity.ARG_COMMON_NEWS_POSITION, 0));

        // The chat action shows the red dot; a guest is asked to log in first.
        View chat = main.findViewById(R.id.toolbar_right_text_action);
        // The walk goes up through every ancestor until the parent is no longer a View, that is,
        // up to the window root.
        for (View v = chat; v.getParent() instanceof View; v = (View) v.getParent()) {
            assertTrue(v.getAlpha() > 0); // seen at the top of the page, not only once it is scrolled
        }
        // Child 1 of the chat action's parent is the red dot set up by RedDotHelper.mark at the
        // start of the test.
        assertEquals(View.VISIBLE, ((ViewGroup) chat.getParent()).getChildAt(1).getVisibility());
        // Scrolled past 130dp the title is opaque and solid, so nothing of the page shows under it.
        main.findViewById(R.id.obScroll).scrollTo(0, (int) (200 * main.getResources().getDisplayMetrics().density));
        // 200 dp is past the 130 dp threshold. Multiplying by density turns dp into pixels, so at
        // density 2 the scroll is 400 px.
        View title = main.findViewById(R.id.rl_home_title_container);
        assertEquals(1f, title.getAlpha(), 0f);
        // Both the view's alpha and its background's alpha are checked, because either one below
        // full would let the page show through.
        assertEquals(0xFF, ((ColorDrawable) title.getBackground()).getAlpha());
        assertEquals(Color.BLACK, ((TextView) chat).getCurrentTextColor());
        while (shadowOf(main).getNextStartedActivity() != null) ; // the home pop-up window opened meanwhile
        MeSteps.tap(chat);
        idle(100); // lets ButterKnife's click debounce re-enable clicks (a static flag later tests share)
        // A guest's tap does not open a page. It shows the latest dialog, which asks the user to
        // log in first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，无法使用客服功能。是否立即跳转登录页面？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        MeSteps.tap(ask.findViewById(R.id.btn_confirm));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra login_with_result set to true asks LoginActivity to return a result, not just
        // to open.
        assertTrue(login.getBooleanExtra("login_with_result", false));
    }
}
