/*
 * Shared steps for the quote tests. quoteTab drives the launch from splash through the guide to
 * MainActivity's Quotation tab; page selects one pager page; detail opens the first row of the
 * main-contract list; next builds whichever activity the app asked to start. Everything runs on
 * Robolectric's paused main looper. idle advances its clock by 100 ms, and until repeats idle
 * together with a real 20 ms sleep so that background threads and the StandIns services also make
 * progress. trades checks an instrument's trading sessions against the StandIns store's instrument
 * list.
 */
package com.dx168.efsmobile.quote;

import static com.dx168.efsmobile.me.MeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

import standin.StandIns;

/** Steps the quote tests share: the app's start into the Quotation tab, waiting, the next screen. */
public final class QuoteSteps {

    private QuoteSteps() {
    }

    public static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due in that
        // window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Whether a session of the instrument (its TradeTimeTs) runs from the epoch second from on past the epoch second to. */
    public static boolean trades(long ei, long from, long to) {
        // The store is asked for instruments at the time in milliseconds, while the TradeTimeTs
        // spans are compared in seconds.
        for (com.google.gson.JsonElement e : StandIns.store().instruments(from * 1000)) {
            // Instruments with another Ei yield an empty array, so only the wanted Ei adds spans.
            // Spans are separated by semicolons, and each has the form start-end.
            for (String span : e.getAsJsonObject().get("Ei").getAsLong() == ei ? e.getAsJsonObject().get("TradeTimeTs").getAsString().split(";") : new String[0]) {
                // The span must contain from and run strictly past to. For span 100-200, from 100
                // with to 199 is true, but to 200 is false.
                if (Long.parseLong(span.split("-")[0]) <= from && to < Long.parseLong(span.split("-")[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets time pass (main looper, real background threads, stand-in ticks) until there is a value. */
    public static <T> T until(Supplier<T> what, String name) throws InterruptedException {
        // Allows at most 1500 rounds of 100 ms looper time plus a 20 ms real sleep, about 30 s of
        // wall time before failing.
        for (int i = 0; i < 1500; i++) {
            idle();
            T value = what.get();
            // Both null and Boolean.FALSE count as not ready, so a supplier may return either a
            // value or a condition.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + name);
    }

    /** Builds the activity that the app started last, as the system would. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the app started another activity. If nothing was started, the intent is null
        // and getComponent throws.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Launcher → splash (instrument list) → guide → main screen, with the Quotation tab (index 1) open. */
    public static MainActivity quoteTab() throws InterruptedException {
        // The StandIns services must be running before the splash screen asks for the instrument
        // list.
        StandIns.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(com.dx168.efsmobile.application.SplashActivity.class, launch).setup().get();
        // The guide pager appears only after the splash screen's work, so it is polled for.
        ViewPager guide = until(() -> (ViewPager) splash.findViewById(R.id.vp_guide), "the guide");
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        idle();
        // Clicks every pager child that has a click listener; one of them must make the app start
        // MainActivity for next to find.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        MainActivity main = next(MainActivity.class);
        // Child 1 of the tab bar is the Quotation tab.
        tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(1));
        idle();
        return main;
    }

    /** The shown page of the quote tab's pager. */
    public static View page(MainActivity main, int index) {
        // main_tab_1 is the Quotation tab's fragment tag; if quoteTab has not opened it, the
        // lookup returns null.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.vp_quotes_custome);
        pager.setCurrentItem(index);
        idle();
        // The pager keeps neighbouring pages alive, so the page on screen is picked out by its
        // user-visible hint.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The detail screen of the first main contract, opened from its row in the Quotation tab. */
    public static QuoteDetailActivity detail() throws InterruptedException {
        // Page 1 holds the main-contract list, whose first row is opened.
        View page = page(quoteTab(), 1);
        ListView list = (ListView) page.findViewById(R.id.lv_quote_list);
        tap(until(() -> list.getChildAt(0), "the first row"));
        return next(QuoteDetailActivity.class);
    }
}
