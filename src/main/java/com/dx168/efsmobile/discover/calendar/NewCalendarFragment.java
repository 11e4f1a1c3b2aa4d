/*
 * Shows one day of economic calendar entries. When the date chooser is clicked, loadData requests
 * the selected day's time range from the mobile service API, and the result refreshes the adapter.
 * A progress widget switches between loading, content, empty and error states. For the first date
 * loaded, successful results are saved locally and used as a fallback on failure. onCreateView,
 * onResume and the retry click report to analytics aspects through join points built once in a
 * static initializer. onViewCreated must run before onResume or any load, because it creates the
 * adapter and starts the animation that onDestroyView stops.
 */
package com.dx168.efsmobile.discover.calendar;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.e.Server;
import com.nortevio.data.yg.NewFinanceCalendar;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.HomeBaseFragment;
import com.dx168.efsmobile.home.HomeEvent;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.CalenderDateChooseLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.belromex.library.provider.ApiFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.joda.time.DateTime;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observer;
import rx.Subscription;
import rx.android.observables.AndroidObservable;

public class NewCalendarFragment extends HomeBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once by initJoinPoints when the class loads, then shared by every instance.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart refreshClickJoinPoint;

    @InjectView(R.id.srv_column)
    RecyclerView fcRecycleView;
    @InjectView(R.id.calendar_date)
    CalenderDateChooseLayout calenderDateChooseLayout;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    private NewCalendarAdapter adapter;
    /**
     * True when the selected day equals cacahDay; this decides whether results are saved locally
     * and whether showError may fall back to them.
     */
    private boolean isToday = true;
    /**
     * Holds the day string from the first successful date parse and is never changed afterwards.
     */
    private String cacahDay = "";
    private AnimationDrawable animationDrawable;


    /**
     * The request currently in flight, replaced in loadData and cancelled in onDestroy.
     */
    private Subscription subscription;

    static {
        initJoinPoints();
    }

    // Static join points used by the analytics aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("NewCalendarFragment.java", NewCalendarFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.discover.calendar.NewCalendarFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 72);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.discover.calendar.NewCalendarFragment", "",
                        "", "", "void"), 100);
        refreshClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.dx168.efsmobile.discover.calendar.NewCalendarFragment$1", "android.view.View", "v", "",
                        "void"), 92);
    }

    /**
     * The real onCreateView body, run by NewCalendarFragment$AjcClosure1. It inflates the layout
     * without attaching it and injects the view fields into the fragment.
     */
    static final View onCreateViewAroundBody(NewCalendarFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_new_calendar, container, false);
        ButterKnife.inject(fragment, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Packs the arguments into a closure and lets FragmentAspectj run it, so the view
            // returned is whatever the aspect returns from the closure.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new NewCalendarFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the aspect propagate unchanged without a throws clause.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Stops the last request from delivering to a destroyed fragment.
            subscription.unsubscribe();
        }
    }

    private void initProgressWidget() {
        ImageView progressView = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        // Assumes the progress image's background is an AnimationDrawable; the cast fails
        // otherwise. The animation runs until onDestroyView.
        animationDrawable = (AnimationDrawable) progressView.getBackground();
        animationDrawable.start();
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button shows the progress state and reloads. The finally block reports
                // the click to both analytics hooks even when loadData throws.
                try {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    JoinPoint joinPoint = Factory.makeJP(refreshClickJoinPoint, this, this, v);
                    try {
                        progressWidget.showProgress();
                        loadData();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                super.onResume();
                // Fetches only while the list is empty, so coming back to the fragment keeps rows
                // already shown. The adapter must already exist from onViewCreated.
                if (adapter.isEmpty()) {
                    loadData();
                }
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void showContent() {
        // With no rows, the empty state shows a fixed message instead of an empty list.
        if (adapter.getItemCount() == 0) {
            progressWidget.setEmptyText("暂无重要财经信息", R.id.tv_empty_view);
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    private void showError() {
        // Only the first-loaded day has a saved copy to fall back on. A saved list with at least
        // one entry is shown as content; a missing or empty copy, or any exception while reading
        // it, shows the error state.
        if (isToday) {
            try {
                List<NewFinanceCalendar> newFinanceCalendars = Util.getHomeCalendar(getActivity());
                if (newFinanceCalendars != null && newFinanceCalendars.size() > 0) {
                    adapter.refresh(newFinanceCalendars);
                    progressWidget.showContent();
                } else {
                    progressWidget.showError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressWidget.showError();
            }
        } else {
            progressWidget.showError();
        }
    }

    private void loadData() {
        progressWidget.showProgress();
        // These defaults cover the start of the current day to the start of the next day, and are
        // kept only if parsing below fails.
        DateTime now = DateTime.now();
        now = now.plusHours(0);
        long start = now.withTimeAtStartOfDay().getMillis();
        long end = now.plusDays(1).withTimeAtStartOfDay().getMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            // Formatting the chosen day and re-parsing it with fixed clock times gives a
            // local-time range from 00:00:00 to 23:59:59 of that day, in milliseconds.
            start = simpleDateFormat1.parse(simpleDateFormat.format(calenderDateChooseLayout.getSelectTime()) + " 00:00:00").getTime();
            end = simpleDateFormat1.parse(simpleDateFormat.format(calenderDateChooseLayout.getSelectTime()) + " 23:59:59").getTime();

            // The first load fixes the reference day, so that day's first comparison always sets
            // isToday to true.
            if (TextUtils.isEmpty(cacahDay)) {
                cacahDay = simpleDateFormat.format(calenderDateChooseLayout.getSelectTime());
            }
            if (!TextUtils.isEmpty(simpleDateFormat.format(calenderDateChooseLayout.getSelectTime())) &&
                    simpleDateFormat.format(calenderDateChooseLayout.getSelectTime()).equals(cacahDay)) {
                isToday = true;
            } else {
                isToday = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The user's token is sent as the auth argument of the calendar request.
        String auth = UserHelper.getInstance(getActivity()).getToken();
        Observer<ArrayList<NewFinanceCalendar>> observer = new Observer<ArrayList<NewFinanceCalendar>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (NewCalendarFragment.this != null) {
                    showError();
                }
            }

            @Override
            public void onNext(ArrayList<NewFinanceCalendar> calendars) {
                // Results that arrive after the fragment is detached are dropped. Only the
                // reference day's results are saved, so the fallback in showError always shows
                // that same day.
                if (getActivity() != null) {
                    adapter.refresh(calendars);
                    if (isToday) {
                        Util.saveHomeCalendar(getActivity(), calendars);
                    }
                    showContent();
                }
            }
        };
        // Each call unsubscribes the previous request before storing the new one, so only the
        // newest can deliver and is cancelled in onDestroy.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // bindFragment ties delivery of the request's results to this fragment; the returned
        // subscription is kept for cancelling.
        subscription = AndroidObservable
                .bindFragment(this, ApiFactory.getMobileServiceApi().getFinanceCalendar(auth, start, end, Server.YG.serverId))
                .subscribe(observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onViewCreated and stops the animation started in
        // initProgressWidget; both assume onViewCreated ran for this view.
        BusProvider.getInstance().unregister(this);
        animationDrawable.stop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its view exists.
        BusProvider.getInstance().register(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fcRecycleView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, R.drawable.new_home_list_divider));
        fcRecycleView.setLayoutManager(linearLayoutManager);
        // The adapter is created per view, so a recreated view starts empty, and onResume then
        // triggers a load.
        adapter = new NewCalendarAdapter(getActivity());
        fcRecycleView.setAdapter(adapter);
        initProgressWidget();
        // Any date item click reloads; loadData reads the selection from the chooser itself, so
        // position and content are not used.
        calenderDateChooseLayout.setListener(new CalenderDateChooseLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String content) {
                loadData();
            }
        });
    }

    @Override
    public void refresh() {
        // loadData touches the progress widget and date chooser, so it is skipped when there is no
        // view.
        if (getView() != null) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        if (getView() != null) {
            loadData();
            // Besides reloading, a swipe refresh posts a RefreshTabEvent with true on the shared
            // bus.
            BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(true));
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
