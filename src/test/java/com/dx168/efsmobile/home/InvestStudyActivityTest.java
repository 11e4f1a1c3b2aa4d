/*
 * Robolectric test of InvestStudyActivity, reached by tapping the third cell of the home grid. It
 * is built by hand from the intent MainActivity started, because Robolectric only records started
 * activities. A tap on the second title must switch the ViewPager and move the selection. Both
 * pages' WebViews must have loaded pages from the local StandIns server, with the expected titles
 * and content.
 */
package com.dx168.efsmobile.home;

import static com.dx168.efsmobile.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.application.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** 投资必学, opened from the home grid: two web pages switched by their titles. */
@RunWith(RobolectricTestRunner.class)
public class InvestStudyActivityTest {

    @Test
    public void titlesSwitchBetweenTheTwoStudyPages() throws Exception {
        StandIns.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById returns null until the home layout has the grid, so waitFor polls until it
        // is there.
        RecyclerView grid = waitFor(() -> (RecyclerView) main.findViewById(R.id.rc_icons));
        // Cell 2 of the grid is invest study; HomeTabTest checks the same order.
        MeSteps.tap(grid.getChildAt(2));
        InvestStudyActivity screen = Robolectric.buildActivity(InvestStudyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        // The first title starts selected, because page 0 is shown first.
        assertTrue(screen.findViewById(R.id.tv_first).isSelected());

        MeSteps.tap(screen.findViewById(R.id.tv_second));
        HomeTabTest.idle(100);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screen.findViewById(R.id.tv_second).isSelected());
        // Both pages are children of the pager. A ViewPager keeps the neighbour of the current
        // page alive by default, so page 0 stays when page 1 is shown.
        for (int i = 0; i < 2; i++) {
            WebView page = (WebView) pager.getChildAt(i).findViewById(R.id.web_view);
            // The loaded URL must point at the local StandIns server on its port. The URL is the
            // message if it does not.
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1:" + StandIns.rest.port()));
        }
        WebView first = (WebView) pager.getChildAt(0).findViewById(R.id.web_view);
        assertTrue(StandIns.page(shadowOf(first).getLastLoadedUrl()).matches("200 .*投资必学.*【百家】老王谈黄金：中线逢低布局.*"));
        WebView second = (WebView) pager.getChildAt(1).findViewById(R.id.web_view);
        assertTrue(StandIns.page(shadowOf(second).getLastLoadedUrl()).matches("200 .*投资课堂.*<li>.*"));
    }
}
