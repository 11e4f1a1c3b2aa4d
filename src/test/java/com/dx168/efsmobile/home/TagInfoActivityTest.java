/*
 * Robolectric test of TagInfoActivity, the news centre opened from grid cell 1. It checks the tag
 * articles, the 7x24 flash list with its paging, and the calendar's days. Five flash items are
 * published before the activity is built, so the first page is full. list searches the fragment
 * tree depth first for the visible fragment of a type. first waits on that list until the expected
 * item count, footer included, is reached.
 */
package com.dx168.efsmobile.home;

import static com.dx168.efsmobile.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.discover.calendar.NewCalendarFragment;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.StandIns;

/** The news centre, opened from the home grid: articles by tag, 7x24 flash news with paging, the finance calendar. */
@RunWith(RobolectricTestRunner.class)
public class TagInfoActivityTest {

    /** The list of the page the user sees, in the first fragment of the given type shown. */
    private static RecyclerView list(FragmentManager fm, Class<?> type, int listId) {
        // getFragments can give null in this support library when no fragment was ever added, so
        // an empty list takes its place.
        for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            // Removed fragments can leave null entries, and a fragment without a view has no list
            // to read.
            if (f == null || f.getView() == null) continue;
            // Several fragments of one type can sit in a ViewPager. getUserVisibleHint picks the
            // page the user sees.
            if (type.isInstance(f) && f.getUserVisibleHint()) return (RecyclerView) f.getView().findViewById(listId);
            // Fragments nested inside a page are searched next, so a list held one level down is
            // still found.
            RecyclerView inner = list(f.getChildFragmentManager(), type, listId);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits until the shown list has the given number of items (and footer), then gives its first item's text. */
    private static String first(TagInfoActivity screen, Class<?> type, int listId, int textId, int count) throws Exception {
        return waitFor(() -> {
            RecyclerView l = list(screen.getSupportFragmentManager(), type, listId);
            // The count includes any footer row. The first child is read only once the adapter
            // reports exactly count items and at least one row is laid out.
            if (l == null || l.getAdapter().getItemCount() != count || l.getChildCount() == 0) return null;
            return ((TextView) l.getChildAt(0).findViewById(textId)).getText().toString();
        });
    }

    @Test
    public void newsCentreShowsArticlesFlashNewsPagesAndCalendarDays() throws Exception {
        StandIns.start();
        // Ids 3101 to 3105 go into column 136. Together with the existing items they fill the
        // first flash page.
        for (int i = 1; i <= 5; i++) {
            StandIns.store().publishArticle(new JsonParser().parse("{id:" + (3100 + i) + ",title:'快讯" + i + "',desc:'快讯" + i + "',columns:[136]}").getAsJsonObject());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = waitFor(() -> (RecyclerView) main.findViewById(R.id.rc_icons));
        MeSteps.tap(grid.getChildAt(1));
        Intent open = shadowOf(main).getNextStartedActivity();
        TagInfoActivity screen = Robolectric.buildActivity(TagInfoActivity.class, open).setup().get();

        // Articles of the first tag (推荐), the pinned one in the banner; a tap opens the article under the tag's name.
        assertEquals("螺纹钢：库存连降三周，关注需求回暖", first(screen, NewsContentFragment.class, R.id.recycler_view, R.id.tv_content, 2));
        // The first row is tapped in the same visible list that first just read.
        MeSteps.tap(list(screen.getSupportFragmentManager(), NewsContentFragment.class, R.id.recycler_view).getChildAt(0));
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("推荐", article.getStringExtra("title"));
        // The tag name, not the article title, becomes the page title, and the address carries the
        // article's id.
        assertTrue(article.getStringExtra("url").contains("id=1002"));

        // 7x24: ten items a page (and the footer), newest first; scrolling to the end loads the two older ones.
        MeSteps.tap(screen.findViewById(R.id.tv_seven));
        // The 7x24 title becomes selected at once on the tap, before any data loads.
        assertTrue(screen.findViewById(R.id.tv_seven).isSelected());
        // 11 is ten items and the footer. Newest first means one of the five just published comes
        // first.
        assertTrue(first(screen, NewsExpressFragment.class, R.id.recycler_view, R.id.news_express_content, 11).startsWith("快讯"));
        RecyclerView flash = list(screen.getSupportFragmentManager(), NewsExpressFragment.class, R.id.recycler_view);
        // Scrolling to position 10, the footer, triggers loading the next page.
        flash.scrollToPosition(10);
        // 13 is twelve items and the footer, so exactly two older items were added. The returned
        // text is not needed here.
        first(screen, NewsExpressFragment.class, R.id.recycler_view, R.id.news_express_content, 13);
        flash.scrollToPosition(12);
        HomeTabTest.idle(100);
        // The last child is the footer, so the second-to-last child is the oldest item.
        View oldest = flash.getChildAt(flash.getChildCount() - 2);
        assertEquals("郑商所白糖仓单数量继续下降", ((TextView) oldest.findViewById(R.id.news_express_content)).getText().toString());

        // Calendar: a day of the week shows that day's events.
        MeSteps.tap(screen.findViewById(R.id.tv_calender));
        // ll_date_5 is one day of the week bar, and the tap loads that day's events.
        MeSteps.tap(screen.findViewById(R.id.ll_date_5));
        assertEquals("美国8月非农就业人口变动(万)", first(screen, NewCalendarFragment.class, R.id.srv_column, R.id.tv_calendar_title, 1));
        MeSteps.tap(screen.findViewById(R.id.ll_date_2));
        // Switching days replaces the list, so the count of 2 is for ll_date_2's events only.
        assertEquals("中国8月社会融资规模(亿元)", first(screen, NewCalendarFragment.class, R.id.srv_column, R.id.tv_calendar_title, 2));
    }
}
