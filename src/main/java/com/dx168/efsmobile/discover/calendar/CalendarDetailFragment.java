/*
 * Shows the details of one finance-calendar entry passed in the fragment arguments, plus its
 * recent history fetched from the quotes API. onCreateView wraps view creation in a join point
 * given to the analytics FragmentAspectj aspect, which runs createViewBody through the closure.
 * That body reads the entry, inflates the layout and fills the static fields. onResume starts the
 * history request, and results are posted to a handler that rebuilds the history rows. onStop
 * cancels the request. createViewBody must run before onResume, because the fetch reads calendar
 * and the update uses content.
 */
package com.dx168.efsmobile.discover.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.CalendarHistory;
import com.nortevio.data.FinanceCalendar;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.belromex.library.provider.ApiFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observer;
import rx.Subscription;

/**
 * 财经日历详情
 */
public class CalendarDetailFragment extends BaseFragment {
    private static final String TAG = "CalendarDetailFragment";
    /**
     * Number of past history records requested from the API.
     */
    private static final int SIZE_OF_HISTORY = 4;
    /**
     * Set in createViewBody from the arguments and null until then.
     */
    FinanceCalendar calendar;
    /**
     * Handler bound to the looper of the thread that creates the fragment. It holds the fragment
     * only weakly.
     */
    private final Handler handler = new MyHandler(this);
    private static final int MESSAGE_TYPE_UPDATE_CALENDAR_HISTORY = 1;
    /**
     * Replaced on each onResume and unsubscribed in onStop.
     */
    Subscription subscription;
    private View content;
    /**
     * Placeholder shown for empty detail fields.
     */
    private static final String DEFAULT_VALUE = "---";

    /**
     * The "financeCalendar" key must match the key read in createViewBody.
     */
    public static CalendarDetailFragment newInstance(FinanceCalendar data) {
        CalendarDetailFragment fragment = new CalendarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("financeCalendar", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            // Packs the three arguments into the join point handed to the aspect.
            JoinPoint point = Factory.makeJP(onCreateViewJp, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The slot order here is the order in which the closure's run unpacks the values.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // the aspect runs the view creation through the closure
            return (View) aspectj.fragmentOnCreateViewMethod(new CalendarDetailFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Propagates any throwable from the advice unchanged, including checked ones.
            throw rethrow(e);
        }
    }

    private static JoinPoint.StaticPart onCreateViewJp;
    private static JoinPoint.StaticPart onResumeJp;

    /**
     * Builds the static descriptions of onCreateView and onResume that the join points refer to.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CalendarDetailFragment.java", CalendarDetailFragment.class);
        onCreateViewJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.discover.calendar.CalendarDetailFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 54);
        onResumeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.dx168.efsmobile.discover.calendar.CalendarDetailFragment", "", "", "", "void"), 63);
    }

    static {
        // Runs once at class load, so both static parts exist before any lifecycle call.
        initJoinPoints();
    }

    /**
     * Requires arguments containing the entry, as newInstance sets them. content must be assigned
     * before updateCalendarValue, which finds its views inside content.
     */
    static final View createViewBody(CalendarDetailFragment this_, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        this_.calendar = (FinanceCalendar) this_.getArguments().getParcelable("financeCalendar");
        this_.content = inflater.inflate(R.layout.fragment_calendar_detail, container, false);
        this_.updateCalendarValue(this_.calendar);
        return this_.content;
    }

    @Override
    public void onResume() {
        try {
            // The aspect's onResumeMethod sits in the finally block, so it runs even if
            // super.onResume or the fetch throws.
            JoinPoint point = Factory.makeJP(onResumeJp, this, this);
            try {
                super.onResume();
                fetchHistories();
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void fetchHistories() {
        String fid = calendar.ecFid;
        // The observable decides the delivery thread. onNext passes the list to the handler
        // instead of touching views directly.
        subscription = ApiFactory.getQuotesApi().getCalendarHistories(fid, SIZE_OF_HISTORY).subscribe(new Observer<ArrayList<CalendarHistory>>() {
            @Override
            public void onCompleted() {
                // no op
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the history section keeps whatever rows it already
                // had.
                Log.d(TAG, "fetchHistories error ", e);
            }

            @Override
            public void onNext(ArrayList<CalendarHistory> calendarHistories) {
                // Message.obtain takes a message from the pool instead of allocating a new one.
                Message message = Message.obtain();
                message.what = MESSAGE_TYPE_UPDATE_CALENDAR_HISTORY;
                message.obj = calendarHistories;
                handler.sendMessage(message);
            }
        });
    }

    private void updateHistory(List<CalendarHistory> calendarHistories) {
        // Does nothing once the fragment is detached from its activity.
        if (null == getActivity()) {
            return;
        }
        LinearLayout container = (LinearLayout) content.findViewById(R.id.ll_calendar_history);
        // Removes old rows first, so a repeat resume replaces the history instead of appending
        // duplicates.
        container.removeAllViews();
        for (CalendarHistory history : calendarHistories) {
            LinearLayout child = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.calendar_history_item, null);

            TextView time = (TextView) child.findViewById(R.id.tv_history_time);
            time.setText(history.datetime);

            TextView previous = (TextView) child.findViewById(R.id.tv_history_forecast);
            previous.setText(history.expected);

            TextView post = (TextView) child.findViewById(R.id.tv_history_publish);
            post.setText(history.value);

            container.addView(child);
        }
    }

    private void updateCalendarValue(FinanceCalendar calendar) {
        // The comment block is hidden when the text is null or empty.
        LinearLayout comment = (LinearLayout) content.findViewById(R.id.ll_comment);
        if (TextUtils.isEmpty(calendar.comment)) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
            TextView comment_text = (TextView) content.findViewById(R.id.tv_comment_content);
            comment_text.setText(calendar.comment);
        }

        TextView title = (TextView) content.findViewById(R.id.tv_title);
        title.setText(calendar.ecName);

        TextView institution = (TextView) content.findViewById(R.id.tv_institution);
        institution.setText(defaultIfEmpty(calendar.ecOrg));

        TextView next_time = (TextView) content.findViewById(R.id.tv_next_time);
        // Drops the first five characters. For example, a 16-character value keeps its last 11
        // characters. A non-empty value shorter than five characters throws
        // StringIndexOutOfBoundsException.
        next_time.setText(TextUtils.isEmpty(calendar.ecNextTime) ? DEFAULT_VALUE : calendar.ecNextTime.substring(5));

        TextView analytics = (TextView) content.findViewById(R.id.tv_analytics);
        analytics.setText(defaultIfEmpty(calendar.ecMethod));

        TextView effect = (TextView) content.findViewById(R.id.tv_influence);
        effect.setText(defaultIfEmpty(calendar.ecEffect));

        TextView period = (TextView) content.findViewById(R.id.tv_frequency);
        period.setText(defaultIfEmpty(calendar.ecFrequency));

        TextView last_publish_time = (TextView) content.findViewById(R.id.tv_explanation);
        last_publish_time.setText(defaultIfEmpty(calendar.ecMeaning));

        TextView reason = (TextView) content.findViewById(R.id.tv_concern_cause);
        reason.setText(defaultIfEmpty(calendar.ecReason));
    }

    /**
     * Returns "---" for null or empty input, and otherwise returns the value unchanged.
     */
    private String defaultIfEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return DEFAULT_VALUE;
        }
        return value;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the request so no further history messages are posted after stop. It relies on
        // onResume having set subscription.
        subscription.unsubscribe();
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Holds the fragment weakly, so a queued message does not keep the fragment alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CalendarDetailFragment> fragmentWeakReference;

        private MyHandler(CalendarDetailFragment fragment) {
            this.fragmentWeakReference = new WeakReference<CalendarDetailFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the history update type is handled, and other message types are ignored.
            switch (msg.what) {
                case MESSAGE_TYPE_UPDATE_CALENDAR_HISTORY:
                    List<CalendarHistory> calendarHistories = (List<CalendarHistory>) msg.obj;
                    fragmentWeakReference.get().updateHistory(calendarHistories);
                    break;
            }
        }
    }
}
