/*
 * Shows the account's fund figures. onCreate paints the cached UserFundInfo from TradeHelper, then
 * loadFund queries fresh figures on the io thread, retrying up to three times a second apart, and
 * renders them on the main thread. A success updates the cache, posts TradeRefreshFundEvent on the
 * bus and stops the pull-to-refresh spinner; an error also stops the spinner. Pulling to refresh
 * repeats loadFund, and the transfer buttons set TransferHelper's jump index and open
 * TransferActivity. onDestroy cancels the latest query and releases the views.
 */
package com.dx168.efsmobile.trade.holding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.BusProvider;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.RetryWithDelay;
import com.dx168.efsmobile.trade.transfer.TransferActivity;
import com.dx168.efsmobile.trade.transfer.TransferFrament;
import com.dx168.efsmobile.trade.transfer.TransferHelper;
import com.dx168.efsmobile.trade.util.TradeContractCalculatorUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.UserFundInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 资金详情: the futures account's fund figures, opened from the positions page's fund header. Shows
 * the last funds at once, then queries them again (6007); pull to refresh queries again. 入金 and
 * 出金 open the transfer screen on their tab.
 */
public class FundDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "FundDetailActivity";
    /**
     * Every amount is shown with two decimal places.
     */
    private static final int DEFAULTSCALE = 2;

    @InjectView(R.id.swipe_container_view)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;
    @InjectView(R.id.tv_equity)
    TextView tvEquity;
    @InjectView(R.id.tv_available_fund)
    TextView tvAvailableFund;
    @InjectView(R.id.tv_profit)
    TextView tvProfit;
    @InjectView(R.id.tv_extractable_cash)
    TextView tvExtractableCash;
    @InjectView(R.id.tv_today_transfer_in)
    TextView tvTodayTransferIn;
    @InjectView(R.id.tv_today_transfer_out)
    TextView tvTodayTransferOut;
    @InjectView(R.id.tv_close_profit)
    TextView tvCloseProfit;
    @InjectView(R.id.tv_hold_profit)
    TextView tvHoldProfit;
    @InjectView(R.id.tv_deposit)
    TextView tvDeposit;
    @InjectView(R.id.tv_frozen_deposit)
    TextView tvFrozenDeposit;
    @InjectView(R.id.tv_poundage)
    TextView tvPoundage;
    @InjectView(R.id.tv_frozen_poundage)
    TextView tvFrozenPoundage;

    /**
     * Holds only the latest query; a refresh overwrites it, and onDestroy unsubscribes that one.
     */
    private Subscription fundSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail);
        setTitle("资金详情");
        // The views must be bound before showFund, whose guard on tvEquity would otherwise skip
        // the cached figures.
        ButterKnife.inject(this);
        swipeLayout.setOnRefreshListener(this);
        // The cached funds appear at once, so the screen is filled while the query runs. Nothing
        // is shown when no fund is cached yet.
        showFund(TradeHelper.getQhFund());
        loadFund();
    }

    private void loadFund() {
        // A new RetryWithDelay is made per call because its counter lives in the instance. Each
        // query gets 3 fresh retries, so at most 4 attempts about 1 s apart.
        fundSubscription = TradeApi.getFund_new().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<UserFundInfo>() {
            @Override
            public void onNext(UserFundInfo fund) {
                TradeHelper.setQhFund(fund);
                BusProvider.getInstance().post(new Event.TradeRefreshFundEvent());
                showFund(fund);
                // This guard covers a result that arrives after ButterKnife.reset has set the view
                // fields to null.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(TradeException e) {
                Log.e(TAG, "loadFund---" + e.toString());
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showFund(UserFundInfo fund) {
        // Returns when there is nothing to show, or when the views are unbound, as they are after
        // onDestroy.
        if (fund == null || tvEquity == null) {
            return;
        }
        // 权益 = 静态权益 + 平仓盈亏 + 持仓盈亏 - 手续费 + 入金 - 出金; 盈亏 = 平仓盈亏 + 持仓盈亏
        tvEquity.setText(BigDecimalUtil.format(TradeContractCalculatorUtil.computeCurrentRights(fund, fund.PositionProfit), DEFAULTSCALE));
        tvAvailableFund.setText(BigDecimalUtil.format(fund.Available, DEFAULTSCALE));
        tvProfit.setText(BigDecimalUtil.format(fund.CloseProfit + fund.PositionProfit, DEFAULTSCALE));
        tvExtractableCash.setText(BigDecimalUtil.format(fund.WithdrawQuota, DEFAULTSCALE));
        tvTodayTransferIn.setText(BigDecimalUtil.format(fund.Deposit, DEFAULTSCALE));
        tvTodayTransferOut.setText(BigDecimalUtil.format(fund.Withdraw, DEFAULTSCALE));
        tvCloseProfit.setText(BigDecimalUtil.format(fund.CloseProfit, DEFAULTSCALE));
        tvHoldProfit.setText(BigDecimalUtil.format(fund.PositionProfit, DEFAULTSCALE));
        tvDeposit.setText(BigDecimalUtil.format(fund.CurrMargin, DEFAULTSCALE));
        tvFrozenDeposit.setText(BigDecimalUtil.format(fund.FrozenMargin, DEFAULTSCALE));
        tvPoundage.setText(BigDecimalUtil.format(fund.Commission, DEFAULTSCALE));
        tvFrozenPoundage.setText(BigDecimalUtil.format(fund.FrozenCommission, DEFAULTSCALE));
    }

    @Override
    public void onRefresh() {
        loadFund();
    }

    public void onClick(View view) {
        // Only the two transfer buttons set a tab. The index is stored before startActivity, so it
        // is already in place when TransferActivity is created.
        switch (view.getId()) {
            case R.id.tv_transfer_in:
                TransferHelper.setJumpIndex(TransferFrament.INDEX_TRANSFER_IN);
                break;
            case R.id.tv_transfer_out:
                TransferHelper.setJumpIndex(TransferFrament.INDEX_TRANSFER_OUT);
                break;
        }
        startActivity(new Intent(this, TransferActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending retries and keeps the callbacks from running after the
        // screen is destroyed.
        if (fundSubscription != null) {
            fundSubscription.unsubscribe();
        }
        // The null checks in the callbacks and in showFund rely on this reset leaving the view
        // fields null.
        ButterKnife.reset(this);
    }
}
