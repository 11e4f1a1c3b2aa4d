/*
 * Opens one order screen for a given category, either to close a position or to open one. It reads
 * the start intent's extras and places a CreateSpecialOrderFragment built from them in the content
 * frame. The title follows the close flag, which defaults to true.
 */
package com.dx168.efsmobile.trade.create;

import android.content.Intent;
import android.os.Bundle;

import com.nortevio.notification.NotificationMessage;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 指定品种的建仓/平仓: 持仓页的平仓(intent_is_close缺省为平仓)与买入/卖出推送(intent_is_close=false)。
 * Extras: "intent_quote_id" (category id), "intent_operation" (VALUE_OPERATION_BUY/SELL), "weight"
 * (int; a push gives its NotificationMessage, stored under this class's simple name, whose number
 * is used instead), "intent_is_close".
 */
public class CreateSpecialOrderActivity extends BaseActivity {
    public static final String VALUE_OPERATION_BUY = "B";
    public static final String VALUE_OPERATION_SELL = "S";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_special_order);
        Intent intent = getIntent();
        NotificationMessage message = intent.getParcelableExtra(CreateSpecialOrderActivity.class.getSimpleName());
        boolean isClose = intent.getBooleanExtra("intent_is_close", true);
        setTitle(isClose ? "平仓" : "建仓");
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment it already holds, and replacing it again would throw away that state.
        if (savedInstanceState == null) {
            // An explicit weight extra wins; otherwise the push message's number is used, or 0
            // when there is no message.
            int number = intent.getIntExtra("weight", message == null ? 0 : message.number);
            CreateSpecialOrderFragment fragment = new CreateSpecialOrderFragmentBuilder(
                    intent.getStringExtra("intent_operation"), number, intent.getStringExtra("intent_quote_id"))
                    .isClose(isClose)
                    .build();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }
}
