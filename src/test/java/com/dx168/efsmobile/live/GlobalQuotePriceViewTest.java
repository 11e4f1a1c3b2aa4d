/*
 * Checks that the quote ticker, inflated from the quote price layout and given one category,
 * subscribes and then shows the instrument's name, a positive price and a percent change. The test
 * stores an InstCodeSQ row for instrument 103 from StandIns and initialises the QuoteProxy. It
 * builds the Category from the exchange and instrument codes, then polls the main looper until the
 * price text is neither empty nor "--".
 */
package com.dx168.efsmobile.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.order.widget.GlobalQuotePriceView;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.prisalio.gbs.quote.QuoteProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** The Living tab's quote ticker (the view its quote stub inflates) showing live quotes from the quote stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalQuotePriceViewTest {

    @After
    public void unsubscribe() {
        // Runs after every test, pass or fail, so the MessageProxy subscription opened by
        // subscribeQuoteData does not outlive the test.
        MessageProxy.getInstance().unsubscribe();
    }

    @Test
    public void tickerShowsTheInstrumentsLivePrice() throws Exception {
        StandIns.start();
        QuoteStandIn.Instrument rebar = StandIns.quote.instrument(103L);
        InstCodeSQ row = new InstCodeSQ();
        row.Ei = (int) rebar.ei;
        row.Exch = rebar.exch;
        row.Inst = rebar.inst;
        row.InstNm = rebar.name;
        row.decimalNum = rebar.decimals;
        // The instrument's exchange, code, name and decimals are stored before the category is
        // looked up below by the id exch + "." + inst.
        row.save();
        Application app = RuntimeEnvironment.getApplication();
        QuoteProxy.getInstance().initProxy(app, false);
        QuoteProxy.getInstance().resetQuoteHost();
        Category category = CategoryHelper.getCategoryById(app, rebar.exch + "." + rebar.inst);

        GlobalQuotePriceView ticker = (GlobalQuotePriceView) LayoutInflater.from(app).inflate(R.layout.vs_quote_price_layout, null);
        ticker.setCategories(Collections.singletonList(category));
        ticker.subscribeQuoteData();
        TextView name = (TextView) ticker.findViewById(R.id.tv_quote_category_name);
        TextView price = (TextView) ticker.findViewById(R.id.tv_quote_category_point);
        // Gives the quote up to 60 seconds. Each round runs the pending main-looper tasks so
        // posted UI updates reach the TextViews, then sleeps 20 ms so background work can deliver
        // the next tick.
        long end = System.currentTimeMillis() + 60_000;
        while (price.getText().length() == 0 || "--".contentEquals(price.getText())) {
            assertTrue("no quote shown", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(rebar.name, name.getText().toString());
        // The price text must parse as a number, so a placeholder left in the view fails here as
        // well as a zero price.
        assertTrue(Double.parseDouble(price.getText().toString()) > 0);
        assertTrue(((TextView) ticker.findViewById(R.id.tv_quote_category_percent)).getText().toString().endsWith("%"));
    }
}
