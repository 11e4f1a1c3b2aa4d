/*
 * Opens the take-profit and stop-loss page for one holding. buildIntent packs the HoldingOrder as
 * a parcelable extra, and onCreate unpacks it and adds the setting fragment built from it.
 */
package com.dx168.efsmobile.trade.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.trade.model.HoldingOrder;

/**
 * 止盈止损设置, 内容是ProfitLossSettingFragment for the holding passed in the intent.
 */
public class ProfitLossSettingActivity extends BaseActivity {

    private static final String KEY_HOLDING_ORDER = "holding_order";

    public static Intent buildIntent(Context context, HoldingOrder holdingOrder) {
        Intent intent = new Intent(context, ProfitLossSettingActivity.class);
        intent.putExtra(KEY_HOLDING_ORDER, holdingOrder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_loss_setting);
        setTitle("止盈止损");
        if (savedInstanceState == null) {
            // Read only on a fresh start; after a recreate the restored fragment is kept and the
            // extra is not read again.
            HoldingOrder holdingOrder = getIntent().getParcelableExtra(KEY_HOLDING_ORDER);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ProfitLossSettingFragment.build(holdingOrder))
                    .commit();
        }
    }
}
