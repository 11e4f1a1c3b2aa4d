/*
 * Hosts the spot opening-order screen as two swipeable pages, buy and sell, linked to a TabLayout.
 * A caller builds the start intent with buildIntent, which stores the operation's value. onCreate
 * reads it back through Operation.getOperation and opens on the sell page only when that gives
 * SELL.
 */
package com.dx168.efsmobile.trade.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.trade.menu.Operation;

/**
 * 现货建仓: "买入"/"卖出" 两页(BuyFragment, SellFragment), 打开时选中intent给出的方向。
 */
public class CreateOrderActivity extends BaseActivity {
    private static final String INTENT_OPERATION = "intent_operation";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The operation travels as its value ("B"/"S"); the buy page is shown for anything else.
     */
    public static Intent buildIntent(Context context, Operation operation) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra(INTENT_OPERATION, operation.value);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        setTitle("建仓");
        tabLayout = (TabLayout) findViewById(R.id.tab_create_order);
        viewPager = (ViewPager) findViewById(R.id.vp_create_order);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // The tabs take their titles from the adapter set on the line before.
        tabLayout.setupWithViewPager(viewPager);
        // getStringExtra gives null when the activity was started without buildIntent. Whatever
        // getOperation returns for that, only SELL selects page 1; everything else lands on page
        // 0.
        Operation operation = Operation.getOperation(getIntent().getStringExtra(INTENT_OPERATION));
        viewPager.setCurrentItem(operation == Operation.SELL ? 1 : 0);
    }

    /**
     * Page 0 buys, page 1 sells; the tab titles are the operations' descriptions.
     */
    private static class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so a fresh instance is made once per page rather than on every swipe.
            return position == 0 ? new BuyFragment() : new SellFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? Operation.BUY.desc : Operation.SELL.desc;
        }
    }
}
