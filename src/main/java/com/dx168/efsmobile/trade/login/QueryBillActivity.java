/*
 * Shows the settlement bill fragment under a fixed title in the shared trade container.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 结算单确认, 内容是QueryBillFragment: 查询当日结算单(6035)并确认(6002), 确认或退出后关闭
 * 需要交易已登录
 */
public class QueryBillActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_container);
        setTitle("结算单确认");
        // Added only on fresh creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new QueryBillFragment())
                    .commit();
        }
    }
}
