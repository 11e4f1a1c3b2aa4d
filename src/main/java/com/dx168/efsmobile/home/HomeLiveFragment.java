/*
 * Shows the home screen's live-video section: a top banner, two side images and a teacher card,
 * filled from up to three network requests that run on the io scheduler and deliver on the main
 * thread. onCreateView inflates and binds the layout and registers on the event bus; onViewCreated
 * then calls init, which wires click handlers from the user's active status and starts loading. A
 * successful response is saved under its own cache key and shown, and on error the last saved copy
 * is shown instead. Login and logout events rerun init, a refresh event reloads, and onDestroyView
 * unbinds, unregisters and cancels the requests.
 */
package com.dx168.efsmobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.HomeTeachersEntity;
import com.nortevio.data.LiveBannerBean;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.Result;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.JsonObjBuilder;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.UserHelper;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.widget.HomeLiveBannerView;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.widget.HomeCardTitleLayout;
import com.dx168.efsmobile.utils.CacheUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.card.CardView;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeLiveFragment extends BaseFragment {

    private static final String TAG = HomeLiveFragment.class.getSimpleName();
    @InjectView(R.id.cd_live)
    CardView cdLive;
    @InjectView(R.id.cd_teacher)
    CardView cdTeacher;
    @InjectView(R.id.live_title)
    HomeCardTitleLayout liveTitle;
    @InjectView(R.id.live_banner_top)
    HomeLiveBannerView liveBannerTop;
    @InjectView(R.id.iv_banner_left)
    ImageView ivBannerLeft;
    @InjectView(R.id.iv_banner_right)
    ImageView ivBannerRight;
    @InjectView(R.id.pop_teacher_title)
    HomeCardTitleLayout popTeacherTitle;
    @InjectView(R.id.iv_pop_teacher)
    ImageView ivPopTeacher;

    /**
     * Kept so each query can cancel its own previous request and onDestroyView can cancel all of
     * them; null until the first request starts.
     */
    private Subscription liveSub;
    /**
     * Stays null for users who are not active, because the room request is only made for them.
     */
    private Subscription liveRoomSub;
    private Subscription teacherSub;
    /**
     * Set in initView and re-read whenever init runs again on login or logout; the click handlers
     * read it at tap time, while the queries and feedTeachersData read it when they run.
     */
    private boolean isActiveUser;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_live_container, container, false);
        ButterKnife.inject(this, rootView);
        // Registered after binding, so a login, logout or refresh event that arrives finds the
        // view fields set; onDestroyView undoes both.
        BusProvider.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Runs on first view creation and again on each login or logout, so the status is re-read and
     * every listener is set again before reloading.
     */
    protected void init() {
        initView();

        loadData();
    }

    private void initView() {
        // Decides whether the top banner shows, where each click leads and whether the room
        // request is made.
        isActiveUser = UserHelper.getInstance(getActivity()).isActiveUser();
        // Captured once; the two side-image listeners build their addresses from this value, so a
        // new token only takes effect when init runs again.
        String roomToken = UserHelper.getInstance(getActivity()).getUserInfo().getRoomToken();

        if (!isActiveUser) {
            liveBannerTop.setVisibility(View.GONE);
        } else {
            liveBannerTop.setVisibility(View.VISIBLE);
        }

        //点击标题
        liveTitle.setOnRightClickListener(() -> {
            // Reads the field when the title is tapped, not when the listener is set.
            if (isActiveUser) {
                //高级用户
                BusProvider.getInstance().post(new Event.JumpToLiveEvent());
            } else {
                //游客广家
                Intent intent = WebViewActivity.buildIntentWithParams(getActivity(),
                        PageDomainType.USER_ZBDT, "服务大厅", null);
                intent.putExtra("right_text", "服务时间");
                startActivity(intent);
            }
            // Each home_video event records userType 1 for an active user and 0 otherwise, plus a
            // type naming the tapped element: 0 for the left image, 1 for the right image, 2 for
            // the banner and 3 for the title.
            SensorsAnalyticsData.track(getActivity(), "home_video", new JsonObjBuilder()
                    .withParam("userType", isActiveUser ? "1" : "0")
                    .withParam("type", "3").build());
        });

        //点击直播
        liveBannerTop.setOnClickListener(v -> {
            BusProvider.getInstance().post(new Event.JumpToLiveEvent());
            SensorsAnalyticsData.track(getActivity(), "home_video", new JsonObjBuilder()
                    .withParam("userType", isActiveUser ? "1" : "0")
                    .withParam("type", "2").build());
        });

        //点击历史视频
        ivBannerLeft.setOnClickListener(v -> {
            if (isActiveUser) {
                startActivity(WebViewActivity.buildIntent(getActivity(), buildUrl(roomToken, "history"), "历史视频"));
            } else {
                startActivity(WebViewActivity.buildIntentWithParams(getActivity(), PageDomainType.VISITOR_VIPZBS, "历史视频", null));
            }
            SensorsAnalyticsData.track(getActivity(), "home_video", new JsonObjBuilder()
                    .withParam("userType", isActiveUser ? "1" : "0")
                    .withParam("type", "0").build());
        });

        //点击尊享课程
        ivBannerRight.setOnClickListener(v -> {
            if (isActiveUser) {
                startActivity(WebViewActivity.buildIntent(getActivity(), buildUrl(roomToken, "vip"), "尊享课程"));
            } else {
                startActivity(WebViewActivity.buildIntentWithParams(getActivity(),
                        PageDomainType.VISITOR_ZXKC, "尊享课程", null));
            }
            SensorsAnalyticsData.track(getActivity(), "home_video", new JsonObjBuilder()
                    .withParam("userType", isActiveUser ? "1" : "0")
                    .withParam("type", "1").build());
        });
    }

    private void loadData() {
        // Skips loading while the fragment has no context, since both queries look up the user
        // through it.
        if (getContext() == null) {
            return;
        }

        queryLiveBanners();
        queryPopTeachers();
    }

    /**
     * Starts the banner request, plus the room request only for active users. Each unsubscribes
     * the previous request before overwriting its Subscription field, so a repeated refresh drops
     * earlier requests.
     */
    private void queryLiveBanners() {
        // Read again here rather than taken from initView, so a refresh sends the current token.
        String roomToken = UserHelper.getInstance(getContext()).getUserInfo().getRoomToken();

        // 轮播图
        if (liveSub != null) {
            liveSub.unsubscribe();
        }
        liveSub = ApiFactory.getHomeColumnLiveApi().getLiveBanner("android",
                Server.YG.serverId, roomToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ArrayList<LiveBannerBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null activity means the fragment was detached by delivery time; then
                        // the cache is not read and the banner stays as it was.
                        if (getActivity() != null) {
                            LiveBannerBean cacheData = CacheUtil.getData(getActivity(), "key_sp_home_live_banner", LiveBannerBean.class);
                            if (cacheData != null) {
                                liveBannerTop.feedData(cacheData);
                            }
                        }
                    }

                    @Override
                    public void onNext(Result<ArrayList<LiveBannerBean>> result) {
                        // Only the first banner item is used; a missing or empty list leaves both
                        // the banner and its cache unchanged.
                        if (getActivity() == null || result == null || result.data == null || result.data.isEmpty()) {
                            return;
                        }

                        // Saved before display so a later failed request can fall back to this
                        // same item.
                        CacheUtil.saveData(getActivity(), "key_sp_home_live_banner", result.data.get(0));
                        liveBannerTop.feedData(result.data.get(0));
                    }
                });

        // 视频
        if (isActiveUser) {
            if (liveRoomSub != null) {
                liveRoomSub.unsubscribe();
            }
            liveRoomSub = ApiFactory.getHomeColumnLiveApi().getLiveRooms("android",
                    Server.YG.serverId, roomToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LiveRoomResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getActivity() != null) {
                                LiveRoomResult cacheData = CacheUtil.getData(getActivity(), "key_sp_home_live_room", LiveRoomResult.class);
                                if (cacheData != null) {
                                    feedLivaRoomData(cacheData);
                                }
                            }
                        }

                        @Override
                        public void onNext(LiveRoomResult result) {
                            // Unlike the banner, the room result is cached and passed on even when
                            // both of its lists are empty; feedLivaRoomData then changes nothing.
                            if (getActivity() == null || result == null) {
                                return;
                            }
                            CacheUtil.saveData(getActivity(), "key_sp_home_live_room", result);
                            feedLivaRoomData(result);
                        }
                    });
        }
    }

    /**
     * Loads the cover of the first history item into the left image and the cover of the first
     * video item into the right one; a null or empty list leaves that image as it was, and a
     * failed load shows the short default drawable.
     */
    protected void feedLivaRoomData(LiveRoomResult result) {
        if (result.historyBeans != null && result.historyBeans.size() > 0) {
            String imgUrl = result.historyBeans.get(0).coverImage;
            Glide.with(getActivity())
                    .load(imgUrl)
                    .error(R.drawable.bg_live_default_short)
                    .into(ivBannerLeft);
        }

        if (result.videoBeans != null && result.videoBeans.size() > 0) {
            String imgUrl = result.videoBeans.get(0).coverImage;
            Glide.with(getActivity())
                    .load(imgUrl)
                    .error(R.drawable.bg_live_default_short)
                    .into(ivBannerRight);
        }
    }

    private void queryPopTeachers() {
        // A missing or empty phone number sends the role visitor; any other value sends consumer.
        String role = TextUtils.isEmpty(UserHelper.getInstance(getActivity()).getUserInfo().getPhone())
                ? "visitor" : "consumer";
        if (teacherSub != null) {
            teacherSub.unsubscribe();
        }
        teacherSub = ApiFactory.getHomeColumnLiveApi().getHomeTeachers(Server.YG.serverId, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeTeachersEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            HomeTeachersEntity cacheData = CacheUtil.getData(getActivity(),
                                    "key_sp_home_live_teacher", HomeTeachersEntity.class);
                            if (cacheData != null) {
                                feedTeachersData(cacheData);
                            }
                        }
                    }

                    @Override
                    public void onNext(HomeTeachersEntity result) {
                        if (getActivity() == null || result == null) {
                            return;
                        }
                        CacheUtil.saveData(getActivity(), "key_sp_home_live_teacher", result);
                        feedTeachersData(result);
                    }
                });
    }

    /**
     * With no config nothing changes, including the teacher card's click listener.
     */
    protected void feedTeachersData(HomeTeachersEntity result) {
        if (result.config != null) {
            Glide.with(getContext())
                    .load(result.config.teacherImageUrl)
                    .error(R.drawable.bg_live_default_long)
                    .into(ivPopTeacher);
            // The listener captures this result, so a later response replaces it and taps use the
            // newest config.
            cdTeacher.setOnClickListener(v -> handlePopJump(result));

            // 广家才显示左右图标
            if (!isActiveUser) {
                // For active users these two images are left to feedLivaRoomData, so the teacher
                // response does not overwrite the room covers.
                Glide.with(getContext())
                        .load(result.config.historyImageUrl)
                        .error(R.drawable.bg_live_default_short)
                        .into(ivBannerLeft);

                Glide.with(getContext())
                        .load(result.config.vipImageUrl)
                        .error(R.drawable.bg_live_default_short)
                        .into(ivBannerRight);
            }
        }
    }

    private void handlePopJump(HomeTeachersEntity result) {
        // An empty redirectUrl makes the tap do nothing, not even record the analytics event.
        if (!TextUtils.isEmpty(result.config.redirectUrl)) {
            SensorsAnalyticsData.track(getActivity(), "home_rqgs");

            Intent intent = WebViewActivity.buildIntent(getActivity(), result.config.redirectUrl, "人气高手");
            startActivity(intent);
        }
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        init();
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        init();
    }

    @Subscribe
    public void onRefresh(HomeEvent.NeedRefreshHomeEvent event) {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onStart runs before onResume, so on each return to the foreground releaseAnim below runs
        // first and then this startAnim.
        liveBannerTop.startAnim();
    }

    @Override
    public void onStart() {
        super.onStart();

        liveBannerTop.releaseAnim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views; the fragment can keep its activity after this, so a late response
        // would pass the getActivity checks and touch null fields, which is why the subscriptions
        // are cancelled below.
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);

        if (liveSub != null) {
            liveSub.unsubscribe();
        }

        if (liveRoomSub != null) {
            liveRoomSub.unsubscribe();
        }

        if (teacherSub != null) {
            teacherSub.unsubscribe();
        }
    }

    /**
     * For example, roomToken abc and roomType vip give the USER_ZBS page address followed by
     * ?roomtoken=abc&type=vip; a null token is appended as the text null.
     */
    public String buildUrl(String roomToken, String roomType) {
        return PageDomain.get(PageDomainType.USER_ZBS) + "?roomtoken=" + roomToken + "&type=" + roomType;
    }
}
