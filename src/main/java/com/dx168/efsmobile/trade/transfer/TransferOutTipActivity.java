/*
 * Shows how the fund behind the transfer-out limit splits up. onCreate inflates the layout, binds
 * the five amount views, then reads the fund that TransferHelper holds and writes each amount with
 * two decimals. Nothing is fetched here, so the page shows whatever that fund held when it opened,
 * and onDestroy unbinds the views.
 */
package com.dx168.efsmobile.trade.transfer;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.trade.model.UserFundInfo;

import java.text.DecimalFormat;

/**
 * 可转出资金说明, opened from the transfer-out page: how the account's net asset splits into what
 * may go out and what may not, from the fund cached in TransferHelper.
 * 不可转出 = 净资产 - 可转出; the given asset is the credit line (Credit) and the profit made on it
 * is kept apart in Reserve.
 */
public class TransferOutTipActivity extends BaseActivity {

    @InjectView(R.id.tv_given_asset)
    TextView mTvGivenAsset;
    @InjectView(R.id.tv_given_profit)
    TextView mTvGivenProfit;
    @InjectView(R.id.tv_cannot_transferout)
    TextView mTvCannotTransferout;
    @InjectView(R.id.tv_can_transferout)
    TextView mTvCanTransferout;
    @InjectView(R.id.tv_net_asset)
    TextView mTvNetAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_out_tip);
        setTitle("可转出资金说明");
        ButterKnife.inject(this);

        // When no fund is held, the five views keep the text from the layout.
        UserFundInfo fundInfo = TransferHelper.getFundInfo();
        if (fundInfo != null) {
            // Always two decimals and no grouping: 12345.6 shows as 12345.60, and a value below 1
            // keeps its leading 0.
            DecimalFormat format = new DecimalFormat("###0.00");
            mTvNetAsset.setText(format.format(fundInfo.Balance));
            mTvCanTransferout.setText(format.format(fundInfo.WithdrawQuota));
            // Worked out from the two figures rather than read: Balance 1000 and WithdrawQuota 300
            // show 700.00.
            mTvCannotTransferout.setText(format.format(fundInfo.Balance - fundInfo.WithdrawQuota));
            mTvGivenAsset.setText(format.format(fundInfo.Credit));
            mTvGivenProfit.setText(format.format(fundInfo.Reserve));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
