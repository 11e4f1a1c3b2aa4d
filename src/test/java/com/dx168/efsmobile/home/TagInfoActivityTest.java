package com.dx168.efsmobile.home;

import static com.dx168.efsmobile.home.HomeTabTest.idle;
import static com.dx168.efsmobile.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The news centre, opened from the home grid: articles by tag, 7x24 flash news with paging, the finance calendar. */
@RunWith(RobolectricTestRunner.class)
public class TagInfoActivityTest {

    /** The texts of the list items with the given text view id, in order, once the list has count of them. */
    private static String texts(TagInfoActivity screen, int page, int listId, int textId, int count) throws Exception {
        return waitFor(() -> {
            View pageView = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getView() != null && f.getView().isShown() && f.getView().findViewById(listId) != null)
                    .map(f -> f.getView()).findFirst().orElse(null);
            if (pageView == null || ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem() != page) return null;
            RecyclerView list = (RecyclerView) pageView.findViewById(listId);
            StringBuilder all = new StringBuilder();
            int n = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                View text = list.getChildAt(i).findViewById(textId);
                if (text != null) {
                    all.append(((TextView) text).getText()).append('|');
                    n++;
                }
            }
            return n == count ? all.toString() : null;
        });
    }

    @Test
    public void newsCentreShowsArticlesFlashNewsPagesAndCalendarDays() throws Exception {
        StandIns.start();
        for (int i = 1; i <= 5; i++) {
            StandIns.store().publishArticle(new JsonParser().parse("{id:" + (3100 + i) + ",title:'快讯" + i + "',desc:'快讯" + i + "',columns:[136]}").getAsJsonObject());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = waitFor(() -> (RecyclerView) main.findViewById(R.id.rc_icons));
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        TagInfoActivity screen = Robolectric.buildActivity(TagInfoActivity.class, open).setup().get();

        // Articles of the first tag (推荐); a tap opens the article under the tag's name.
        assertEquals("黄金早评：避险情绪升温，金价高位震荡|螺纹钢：库存连降三周，关注需求回暖|",
                texts(screen, 0, R.id.recycler_view, R.id.tv_content, 2));
        ((ViewGroup) screen.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("推荐", article.getStringExtra("title"));

        // 7x24: ten items a page, newest first; scrolling to the end loads the two older ones.
        screen.findViewById(R.id.tv_seven).performClick();
        assertTrue(screen.findViewById(R.id.tv_seven).isSelected());
        String firstPage = texts(screen, 1, R.id.recycler_view, R.id.news_express_content, 10);
        assertTrue(firstPage, firstPage.startsWith("快讯5|快讯4|"));
        RecyclerView flash = (RecyclerView) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsExpressFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        flash.scrollToPosition(flash.getAdapter().getItemCount() - 1);
        waitFor(() -> flash.getAdapter().getItemCount() == 13 ? true : null); // 12 items and the footer

        // Calendar: a day of the week shows that day's events.
        screen.findViewById(R.id.tv_calender).performClick();
        idle(200);
        screen.findViewById(R.id.ll_date_5).performClick();
        assertEquals("美国8月非农就业人口变动(万)|", texts(screen, 2, R.id.srv_column, R.id.tv_calendar_title, 1));
        screen.findViewById(R.id.ll_date_2).performClick();
        assertEquals("中国8月社会融资规模(亿元)|美国8月CPI月率|", texts(screen, 2, R.id.srv_column, R.id.tv_calendar_title, 2));
    }
}
