/*
 * Hosts the login fragment and turns the bus login event into the activity result. It registers on
 * the bus in onCreate and unregisters in onDestroy.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.trade.Event;
import com.nortevio.tools.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * 交易登录, 内容是TradeLoginFragment
 * extra TradeLoginFragment.KEY_ACCOUNT_TYPE (期货公司的accountType) 由TradeLoginFragment读取, 指定登录的公司
 * 登录成功(账单确认之后)返回RESULT_OK
 */
public class TradeLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_container);
        setTitle("交易登录");
        // Registered before the fragment is added, so an event from the fragment cannot arrive
        // unheard.
        BusProvider.getInstance().register(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new TradeLoginFragment())
                    .commit();
        }
    }

    /**
     * The fragment posts the event just before it finishes this activity, so the result is set in
     * time for the caller's onActivityResult.
     */
    @Subscribe
    public void onTradeLogin(Event.TradeLoginEvent event) {
        if (event.loginSuccess) {
            // A failed login sets nothing, so the caller receives the default RESULT_CANCELED.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends bus delivery to this closed screen.
        BusProvider.getInstance().unregister(this);
    }
}
