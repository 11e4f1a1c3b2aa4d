/*
 * Drives the Living tab inside a MainActivity built with Robolectric. It saves a user carrying a
 * room token, opens the third tab and checks the web view's URL. It fetches the hall and room
 * pages from the StandIns REST server and checks the app's response to each page call made through
 * the NativeBridge JavaScript interface. It then posts a logout event to check the reload with a
 * new token, and reports a load error to check the retry view while offline. The shared app field
 * is filled by startStandIns before each test.
 */
package com.dx168.efsmobile.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.nortevio.data.yg.User;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import standin.StandIns;

/** The Living tab: the live hall page with the user's room token, its JavaScript handlers, reloads and errors. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    private Application app;

    @Before
    public void startStandIns() {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Stores a user whose only set field is the ext room token; the assertions below check that
     * this token reaches the Living tab's page URL.
     */
    private void saveUserWithRoom(String roomToken) {
        User user = new User();
        User.Ext ext = new User.Ext();
        ext.setRoomToken(roomToken);
        user.setExt(ext);
        UserHelper.getInstance(app).saveUser(user);
    }

    /** What the page does: calls a handler the app registered, through the bridge's JavaScript interface. */
    private static void pageCalls(LiveBridgeWebView webView, String handler, String data) throws Exception {
        // Looks the bridge up by the name it was registered under and calls its public invoke by
        // reflection, as the page's JavaScript would, with an empty third argument. Idling the
        // main looper afterwards lets work posted by the handler run before the caller asserts.
        Object bridge = shadowOf(webView).getJavascriptInterface("NativeBridge");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, handler, data, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveHallPageAndItsHandlers() throws Exception {
        saveUserWithRoom("room-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 2 of the tab bar is the Living tab; the idle lets the fragment transaction commit
        // so the lookup by tag "main_tab_2" finds it.
        MeSteps.tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        // the Living tab's page (other tabs' pages share some view ids)
        View page = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
        LiveBridgeWebView webView = (LiveBridgeWebView) page.findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL must start with the local REST server's address and port and carry the saved
        // room token.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + StandIns.rest.port()) && url.contains("roomToken=room-1"));
        // the page lists the rooms; a room's link opens it with its programme
        String hall = StandIns.page(url);
        assertTrue(hall, hall.startsWith("200 ") && hall.contains("早盘直击"));
        // Cuts out the first room link, from "/applive/room.html" up to the closing quote of its
        // attribute; the page fetched at that path must answer 200 and start with the programme's
        // title.
        String room = hall.substring(hall.indexOf("/applive/room.html"), hall.indexOf('"', hall.indexOf("/applive/room.html")));
        assertTrue(StandIns.page("http://127.0.0.1:" + StandIns.rest.port() + room).startsWith("200 <!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>早盘直击"));

        // Each handler's effect is read from the next started activity: type 103 opens login,
        // openAccountDeal opens the given URL in WebViewActivity, and share wraps a text of
        // content then URL in a chooser. phoneBound marks the stored user as having a phone.
        pageCalls(webView, "ytx:navigate", "{\"type\":103}");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pageCalls(webView, "ytx:openAccountDeal", "{\"url\":\"http://127.0.0.1/open\"}");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/open", open.getStringExtra("url"));
        pageCalls(webView, "ytx:share", "{\"title\":\"直播\",\"content\":\"名师解盘\",\"url\":\"http://127.0.0.1/live\"}");
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("名师解盘 http://127.0.0.1/live", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        pageCalls(webView, "ytx:phoneBound", "{}");
        assertTrue(UserHelper.getInstance(app).getUser().toString().contains("\"hasPhone\":true"));

        // Logging out reloads the page for the new user.
        saveUserWithRoom("room-2");
        // room-2 is saved before the event so the reload reads the new token; the URL is checked
        // right after the post, with no idle in between.
        BusProvider.getInstance().post(new Event.LogoutEvent());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("roomToken=room-2"));

        // A failed load shows the retry view; retrying while offline only tells the user.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertTrue(webView.isErrorFinished());
        View retry = page.findViewById(R.id.tv_refresh);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // With no active network, tapping retry only shows the not-connected toast, and the retry
        // view stays visible.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MeSteps.tap(retry);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络未连接,请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retry.getVisibility());
    }
}
