/*
 * Builds the home column page from four independent requests, each with a load step, a show step
 * and a saved copy. onViewCreated registers on the event bus, wires the finance list and click
 * handlers, shows the saved daily report at once and calls refresh, which starts all four loads.
 * Bus events for refresh, login and logout rerun them. Every subscription goes into one list that
 * onDestroyView cancels together with the bus registration. Each onNext saves a non-empty reply
 * and shows it, each onError shows the saved copy, and each show method hides its section and
 * divider for null or empty input.
 */
package com.dx168.efsmobile.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.nortevio.data.HomeColumnLive;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.LiveBannerBean;
import com.nortevio.data.Result;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.HomeFinanceRecycleAdapter;
import com.dx168.efsmobile.home.entity.ColumnIds;
import com.dx168.efsmobile.home.widget.HomeLiveBannerView;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.me.widget.HomeCardTitleLayout;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home column page: the latest daily report, the finance news (HomeFinanceRecycleAdapter, with its
 * "more"), the latest column ad and the live room. Each part is hidden together with its divider
 * while it has nothing to show; each falls back to its last saved copy when loading fails.
 */
public class HomeColumnFragment extends HomeBaseFragment {
    /**
     * Static description of onCreateView, built once in the static block and passed to
     * FragmentAspectj on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    /**
     * Home shows this many finance items; FinancialNewsActivity asks the same endpoint for its own
     * PAGE_SIZE.
     */
    private static final int FINANCE_NEWS_COUNT = 5;

    /**
     * Injected in onCreateView and reset in onDestroyView; the load callbacks test getView() so
     * they never touch these after that.
     */
    @InjectView(R.id.ll_daily_content)
    LinearLayout llDailyContent;
    @InjectView(R.id.tv_daily)
    TextView tvDaily;
    @InjectView(R.id.v_column_devider_daily)
    View vColumnDeviderDaily;
    @InjectView(R.id.rc_finance_news)
    RecyclerView rcFinanceNews;
    @InjectView(R.id.ml_column_ad)
    HomeCardTitleLayout mlColumnAd;
    @InjectView(R.id.hl_column_live_title)
    HomeCardTitleLayout hlColumnLiveTitle;
    @InjectView(R.id.iv_column_live_thumb)
    ImageView ivColumnLiveThumb;
    @InjectView(R.id.iv_column_live_program_name)
    TextView ivColumnLiveProgramName;
    @InjectView(R.id.iv_column_live_program_time)
    TextView ivColumnLiveProgramTime;
    @InjectView(R.id.iv_column_live_program_content)
    TextView ivColumnLiveProgramContent;
    @InjectView(R.id.v_column_devider_finance)
    View vColumnDeviderFinance;
    @InjectView(R.id.v_column_devider_ad)
    View vColumnDeviderAd;
    @InjectView(R.id.v_column_devider_live)
    View vColumnDeviderLive;
    @InjectView(R.id.ll_column_live_container)
    LinearLayout llColumnLiveContainer;
    @InjectView(R.id.ll__column_live_content)
    RelativeLayout llColumnLiveContent;

    /**
     * Shared with financeAdapter by reference: showFinanceNews clears and refills this same list,
     * so it must never be reassigned.
     */
    private final ArrayList<ImportantEvent> financeNews = new ArrayList<>();
    private HomeFinanceRecycleAdapter financeAdapter;
    /**
     * First ad of the latest reply or the saved copy; while null, the ad header's right click does
     * nothing.
     */
    private ImportantEvent columnAd;
    /**
     * Grows with every refresh and is only emptied in onDestroyView, where every entry is
     * unsubscribed.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Describes onCreateView's name, parameter types and return type for the join point; it runs
     * before any instance exists.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeColumnFragment.java", HomeColumnFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.HomeColumnFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 96);
    }

    // Actual view creation, run by the analytics aspect through the closure.
    static final View onCreateView_aroundBody0(HomeColumnFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_home_column, container, false);
        // Injection must happen here, before onViewCreated reads the fields.
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // FragmentAspectj's advice gets a closure over this call's arguments and the join
            // point, and its result is the returned view. A Throwable from it is rethrown
            // unchanged by rethrow$.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new HomeColumnOnCreateViewClosure(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with unregister in onDestroyView, so bus events only arrive while the views exist.
        BusProvider.getInstance().register(this);
        rcFinanceNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the short finance list moves with the page instead of
        // scrolling by itself.
        rcFinanceNews.setNestedScrollingEnabled(false);
        financeAdapter = new HomeFinanceRecycleAdapter(getActivity(), financeNews);
        rcFinanceNews.setAdapter(financeAdapter);
        // Shows the saved daily report before the network answers, so the section is not blank
        // while loading.
        setupDailyColumn();
        // Opens the current ad in the web page titled 百家专栏; a click before any ad exists is
        // ignored.
        mlColumnAd.setOnRightClickListener(() -> {
            if (columnAd != null) {
                startActivity(WebViewActivity.buildImportantEventIntent(columnAd, getActivity(), "百家专栏"));
            }
        });
        // The live header's right action and the whole live card both go through onLiveClick.
        hlColumnLiveTitle.setOnRightClickListener(this::onLiveClick);
        llColumnLiveContent.setOnClickListener(v -> onLiveClick());
        // The first load runs here, after every view and adapter above is ready.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        // Cancels every load from every refresh so that no reply reaches the reset views.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
        ButterKnife.reset(this);
    }

    @Override
    public void refresh() {
        // refresh may come from the parent or the bus when no view exists; the loads need views,
        // so it returns early.
        if (getView() == null) {
            return;
        }
        // The four loads do not depend on each other; one failing leaves the others to finish.
        loadDaily();
        loadFinanceNews();
        loadColumnAd();
        loadLive();
    }

    /**
     * A reload on login or logout picks up the new user type and room token sent with the
     * requests.
     */
    @Subscribe
    public void onRefresh(HomeEvent.NeedRefreshHomeEvent event) {
        refresh();
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        refresh();
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        refresh();
    }

    private void setupDailyColumn() {
        llDailyContent.setOnClickListener(HomeColumnDailyClickListener.lambdaFactory$(this));
        showDaily(Util.getHomeDaily(getActivity()));
    }

    static void _lambda$setupDailyColumn$0(HomeColumnFragment fragment, View view) {
        fragment.onDailyClick();
    }

    /**
     * The daily reports are for active users: a visitor is asked to log in first, a logged-in user
     * without an opened account to open one.
     */
    private void onDailyClick() {
        UserHelper userHelper = UserHelper.getInstance(getActivity());
        if (!userHelper.isLogin()) {
            // A visitor is offered 取消, which only dismisses, or 去登录, which leads to LoginActivity.
            new FuturesBaseDialog.Builder(getActivity())
                    .hideTitle()
                    .setContent("登录后即可查看每日早报")
                    .setLeftButton("取消", HomeColumnDailyDialogListener1.lambdaFactory$())
                    .setRightButton("去登录", HomeColumnDailyDialogListener2.lambdaFactory$(this))
                    .create()
                    .show(getChildFragmentManager(), "DailyLoginDialog");
        } else if (!userHelper.isActiveUser()) {
            // A logged-in user without an opened account is offered the account opening flow
            // instead.
            new FuturesBaseDialog.Builder(getActivity())
                    .hideTitle()
                    .setContent("开户后即可查看每日早报")
                    .setLeftButton("取消", HomeColumnDailyDialogListener3.lambdaFactory$())
                    .setRightButton("去开户", HomeColumnDailyDialogListener4.lambdaFactory$(this))
                    .create()
                    .show(getChildFragmentManager(), "DailyOpenAccountDialog");
        } else {
            startActivity(new Intent(getActivity(), DailyNewsActivity.class));
        }
    }

    static void _lambda$onDailyClick$1(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses first, then opens the login screen from the fragment's activity.
     */
    static void _lambda$onDailyClick$2(HomeColumnFragment fragment, Dialog dialog, View view) {
        dialog.dismiss();
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }

    static void _lambda$onDailyClick$3(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses, then lets Util.goToOpenAccount run the flow with the child fragment manager.
     */
    static void _lambda$onDailyClick$4(HomeColumnFragment fragment, Dialog dialog, View view) {
        dialog.dismiss();
        Util.goToOpenAccount(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    /**
     * 0 for a visitor, the same value the list activities send.
     */
    private int getUserType() {
        UserHelper userHelper = UserHelper.getInstance(getActivity());
        return userHelper.isLogin() ? userHelper.getUser().getUserType() : 0;
    }

    private void loadDaily() {
        // Asks column 138 for one report from the newest end, null time and size 1, which is all
        // this row shows.
        subscriptions.add(ApiFactory.getMobileServiceApi()
                .getColumnAdList("android", Server.YG.serverId, getUserType(), ColumnIds.Column_138.getType(), null, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ImportantEvent>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the saved copy is shown; if none was ever saved, the row
                        // stays hidden.
                        if (getView() != null) {
                            showDaily(Util.getHomeDaily(getActivity()));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<ImportantEvent> events) {
                        if (getView() == null) {
                            return;
                        }
                        // An empty or null reply hides the row but leaves the saved copy, so a
                        // later failure still shows the last good report. Here a single report is
                        // saved to the store that DailyNewsActivity fills with a full page.
                        if (events != null && !events.isEmpty()) {
                            Util.saveHomeDaily(getActivity(), events);
                        }
                        showDaily(events);
                    }
                }));
    }

    private void showDaily(List<ImportantEvent> events) {
        // For example, three events show the first one's title with the row and divider visible,
        // and null hides both.
        boolean hasDaily = events != null && !events.isEmpty();
        llDailyContent.setVisibility(hasDaily ? View.VISIBLE : View.GONE);
        vColumnDeviderDaily.setVisibility(hasDaily ? View.VISIBLE : View.GONE);
        if (hasDaily) {
            tvDaily.setText(events.get(0).title);
        }
    }

    private void loadFinanceNews() {
        // Same endpoint and column as FinancialNewsActivity's reset load, but for
        // FINANCE_NEWS_COUNT items.
        subscriptions.add(ApiFactory.getMobileServiceApi()
                .getFinancialNews(getUserType(), Server.YG.serverId, Integer.parseInt(ColumnIds.Column_130.getType()),
                        FINANCE_NEWS_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImportantEvent>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // The saved copy may hold up to a full page from
                            // FinancialNewsActivity, and all of it is listed here.
                            showFinanceNews(Util.getHomeFinancel(getActivity()));
                        }
                    }

                    @Override
                    public void onNext(List<ImportantEvent> events) {
                        if (getView() == null) {
                            return;
                        }
                        if (events != null && !events.isEmpty()) {
                            // Saved as a copy, so the list given to showFinanceNews and the stored
                            // one are separate.
                            Util.saveHomeFinancel(getActivity(), new ArrayList<>(events));
                        }
                        showFinanceNews(events);
                    }
                }));
    }

    private void showFinanceNews(List<ImportantEvent> events) {
        // Refilled in place for the adapter; a null list leaves it empty and hides both the list
        // and its divider.
        financeNews.clear();
        if (events != null) {
            financeNews.addAll(events);
        }
        financeAdapter.notifyDataSetChanged();
        boolean hasNews = !financeNews.isEmpty();
        rcFinanceNews.setVisibility(hasNews ? View.VISIBLE : View.GONE);
        vColumnDeviderFinance.setVisibility(hasNews ? View.VISIBLE : View.GONE);
    }

    private void loadColumnAd() {
        // Same pattern as the daily load but with column 139, the newest single ad.
        subscriptions.add(ApiFactory.getMobileServiceApi()
                .getColumnAdList("android", Server.YG.serverId, getUserType(), ColumnIds.Column_139.getType(), null, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ImportantEvent>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // The saved ad is shown on failure, so the ad header and its click
                            // keep working offline.
                            showColumnAd(Util.getHomeAd(getActivity()));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<ImportantEvent> events) {
                        if (getView() == null) {
                            return;
                        }
                        if (events != null && !events.isEmpty()) {
                            // An empty reply hides the ad and clears columnAd, but leaves the
                            // saved copy.
                            Util.saveHomeAd(getActivity(), events);
                        }
                        showColumnAd(events);
                    }
                }));
    }

    private void showColumnAd(List<ImportantEvent> events) {
        // Only the first event counts; clearing it stops the right click from opening an old ad.
        columnAd = events == null || events.isEmpty() ? null : events.get(0);
        mlColumnAd.setVisibility(columnAd == null ? View.GONE : View.VISIBLE);
        vColumnDeviderAd.setVisibility(columnAd == null ? View.GONE : View.VISIBLE);
        if (columnAd != null) {
            mlColumnAd.setContentText(columnAd.title);
        }
    }

    private void loadLive() {
        // Read on each load, so a refresh after login or logout sends the current user's token.
        String roomToken = UserHelper.getInstance(getActivity()).getUserInfo().getRoomToken();
        subscriptions.add(ApiFactory.getHomeColumnLiveApi()
                .getHomeLive(Server.YG.serverId, roomToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<ArrayList<HomeColumnLive>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // Shows the saved rooms on failure; nothing saved hides the live card.
                            showLive(Util.getHomeLive(getActivity()));
                        }
                    }

                    @Override
                    public void onNext(Result<ArrayList<HomeColumnLive>> result) {
                        if (getView() == null) {
                            return;
                        }
                        // A null Result or null data counts as no rooms and hides the section.
                        ArrayList<HomeColumnLive> rooms = result == null ? null : result.data;
                        if (rooms != null && !rooms.isEmpty()) {
                            // Only a non-empty room list replaces the saved copy.
                            Util.saveHomeLive(getActivity(), new ArrayList<LiveBannerBean>(rooms));
                        }
                        showLive(rooms);
                    }
                }));
    }

    private void showLive(List<HomeColumnLive> rooms) {
        boolean hasLive = rooms != null && !rooms.isEmpty();
        llColumnLiveContainer.setVisibility(hasLive ? View.VISIBLE : View.GONE);
        vColumnDeviderLive.setVisibility(hasLive ? View.VISIBLE : View.GONE);
        if (!hasLive) {
            return;
        }
        // Only the first room is shown.
        HomeColumnLive room = rooms.get(0);
        ivColumnLiveProgramName.setText(room.roomName);
        // A status equal to HomeLiveBannerView.STATUS_PROCEED shows 解盘中; any other value shows
        // 休息中.
        ivColumnLiveProgramTime.setText(room.status == HomeLiveBannerView.STATUS_PROCEED ? "解盘中" : "休息中");
        ivColumnLiveProgramContent.setText(room.introduction);
        // An empty thumb falls back to image; if that also fails to load, Glide shows
        // bg_live_default_short.
        String thumb = TextUtils.isEmpty(room.thumb) ? room.image : room.thumb;
        Glide.with(this).load(thumb).error(R.drawable.bg_live_default_short).into(ivColumnLiveThumb);
    }

    /**
     * Active users go to the live tab; others see the service hall page.
     */
    private void onLiveClick() {
        // Active users get a JumpToLiveEvent on the bus; everyone else gets the USER_ZBDT web page
        // titled 服务大厅.
        if (UserHelper.getInstance(getActivity()).isActiveUser()) {
            BusProvider.getInstance().post(new Event.JumpToLiveEvent());
        } else {
            startActivity(WebViewActivity.buildIntentWithParams(getActivity(), PageDomainType.USER_ZBDT, "服务大厅", null));
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
