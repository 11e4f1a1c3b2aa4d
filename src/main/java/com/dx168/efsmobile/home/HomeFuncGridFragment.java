/*
 * Shows a grid of shortcut icons whose item set depends on whether UserHelper reports an active
 * user. Each tap opens an activity, a web page or the account-opening flow, and records an
 * analytics event. View creation passes through an analytics aspect: onCreateView builds a join
 * point and hands the aspect a closure. The closure calls onCreateView_aroundBody0, which inflates
 * the layout, binds views, registers on the event bus and calls init. Login and logout events
 * rerun init so the grid follows the user state, and onDestroyView unregisters from the bus and
 * unbinds the views.
 */
package com.dx168.efsmobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.e.Server;
import com.nortevio.data.qh.TradeAccountInfo;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.HomeTopRecycleAdapter;
import com.dx168.efsmobile.home.entity.HomeRecycleItem;
import com.dx168.efsmobile.home.manager.HomeGridLayoutManager;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.utils.UserTradeAccountFilter;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeFuncGridFragment extends BaseFragment {
    /**
     * Join-point descriptor for onCreateView, built once by ajc$preClinit in the static
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static final String TAG = HomeFuncGridFragment.class.getSimpleName();
    @InjectView(R.id.rc_icons)
    RecyclerView rcIcons;
    /**
     * Result of the latest init. The click listener reads it to choose which static list to index,
     * so it must match the list that init gave to the adapter.
     */
    private boolean isActivateUser = false;
    /**
     * Both lists hold five items. Order matters because a tapped view's adapter position is used
     * directly as the index into the list that init chose.
     */
    private static final ArrayList<HomeRecycleItem> nonActivateItems = new ArrayList<HomeRecycleItem>() {{
        add(new HomeRecycleItem(R.string.home_jskh, R.drawable.ic_home_jskh));
        add(new HomeRecycleItem(R.string.home_zxzx, R.drawable.ic_home_zxzx));
        add(new HomeRecycleItem(R.string.home_tzbx, R.drawable.ic_home_tzbx));
        add(new HomeRecycleItem(R.string.home_zxfw, R.drawable.ic_home_zxfw));
        add(new HomeRecycleItem(R.string.home_ljpt, R.drawable.ic_home_ljpt));
    }};

    /**
     * Shares home_zxzx, home_tzbx and home_ljpt with the other list at the same positions 1, 2 and
     * 4; only positions 0 and 3 differ.
     */
    private static final ArrayList<HomeRecycleItem> activateItems = new ArrayList<HomeRecycleItem>() {{
        add(new HomeRecycleItem(R.string.home_qsztc, R.drawable.ic_home_qsztc));
        add(new HomeRecycleItem(R.string.home_zxzx, R.drawable.ic_home_zxzx));
        add(new HomeRecycleItem(R.string.home_tzbx, R.drawable.ic_home_tzbx));
        add(new HomeRecycleItem(R.string.home_jygg, R.drawable.ic_home_jygg));
        add(new HomeRecycleItem(R.string.home_ljpt, R.drawable.ic_home_ljpt));
    }};

    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeFuncGridFragment.java", HomeFuncGridFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.HomeFuncGridFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 78);
    }

    // Actual view creation, run by the analytics aspect through the closure.
    static final View onCreateView_aroundBody0(HomeFuncGridFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false, so the view is returned unattached. Inflation must come before
        // inject, which searches this view tree.
        View view = inflater.inflate(R.layout.fragment_home_func_grid, container, false);
        ButterKnife.inject(ajc$this, view);
        // From here on, login and logout events can reach this fragment; onDestroyView undoes the
        // registration.
        BusProvider.getInstance().register(ajc$this);
        // init uses rcIcons, so it must run after ButterKnife.inject has bound it.
        ajc$this.init();
        return view;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The three call arguments become the join point's arguments, which the aspect can
            // inspect.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The closure unpacks this array by position, so the order fragment, inflater,
            // container, bundle, join point must not change.
            Object[] args = {this, inflater, container, savedInstanceState, point};
            // The cast relies on the aspect returning the closure's result, which is the view
            // inflated in onCreateView_aroundBody0.
            return (View) aspectj.fragmentOnCreateViewMethod(new HomeFuncGridOnCreateViewClosure(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void init() {
        // Reads the user state again on every call, so a rerun after login or logout switches the
        // item set.
        isActivateUser = UserHelper.getInstance(getActivity()).isActiveUser();
        HomeGridLayoutManager manager = new HomeGridLayoutManager(getActivity(), 5);
        manager.setScrollEnabled(true);
        // Each call builds a new adapter and layout manager and replaces the previous ones rather
        // than updating them.
        HomeTopRecycleAdapter adapter = new HomeTopRecycleAdapter(getActivity(), isActivateUser ? activateItems : nonActivateItems);
        rcIcons.setAdapter(adapter);
        rcIcons.setLayoutManager(manager);
        adapter.setOnItemClickListener(view -> {
            // rcIcons is null after ButterKnife.reset in onDestroyView, so a click that arrives
            // after the view is gone is ignored.
            if (rcIcons != null) {
                int position = rcIcons.getChildAdapterPosition(view);
                // Uses the same isActivateUser value that chose the adapter's list in this init,
                // so the position indexes the list that is on screen.
                HomeRecycleItem item = isActivateUser ? activateItems.get(position) : nonActivateItems.get(position);
                handleJump(item);
            }
        });
    }

    private void handleJump(HomeRecycleItem item) {
        // Dispatches on the title resource id, and an id with no case does nothing. Each branch
        // starts its target screen and then records an analytics event.
        switch (item.titleRes) {
            case R.string.home_zxzx:
                startActivity(new Intent(getActivity(), TagInfoActivity.class));
                SensorsAnalyticsData.track(getActivity(), "home_news");
                break;
            case R.string.home_tzbx:
                startActivity(new Intent(getActivity(), InvestStudyActivity.class));
                SensorsAnalyticsData.track(getActivity(), "home_study");
                break;
            case R.string.home_jskh:
                // Account opening is handed to Util together with the child fragment manager
                // instead of starting an activity here.
                Util.goToOpenAccount(getActivity(), getChildFragmentManager());
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "home_open_account");
                break;
            case R.string.home_ljpt:
                // The page address comes from the PageDomainType key, and the item's own title
                // string becomes the page title.
                startActivity(WebViewActivity.buildIntentWithParams(getActivity(), PageDomainType.HOME_LJPT, getResources().getString(item.titleRes), null));
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "home_about_platform");
                break;
            case R.string.home_zxfw:
                startActivity(WebViewActivity.buildIntentWithParams(getActivity(), PageDomainType.HOME_ZXFW, getResources().getString(item.titleRes), null));
                SensorsAnalyticsData.track(getActivity(), "home_service");
                break;
            case R.string.home_qsztc:
                startActivity(new Intent(getActivity(), DailyNewsActivity.class));
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "home_diurnal");
                break;
            case R.string.home_jygg:
                // Unlike the other web entries, this one passes a URL built here that includes the
                // user's trade account types.
                startActivity(WebViewActivity.buildIntent(getActivity(), buildJyggUrl(), "交易公告",null));
                SensorsAnalyticsData.track(getActivity(), "home_notice");
                break;
        }
    }

    private String buildJyggUrl() {
        // The base address from PageDomain gets serverId and an empty accountType parameter, and
        // the loop fills in the account types.
        String url = PageDomain.get(PageDomainType.HOME_JYGG) + "?serverId=" + Server.YG.serverId + "&accountType=";
        List<TradeAccountInfo> accountInfoList = UserTradeAccountFilter.getTradeAccountList(getActivity());
        // Types are joined with commas: accounts of type A and B give accountType=A,B. With no
        // accounts the parameter stays empty.
        for (int i = 0; i < accountInfoList.size(); i++) {
            if (i > 0) url += ",";
            url += accountInfoList.get(i).getAccountType();
        }
        return url;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before ButterKnife.reset means no login or logout event can run init
        // against cleared view fields.
        BusProvider.getInstance().unregister(this);
        ButterKnife.reset(this);
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        // Reruns init so the item set reflects the user state after logout.
        init();
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        // Reruns init so the item set reflects the user state after login.
        init();
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes unwrapped.
        throw (T) thrown;
    }
}
