/*
 * Robolectric tests of what tapping a notification does. Each test builds the tapped intent
 * carrying a NotificationMessage, passes it straight to a new NotificationReceiver and reads from
 * the shadow application the activity or service it started. With the default process list the app
 * counts as running, and each type goes to its screen, to DxService, or nowhere. With an empty
 * process list the launch screen starts instead, carrying the message. Two tests go further: one
 * runs DxService for a news message, and one builds the launch and main screens for a cold start
 * onto the Living tab.
 */
package com.dx168.efsmobile.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.application.LaunchActivityHandler;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.feedback.FeedbackActivity;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import standin.StandIns;

/** Tapping a notification: NotificationReceiver routes each message type to its screen (or to DxService). */
@RunWith(RobolectricTestRunner.class)
public class NotificationNavigationTest {

    private Application app;

    @Before
    public void setUp() {
        // StandIns are started before the app's own services can issue requests.
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // services the application starts for itself
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    private static Intent tapped(NotificationType type) {
        NotificationMessage message = new NotificationMessage();
        message.type = type;
        message.sid = "SHFE.rb";
        // One message fills the fields for every target; each type reads only the fields it needs.
        message.klineType = "5";
        message.url = "http://127.0.0.1/news/7";
        message.shareTitle = "快讯";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationReceiver.class);
        // The message is stored under its class's simple name, the same key the launch test reads
        // it back with.
        intent.putExtra(NotificationMessage.class.getSimpleName(), message);
        return intent;
    }

    /** Taps a notification of this type while the app is in front; returns the screen (or service) it opened, or null. */
    private Intent open(NotificationType type) {
        // The receiver is called directly; no broadcast is sent.
        new NotificationReceiver().onReceive(app, tapped(type));
        Intent activity = shadowOf(app).getNextStartedActivity();
        Intent service = shadowOf(app).getNextStartedService();
        // Fails if one tap started more than one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // An activity comes first; a service is returned only if no activity started, and null if
        // neither did.
        return activity != null ? activity : service;
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void everyTypeWithATargetOpensItsScreen() {
        // These five types all open the quote detail screen with the sid as category_id and the
        // kline type.
        for (NotificationType type : new NotificationType[]{NotificationType.WARNING_REMIND, NotificationType.TAI_JI_LINE_WARNING,
                NotificationType.QKX_WARNING, NotificationType.QUOTE_PUSH, NotificationType.BYJZ_INFOMATION}) {
            Intent quote = open(type);
            assertEquals(QuoteDetailActivity.class.getName(), target(quote));
            assertEquals("SHFE.rb", quote.getStringExtra("category_id"));
            assertEquals("5", quote.getStringExtra("klineType"));
        }
        Intent buy = open(NotificationType.BUY_ORDER);
        // Buy and sell share the special order screen and are told apart by the B or S extra.
        assertEquals("com.dx168.efsmobile.trade.create.CreateSpecialOrderActivity", target(buy));
        assertEquals("B", buy.getStringExtra("intent_operation"));
        assertEquals("S", open(NotificationType.SELL_ORDER).getStringExtra("intent_operation"));
        for (NotificationType type : new NotificationType[]{NotificationType.CONDITION_ORDER, NotificationType.STOP_PROFIT_LOSS_ORDER,
                NotificationType.DELEGATE_ORDER}) {
            assertEquals("com.dx168.efsmobile.trade.create.CreateOrderActivity", target(open(type)));
        }
        assertEquals("com.dx168.efsmobile.trade.holding.HoldingActivity", target(open(NotificationType.STOP_PROFIT_LOSS_REMIND)));
        assertEquals(FeedbackActivity.class.getName(), target(open(NotificationType.FEEDBACK)));
        Intent stopped = open(NotificationType.ACTIVITY_STOPPED);
        assertEquals(MainActivity.class.getName(), target(stopped));
        // An activity-stopped message opens the main screen on its index with selected_index 1.
        assertEquals(MainActivity.NavigateType.INDEX, stopped.getSerializableExtra("navigateType"));
        assertEquals(1, stopped.getSerializableExtra("selected_index"));
        for (NotificationType type : new NotificationType[]{NotificationType.NEWS_MOVE, NotificationType.ACTIVITY_INFORMATION}) {
            // These open no screen themselves; the receiver hands the message to DxService.
            assertEquals(DxService.class.getName(), target(open(type)));
        }
        for (NotificationType type : new NotificationType[]{NotificationType.STRATEGY, NotificationType.CHAT_MESSAGE,
                NotificationType.EMP_BIND_SUCCESS, NotificationType.EMP_SEND_NEWS, NotificationType.OPEN_REMIND}) {
            // The type's name is the failure message, so a failure shows which type opened
            // something.
            assertNull(type.name(), open(type));
        }
        // a live notification opens the main screen on its Living tab
        Intent live = open(NotificationType.LIVE_OPEN);
        assertEquals(MainActivity.NavigateType.LIVETV, live.getSerializableExtra("navigateType"));
        // The same intent then builds the main screen, as the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, live).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The web view inside the main_tab_2 fragment is shown, which means the Living tab opened.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView().findViewById(R.id.web_view).isShown());
    }

    @Test
    public void newsNotificationOpensItsPageThroughDxService() {
        Intent service = open(NotificationType.NEWS_MOVE);
        // startCommand(0, 1) delivers the receiver's intent to the service with no flags and start
        // id 1; handling it opens the page.
        ServiceController<DxService> dxService = Robolectric.buildService(DxService.class, service).create().startCommand(0, 1);
        Intent page = shadowOf(app).getNextStartedActivity();
        // The service is destroyed before the assertions, so a failing check does not leave it
        // running.
        dxService.destroy();
        assertEquals(WebViewActivity.class.getName(), target(page));
        assertEquals("http://127.0.0.1/news/7", page.getStringExtra("url"));
        assertEquals("快讯", page.getStringExtra("title"));
    }

    @Test
    public void appNotRunningStartsFromTheLauncherWithTheMessage() {
        // An empty process list makes the app look as if it is not running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        new NotificationReceiver().onReceive(app, tapped(NotificationType.FEEDBACK));
        Intent launch = shadowOf(app).getNextStartedActivity();
        // Instead of the feedback screen, the launch screen starts, flagged as a notification
        // navigation and carrying the message.
        assertEquals("com.dx168.efsmobile.application.SplashActivity", target(launch));
        assertTrue(launch.getBooleanExtra("is_notification_navigation", false));
        NotificationMessage message = launch.getParcelableExtra(NotificationMessage.class.getSimpleName());
        assertEquals(NotificationType.FEEDBACK, message.type);
    }

    /** Lets the main looper and the stand-ins' threads run until there is a value. */
    private static <T> T until(java.util.function.Supplier<T> what) throws InterruptedException {
        T value = null;
        // Stops at the first non-null value; after 1000 rounds it returns null instead of failing.
        for (int i = 0; i < 1000 && value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            value = what.get();
        }
        return value;
    }

    @Test
    public void coldStartOnTheLivingTabShowsNoHomeAndNoPopUp() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        new NotificationReceiver().onReceive(app, tapped(NotificationType.LIVE_OPEN));
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launch activity's class is loaded by the name in the intent and built with that
        // intent, so its startup code runs.
        Robolectric.buildActivity(Class.forName(target(launch)).asSubclass(android.app.Activity.class), launch).setup();
        // The launch screen starts the main screen later, so the test waits for that intent to
        // appear.
        Intent mainIntent = until(() -> shadowOf(app).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Waits until the home pop-up message has loaded, so the checks below see the state after
        // a pop-up could have appeared.
        until(() -> LaunchActivityHandler.getInstance(app).mHomePopMessageBean);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView().findViewById(R.id.web_view).isShown());
        // main_tab_0 was never created, because the main screen opened on the Living tab.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("main_tab_0"));
        assertNull(shadowOf(app).getNextStartedActivity()); // the home pop-up waits for Home
    }
}
