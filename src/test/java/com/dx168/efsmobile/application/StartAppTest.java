/*
 * Drives the app's start in Robolectric the way the launcher would. launch() builds whichever
 * activity the package's launch intent names. next() pops the app's most recent start request,
 * checks its class and builds that activity. waitFor() alternates main-looper time with real
 * sleeps so that background downloads can finish. Every test starts StandIns first and shares the
 * application from RuntimeEnvironment. show() prints the visible texts and draws the decor view to
 * a PNG.
 */
package com.dx168.efsmobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.home.HomeFragment;
import com.dx168.efsmobile.me.MeFragment;
import com.dx168.efsmobile.quote.QuoteCustomFragment;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.nortevio.data.customequote.InstCodeSQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/**
 * The app's start, as the launcher runs it: config and instrument download, the guide on the first run,
 * then the main screen with its tabs. Run alone it is the start command: it prints what is on screen and
 * writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * Set in setUp before every test; used for the files dir, the package manager and the shadow's
     * queue of started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before any screen is built, since every test goes on to launch screens.
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void coldStartGoesThroughTheGuideToTheMainScreen() throws Exception {
        Activity splash = launch();
        ViewPager guide = waitFor(() -> splash.findViewById(R.id.vp_guide), "the guide");
        // By the time the guide shows, the test expects the config file written and the instrument
        // table non-empty.
        assertTrue(new File(app.getFilesDir(), "globalSetting.json").exists());
        assertTrue(new Select().from(InstCodeSQ.class).count() > 0);

        // Jumps to the last guide page; idle lets the pager lay out before currentPage looks for a
        // clickable page.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        idle();
        MeSteps.tap(currentPage(guide));
        // Tapping that page is expected to start MainActivity, which next() checks and builds.
        MainActivity main = next(MainActivity.class);

        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.ll_main_tabs);
        assertEquals(6, tabs.getChildCount());
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof HomeFragment);
        show(main);
    }

    @Test
    public void laterStartLoadsNothingNewAndTheSplashAdCanBeSkipped() throws Exception {
        // A first launch fills the config file; its modification time is kept so the second launch
        // can be shown not to rewrite it.
        Activity first = launch();
        waitFor(() -> first.findViewById(R.id.vp_guide), "the guide");
        File config = new File(app.getFilesDir(), "globalSetting.json");
        long downloaded = config.lastModified();
        // Clears the start requests queued by the first launch, so the second launch's request is
        // the first one peeked.
        shadowOf(app).clearNextStartedActivities();

        // With the state left by the first launch, the splash is expected to skip the guide and
        // start SplashActiveActivity.
        launch();
        waitFor(() -> shadowOf(app).peekNextStartedActivity(), "the next screen");
        SplashActiveActivity ad = next(SplashActiveActivity.class);
        assertEquals(downloaded, config.lastModified());
        MeSteps.tap(ad.findViewById(R.id.tv_jump));
        next(MainActivity.class);
    }

    @Test
    public void homePopUpShowsOnceForTheLoadedMessage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedActivity pops the request, so the later null check sees only what the
        // relaunch starts.
        Intent popup = waitFor(() -> shadowOf(app).getNextStartedActivity(), "the home pop-up");
        assertEquals(HomeWindowActivity.class.getName(), popup.getComponent().getClassName());
        assertTrue(popup.getStringExtra(HomeWindowActivity.EXTRA_IMAGE_URL).endsWith("img/popup_open_big.png"));
        // the home page asks again (its image callback, coming back to the tab): the message is not shown twice
        LaunchActivityHandler.getInstance(app).launch();
        idle();
        // The pop-up was already popped from the queue, so null here means the second launch()
        // started nothing new.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backOnTheGuideStepsBackAndLeavesFromItsFirstPage() throws Exception {
        Activity splash = launch();
        ViewPager guide = waitFor(() -> splash.findViewById(R.id.vp_guide), "the guide");
        // From page 1, the first back goes to page 0 without finishing; a second back on page 0
        // finishes the splash.
        guide.setCurrentItem(1);
        splash.onBackPressed();
        assertEquals(0, guide.getCurrentItem());
        assertTrue(!splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsSwitchThePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.ll_main_tabs);
        MeSteps.tap(tabs.getChildAt(1));
        idle();
        // Tab 1 is expected to show QuoteCustomFragment; after tapping tab 5, tab 1's fragment is
        // only hidden, still found by its tag.
        assertTrue(page(main, 1) instanceof QuoteCustomFragment && page(main, 1).isVisible());
        MeSteps.tap(tabs.getChildAt(5));
        idle();
        assertTrue(page(main, 5) instanceof MeFragment && page(main, 5).isVisible());
        assertTrue(page(main, 1).isHidden() && tabs.getChildAt(5).isSelected());
    }

    @Test
    public void aWebPageShowsItsTitleAndSharesItsData() {
        Share share = new Share("金价早评", "避险情绪升温", "http://127.0.0.1/page/1", null);
        Intent intent = WebViewActivity.buildIntent(app, "http://127.0.0.1/page/1", "早评", share);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("早评", page.getSupportActionBar().getTitle().toString());
        // Menu.FIRST is taken to be the share item; the chooser wraps the send intent in
        // EXTRA_INTENT, whose text starts with the share description.
        shadowOf(page).clickMenuItem(android.view.Menu.FIRST);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("避险情绪升温"));
    }

    private static android.support.v4.app.Fragment page(MainActivity main, int tab) {
        // Main tab fragments are tagged by index; for example, tab 5 is "main_tab_5".
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + tab);
    }

    private Activity launch() {
        // The launcher activity is read from the package manager, not named here, so the tests
        // follow whichever activity the manifest marks.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class turns into an AssertionError, so it reports as a test failure.
            throw new AssertionError(e);
        }
    }

    /** Builds the activity that the app started last, as the system would. */
    private <T extends Activity> T next(Class<T> expected) {
        // The call pops one request; if nothing was started, the null intent throws on
        // getComponent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // Runs tasks that the new activity posted during setup.
        idle();
        return activity;
    }

    private static View currentPage(ViewPager pager) {
        // Scans the pager's children and returns the first one with a click listener, failing if
        // none has one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        throw new AssertionError("no page to tap");
    }

    static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due by then,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets time pass (main looper and real background threads) until the view is there. */
    static <T> T waitFor(java.util.function.Supplier<T> what, String name) throws InterruptedException {
        // Up to 1500 rounds, each with 100 ms of looper time and a 20 ms real sleep, so it gives
        // up after at least 30 s of wall time.
        for (int i = 0; i < 1500; i++) {
            idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + name);
    }

    /** Prints the screen's activity and visible texts, and draws the window to target/start-screen.png. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Current activity: " + activity.getClass().getName());
        System.out.println("Visible texts: " + texts);
        // A decor view that has not been laid out has zero size, so only the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden branch is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        // Any TextView subclass counts, but one with empty text is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
