/*
 * Shows a finance calendar for one day of the current week: a row of seven day slots picks the
 * day, and the list below is filled from a remote call for that day. A tap on a slot turns it into
 * a day offset from today, stores it in currentOffset and fetches that day; retry,
 * pull-to-refresh, resume with an empty list and the date-change broadcast all refetch through
 * reload with the stored offset. Results go into the adapter, and the progress widget then
 * switches between content, empty and error. The bus and date receiver registered in onViewCreated
 * are released in onDestroyView.
 */
package com.dx168.efsmobile.discover.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.home.HomeEvent;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observer;
import rx.android.observables.AndroidObservable;
import rx.schedulers.Schedulers;

public class CalendarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = "CalendarFragment";

    /**
     * These four fields are set by CalendarFragment$$ViewInjector during ButterKnife.inject in
     * onCreateView, so they are null before that runs.
     */
    @InjectView(R.id.srv_calendar)
    RecyclerView calendarRV;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    /**
     * Parallel lists of the seven day labels and markers; index i stands for the day whose
     * DAY_OF_WEEK minus one is i, so index 0 (tv_date7) is Sunday and index 6 is Saturday.
     */
    private List<TextView> dateViews = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    private AnimationDrawable animationDrawable;

    private CalendarAdapter adapter;

    /**
     * Days from today of the selected slot, 0 for today; reload always refetches this day.
     */
    private int currentOffset = 0;

    private DateChangedReceiver dateChangedReceiver;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CalendarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover_calender, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);

        dateChangedReceiver = new DateChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        getActivity().registerReceiver(dateChangedReceiver,intentFilter);
        // The fragment object outlives its view, so without clearing, a recreated view would
        // append seven more entries and indexes would point at stale views.
        dateViews.clear();
        imageViews.clear();
        dateViews.add((TextView) view.findViewById(R.id.tv_date7));
        dateViews.add((TextView) view.findViewById(R.id.tv_date1));
        dateViews.add((TextView) view.findViewById(R.id.tv_date2));
        dateViews.add((TextView) view.findViewById(R.id.tv_date3));
        dateViews.add((TextView) view.findViewById(R.id.tv_date4));
        dateViews.add((TextView) view.findViewById(R.id.tv_date5));
        dateViews.add((TextView) view.findViewById(R.id.tv_date6));


        imageViews.add((ImageView) view.findViewById(R.id.iv_date7));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date1));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date2));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date3));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date4));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date5));
        imageViews.add((ImageView) view.findViewById(R.id.iv_date6));

        // No fetch happens here; the first one comes from onResume, which runs after this while
        // adapter.isEmpty() is true.
        adapter = new CalendarAdapter(getActivity());
        calendarRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        calendarRV.setAdapter(adapter);
        // Both containers get the same colours and this fragment as listener, so a pull on either
        // the list or the empty view ends in onRefresh.
        initSwipeRefreshLayout(refreshLayout);
        initSwipeRefreshLayout(swipeRefreshLayoutEmptyView);
        initProgressWidget();
        updateUI();
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initProgressWidget(){
        // The iv_progress background must be an AnimationDrawable or the cast fails; the animation
        // is started once and left running.
        ImageView imageView = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWidget.showProgress();
                reload();
            }
        });
    }

    private void updateUI() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day is 0 to 6 and matches the
        // list index; on a Wednesday day is 3 and the fourth slot is marked as today.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
        // Each slot gets its index as tag for the shared click listener and all visual state is
        // reset, so a rerun after a date change moves the today mark and drops any earlier bold
        // selection.
        for (int i = 0; i < dateViews.size(); i++) {
            TextView dateView = dateViews.get(i);
            dateView.setTag(i);
            dateView.setOnClickListener(listener);
            ImageView imageView = imageViews.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(listener);
            if (day == i) {
                //选中今天
                imageView.setImageResource(R.drawable.calendar_ellipse_today_select);
                dateView.setTextColor(Color.parseColor("#2887ee"));
                dateView.setText("今天");
                dateView.setTypeface(dateView.getTypeface(), Typeface.BOLD);
            } else {
                imageView.setImageResource(R.drawable.calendar_ellipse);
                dateView.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
                dateView.setText(null);
                dateView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * An empty adapter gets the full error screen; otherwise the old items stay visible and only a
     * toast reports the failure.
     */
    private void showError(){
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            progressWidget.showError();
        } else {
            progressWidget.showContent();
            ToastUtil.getInstance().showToast("服务器开了点小差，请稍后再试", Toast.LENGTH_SHORT);
        }
    }

    private void showContent() {
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            progressWidget.setEmptyText(R.string.calendar_no_data, R.id.tv_empty_view);
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    /**
     * Drives the spinner on whichever swipe container is on screen, because the empty view has its
     * own container apart from the list's.
     */
    private void setRefreshing(boolean refresh) {
        if (progressWidget.isEmptyViewDisplayed()) {
            swipeRefreshLayoutEmptyView.setRefreshing(refresh);
        } else {
            refreshLayout.setRefreshing(refresh);
        }
    }

    protected void reload() {
        retrieveCalendar(currentOffset);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only when nothing has loaded yet, for the day currently selected, so returning
        // to the fragment keeps the data and the day already shown.
        if (adapter.isEmpty()) {
            reload();
        }
    }

    /**
     * Both bounds are local midnights: with offset -2 the window runs from the start of the day
     * two days ago to the start of the next day, so one calendar day is requested.
     */
    private void retrieveCalendar(int offset) {
        DateTime dateTime = DateTime.now();
        dateTime = dateTime.plusDays(offset);
        long start = dateTime.withTimeAtStartOfDay().getMillis();
        long end = dateTime.plusDays(1).withTimeAtStartOfDay().getMillis();
        Observer<ArrayList<FinanceCalendar>> observer = new Observer<ArrayList<FinanceCalendar>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (CalendarFragment.this != null) {
                    showError();
                }
            }

            @Override
            public void onNext(ArrayList<FinanceCalendar> financeCalendars) {
                if(getActivity() != null){
                    adapter.refresh(financeCalendars);
                    showContent();
                }
            }
        };
        String accessToken = UserHelper.getInstance(getActivity()).getToken();
        // The request runs on the io scheduler and its result is delivered through bindFragment,
        // which ties delivery to this fragment.
        AndroidObservable.bindFragment(this, ApiFactory.getMobileServiceApi().getFinanceCalendars(accessToken, start, end, Server.YG.serverId)
                .subscribeOn(Schedulers.io())).subscribe(observer);
    }

    @Subscribe
    public void onCalendarItemClick(CalendarAdapter.CalendarClickEvent e) {
        // e.position indexes the adapter's current items; items whose category equals the EVENT
        // type value open nothing, others open CalendarDetailActivity with the item under the
        // extra key financeCalendar.
        FinanceCalendar financeCalendar = adapter.getItem(e.position);
        if (!financeCalendar.category.equals(FinanceCalendar.Type.EVENT.value)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CalendarDetailActivity.class);
            intent.putExtra("financeCalendar", financeCalendar);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner starts at once; the fetch is posted 2000 ms later on the thread that called
        // onRefresh.
        setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        getActivity().unregisterReceiver(dateChangedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pull-to-refresh on both containers is allowed only while the app bar is reported expanded.
     */
    @Subscribe
    public void onAppBarExpandEvent(HomeEvent.AppBarExpandEvent event) {
        refreshLayout.setEnabled(event.isExpand);
        swipeRefreshLayoutEmptyView.setEnabled(event.isExpand);
    }

    /**
     * Turns a tapped slot into a day offset from today, treating the week as Monday to Sunday, so
     * Sunday is its last day rather than its first.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            Calendar calendar = Calendar.getInstance();
            int curDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // With Wednesday as today (curDayOfWeek 3): slot 5 gives 2, slot 1 gives -2, slot 0
            // gives 4, the coming Sunday. With Sunday as today (0): slot 0 gives 0 and slot 2
            // gives 2 - 7 = -5, the Tuesday before.
            int day = 0;
            if(position == 0){
                if(curDayOfWeek == 0){
                    day = 0;
                }else {
                    day = 7 - curDayOfWeek;
                }
            } else {
                if(curDayOfWeek == 0){
                    day = position - 7;
                } else {
                    day = position - curDayOfWeek;
                }
            }

            retrieveCalendar(day);
            currentOffset = day;

            // The tapped slot is bolded and gets the today-selected marker if it is today, else
            // the plain selected one; each other slot returns to normal weight and to the today or
            // plain marker.
            dateViews.get(position).setTypeface(dateViews.get(position).getTypeface(), Typeface.BOLD);
            imageViews.get(position).setImageResource(position == curDayOfWeek ? R.drawable.calendar_ellipse_today_select : R.drawable.calendar_ellipse_select);
            for (int i = 0; i<dateViews.size(); i++){
                if(position != i){
                    dateViews.get(i).setTypeface(null, Typeface.NORMAL);
                    imageViews.get(i).setImageResource(i == curDayOfWeek ? R.drawable.calendar_ellipse_today : R.drawable.calendar_ellipse);
                }
            }
        }
    };

    /**
     * On a date change it moves the today mark and refetches with the unchanged currentOffset,
     * which now counts from the new day since retrieveCalendar reads the current time.
     */
    class DateChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                updateUI();
                reload();
            }
        }
    }
}
