/*
 * Hosts the holding list fragment and opens the transfer screen when that fragment asks for it. On
 * first creation it adds the fragment at once if quotes are already stored locally. Otherwise it
 * first fetches the trade config and adds the fragment once the reply arrives, whether the reply
 * succeeds or fails. The config request's subscription is kept so that onDestroy can cancel it.
 */
package com.dx168.efsmobile.trade.holding;

import android.content.Intent;
import android.os.Bundle;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.transfer.TransferActivity;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.gg.TradeConfig;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 现货持仓(止盈止损提醒推送的目标): 承载HoldingFragment。
 * The holding screen reads the trade config (10000) as soon as it is created, so a missing config
 * is loaded before the fragment is added.
 */
public class HoldingActivity extends BaseActivity implements HoldingFragment.OnTransferMoneyListener {

    private Subscription configSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding);
        setTitle("持仓");
        // After recreation the fragment manager restores the earlier fragment, so no config fetch
        // or new fragment is needed.
        if (savedInstanceState == null) {
            if (TradeHelper.getQuotes(this).isEmpty()) {
                configSubscription = TradeApi.getConfig()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DXTradeSubscriber<TradeConfig>(this) {
                            @Override
                            public void onNext(TradeConfig tradeConfig) {
                                // A failed reply is not stored, but the fragment is still added so
                                // the screen never stays empty.
                                if (tradeConfig.isSuccess()) {
                                    TradeHelper.setOnlineTradeConfig(HoldingActivity.this, tradeConfig);
                                }
                                addHoldingFragment();
                            }

                            @Override
                            public void onError(TradeException e) {
                                super.onError(e);
                                ToastUtil.getInstance().showToast(e.msg);
                                // Errors also end in the fragment being added, after the toast.
                                addHoldingFragment();
                            }
                        });
            } else {
                addHoldingFragment();
            }
        }
    }

    private void addHoldingFragment() {
        // The config reply can arrive after the user has left, so nothing is committed to a
        // finishing activity.
        if (isFinishing()) {
            return;
        }
        HoldingFragment fragment = new HoldingFragment();
        fragment.setOnTransferMoneyListener(this);
        // commitAllowingStateLoss lets the late callback commit even after state was saved, where
        // commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onTransferMoney(int type) {
        // The type argument is not read; every request opens the same transfer screen.
        startActivity(new Intent(this, TransferActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when quotes were present or the state was restored, because no request was
        // made then.
        if (configSubscription != null) {
            configSubscription.unsubscribe();
        }
    }
}
