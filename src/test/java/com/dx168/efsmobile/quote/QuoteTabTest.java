/*
 * A Robolectric test of the Quotation tab's main-contract list. It opens the tab through
 * QuoteSteps and finds the first row's instrument in StandIns.quote by the name the row shows. It
 * then waits for the live price, switches the change column, adds and removes a favourite in the
 * DBManager table, fills that table to its limit, and finally checks the intent that a row tap
 * starts.
 */
package com.dx168.efsmobile.quote;

import static com.dx168.efsmobile.me.MeSteps.tap;
import static com.dx168.efsmobile.quote.QuoteSteps.idle;
import static com.dx168.efsmobile.quote.QuoteSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.quote.db.DBManager;
import com.nortevio.data.customequote.CustomeQuote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** The Quotation tab: lists by tab with live prices, favourites (at most 14), the change column, the detail. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTabTest {

    /**
     * Reads the text of the TextView with this id under a row or a page.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsLivePricesFavouritesAndChangeColumn() throws Exception {
        MainActivity main = QuoteSteps.quoteTab();
        View page = QuoteSteps.page(main, 1); // 主力合约
        ListView list = (ListView) page.findViewById(R.id.lv_quote_list);
        View row = until(() -> list.getChildAt(0), "the first row");
        // The instrument is looked up by the nick name text the row shows, not by an id.
        QuoteStandIn.Instrument in = StandIns.quote.instrument(text(row, R.id.tv_nick_name));
        // Expects the price formatted like QuoteDetailTest.price: the last price HALF_UP to the
        // instrument's decimals, printed plainly.
        until(() -> text(row, R.id.tv_quote_price).equals(BigDecimal.valueOf(in.last()).setScale(in.decimals, RoundingMode.HALF_UP).toPlainString()),
                "the live price of " + in.inst);
        assertTrue(StandIns.quote.subscribed().contains(in.ei));

        // The change column: percent, then the amount after a tap on its header.
        assertTrue(text(row, R.id.tv_quote_range), text(row, R.id.tv_quote_range).endsWith("%"));
        // Tapping the column header switches the rows from percent to amount. The check reads
        // list.getChildAt(0) afresh, since the list may rebind its rows.
        tap(page.findViewById(R.id.tv_profit_range));
        idle();
        assertEquals("涨跌额", text(page, R.id.tv_profit_range));
        assertTrue(text(row, R.id.tv_quote_range), !text(list.getChildAt(0), R.id.tv_quote_range).endsWith("%"));

        // Favourite on, off, and refused once 14 are kept.
        tap(list.getChildAt(0).findViewById(R.id.cb_quote));
        idle();
        assertEquals(in.ei, DBManager.getInstance(main).queryCustomeShares().get(0).innerId);
        tap(list.getChildAt(0).findViewById(R.id.cb_quote));
        idle();
        assertEquals(0, DBManager.getInstance(main).queryCustomeShares().size());
        // Fills the favourites table directly with fourteen rows numbered 900 to 913, so the next
        // tap hits the limit.
        for (int i = 0; i < 14; i++) {
            new CustomeQuote(900 + i, "x" + i, "x" + i, 0, 0).save();
        }
        tap(list.getChildAt(0).findViewById(R.id.cb_quote));
        idle();
        assertEquals("最多添加14个自选品种", ShadowToast.getTextOfLatestToast());
        // The count is still 14, so the refused tap wrote nothing.
        assertEquals(14, DBManager.getInstance(main).queryCustomeShares().size());

        // A row opens the detail with the list's ids.
        tap(list.getChildAt(0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // category_id is the Ei as a string, and id_list holds one id per list row; the detail's
        // arrow walks that list.
        assertEquals(in.ei + "", detail.getStringExtra("category_id"));
        assertEquals(list.getCount(), detail.getStringArrayListExtra("id_list").size());
    }
}
