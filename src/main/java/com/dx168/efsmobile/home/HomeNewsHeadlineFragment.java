/*
 * Shows news headline titles in a scrolling marquee and opens the tapped article in a web view.
 * View creation goes through the analytics aspect to onCreateViewBody, which binds views,
 * registers on the event bus, sets the click listener and starts loadData. loadData fetches
 * articles off the main thread, caches non-empty results and falls back to that cache on error.
 * feedData then stores the articles and feeds their titles to the marquee. onDestroyView undoes
 * the binding, the bus registration and the pending request.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ArticlesBean;
import com.nortevio.data.HomePopWindowMessageBean;
import com.nortevio.data.e.Server;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.JsonObjBuilder;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.utils.CacheUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.dx168.efsmobile.widgets.MarqueeView;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeNewsHeadlineFragment extends BaseFragment {

    /**
     * Built once in the static initializer and reused by every onCreateView call.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;

    @InjectView(R.id.mv_marquee_news)
    MarqueeView marqueeView;

    /**
     * The in-flight headline request, unsubscribed before each reload and when the view is
     * destroyed.
     */
    private Subscription mSubscription;
    /**
     * Articles in the same order as the marquee titles, so a clicked position indexes straight
     * into this list; null until the first feedData.
     */
    private List<ArticlesBean> mDatas;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeNewsHeadlineFragment.java", HomeNewsHeadlineFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.HomeNewsHeadlineFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 59);
    }

    static final View onCreateViewBody(HomeNewsHeadlineFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_home_news_headline, container, false);
        // Binding must come first because initView and feedData use marqueeView.
        ButterKnife.inject(fragment, view);
        // Paired with the unregister in onDestroyView, so each created view registers once for the
        // login, logout and refresh events.
        BusProvider.getInstance().register(fragment);
        fragment.initView();
        fragment.loadData();
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Same state layout the closure reads back: fragment, inflater, container, bundle,
            // join point.
            JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // the analytics aspect wraps the real view creation
            return (View) aspectj.fragmentOnCreateViewMethod(new HomeNewsHeadlineFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void initView() {
        // position is the marquee index. With three articles, taps on 0 to 2 open that article,
        // and anything else is ignored by the size check.
        marqueeView.setOnItemClickListener((position, textView) -> {
            if (mDatas != null && mDatas.size() > position) {
                ArticlesBean article = mDatas.get(position);
                String url;
                // Articles without their own URL get one built from their id.
                if (TextUtils.isEmpty(article.getUrl())) {
                    url = WebViewActivity.buildArticleUrl(getActivity(), article.getId());
                } else {
                    url = article.getUrl();
                }
                Share share = new Share(article.getTitle(), article.getContent(), url, article.getShareImg());
                // Opens the web view with the resolved URL, a fixed title and the share data, then
                // records an analytics event with the article id and title.
                startActivity(WebViewActivity.buildIntent(getActivity(), url, "如意头条", share));
                //埋点
                SensorsAnalyticsData.track(getActivity(), "home_headLine",
                        new JsonObjBuilder()
                                .withParam("news_id", article.getId())
                                .withParam("title", article.getTitle())
                                .build());
            }
        });
    }

    private void loadData() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The request carries the current user type and token, runs on the io scheduler and
        // delivers callbacks on the main thread, so the marquee can be updated directly.
        mSubscription = ApiFactory.getMobileServiceApi().getNavigations(Server.YG.serverId,
                UserHelper.getInstance(getActivity()).getUserInfo().getUserType(),
                UserHelper.getInstance(getActivity()).getToken(),
                AppUtil.getAppApplicationId(getActivity()), "172")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomePopWindowMessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Returns when the fragment is no longer attached, since the cache read
                        // needs a Context.
                        if (getActivity() == null) {
                            return;
                        }
                        // On failure, falls back to the last non-empty result cached by onNext.
                        // With no usable cache, the marquee keeps whatever it already showed.
                        HomePopWindowMessageBean cacheResult = CacheUtil.getData(getActivity(), "key_sp_home_head_line", HomePopWindowMessageBean.class);
                        if (cacheResult != null && cacheResult.getArticles() != null && cacheResult.getArticles().size() > 0) {
                            feedData(cacheResult);
                        }
                    }

                    @Override
                    public void onNext(HomePopWindowMessageBean result) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Null or empty results are dropped without caching, so an earlier good
                        // cache stays available for the error path.
                        if (result == null || result.getArticles() == null || result.getArticles().size() <= 0) {
                            return;
                        }
                        CacheUtil.saveData(getActivity(), "key_sp_home_head_line", result);
                        feedData(result);
                    }
                });

    }

    protected void feedData(HomePopWindowMessageBean result) {
        mDatas = result.getArticles();
        final ArrayList<String> lists = new ArrayList<>();
        // Observable.from with no scheduler emits synchronously: each onNext appends a title, then
        // onCompleted starts the marquee with the full list. For example, three articles give
        // three titles in article order.
        Observable.from(result.getArticles())
                .map(new Func1<ArticlesBean, String>() {
                    @Override
                    public String call(ArticlesBean articlesBean) {
                        return articlesBean.getTitle();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        marqueeView.startWithList(lists, R.anim.anim_bottom_in, R.anim.anim_top_out);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        lists.add(s);
                    }
                });
    }

    @Subscribe
    public void onLoginSucceed(Event.LoginEvent loginEvent) {
        // Login, logout and refresh all reload, since the request depends on user type and token;
        // the previous mSubscription is unsubscribed before being replaced.
        loadData();
    }

    @Subscribe
    public void onLogout(Event.LogoutEvent logoutEvent) {
        loadData();
    }

    @Subscribe
    public void onRefresh(HomeEvent.NeedRefreshHomeEvent event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the injected views, stops bus events and cancels the pending request, so no
        // callback reaches loadData or feedData after marqueeView is cleared.
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Throws any Throwable unchanged, checked ones included, by casting to the type parameter.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
