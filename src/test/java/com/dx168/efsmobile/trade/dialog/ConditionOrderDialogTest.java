/*
 * Creates and cancels a condition order through CreateConditionDialog and CancelConditionDialog,
 * shown over CreateOrderActivity inside a SpotSession. The SpotDesk's condition-order list for
 * ACCOUNT is the record both dialogs act on: creation appends an entry in state "N", and
 * cancellation moves it to "C". The FDATE and SERIALNO of the created entry feed the cancel
 * dialog, so the steps must run in this order. Finally, an empty condition-order row is built
 * directly to check its help link.
 */
package com.dx168.efsmobile.trade.dialog;

import static com.dx168.efsmobile.trade.SpotSession.ACCOUNT;
import static com.dx168.efsmobile.trade.SpotSession.SILVER_EI;
import static com.dx168.efsmobile.trade.SpotSession.await;
import static com.dx168.efsmobile.trade.SpotSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.trade.SpotSession;
import com.dx168.efsmobile.trade.create.CreateOrderActivity;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.order.adapter.ConditionOrderAdapter;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.e.ConditionType;
import com.google.gson.JsonObject;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

import standin.StandIns;
import standin.trade.SpotDesk;

/**
 * Condition orders (11018, 11019). No screen of the app creates these two dialogs, so the test shows them over
 * the spot order screen, which carries the category they need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ConditionOrderDialogTest {
    private SpotDesk desk;

    @Before
    public void setUp() {
        desk = SpotSession.start();
    }

    @After
    public void tearDown() {
        SpotSession.stop();
    }

    @Test
    public void conditionOrderIsCreatedAndCancelled() throws Exception {
        Activity activity = Robolectric.buildActivity(CreateOrderActivity.class,
                CreateOrderActivity.buildIntent(RuntimeEnvironment.getApplication(), Operation.BUY)).setup().get();
        // The category lookup below needs the quotes to be loaded first.
        await(() -> !TradeHelper.getQuotes(activity).isEmpty());
        Category silver = CategoryHelper.getCategoryById(activity, "PMEC.GDAG");
        // Set 500 above the last price, so the GREAT_EQUAL condition is not met at creation and
        // the order stays in state "N".
        double touch = StandIns.quote.instrument(SILVER_EI).last() + 500;
        // The list size before creation; the new order is expected at exactly this index.
        int orders = desk.conditionOrders(ACCOUNT).size();

        CreateConditionDialog create = new CreateConditionDialog(activity);
        create.setData(silver, ConditionType.GREAT_EQUAL, touch, 0d, 2, Operation.BUY);
        create.show();
        assertNotNull(findText(create.getWindow().getDecorView(), "确定提交"));
        MeSteps.tap(create.findViewById(R.id.tv_confirm));
        await(() -> desk.conditionOrders(ACCOUNT).size() == orders + 1);
        JsonObject order = desk.conditionOrders(ACCOUNT).get(orders);
        assertEquals("N", order.get("STATE").getAsString());
        assertEquals(touch, order.get("TOUCHPRICE").getAsDouble(), 0);
        await(() -> "条件单设置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        CancelConditionDialog cancel = new CancelConditionDialog(activity);
        // FDATE is parsed as yyyyMMdd into a date, and together with SERIALNO it identifies the
        // order to cancel.
        cancel.setData(silver, new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(order.get("FDATE").getAsString()),
                order.get("SERIALNO").getAsString());
        cancel.show();
        MeSteps.tap(cancel.findViewById(R.id.tv_confirm));
        // The same entry, found by the same index, must turn to "C".
        await(() -> "C".equals(desk.conditionOrders(ACCOUNT).get(orders).get("STATE").getAsString()));
        await(() -> "条件单撤销成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the condition-order list (no screen shows it either): its empty row's help opens the help page
        View empty = new ConditionOrderAdapter(activity).onCreateViewHolder(new FrameLayout(activity), 0).itemView;
        empty.findViewById(R.id.tv_condition_order_help).performClick();
        // The help link's url is fetched through StandIns.page, and the answer must be status 200
        // with a page mentioning 条件单说明.
        assertTrue(StandIns.page(shadowOf(activity).getNextStartedActivity().getStringExtra("url")).matches("200 .*条件单说明.*"));
    }
}
