package com.dx168.efsmobile.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.ArticlesBean;
import com.nortevio.data.HomePopWindowMessageBean;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.discover.DiscoverFragment;
import com.dx168.efsmobile.home.HomeFragment;
import com.dx168.efsmobile.live.LiveTvFragment;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.MeFragment;
import com.dx168.efsmobile.quote.QuoteCustomFragment;
import com.dx168.efsmobile.trade.main.TradeMainFragment;
import com.dx168.efsmobile.utils.UmengEvent;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

/**
 * The main screen: a bottom tab bar over the pages Home, Quotation, Living, Trade, Discovery and
 * Mine. Pages are added once and then shown or hidden.
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_QUOTATION = 1;
    private static final int TAB_LIVING = 2;
    private static final int TAB_TRADE = 3;

    private static final String KEY_CURRENT_TAB = "current_tab";
    private static final String TAG_TAB = "main_tab_";

    private static final String[] TAB_TITLES = {"首页", "行情", "直播", "交易", "发现", "我的"};
    private static final UmengEvent[] TAB_EVENTS = {UmengEvent.Nav_Main, UmengEvent.Nav_Quotation,
            UmengEvent.Nav_Liveshow, UmengEvent.Nav_Trade, null, UmengEvent.Nav_Mine};
    /**
     * The page class of each tab; a null one would show an empty page.
     */
    private static final Class<?>[] TAB_PAGES = {HomeFragment.class, QuoteCustomFragment.class, LiveTvFragment.class,
            TradeMainFragment.class, DiscoverFragment.class, MeFragment.class};

    /**
     * Where the extras "navigateType" (and for INDEX, "selected_index") send the main screen.
     */
    public enum NavigateType {
        LIVETV,
        INDEX
    }

    private LinearLayout tabBar;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = (LinearLayout) findViewById(R.id.ll_main_tabs);
        initTabBar();
        BusProvider.getInstance().register(this);
        if (savedInstanceState == null) {
            // the wanted tab first: a Home added and then hidden in the same pass would stay shown
            handleNavigate(getIntent());
            if (currentTab < 0) {
                selectTab(TAB_HOME);
            }
            LaunchActivityHandler.getInstance(getApplicationContext()).loadLaunchActivity();
        } else {
            selectTab(savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_HOME));
        }
    }

    private void initTabBar() {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            int padding = DensityUtil.convertDpToPx(this, 12);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new TabClickListener(i));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNavigate(intent);
    }

    private void handleNavigate(Intent intent) {
        Serializable navigateType = intent.getSerializableExtra("navigateType");
        if (navigateType == NavigateType.LIVETV) {
            selectTab(TAB_LIVING);
        } else if (navigateType == NavigateType.INDEX) {
            Serializable index = intent.getSerializableExtra("selected_index");
            if (index instanceof Integer) {
                selectTab((Integer) index);
            }
        }
    }

    private void selectTab(int index) {
        if (index < 0 || index >= TAB_TITLES.length || index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            Fragment page = fm.findFragmentByTag(TAG_TAB + i);
            if (i == index) {
                if (page == null) {
                    transaction.add(R.id.fl_main_content, createPage(i), TAG_TAB + i);
                } else {
                    transaction.show(page);
                }
            } else if (page != null) {
                transaction.hide(page);
            }
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index ? R.color.dx_blue_color : R.color.quote_text_gray));
        }
    }

    private Fragment createPage(int index) {
        if (TAB_PAGES[index] != null) {
            return Fragment.instantiate(this, TAB_PAGES[index].getName());
        }
        return new EmptyPageFragment();
    }

    /**
     * A trade log-in that the trade tab asked for (TradeMainFragment.jumpToLogin, request 360): the tab's pages
     * were made before the log-in and loaded nothing, so the tab is made anew and shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment trade = getSupportFragmentManager().findFragmentByTag(TAG_TAB + TAB_TRADE);
        if (requestCode == 360 && resultCode == RESULT_OK && trade != null) {
            getSupportFragmentManager().beginTransaction().remove(trade).commitNowAllowingStateLoss();
            currentTab = -1;
            selectTab(TAB_TRADE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onJumpToHomeEvent(Event.JumpToHomeEvent event) {
        selectTab(TAB_HOME);
    }

    @Subscribe
    public void onJumpToLiveEvent(Event.JumpToLiveEvent event) {
        selectTab(TAB_LIVING);
    }

    @Subscribe
    public void onJumpToQuoteEvent(Event.JumpToQuoteEvent event) {
        selectTab(TAB_QUOTATION);
    }

    /**
     * Opens the trade tab; a trade page made just now gets the event again once its own pages exist (they are
     * made when its pager is first laid out) and listen.
     */
    @Subscribe
    public void onGoTradeEvent(final com.dx168.efsmobile.quote.Event.GoTradeEvent event) {
        boolean created = getSupportFragmentManager().findFragmentByTag(TAG_TAB + TAB_TRADE) != null;
        selectTab(TAB_TRADE);
        if (!created) {
            getSupportFragmentManager().executePendingTransactions();
            final View page = getSupportFragmentManager().findFragmentByTag(TAG_TAB + TAB_TRADE).getView();
            page.getViewTreeObserver().addOnGlobalLayoutListener(new RepostAfterLayout(page, event));
        }
    }

    private static class RepostAfterLayout implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View page;
        private final Object event;

        RepostAfterLayout(View page, Object event) {
            this.page = page;
            this.event = event;
        }

        @Override
        public void onGlobalLayout() {
            page.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            BusProvider.getInstance().post(event);
        }
    }

    /**
     * Shows the home popup with the popup image of the message's first article.
     */
    @Subscribe
    public void onLaunchActivityMessageEvent(LaunchActivityHandler.LaunchActivityMessageEvent event) {
        HomePopWindowMessageBean message = event.homeMessage;
        if (message == null || message.getArticles() == null || message.getArticles().isEmpty()) {
            return;
        }
        ArticlesBean article = message.getArticles().get(0);
        Intent intent = new Intent(this, HomeWindowActivity.class);
        intent.putExtra(HomeWindowActivity.EXTRA_IMAGE_URL, article.getPopupImg());
        startActivity(intent);
    }

    private class TabClickListener implements View.OnClickListener {
        private final int index;

        TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (TAB_EVENTS[index] != null && index != currentTab) {
                UmengEvent.onEvent(MainActivity.this, TAB_EVENTS[index]);
            }
            selectTab(index);
        }
    }

    /**
     * Stands for a tab whose page is not available.
     */
    public static class EmptyPageFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
