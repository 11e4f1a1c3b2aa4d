/*
 * Subscribes the quote client to one instrument of the local quote server and follows the quotes
 * it delivers. setUp saves that instrument's code row, sets up QuoteProxy and subscribes through
 * MessageProxy. It then waits until quotes flow and the server lists the subscription. The tests
 * check a quote's fields, that unsubscribing stops pushes, and that a dropped line is reconnected
 * and subscribed again by itself; tearDown always unsubscribes.
 */
package com.nortevio.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nortevio.data.customequote.InstCodeSQ;
import com.prisalio.gbs.quote.QuoteProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** Live quotes through MessageProxy (on QuoteProxy's socket) from the quote stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MessageProxyTest {
    private QuoteStandIn server;
    private QuoteStandIn.Instrument rebar;
    /**
     * The listener fills this list, possibly from a thread other than the test's, so a
     * copy-on-write list lets the test read it while quotes are being added.
     */
    private final List<Quote> quotes = new CopyOnWriteArrayList<>();

    @Before
    public void subscribe() throws Exception {
        StandIns.start();
        server = StandIns.quote;
        // Ei 103 must be one of the server's instruments; instrument(long) gives null for an
        // unknown Ei, and setUp would then fail on its fields.
        rebar = server.instrument(103L);
        InstCodeSQ row = new InstCodeSQ();
        row.Ei = (int) rebar.ei;
        row.Exch = rebar.exch;
        row.Inst = rebar.inst;
        row.InstNm = rebar.name;
        row.decimalNum = rebar.decimals;
        // The row is saved before getCategoryById looks up "exch.inst" below.
        row.save();
        Application app = RuntimeEnvironment.getApplication();
        QuoteProxy.getInstance().initProxy(app, false);
        QuoteProxy.getInstance().resetQuoteHost();
        Category category = CategoryHelper.getCategoryById(app, rebar.exch + "." + rebar.inst);
        MessageProxy.getInstance().subscribe(Collections.singletonList(category), new MessageProxy.OnQuoteListener() {
            @Override
            public void onNewQuote(Quote quote) {
                quotes.add(quote);
            }

            @Override
            public void onQiankun(Qiankun qiankun) {
            }
        });
        // The server answers a new subscription with one quote and sends more only as pushes on
        // its ticks, so waiting for two quotes waits past that first answer.
        await(() -> quotes.size() >= 2 && server.subscribed().contains(rebar.ei));
    }

    @After
    public void unsubscribe() {
        MessageProxy.getInstance().unsubscribe();
    }

    @Test
    public void quotesFlowUntilUnsubscribed() throws Exception {
        Quote quote = quotes.get(quotes.size() - 1);
        assertEquals(rebar.name, quote.quoteName);
        assertEquals(rebar.inst, quote.id);
        // The server's first ask level is one tick above its first bid level, which is what sell >
        // buy expects.
        assertTrue(quote.now > 0 && quote.sell > quote.buy);

        MessageProxy.getInstance().unsubscribe();
        await(() -> !server.subscribed().contains(rebar.ei));
        int seen = quotes.size();
        // tick() pushes only to connections subscribed to an Ei, so nothing should reach the
        // client now; the 500 ms sleep gives any stray push time to arrive.
        server.tick();
        Thread.sleep(500);
        assertEquals(seen, quotes.size());
    }

    @Test
    public void droppedLineReconnectsAndResubscribes() throws Exception {
        int requests = server.received(QuoteStandIn.SUBSCRIBE).size();
        server.dropConnections();
        // The server forgets a connection only when that connection's reader thread ends, so an
        // empty list means the drop is complete before quotes are counted.
        await(() -> server.connections().isEmpty());
        int seen = quotes.size();
        // QuoteProxy reconnects by itself and sends the last subscription again
        await(() -> server.received(QuoteStandIn.SUBSCRIBE).size() > requests && quotes.size() > seen);
        assertTrue(server.subscribed().contains(rebar.ei));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
