/*
 * Shows a tabbed pager of custom quote categories and forwards its lifecycle to a
 * QuoteCustomPresenter, which pushes category lists back through renderCategories. onViewCreated
 * builds the presenter, adapter and bus registration that onResume, onPause and onDestroyView rely
 * on, so it must run before them. Several callbacks build an AspectJ join point and notify Sensors
 * analytics aspects, usually from a finally block. Hiding or showing the fragment stops or starts
 * page tracking and tells the list fragments whether to handle the current quote.
 */
package com.dx168.efsmobile.quote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.customequote.QuoteTag;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.chat.ChatUtil;
import com.dx168.efsmobile.quote.adapter.FragmentAdapter;
import com.dx168.efsmobile.quote.presenter.QuoteCustomPresenter;
import com.dx168.efsmobile.quote.view.QuoteCustomView;
import com.dx168.efsmobile.utils.Util;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.model.Quote;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class QuoteCustomFragment extends BaseFragment implements QuoteCustomView {

    private static final String TAG = "QuoteCustomFragment";
    // Join point descriptors for the analytics aspects
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    /**
     * Set by the view injector during onCreateView.
     */
    @InjectView(R.id.toolbar_right_text_action)
    TextView toolbarRightTextAction;
    @InjectView(R.id.vp_quotes_custome)
    ViewPager viewPager;
    @InjectView(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Created in onViewCreated; onResume, onPause and onDestroyView use it unchecked, while
     * onHiddenChanged checks for null.
     */
    private QuoteCustomPresenter presenter;

    Handler handler = new Handler(Looper.getMainLooper());
    FragmentAdapter adapter;

    /**
     * Stays true until the first non-empty category list configures the tabs, so tab mode and
     * gravity are chosen once.
     */
    private boolean isInitTabLayout = true;

    static {
        // Descriptors must exist before any instance callback passes them to Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * Builds each join point descriptor once from method name, declaring type, parameter types and
     * names, and return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("QuoteCustomFragment.java", QuoteCustomFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.quote.QuoteCustomFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 57);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRightActionClick", "com.dx168.efsmobile.quote.QuoteCustomFragment", "",
                "", "", "void"), 84);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.quote.QuoteCustomFragment", "", "", "",
                "void"), 95);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged", "com.dx168.efsmobile.quote.QuoteCustomFragment",
                "boolean", "hidden", "", "void"), 111);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the real onCreateView body, reached through AjcClosure1.run; ButterKnife.inject binds
     * the annotated fields to the inflated view.
     */
    static final View onCreateView_aroundBody0(QuoteCustomFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_quote_custom, container, false);
        ButterKnife.inject(fragment, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The closure state order must match the casts in AjcClosure1.run; whatever the aspect
            // returns is cast to View.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new QuoteCustomFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is made each time the view is created and bound to this fragment as its
        // view.
        presenter = new QuoteCustomPresenter();
        presenter.setView(this);

        BusProvider.getInstance().register(this);
        adapter = new FragmentAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to six pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(6);

        // Called after the adapter is attached so any renderCategories call it triggers finds
        // adapter and viewPager set.
        presenter.onCreated();

        // The toolbar chat entry is shown only when Util.isShowChat allows it for this activity.
        if (Util.isShowChat(getActivity())) {
            toolbarRightTextAction.setVisibility(View.VISIBLE);
        } else {
            toolbarRightTextAction.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.toolbar_right_text_action)
    public void onRightActionClick() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            // The finally block notifies the click aspect even if opening the chat page or
            // tracking throws.
            try {
                ChatUtil.showChatPage(getActivity(), toolbarRightTextAction);
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "quotes_im");
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
            try {
                super.onResume();
                presenter.onResume();
                // Reconnects the quote proxy whenever the fragment resumes while it is
                // disconnected.
                if (!QuoteProxy.getInstance().isConnected()) {
                    QuoteProxy.getInstance().connect(true);
                }
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.booleanObject(hidden));
            try {
                super.onHiddenChanged(hidden);
                Log.i(TAG, "onHiddenChanged: " + hidden);
                // Guarded because presenter is assigned only in onViewCreated.
                if (presenter != null) {
                    presenter.onHidenChanged(hidden);
                }
                if (hidden) {
                    // The flag is cleared before AddButtonChangeEvent is posted, then
                    // current-quote handling is switched off and page tracking stopped.
                    Util.setIsShowAddButton(false);
                    BusProvider.getInstance().post(new QuoteCustomListFragment.AddButtonChangeEvent());
                    BusProvider.getInstance().post(new QuoteCustomListFragment.HandleCurrentQuote(false));
                    stop();
                } else {
                    BusProvider.getInstance().post(new QuoteCustomListFragment.HandleCurrentQuote(true));
                    // A non-zero jump index is a pending page request: for index 2 the pager moves
                    // to page 2 and the index resets to 0 so later shows do not jump again; page 0
                    // cannot be requested this way.
                    if (Util.getQuoteJumpIndex() != 0) {
                        viewPager.setCurrentItem(Util.getQuoteJumpIndex());
                        Util.setQuoteJumpIndex(0);
                    }
                    start();
                }
            } finally {
                FragmentAspectj.aspectOf().onHiddenChangedMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void start() {
        Log.i(TAG, "start: ");
        // Starts the Sensors page_quote timer each time the fragment is shown, while stop reports
        // the quote page screen when it is hidden.
        SensorsDataAPI.sharedInstance(getActivity()).trackTimerBegin("page_quote");
    }

    private void stop() {
        Log.i(TAG, "stop: ");
        SensorsAnalyticsData.sensorsQuotePageScreen(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter cleanup and bus unregistration mirror the setup in onViewCreated.
        presenter.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void renderCategories(List<QuoteTag> tags) {
        // The adapter gets every list, but tabs are set up only on the first non-empty one; an
        // empty list leaves isInitTabLayout true.
        adapter.setCategories(tags);

        if (adapter.getCount() > 0) {
            if (isInitTabLayout) {
                // For example 4 categories give fixed tabs filling the width, while 6 or more,
                // such as 8, give scrollable tabs.
                if (adapter.getCount() < 6) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                } else {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                isInitTabLayout = false;
                // Linking after mode and gravity are set builds one tab per adapter page, titled
                // from the adapter.
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    @Override
    public void renderQuoteChanged(Quote quote) {

    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
