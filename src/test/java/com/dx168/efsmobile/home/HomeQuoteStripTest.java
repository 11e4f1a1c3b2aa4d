/*
 * Checks the home page's favourite strip. One instrument from StandIns.quote is written into the
 * local InstCodeSQ table and saved as a favourite through DBManager before MainActivity is built.
 * The test then waits for the strip to show the instrument's name and a price that the quote
 * server pushes.
 */
package com.dx168.efsmobile.home;

import static com.dx168.efsmobile.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.quote.db.DBManager;
import com.nortevio.data.customequote.InstCodeSQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** The home page's strip of favourite quotes: names from the local table, prices pushed by the quote server. */
@RunWith(RobolectricTestRunner.class)
public class HomeQuoteStripTest {

    @Test
    public void favouritesShowLivePrices() throws Exception {
        StandIns.start();
        // The instrument list (as the start downloads it) and one favourite, gold.
        QuoteStandIn.Instrument au = StandIns.quote.instrument(101L);
        InstCodeSQ row = new InstCodeSQ();
        row.Ei = (int) au.ei;
        row.Exch = au.exch;
        row.Inst = au.inst;
        row.InstNm = au.name;
        row.decimalNum = au.decimals;
        row.save();
        // The favourite is saved before the activity is built, so the strip has it when it first
        // loads.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).saveCustomeShare(row);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView name = waitFor(() -> (TextView) main.findViewById(R.id.tv_category_name));
        assertEquals(au.name, name.getText().toString());
        // getGlobalVisibleRect is true only if some part of the name is on screen.
        assertTrue("the strip shows the favourite", name.getGlobalVisibleRect(new Rect()));
        String price = waitFor(() -> {
            String text = ((TextView) main.findViewById(R.id.tv_category_price)).getText().toString();
            // Only a price with exactly two decimals, such as "560.25", is accepted; anything else
            // returns null, so waitFor keeps polling.
            return text.matches("\\d+\\.\\d\\d") ? text : null;
        });
        // The actual price text is the message, so a value outside the bounds shows what arrived.
        assertTrue(price, Double.parseDouble(price) > 500 && Double.parseDouble(price) < 620);
    }
}
