/*
 * Checks the Discovery page of MainActivity, the fifth tab, tagged main_tab_4: its describe text,
 * what each row starts, and the chat action's red dot. RedDotHelper.mark is set before the
 * activity is built, so the dot is already there when the tab first shows. click() taps, idles,
 * then pops the next started intent, so each call sees only the start that its own tap caused.
 * Views are looked up inside the tab's fragment view.
 */
package com.dx168.efsmobile.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.discover.calendar.CalendarActivity;
import com.dx168.efsmobile.redot.RedDotHelper;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.nortevio.hxchat.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The Discovery tab of the main screen: subtitles, the five rows and the chat action with its red dot. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    @Before
    public void startStandIns() {
        StandIns.start();
    }

    private static void idle() {
        // Runs the tasks due now without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the tab, then lets ButterKnife's debounce re-enable clicks. */
    private static Intent click(MainActivity main, int id) {
        MeSteps.tap(tab(main).findViewById(id));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The Discovery tab's page (other tabs' pages share some view ids). */
    private static View tab(MainActivity main) {
        // Throws if the tab's fragment is not added yet, so the test taps tab 4 before using it.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
    }

    @Test
    public void rowsOpenTheirScreensAndChatShowsItsRedDot() throws Exception {
        RedDotHelper.mark(RuntimeEnvironment.getApplication(), 6001); // an unread chat message
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tab index 4 shows the Discovery fragment.
        MeSteps.tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(4));
        idle();

        assertEquals("全球财经数据一手掌握", ((TextView) tab(main).findViewById(R.id.tv_calendar_describe)).getText().toString());
        assertEquals(View.VISIBLE, tab(main).findViewById(R.id.ll_temp_title_container).getVisibility());

        assertEquals(CalendarActivity.class.getName(), click(main, R.id.rl_calendar).getComponent().getClassName());
        Intent live = click(main, R.id.rl_live_hall);
        assertEquals(WebViewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("直播大厅", live.getStringExtra("title"));
        // The live hall row opens a page served on StandIns.rest's port.
        assertTrue(live.getStringExtra("url").startsWith("http://127.0.0.1:" + StandIns.rest.port()));
        Intent activities = click(main, R.id.rl_activities);
        assertEquals(WebViewActivity.class.getName(), activities.getComponent().getClassName());
        // StandIns.page returns the status followed by the body; the row's page must answer 200
        // and contain both titles.
        assertTrue(StandIns.page(activities.getStringExtra("url")).matches("200 .*精彩活动.*模拟交易大赛.*"));
        Intent school = click(main, R.id.rl_school);
        assertEquals(WebViewActivity.class.getName(), school.getComponent().getClassName());
        assertTrue(StandIns.page(school.getStringExtra("url")).matches("200 .*期货学堂.*如何设置止盈止损.*"));
        // The VIP row starts no screen; the test expects a toast instead.
        click(main, R.id.rl_vip);
        assertEquals("顶尖高手", ShadowToast.getTextOfLatestToast());

        // The unread chat message shows a dot beside the chat action; the action opens the chat.
        View chat = tab(main).findViewById(R.id.toolbar_right_text_action);
        assertEquals(View.VISIBLE, chat.getVisibility());
        // The dot is taken to be the second child of the FrameLayout that holds the chat action.
        View dot = ((FrameLayout) chat.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(ChatActivity.class.getName(), click(main, R.id.toolbar_right_text_action).getComponent().getClassName());
    }
}
