/*
 * Opens the home area's screens with the explicit intent their opener builds and checks their
 * lists, paging and what a tap starts. publish adds articles to StandIns.store() in a set order,
 * rows and nextPage wait for the adapter to reach a count, and row scrolls a position into view
 * before reading it. Paged lists count their footer as one more item, so ten articles and a footer
 * make 11. Tapped rows start WebViewActivity or a detail activity, which the test reads from the
 * shadow's start queue or builds from that intent.
 */
package com.dx168.efsmobile.home;

import static com.dx168.efsmobile.home.HomeTabTest.idle;
import static com.dx168.efsmobile.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** Home screens, each opened with the intent its opener builds: reports, finance news, beginner school, tutors, columns, trade plans, indexes. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Publishes articles a few milliseconds apart, so that newest first is one order; the last is the newest. */
    private static void publish(int column, String title, int count) throws InterruptedException {
        // Ids are column*100+i, so column 138 with 9 articles gives 13801 to 13809; titles end in
        // i, so the last published ends in count.
        for (int i = 1; i <= count; i++) {
            StandIns.store().publishArticle(new JsonParser().parse(
                    "{id:" + (column * 100 + i) + ",title:'" + title + i + "',desc:'" + title + i + "',columns:[" + column + "]}").getAsJsonObject());
            // The 3 ms pause gives each article its own publish time, so newest first is one
            // order.
            Thread.sleep(3);
        }
    }

    /** Waits until the list holds at least the given number of rows (a load-more footer counts) and shows them. */
    private static RecyclerView rows(Activity screen, int listId, int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Returns null until the adapter exists, holds at least count items and has laid out a
        // row; waitFor keeps polling while it is null.
        return waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count && list.getChildCount() > 0 ? list : null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.common_toolbar_title);
    }

    /** Scrolls to the footer, which asks for the next page; waits for the list to hold the given rows, and no more. */
    private static RecyclerView nextPage(Activity screen, int listId, int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Scrolling to the last position brings the footer into view, which asks for the next
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        rows(screen, listId, count);
        // After the count is reached, another 500 ms of looper time must not add more items than
        // count.
        idle(500);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /** The row at the adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lays the list out; without it the view holder for the position could still be
        // null.
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String pageUrl(String path) {
        // Pages are served by StandIns.rest on its local port.
        return "http://127.0.0.1:" + StandIns.rest.port() + path;
    }

    @Test
    public void dailyReportsPageBackInTimeAndOpenTheReportPage() throws Exception {
        StandIns.start();
        publish(138, "期货日报", 9); // and the seed's two
        DailyNewsActivity screen = open(DailyNewsActivity.class);
        assertEquals("每日早晚评", title(screen));

        RecyclerView list = rows(screen, R.id.recycler_view, 11); // ten reports and the footer
        // Newest first, so the ninth published report leads the list.
        assertEquals("期货日报9", text(list.getChildAt(0), R.id.tv_title));
        // The second page adds one report: eleven reports plus the footer make 12.
        list = nextPage(screen, R.id.recycler_view, 12);
        assertEquals("晚评：原油冲高回落，关注库存数据", text(row(list, 10), R.id.tv_title));

        MeSteps.tap(row(list, 0));
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        String url = report.getStringExtra("url");
        assertTrue(url, url.startsWith(pageUrl("/jsapp/app/futures_rikan/index.html?env=production")));
        // id 13809 is 138*100+9, the newest report that was tapped.
        assertTrue(url, url.endsWith("&id=13809"));
        assertTrue(StandIns.page(url).matches("200 .*期货日报9.*"));
    }

    @Test
    public void financeNewsPagesWithTheOldestTimeShownAndOpensTheArticle() throws Exception {
        StandIns.start();
        publish(130, "财经快评", 5);
        FinancialNewsActivity screen = open(FinancialNewsActivity.class);
        assertEquals("财经资讯", title(screen));

        RecyclerView list = rows(screen, R.id.recycler_view, 11);
        // The five published articles come first, so row 5 holds the first older article.
        assertEquals("财经快评5", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("黄金早评：避险情绪升温，金价高位震荡", text(list.getChildAt(5), R.id.tv_title));
        list = nextPage(screen, R.id.recycler_view, 12);
        assertEquals("沪铜：海外库存回升，铜价上行受阻", text(row(list, 10), R.id.tv_title));

        MeSteps.tap(row(list, 5));
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("财经资讯", article.getStringExtra("title"));
        // Row 5's article has id 1001.
        assertTrue(article.getStringExtra("url").endsWith("id=1001"));
    }

    @Test
    public void beginnerSchoolListsItsVideosAndOpensTheirGuidePage() throws Exception {
        StandIns.start();
        CenterGreenHandActivity screen = open(CenterGreenHandActivity.class);
        assertEquals("新手学堂", title(screen));
        RecyclerView list = rows(screen, R.id.recycler_view, 3);
        View second = list.getChildAt(1);
        assertEquals("如何设置止盈止损", text(second, R.id.tv_video_title));
        assertEquals("时长:04:10", text(second, R.id.tv_duration));
        // The icon is checked by the resource id it was created from.
        assertEquals(R.drawable.beginnerguide2,
                shadowOf(((ImageView) second.findViewById(R.id.iv_video_icon)).getDrawable()).getCreatedFromResId());

        MeSteps.tap(second);
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(GreenHandDetailActivity.class.getName(), guide.getComponent().getClassName());
        GreenHandDetailActivity detail = Robolectric.buildActivity(GreenHandDetailActivity.class, guide).setup().get();
        assertEquals("如何设置止盈止损", title(detail));
        WebView page = (WebView) detail.findViewById(R.id.green_hand_detail_webview);
        // The second video opens its guide page with id=2.
        assertEquals(pageUrl("/jsapp/APP/getstart/index.html?id=2"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aceTutorPictureOpensThatTutorsPageWhichCloses() throws Exception {
        StandIns.start();
        AceTutorActivity screen = open(AceTutorActivity.class);
        assertEquals("王牌导师", title(screen));
        assertEquals("file:///android_asset/imagedetail/acetutor.html",
                shadowOf((WebView) screen.findViewById(R.id.ace_tutor_webview)).getLastLoadedUrl());

        MeSteps.tap(screen.findViewById(R.id.iv_ace_tutor_3));
        Intent tutor = shadowOf(screen).getNextStartedActivity();
        assertEquals(AceTutorDetailActivity.class.getName(), tutor.getComponent().getClassName());
        AceTutorDetailActivity detail = Robolectric.buildActivity(AceTutorDetailActivity.class, tutor).setup().get();
        assertEquals("file:///android_asset/imagedetail/acetutor3.html",
                shadowOf((WebView) detail.findViewById(R.id.ace_tutor_web)).getLastLoadedUrl());
        MeSteps.tap(detail.findViewById(R.id.iv_ace_tutor_close));
        idle(100); // ButterKnife's click debounce (a static flag later tests share)
        assertTrue(detail.isFinishing());
    }

    @Test
    public void columnArticlesPageBackInTimeAndOpenTheArticle() throws Exception {
        StandIns.start();
        // Eight articles are published; with the older ones, the first page again holds ten
        // articles and the footer.
        publish(100, "【百家】观点", 8);
        ColumnActivity screen = open(ColumnActivity.class);
        assertEquals("百家专栏", title(screen));

        RecyclerView list = rows(screen, R.id.srv_column, 11);
        assertEquals("【百家】观点8", text(list.getChildAt(0), R.id.tv_title));
        list = nextPage(screen, R.id.srv_column, 12);
        assertEquals("【百家】原油多空分歧加大，如何应对", text(row(list, 10), R.id.tv_title));
        TextView footer = (TextView) row(list, 11);
        waitFor(() -> footer.getText().toString().equals("没有更多了") ? footer : null); // the page after it came back empty

        // Row 8 is one of the older articles, reached after the next page loaded.
        View wang = row(list, 8);
        assertEquals("【百家】老王谈黄金：中线逢低布局", text(wang, R.id.tv_title));
        MeSteps.tap(wang);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("百家专栏", article.getStringExtra("title"));
        // The tapped article's id 2001 ends the URL.
        assertTrue(article.getStringExtra("url").endsWith("id=2001"));
    }

    @Test
    public void tradePlansShowThePlansOfTheirTypeAndReloadOnAPull() throws Exception {
        StandIns.start();
        // The fragment gets a bare FragmentActivity as host; commitNow adds it at once, so its
        // views exist before rows() looks them up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TradePlanFragment plans = new TradePlanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plans).commitNow();
        RecyclerView list = rows(host, R.id.recycler_view, 1);
        assertEquals(1, list.getAdapter().getItemCount()); // the one plan of type 2; it has ended
        View plan = row(list, 0);
        assertEquals("原油趋势计划", text(plan, R.id.tv_plan_name));
        assertEquals("70%", text(plan, R.id.tv_corrent_rate));
        assertEquals("12.0%", text(plan, R.id.tv_expect_profit));
        assertEquals(R.drawable.ic_rank_one, shadowOf(((ImageView) plan.findViewById(R.id.iv_rank)).getDrawable()).getCreatedFromResId());
        // An ended plan shows the finished mark and hides the join button.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.iv_already_finish).getVisibility());
        assertEquals(View.GONE, plan.findViewById(R.id.tv_immediately_join).getVisibility());

        // A pull down shows the spinner and calls the layout's listener, the fragment (Robolectric never ends the
        // spinner's view animation, so both are done here as the layout would); the reload stops the spinner.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) host.findViewById(R.id.swipe_refresh_layout);
        pull.setRefreshing(true);
        plans.onRefresh();
        // waitFor needs a non-null value, so false is mapped to null and keeps it polling.
        waitFor(() -> !pull.isRefreshing() ? true : null);
        assertEquals("原油趋势计划", text(row(list, 0), R.id.tv_plan_name));
    }

    @Test
    public void quantificationIndexOpensTheIndexPage() throws Exception {
        StandIns.start();
        QuantificationIndexActivity screen = open(QuantificationIndexActivity.class);
        assertEquals("量化指标", title(screen));
        RecyclerView list = rows(screen, R.id.recycler_view, 1);
        // The index list's first row is LSP; tapping it opens QuantificationDetailActivity on that
        // index's local asset page.
        assertEquals("LSP", text(list.getChildAt(0), R.id.tv_title));

        MeSteps.tap(list.getChildAt(0));
        Intent index = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuantificationDetailActivity.class.getName(), index.getComponent().getClassName());
        QuantificationDetailActivity detail = Robolectric.buildActivity(QuantificationDetailActivity.class, index).setup().get();
        assertEquals("LSP", title(detail));
        assertEquals("file:///android_asset/imagedetail/lsp.html",
                shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
