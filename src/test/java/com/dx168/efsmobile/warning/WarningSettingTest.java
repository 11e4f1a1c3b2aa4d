/*
 * Sets price alerts from a quote's detail screen and checks the saved alerts in StandIns.store().
 * confirm drives the add form. The test waits for the live price and opens WarningSettingActivity
 * from the toolbar. It shows that empty and zero prices are refused without saving anything, saves
 * one alert ten ticks above the last price, then switches it off through its row.
 */
package com.dx168.efsmobile.warning;

import static com.dx168.efsmobile.me.MeSteps.tap;
import static com.dx168.efsmobile.quote.QuoteSteps.idle;
import static com.dx168.efsmobile.quote.QuoteSteps.until;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.quote.QuoteSteps;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.StandIns;
import standin.quote.QuoteStandIn;

/** Price alerts from the detail screen's toolbar: refused prices, a new alert, switching it off. */
@RunWith(RobolectricTestRunner.class)
public class WarningSettingTest {

    private static void confirm(WarningSettingActivity alerts, String price) {
        // Opens the add panel, types the price and confirms, then idles so the toast and any
        // request run.
        tap(alerts.findViewById(R.id.rl_show_add_view));
        ((TextView) alerts.findViewById(R.id.et_price_editor)).setText(price);
        tap(alerts.findViewById(R.id.btn_add_confirm));
        idle();
    }

    @Test
    public void addRefusesEmptyAndZeroThenSavesAndSwitches() throws Exception {
        QuoteDetailActivity detail = QuoteSteps.detail();
        QuoteStandIn.Instrument in = StandIns.quote.instrument(Long.parseLong(detail.getIntent().getStringExtra("category_id")));
        // the alerts get the detail's current price
        TextView now = (TextView) detail.findViewById(R.id.tv_now);
        // The alert screen takes its price from the detail screen, so the test waits until tv_now
        // shows the instrument's last price at its decimals.
        until(() -> now.getText().toString().equals(BigDecimal.valueOf(in.last()).setScale(in.decimals).toPlainString()), "the live price");
        tap(detail.findViewById(R.id.common_toolbar_right_text_action));
        WarningSettingActivity alerts = QuoteSteps.next(WarningSettingActivity.class);

        confirm(alerts, "");
        assertEquals("请输入有效的价格", ShadowToast.getTextOfLatestToast());
        confirm(alerts, "0");
        assertEquals("请输入有效的价格", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandIns.store().alerts().size());

        // Ten ticks above the last price, e.g. a last price of 3500 with a tick of 1 gives "3510".
        String target = BigDecimal.valueOf(in.last()).add(BigDecimal.valueOf(in.priTick() * 10)).toPlainString();
        confirm(alerts, target);
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), "the saved toast");
        JsonObject saved = StandIns.store().alerts().get(0);
        // The alert is stored under the instrument's ei as sid.
        assertEquals(in.ei + "", saved.get("sid").getAsString());
        assertEquals(Double.parseDouble(target), saved.get("priceTarget").getAsDouble(), 1e-9);

        ListView list = (ListView) alerts.findViewById(R.id.lv_settings);
        // Toggling the first row's switch must set isOpen false on the server.
        tap(until(() -> list.getChildAt(0), "the alert row").findViewById(R.id.tb_is_open));
        until(() -> !StandIns.store().alerts().get(0).get("isOpen").getAsBoolean(), "the alert switched off");
    }
}
