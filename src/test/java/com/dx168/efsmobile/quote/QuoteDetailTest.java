package com.dx168.efsmobile.quote;

import static com.dx168.efsmobile.quote.QuoteSteps.idle;
import static com.dx168.efsmobile.quote.QuoteSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.quote.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** The quote detail: live header, the order-book dialog, the next instrument from the toolbar arrow, favourite, buy. */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailTest {

    private static String price(QuoteStandIn.Instrument in) {
        return BigDecimal.valueOf(in.last()).setScale(in.decimals, RoundingMode.HALF_UP).toPlainString();
    }

    @Test
    public void liveHeaderOrderBookAndNextInstrument() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        QuoteStandIn.Instrument in = StandIns.quote.instrument(Long.parseLong(detail.getIntent().getStringExtra("category_id")));
        assertEquals(in.name, detail.getTitle().toString());
        TextView now = (TextView) detail.findViewById(R.id.tv_now);
        until(() -> now.getText().toString().equals(price(in)), "the live price of " + in.inst);
        assertEquals(price(in), ((TextView) detail.findViewById(R.id.tv_bp)).getText().toString());
        assertTrue(StandIns.quote.subscribed().contains(in.ei));

        detail.findViewById(R.id.quotation_container).performClick();
        idle();
        Dialog book = ShadowDialog.getLatestDialog();
        assertTrue(book.isShowing());
        book.dismiss();

        detail.findViewById(R.id.iv_quote_right).performClick();
        idle();
        String nextId = detail.getIntent().getStringExtra("category_id");
        QuoteStandIn.Instrument next = StandIns.quote.instrument(Long.parseLong(nextId));
        assertEquals(detail.getIdList().get(1), nextId);
        assertEquals(next.name, detail.getTitle().toString());
        // the arrow puts in a new detail page
        until(() -> ((TextView) detail.findViewById(R.id.tv_now)).getText().toString().equals(price(next)), "the live price of " + next.inst);
    }

    @Test
    public void favouriteAndBuyAsGuest() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        long ei = Long.parseLong(detail.getIntent().getStringExtra("category_id"));
        detail.findViewById(R.id.ll_customChoose).performClick();
        idle();
        assertEquals("添加自选成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ei, DBManager.getInstance(detail).queryCustomeShares().get(0).innerId);

        // a guest who taps buy logs in first
        detail.findViewById(R.id.ll_buy_container).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("login_with_result", false));
    }
}
