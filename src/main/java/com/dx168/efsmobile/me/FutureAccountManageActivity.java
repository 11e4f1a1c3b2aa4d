/*
 * Lists the user's futures companies and routes the buttons on each row. onResume rebuilds the
 * companies list from the user's trade accounts, marks the company TradeProxy is logged into, and
 * notifies the adapter, which holds the same list instance. Row clicks switch on the clicked
 * view's id: login opens TradeLoginActivity with the company's account type, and the other two
 * buttons open the trade-password or fund-password reset screens.
 */
package com.dx168.efsmobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.qh.TradeAccountInfo;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.me.adapter.FutureAccountManageAdapter;
import com.dx168.efsmobile.trade.login.TradeLoginActivity;
import com.dx168.efsmobile.trade.login.TradeLoginFragment;
import com.dx168.efsmobile.utils.UserTradeAccountFilter;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.e.QHCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * 期货账户管理: 用户的各期货公司账户, 未登录的可登录, 已登录的可修改交易密码和资金密码
 */
public class FutureAccountManageActivity extends BaseActivity {
    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.recycler_view)
    RecyclerView mRvFutureAccountList;

    /**
     * The same instance is passed to the adapter, so it must be changed in place and never
     * replaced.
     */
    private List<QHCompany> companies = new ArrayList<>();
    private FutureAccountManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_account_manage);
        ButterKnife.inject(this);
        setTitle("期货账户管理");
        adapter = new FutureAccountManageAdapter(this, companies);
        adapter.setOnListItemClickListener(new FutureAccountManageAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, QHCompany company) {
                switch (view.getId()) {
                    case R.id.btn_login:
                        Intent intent = new Intent(FutureAccountManageActivity.this, TradeLoginActivity.class);
                        intent.putExtra(TradeLoginFragment.KEY_ACCOUNT_TYPE, company.getAccountType());
                        startActivity(intent);
                        break;
                    case R.id.btn_modify_trade_pwd:
                        startActivity(new Intent(FutureAccountManageActivity.this, ResetTradePwdActivity.class));
                        break;
                    case R.id.btn_modify_fund_pwd:
                        startActivity(new Intent(FutureAccountManageActivity.this, ResetFundPwdActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        mRvFutureAccountList.setLayoutManager(new LinearLayoutManager(this));
        mRvFutureAccountList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a trade login done from this screen shows as logged in
        // on return.
        loadCompanies();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * 每个开户的期货公司一行; 当前交易登录的公司显示为已登录
     */
    private void loadCompanies() {
        companies.clear();
        // Null when trade is not logged in, so no row is marked as logged in.
        QHCompany loginCompany = TradeProxy.getInstance().isLogin() ? TradeProxy.getInstance().getQHCompany() : null;
        for (TradeAccountInfo accountInfo : UserTradeAccountFilter.getTradeAccountList(this)) {
            QHCompany company = QHCompany.getFromAccountType(accountInfo.getAccountType());
            // Account types that map to no company are skipped. Two accounts that map to the same
            // company produce a single row.
            if (company != null && !companies.contains(company)) {
                // Compares by identity with the logged-in company and writes the flag on the
                // company object itself.
                company.isLogin = company == loginCompany;
                companies.add(company);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
