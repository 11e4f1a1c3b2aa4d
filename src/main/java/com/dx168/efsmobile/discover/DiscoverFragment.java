/*
 * Shows a discover screen: a banner of published activities (or a plain title when there are
 * none), five entry tiles with subtitles, and a toolbar chat action. onViewCreated registers this
 * fragment on the event bus and fills the banner and subtitles, and onDestroyView unregisters it
 * after resetting the injected views. The banner starts on resume or when the fragment is shown,
 * and stops on stop or when it is hidden. A published-activities event rebuilds the banner while
 * the fragment is attached. Each tile's click opens a web page, the calendar screen or a toast.
 */
package com.dx168.efsmobile.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.DxActivity;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.chat.ChatHelper;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.discover.calendar.CalendarActivity;
import com.dx168.efsmobile.redot.RedDotHelper;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.List;

@NBSInstrumented
public class DiscoverFragment extends BaseFragment {

    /**
     * Visible only when published activities exist; otherwise the title container below is shown
     * in its place.
     */
    @InjectView(R.id.activity_banner_view)
    ActivityBannerView activityBannerView;
    @InjectView(R.id.ll_temp_title_container)
    RelativeLayout tempTitleContainerView;
    @InjectView(R.id.toolbar_right_text_action)
    TextView toolbarRightTextAction;
    @InjectView(R.id.rl_live_hall)
    RelativeLayout liveHallLayout;
    @InjectView(R.id.rl_vip)
    RelativeLayout vipLayout;
    @InjectView(R.id.rl_activities)
    RelativeLayout activitiesLayout;
    @InjectView(R.id.rl_calendar)
    RelativeLayout calendarLayout;
    @InjectView(R.id.rl_school)
    RelativeLayout schoolLayout;
    @InjectView(R.id.tv_live_hall_describe)
    TextView liveHallDescribe;
    @InjectView(R.id.tv_vip_describe)
    TextView vipDescribe;
    @InjectView(R.id.tv_calendar_describe)
    TextView calendarDescribe;
    @InjectView(R.id.tv_activities_describe)
    TextView activitiesDescribe;
    @InjectView(R.id.tv_school_describe)
    TextView schoolDescribe;

    /**
     * Reassigned on every initDescription call; stays null when the config value parses to no
     * array.
     */
    private String[] discoverDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must stay paired with the unregister in onDestroyView so events stop reaching a fragment
        // whose views were reset.
        BusProvider.getInstance().register(this);
        initActivityBannerView();
        initDescription();
        // The chat entry is toggled explicitly both ways, so a recreated view never keeps a stale
        // visibility.
        if (Util.isShowChat(getActivity())){
            toolbarRightTextAction.setVisibility(View.VISIBLE);
        }else {
            toolbarRightTextAction.setVisibility(View.GONE);
        }
    }

    // Subtitles come from online config; bundled strings are used unless exactly five are given.
    private void initDescription(){
        String json = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "efs.discovery.subtitles");
        Gson gson = new Gson();
        // Example: a config of ["a","b","c","d","e"] fills the live hall, vip, activities,
        // calendar and school subtitles in that order; an array of four or six entries falls back
        // to the bundled strings for all five.
        discoverDescription = gson.fromJson(json, new TypeToken<String[]>(){}.getType());
        if(discoverDescription!=null && discoverDescription.length == 5){
            liveHallDescribe.setText(discoverDescription[0]);
            vipDescribe.setText(discoverDescription[1]);
            activitiesDescribe.setText(discoverDescription[2]);
            calendarDescribe.setText(discoverDescription[3]);
            schoolDescribe.setText(discoverDescription[4]);
        }else{
            liveHallDescribe.setText(R.string.live_hall_describe);
            vipDescribe.setText(R.string.vip_describe);
            activitiesDescribe.setText(R.string.tip_activities);
            calendarDescribe.setText(R.string.calendar_describe);
            schoolDescribe.setText(R.string.school_describe);
        }
    }


    private void initActivityBannerView() {
        List<DxActivity> activities = Util.getPublishedActivities(getActivity());
        // Null and empty lists are treated alike, and the two views are always swapped together,
        // so exactly one of the banner and the title is visible.
        if (activities == null || activities.size() == 0) {
            activityBannerView.setVisibility(View.GONE);
            tempTitleContainerView.setVisibility(View.VISIBLE);

        } else {
            activityBannerView.setVisibility(View.VISIBLE);
            tempTitleContainerView.setVisibility(View.GONE);

            activityBannerView.setData(activities);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden, so a hidden fragment does not start the
        // banner on resume; onHiddenChanged starts it when it is shown again.
        if (isVisible()) {
            start();
        }
        // The chat red dot is refreshed on every resume, whether or not the fragment is visible.
        RedDotHelper.update(toolbarRightTextAction, RedDotHelper.Type.CHAT_MESSAGE);
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset clears the injected views, which is why start and stop check the banner for null.
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
    }

    @OnClick(R.id.toolbar_right_text_action)
    public void onServiceClick() {
        ChatHelper.getInstance(getActivity()).goChat();
    }

    @OnClick(R.id.rl_live_hall)
    public void onLiveHallClick() {
        // The live page address is a format string whose placeholder receives the current user's
        // username, so a user must be available from UserHelper when this tile is tapped.
        getActivity().startActivity(WebViewActivity.buildIntent(getActivity(), String.format(PageDomain.get(PageDomainType.LIVE_PAGE), UserHelper.getInstance(getActivity()).getUser().getUsername()),"直播大厅",true,false));
    }

    @OnClick(R.id.rl_vip)
    public void onVipClick() {
        // This tile only shows a toast and opens no screen.
        ToastUtil.getInstance().showToast("顶尖高手");
    }

    @OnClick(R.id.rl_activities)
    public void onActivitiesClick() {
        String activityPageUrl = PageDomain.get(PageDomainType.DISCOVER_ACTIVITY_PAGE);
        startActivity(WebViewActivity.buildIntent(getActivity(), activityPageUrl));
    }

    @OnClick(R.id.rl_calendar)
    public void onCalendarClick() {
        startActivity(new Intent(getActivity(), CalendarActivity.class));
    }

    @OnClick(R.id.rl_school)
    public void onSchoolClick() {
        getActivity().startActivity(WebViewActivity.buildIntent(getActivity(), PageDomain.get(PageDomainType.DISCOVER_SCHOOL_PAGE)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restarts the banner and hiding it stops it, mirroring the resume
        // and stop handling.
        if (!hidden) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // onStop or onHiddenChanged can run when no banner view is bound, so the call is skipped
        // in that case.
        if (activityBannerView != null) {
            activityBannerView.start();
        }
    }

    private void stop() {
        if (activityBannerView != null) {
            activityBannerView.stop();
        }
    }

    @Subscribe
    public void onPublishedActivitiesEvent(DxService.PublishedActivitiesEvent event) {
        // The event can arrive while the fragment is not attached to an activity, which
        // initActivityBannerView needs for loading the activity list, so it is ignored then.
        if (getActivity() != null) {
            initActivityBannerView();
        }
    }
}
