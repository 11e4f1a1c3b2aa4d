/*
 * Shows one category's price chart, switching by line type between an intraday chart (avg, avg2d)
 * and a candlestick chart, and feeds both from data providers keyed by category and line type.
 * Loaded data arrives through base-class callbacks: updateQuoteDataOfProvider first, then
 * updateChart, or processErrorResponse on failure. Pushed quotes arrive through onNewQuotePrice.
 * Each path checks that the data belongs to the current category and a relevant line type before
 * it redraws with a NORMAL, FUTURE or HISTORY update. The candlestick views sit in a ViewStub that
 * initKlineComponents inflates on demand, so several methods call it before they touch
 * kLineChartView. A quote-price schedule on the avg or k1d data center is restarted on resume, on
 * line-type change and on update, and cancelled on pause. Finance calendars are fetched on resume,
 * filtered to the trading window, and drive a pager and the badges on the intraday chart.
 */
package com.nortevio.chart.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nortevio.chart.ChartFragmentBase;
import com.nortevio.chart.R;
import com.nortevio.chart.SwitcherOfQueryHistory;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.QkDataCenterInterface;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.CalendarDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.formatter.VolumeValueFormatter;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.listener.KlineChartGestureListener;
import com.nortevio.chart.listener.OnCalendarClickListener;
import com.nortevio.chart.lsp.bean.LspInfo;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.Badge;
import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.FinanceCalendar;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.PushedQkData;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.service.CalendarService;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.CalendarPager;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.widget.lineTypeNew.LineTypeTabContainer;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The candlestick chart always works with the fixed index name "EMPTY", which getCurrentIndex
 * returns. The paging callbacks of KlineChartGestureListener are implemented here so that
 * scrolling back can load older history.
 */
@NBSInstrumented
public class ChartFragmentEmptyIndex extends ChartFragmentBase implements KlineChartGestureListener.OnPagingListener {

    private static final String TAG = "ChartFragment";

    /**
     * setCanFetchHistory compares the provider's size against this cap: 999 points leaves history
     * fetching on, and 1000 or more turns it off.
     */
    private static final int TOTAL_SIZE_OF_KLINE_DATA = 1000;//历史订阅成功后有1000条数据的限制

    /**
     * Bundle keys under which onSaveInstanceState stores showTab and hasVolume and onCreate reads
     * them back.
     */
    private static final String STATE_SHOW_TAB = "show_tab";
    private static final String STATE_HAS_VOLUME = "state_has_volume";

    /**
     * avg and k1d are the finer series from which minute bars and week/month bars are rebuilt.
     * Data of these types is therefore kept as relevant whatever the current line type is, and
     * switchQuotePriceTimer starts no schedule while one of them is shown. The list is static, so
     * all instances share it.
     */
    private static List<LineType> quotePriceIntervalLineType = Lists.newArrayList(LineType.avg, LineType.k1d);

    /**
     * Host callbacks, set through setChartListener. The line-type and calendar notifications are
     * skipped while it is null.
     */
    private ChartListener chartListener;

    LinearLayout avgChartContainer;
    AvgChartView avgChartView;
    AvgVolumeChartView avgVolumeChartView;
    /**
     * Stays null until initKlineComponents inflates its stub. onDestroyView nulls it again so the
     * next view inflates a fresh stub.
     */
    LinearLayout klineChartContainer;
    MainKlineChartView kLineChartView;
    /**
     * Inflated on first use by initNetRemindView and reset to null in onDestroyView.
     */
    View netRemindView;
    private LineTypeTabContainer lineTypeTabContainer;
    private AvgIndexContainer avgIndexContainer;
    CalendarPager calendarPager;
    CalendarService calendarService;
    boolean showTab = false;

    /**
     * Created in onCreateView. It holds the size of the candlestick data and the visible start and
     * end indexes, and kLineChartView registers with it as an observer.
     */
    KlineChartGestureListener gestureListener;
    AvgChartGestureListener avgChartGestureListener;

    /**
     * The data center whose quote-price schedule was last started. It is kept so the schedule can
     * be cancelled before a switch and in onPause.
     */
    private QuoteDataCenter quotePriceScheduler;

    private boolean hasVolume;

    /**
     * The latest calendar fetch. onPause unsubscribes it.
     */
    Subscription calendarSubscription;

    /**
     * onChangeLineType receives LineType.value, and onFinanceCalendarClick receives the clicked
     * calendar serialized to JSON by Gson.
     */
    public interface ChartListener {

        void onChangeLineType(String lineType);

        void toLandscape(LineType lineType);

        void onFinanceCalendarClick(String financeCalendar);
    }

    /**
     * Every setter acts on the single fragment created together with the builder, so calling build
     * twice returns the same instance.
     */
    public static class ChartFragmentBuilder {

        ChartFragmentEmptyIndex chartFragment = new ChartFragmentEmptyIndex();
        QuoteData snapshoot;

        public ChartFragmentBuilder withCategoryId(String categoryId) {
            chartFragment.setCategoryId(categoryId);
            return this;
        }

        public ChartFragmentBuilder withBondCategory(String bondCategory) {
            chartFragment.setBondCategory(bondCategory);
            return this;
        }

        public ChartFragmentBuilder withShowTab(boolean showTab) {
            chartFragment.setShowTab(showTab);
            return this;
        }

        public ChartFragmentBuilder withDecimalDigits(int decimalDigits) {
            chartFragment.setDecimalDigits(decimalDigits);
            return this;
        }

        public ChartFragmentBuilder withHasVolume(boolean hasVolume) {
            chartFragment.setHasVolume(hasVolume);
            return this;
        }

        public ChartFragmentBuilder withSnapshoot(QuoteData snapshoot) {
            this.snapshoot = snapshoot;
            // fixTime is applied once here, before the snapshot is seeded in build.
            if (this.snapshoot != null) this.snapshoot.fixTime();
            return this;
        }

        /**
         * The snapshot goes to the avg provider of whatever the static categoryId field holds when
         * build runs. That matches this fragment only if the field already holds its category at
         * that point.
         */
        public ChartFragmentEmptyIndex build() {
            if (snapshoot != null) {
                QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
                quoteDataProvider.setLatestQuotePrice(snapshoot);
            }
            return chartFragment;
        }
    }

    /**
     * May be set at any time, because every use reads the field when the event happens.
     */
    public void setChartListener(ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    @Override
    public void setHasVolume(boolean hasVolume) {
        this.hasVolume = hasVolume;
    }

    public LineType getCurrentLineType() {
        return currentLineType;
    }

    /**
     * Each quote for this category first becomes the latest price of the avg provider, so the
     * intraday series stays current even while a candlestick type is shown. Nothing is redrawn
     * until the current type's provider has its initial data. Intraday types simply redraw. Other
     * types rebuild their last bar from the finer series; for k5m, for example, the bar is merged
     * from the avg points since that bar's start and then applied as a FUTURE update.
     */
    public void onNewQuotePrice(QuoteData quoteData) {
        if (!isReady()) return;

        if (categoryId.equals(quoteData.sid)) {
            // Timestamps are normalised before the quote is stored or merged.
            quoteData.fixTime();

            QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg).setLatestQuotePrice(quoteData);

            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
            if (!quoteDataProvider.isDataInitial()) return;

            if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                updateAvgChartView(QueryType.FUTURE);
            } else {
                // null means the avg or k1d provider needed for the merge is not loaded yet, and
                // then the chart is left unchanged.
                quoteData = computeQuoteDataByLineType(quoteData, categoryId);
                if (quoteData != null) {
                    quoteDataProvider.setLatestQuotePrice(quoteData);
                    updateKlineChart(QueryType.FUTURE);
                }
            }
        }
    }

    /**
     * Only the builder calls this, and the value takes effect when onCreateView builds the tabs.
     */
    private void setShowTab(boolean showTab) {
        this.showTab = showTab;
    }

    /**
     * Rebinds a live fragment to another category and needs getView() to be non-null. The
     * candlestick stub is inflated here whatever the line type is, because the last step sets the
     * axis on kLineChartView.
     */
    @Override
    public void update(String categoryId, String bondCategory, int decimalDigits, boolean hasVolume) {
        super.update(categoryId, bondCategory, decimalDigits, hasVolume);
        this.initKlineComponents(getView());
        // This is assigned before toggleAvgVolumeChartVisible, because initAvgVolumeChartView
        // reads the field, not its argument.
        this.hasVolume = hasVolume;

        if (lineTypeTabContainer != null) lineTypeTabContainer.initTabsParams(ChartFragmentEmptyIndex.categoryId);
        toggleAvgVolumeChartVisible(this.hasVolume);
        avgIndexContainer.setHasVolumeIndex(this.hasVolume);
        // Restarts the schedule so that it targets the new category's data center.
        switchQuotePriceTimer();
        kLineChartView.setTimerAxis(getTimerAxis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===onCreate before,              time:" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        // Flags are restored only on re-creation. On a fresh instance the values set by the
        // builder stay.
        if (savedInstanceState != null) {
            showTab = savedInstanceState.getBoolean(STATE_SHOW_TAB);
            hasVolume = savedInstanceState.getBoolean(STATE_HAS_VOLUME);
        }
        Log.d(TAG, "===onCreate after,               time:" + System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "===onStart===");
    }

    /**
     * Detaches the chart views from both gesture listeners and drops the view references. The
     * klineChartContainer and netRemindView null checks then re-inflate their stubs for the next
     * view. avgChartView is unregistered without a check because onCreateView always binds it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.d(TAG, "===onDestroyView===");

        klineChartContainer = null;
        netRemindView = null;

        // 解除绑定
        if (avgVolumeChartView != null) {
            avgChartGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView = null;
        }
        if (kLineChartView != null) {
            gestureListener.unregisterObserver(kLineChartView);
            kLineChartView = null;
        }
        avgChartGestureListener.unregisterObserver(avgChartView);
        // Undoes setPagingListener from onCreateView; the next onCreateView builds a new listener
        // anyway.
        gestureListener.removePagingListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "===onSaveInstanceState===currentLineType: " + currentLineType.value);

        // Only the two flags are saved here; the line type is logged, not stored by this method.
        outState.putBoolean(STATE_SHOW_TAB, showTab);
        outState.putBoolean(STATE_HAS_VOLUME, hasVolume);
    }

    /**
     * The gesture listeners must exist before the init methods run, because those register views
     * with them. The candlestick stub is inflated up front only when the current type is not
     * intraday; otherwise initKlineComponents inflates it on first use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, String.format("===onCreateView before, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));
        super.onCreateView(inflater, container, savedInstanceState);
        // Must come before initAvgChartView, which registers avgChartView with
        // avgChartGestureListener.
        gestureListener = new KlineChartGestureListener();
        gestureListener.setPagingListener(this);
        avgChartGestureListener = new AvgChartGestureListener();

        Log.d(TAG, String.format("===inflater     before, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));
        View view = inflater.inflate(R.layout.chart_fragment_empty_index, container, false);
        Log.d(TAG, String.format("===inflater      after, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));

        progressBar = (ProgressBar) view.findViewById(R.id.chart_module_progress_bar);
        initLineTypeTabContainer(view);
        avgChartContainer = (LinearLayout) view.findViewById(R.id.ll_avg_chart_container);
        initAvgChartView(view);
        initAvgVolumeChartView(view);//viewstub, may be null
        initCalendarPager(view);
        initAvgIndexContainer(view);
        // Binds the landscape icon of the main layout if it has one. The candlestick container's
        // own icon is bound in initKlineComponents.
        setToLandscapeListener(view);

        if (currentLineType != LineType.avg && currentLineType != LineType.avg2d) {
            initKlineComponents(view);
        }

        Log.d(TAG, String.format("===onCreateView  after, LineType:%s, time:%s", currentLineType.value, System.currentTimeMillis()));
        return view;
    }

    /**
     * Inflates the reminder stub at most once, because the field is checked first. A tap hides the
     * overlay and issues a new NORMAL fetch through fetchNormal.
     */
    private void initNetRemindView(View v) {
        if (netRemindView != null) return;

        ViewStub viewStub = (ViewStub) v.findViewById(R.id.stub_net_reminder);
        View remindView = viewStub.inflate();

        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        netRemindView = remindView.findViewById(R.id.rl_net_remind);
        netRemindView.setBackgroundColor(klineConfig.net_remind_background);
        ImageView iv_net_remind = (ImageView) netRemindView.findViewById(R.id.iv_net_remind);
        iv_net_remind.setImageDrawable(getResources().getDrawable(klineConfig.net_remind_image));
        netRemindView.setOnClickListener(v1 -> {
            netRemindView.setVisibility(View.GONE);
            fetchNormal();
        });

    }

    /**
     * The clicked calendar is passed on as JSON. Selecting a page rebuilds the intraday badges
     * from the shared CalendarDataProvider list, using the page position.
     */
    private void initCalendarPager(View view) {
        calendarPager = (CalendarPager) view.findViewById(R.id.calendar_pager);
        calendarPager.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onCalendarClicked(FinanceCalendar calendar) {
                Log.d(TAG, "===calendar clicked: " + new Gson().toJson(calendar));
                if (chartListener != null) {
                    chartListener.onFinanceCalendarClick(new Gson().toJson(calendar));
                }
            }
        });
        calendarPager.setOnPageChangeListener(new CalendarPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "===page selected, position: " + position);
                avgChartView.setBadges(Badge.buildFromCalendars(CalendarDataProvider.getInstance()
                        .getFinanceCalendars(), position));
            }
        });
    }

    /**
     * Colours come from the theme. Registering with avgChartGestureListener keeps gestures on this
     * chart in step with the volume chart while that one is shown.
     */
    private void initAvgChartView(View view) {
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        avgChartView = (AvgChartView) view.findViewById(R.id.chart_module_chart_view);
        avgChartView.setBackgroundColor(klineConfig.background);
        avgChartView.setGridColor(klineConfig.grid_color);
        avgChartView.setBorderColor(klineConfig.border_color);
        avgChartView.setHighLightColor(klineConfig.high_light_color);
        avgChartGestureListener.registerObserver(avgChartView);
        avgChartView.setChartGestureListener(avgChartGestureListener);
    }

    /**
     * Switching volume on inflates the stub only if it was never inflated. Switching it off only
     * hides the chart and keeps the inflated view for later.
     */
    private void toggleAvgVolumeChartVisible(boolean hasVolume) {
        if (hasVolume) {
            if (avgVolumeChartView == null) {
                initAvgVolumeChartView(getView());
            }
        } else if (avgVolumeChartView!= null) {
            hideAvgVolumeChartView();
        }
    }

    /**
     * Android removes a ViewStub from the hierarchy when it inflates, so this may run only once
     * per view, and callers check avgVolumeChartView for null first. The chart starts GONE and is
     * not registered for gestures until the VOLUME index is chosen.
     */
    private void initAvgVolumeChartView(View view) {
        if (!hasVolume) return;
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.stub_avg_volume);
        View volumeView = viewStub.inflate();
        avgVolumeChartView = (AvgVolumeChartView) volumeView.findViewById(R.id.avg_volume_chart);
        avgVolumeChartView.setVisibility(View.GONE);
        avgVolumeChartView.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
        avgVolumeChartView.setViewPortOffsets(5.0F, 0, 0, 5.0F);//初始化viewPortHandle
    }

    /**
     * The visibility check keeps registration from happening twice when VOLUME is selected again.
     */
    private void showAvgVolumeChartView() {
        if (avgVolumeChartView.getVisibility() == View.GONE) {
            avgVolumeChartView.setVisibility(View.VISIBLE);
            avgChartGestureListener.registerObserver(avgVolumeChartView);
            avgVolumeChartView.setChartGestureListener(avgChartGestureListener);
        }
    }

    /**
     * Mirrors showAvgVolumeChartView: it unregisters only a chart that is currently visible.
     */
    private void hideAvgVolumeChartView() {
        if (avgVolumeChartView.getVisibility() == View.VISIBLE) {
            avgVolumeChartView.setVisibility(View.GONE);
            avgChartGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView.deleteChartGestureListener();
        }
    }

    /**
     * Index names are compared as the strings "CALENDAR" and "VOLUME", and any other name changes
     * nothing. Choosing VOLUME hides the calendar pager and fills the volume chart straight away
     * from the current provider.
     */
    private void initAvgIndexContainer(View view) {
        avgIndexContainer = (AvgIndexContainer) view.findViewById(R.id.avg_index_container);
        avgIndexContainer.setHasVolumeIndex(hasVolume);
        avgIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexSwitched(String preIndex, String currentIndex) {
                Log.d(TAG, "===avg index changed: " + currentIndex);
                if (currentIndex.equals("CALENDAR")) {
                    calendarPager.setVisibility(View.VISIBLE);
                    hideAvgVolumeChartView();
                } else if (currentIndex.equals("VOLUME")) {
                    calendarPager.setVisibility(View.GONE);
                    showAvgVolumeChartView();
                    updateAvgVolumeChart(QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType));
                }
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
            }
        });
    }

    /**
     * Redraws only while VOLUME is selected and the provider has its initial data. Updates that
     * arrive while the calendar is shown leave the volume chart as it was until VOLUME is selected
     * again.
     */
    private void updateAvgVolumeChart(QuoteDataProvider quoteDataProvider) {
        if (avgIndexContainer.getCurrentIndex().equals("VOLUME") &&
                quoteDataProvider.isDataInitial()) {
            avgVolumeChartView.setData(buildVolumeChartData(quoteDataProvider));
        }
    }

    /**
     * Built only when showTab is set. In portrait the theme decides whether the top or the bottom
     * stub is inflated; in other orientations the container is looked up directly in the fragment
     * layout. A tab change goes to onChangeLineType, and the previous type is ignored.
     */
    private void initLineTypeTabContainer(View view) {
        if (showTab) {
            boolean isPort = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            View lineTypeTabContainerView = view;
            if (isPort) {
                boolean isOnTop = ThemeConfig.themeConfig.kline.is_line_type_top;
                int stubId = isOnTop ? R.id.stub_top_line_type : R.id.stub_bottom_line_type;
                ViewStub viewStub = (ViewStub) view.findViewById(stubId);
                lineTypeTabContainerView = viewStub.inflate();
            }
            lineTypeTabContainer = (LineTypeTabContainer) lineTypeTabContainerView.findViewById(R.id.line_type_tab_container);
            lineTypeTabContainer.setVisibility(View.VISIBLE);
            lineTypeTabContainer.initTabsParams(categoryId);
            lineTypeTabContainer.setOnLineTypeChangeListener((currentLineType, preLineType) -> {
                ChartFragmentEmptyIndex.this.onChangeLineType(currentLineType);
            });
        }
    }

    /**
     * Sets up the candlestick chart with zero viewport offsets, horizontal pinch zoom only, value
     * labels switched off through a max visible count of 0, left-axis labels drawn inside the
     * chart, and the right axis and legend disabled.
     */
    private void initKLineChartView(View view) {

        kLineChartView = (MainKlineChartView) view.findViewById(R.id.chart_module_kline_chart_view);
        kLineChartView.setMaxVisibleValueCount(0);

        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        kLineChartView.setPinchZoom(true);
        kLineChartView.setScaleYEnabled(false);
        kLineChartView.setDescription("");
        kLineChartView.setDrawGridBackground(true);
        kLineChartView.setDoubleTapToZoomEnabled(false);// 禁用 双击放大K线图表
        kLineChartView.setLogEnabled(false);
        kLineChartView.setViewPortOffsets(0, 0, 0, 0);
        kLineChartView.setGridBackgroundColor(klineConfig.background);

        //x轴
        XAxis xAxis = kLineChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(klineConfig.grid_color);
        xAxis.setTextColor(klineConfig.bottom_axis_label_color);
        xAxis.setAxisLineColor(klineConfig.bottom_axis_line_color);

        xAxis.setAxisLineWidth(1);
        xAxis.setGridLineWidth(1);
        //左边y轴
        YAxis leftAxis = kLineChartView.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        // Leaves the price range free so it need not include zero.
        leftAxis.setStartAtZero(false);
        leftAxis.setGridColor(klineConfig.grid_color);
        leftAxis.setTextColor(klineConfig.left_axis_label_color);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridLineWidth(1);

        //右边y轴
        YAxis rightAxis = kLineChartView.getAxisRight();
        rightAxis.setEnabled(false);
        //标签图
        kLineChartView.getLegend().setEnabled(false);

        //手势监听
        kLineChartView.setOnChartGestureListener(gestureListener);

        //注册观察者
        gestureListener.registerObserver(kLineChartView);

        // Gives the new chart the same timer axis the fragment already holds; setTimerAxis keeps
        // it in step afterwards.
        kLineChartView.setTimerAxis(getTimerAxis());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * currentLineType is assigned first because every later step reads it: the view switch, the
     * data-center switch, fetchNormal and the schedule restart.
     */
    private void onChangeLineType(LineType lineType) {
        Log.d(TAG, "===onChangeLineType, time:" + DateTime.now().toString());
        currentLineType = lineType;
        switchChartViewByLineType(lineType);
        switchQuoteDataCenter();
        Log.d(TAG, "===start to fetch normal and future, time:" + DateTime.now().toString());
        fetchNormal();
        switchQuotePriceTimer();
        // hideNetRemind inflates the reminder stub if needed, so a stale overlay from the previous
        // type never stays visible.
        hideNetRemind();
        if(chartListener != null) {
            chartListener.onChangeLineType(currentLineType.value);
        }
    }

    /**
     * Both containers are changed, so the candlestick stub is inflated even when the new type is
     * intraday.
     */
    private void switchChartViewByLineType(LineType lineType) {
        initKlineComponents(getView());

        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            klineChartContainer.setVisibility(View.GONE);
            avgChartContainer.setVisibility(View.VISIBLE);
        } else {
            avgChartContainer.setVisibility(View.GONE);
            klineChartContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check makes this idempotent. view must be the fragment root that still holds the
     * kline stub.
     */
    private void initKlineComponents(View view) {
        if (klineChartContainer == null) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.stub_kline_chart_container);
            View klineChartContainerView = viewStub.inflate();
            klineChartContainer = (LinearLayout) klineChartContainerView.findViewById(R.id.ll_kline_chart_container);
            initKLineChartView(klineChartContainerView);
            setToLandscapeListener(klineChartContainerView);
        }
    }

    /**
     * The icon is optional in both layouts. The line type passed on is read at click time, not
     * when the listener is bound.
     */
    private void setToLandscapeListener(View view) {
        View to_landscape_icon = view.findViewById(R.id.iv_to_landscape);

        if (to_landscape_icon != null) {
            to_landscape_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "===toLandscape===");
                    chartListener.toLandscape(currentLineType);
                }
            });
        }
    }

    /**
     * The previous schedule is cancelled first, so the field refers to at most one running
     * schedule. avg, avg2d and k1d get none. Minute types use the avg data center, and k1w and k1M
     * use the k1d one. Any other type throws, so every type the tabs can select must be listed
     * here.
     */
    private void switchQuotePriceTimer() {
        if (quotePriceScheduler != null) quotePriceScheduler.cancelQuotePriceSchedule();

        if (currentLineType == LineType.avg2d || quotePriceIntervalLineType.contains(currentLineType)) return;

        if (currentLineType == LineType.k1m || currentLineType == LineType.k5m || currentLineType == LineType.k15m
                || currentLineType == LineType.k30m || currentLineType == LineType.k60m || currentLineType == LineType.jt60m
                || currentLineType == LineType.k120m || currentLineType == LineType.k180m || currentLineType == LineType.k240m) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(categoryId, LineType.avg);
        } else if (currentLineType == LineType.k1w || currentLineType == LineType.k1M) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(categoryId, LineType.k1d);
        } else {
            throw new IllegalStateException("switchQuotePriceTimer do not support the lineType: " + currentLineType);
        }
        // The application context is passed to the data center, and this fragment receives its
        // responses.
        quotePriceScheduler.withContext(getActivity().getApplicationContext()).withResponseListener(this).startQuotePriceSchedule();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The axis is rebuilt before the base resume so that fetchCalendar, which takes its time
     * window from the axis, and the chart views see the current trading period.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "===onResume before, time:" + DateTime.now().toString());
        setTimerAxis();//初始化时间轴
        super.onResume();
        start();
        if (lineTypeTabContainer != null) {
            // Errors from show are caught and printed so resume still goes on to start the
            // schedule and fetch calendars.
            try {
                lineTypeTabContainer.show(currentLineType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switchQuotePriceTimer();
        fetchCalendar();
        Log.d(TAG, "===onResume after, time:" + DateTime.now().toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "===onStop===");
    }

    /**
     * Counterpart of onResume. It stops the schedule, drops a pending reminder post and ends the
     * calendar subscription.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "===onPause===");
        super.onPause();


        if (quotePriceScheduler != null) quotePriceScheduler.cancelQuotePriceSchedule();
        mainThreadHandler.removeCallbacks(showNetRemindRunnable);
        if (calendarSubscription != null) calendarSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "===onDestroy===");
    }

    /**
     * Paging callback from the candlestick gesture listener. It fetches only when the data center
     * allows it, and the progress bar stays shown for the request.
     */
    @Override
    public void onQueryHistory() {
        if (quoteDataCenter.canFetchHistory()) {
            showProgressBar();
            quoteDataCenter.fetchHistory();
        }
    }

    /**
     * Every data center obtained through the base class is tagged with the "EMPTY" index name.
     */
    @Override
    protected QuoteDataCenter getQuoteDataCenter(String categoryId, LineType lineType) {
        return super.getQuoteDataCenter(categoryId, lineType).withIndexName(getCurrentIndex());
    }

    /**
     * Paging toward newer data requests nothing here.
     */
    @Override
    public void onQueryFuture() {
    }

    /**
     * Asks for calendars between the axis open and end times. The map to filter runs on the io
     * scheduler, and results are applied on the main thread. An empty result leaves the previous
     * pager data and badges in place, and errors are only logged.
     */
    private void fetchCalendar() {
        final TimerAxis timerAxis = getTimerAxis();
        calendarSubscription = calendarService.getFinanceCalendar(timerAxis.getOpenTime().getMillis(),
                timerAxis.getEndTime().getMillis())
                .map(this::filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FinanceCalendar>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "===fetch calendars error: ", e);
                    }

                    @Override
                    public void onNext(List<FinanceCalendar> financeCalendars) {
                        if (financeCalendars != null && !financeCalendars.isEmpty()) {
                            calendarPager.setData(financeCalendars);
                            CalendarDataProvider.getInstance().setFinanceCalendars(financeCalendars);
                            avgChartView.setBadges(Badge.buildFromCalendars(CalendarDataProvider
                                    .getInstance()
                                    .getFinanceCalendars(), 0));
                        }
                    }
                });
    }

    /**
     * A null input gives an empty list. The bounds are inclusive: with an open time of 09:30:00,
     * an item published exactly at 09:30:00 is kept and one at 09:29:59 is dropped.
     */
    private List<FinanceCalendar> filter(List<FinanceCalendar> calendars) {
        if (calendars == null) {
            return Collections.emptyList();
        }
        List<FinanceCalendar> result = new ArrayList<>();
        TimerAxis timerAxis = getTimerAxis();
        for (FinanceCalendar calendar : calendars) {
            DateTime dateTime = new DateTime(calendar.publishTimeMs);
            if (dateTime.isBefore(timerAxis.getOpenTime()) || dateTime.isAfter(timerAxis.getEndTime())) {
                continue;
            }
            result.add(calendar);
        }
        return result;
    }

    /**
     * A failed NORMAL query shows the network reminder and clears the chart of the failing line
     * type. A failed HISTORY query re-enables history fetching. Other failures leave the chart as
     * it was.
     */
    @Override
    protected void processErrorResponse(Throwable error, QueryType queryType, LineType lineType) {
        super.processErrorResponse(error, queryType, lineType);
        showNetRemindIfNeed(queryType, error);
        enableFetchHistoryIfNeed(queryType);

        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            resetAvgChartView(queryType);
        } else {
            resetKlineChartView(queryType);
        }
    }

    /**
     * Runs after the base class has stored the data and acts only for this fragment's category. An
     * empty HISTORY result is handled after setCanFetchHistory, so it always leaves history
     * fetching enabled, even past the 1000-point cap.
     */
    @Override
    protected void updateQuoteDataOfProvider(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType) {
        super.updateQuoteDataOfProvider(quoteDataList, categoryId, lineType, queryType);
        if (categoryId.equals(ChartFragmentEmptyIndex.categoryId)) {
            setCanFetchHistory(categoryId, lineType, queryType);

            if (quoteDataList == null || quoteDataList.data.isEmpty()) {
                enableFetchHistoryIfNeed(queryType);
            }

            if (queryType != QueryType.HISTORY) {
                // Only normal and future loads can carry a newer last price; history pages only
                // add older points.
                setLatestQuotePrice(categoryId, lineType);
            }
        }
    }

    /**
     * lineType is the type of the data that just arrived. The price is refreshed only when the
     * current type's provider has its initial data and the arriving type matters to it.
     */
    private void setLatestQuotePrice(String categoryId, LineType lineType) {

        QuoteDataProvider currentDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);

        if (!currentDataProvider.isDataInitial()) return;

        if (isUselessDataForCurrentLineType(lineType)) return;

        updateLatestQuotePrice(categoryId, currentDataProvider);
    }

    /**
     * Example: with k1w current, arriving k5m data is ignored, while k1d data, from which weekly
     * bars are merged, is used.
     */
    private boolean isUselessDataForCurrentLineType(LineType lineType) {
        return !isEqCurrentLineType(lineType) && !quotePriceIntervalLineType.contains(lineType);
    }

    /**
     * Takes the avg provider's last point that carries a quote price as the candidate for the
     * current bar. Candidates not later than the provider's last bar are skipped. A null merge
     * result clears any latest price set earlier.
     */
    private void updateLatestQuotePrice(String categoryId, QuoteDataProvider currentDataProvider) {
        QuoteDataProvider avgProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
        QuoteData quotePrice = avgProvider.getLastQuoteDataWithQuotePrice();

        if (quotePrice == null) return;

        // Example: if data ends at 15:00:00, a quote stamped 15:00:05 is moved to 14:59:59 so that
        // it falls inside the last period.
        DateTime endTradeDate = getTimerAxis().getEndTimeOfData().plusSeconds(-1);//最后一个点的日期
        if (quotePrice.tradeDate.isAfter(endTradeDate)) {
            quotePrice.tradeDate = endTradeDate;
        }

        QuoteData lastQuoteData = currentDataProvider.getLastQuoteData();
        // Equal timestamps are skipped as well, since only a strictly newer quote can change the
        // bar.
        if (!quotePrice.tradeDate.isAfter(lastQuoteData.tradeDate)) {
            return;
        }

        quotePrice = computeQuoteDataByLineType(quotePrice, categoryId);
        if (quotePrice != null) {
            currentDataProvider.setLatestQuotePrice(quotePrice);
        } else {
            currentDataProvider.clearLatestQuotePrice();
        }
    }

    /**
     * Builds the current bar of the shown type from its finer series. Minute types merge avg
     * points from the bar's start, and k1w and k1M merge k1d bars from Monday or from the 1st of
     * the month. Other types return the quote unchanged, and null is returned when the finer
     * provider is not loaded. Example: k1w with a quote on Wednesday merges the daily bars from
     * Monday 00:00 onward plus the quote.
     */
    protected QuoteData computeQuoteDataByLineType(QuoteData quotePrice, String categoryId) {
        LineType lineType = currentLineType;
        if (lineType == LineType.k1m || lineType == LineType.k5m || lineType == LineType.k15m
                || lineType == LineType.k30m || lineType == LineType.k60m || lineType == LineType.jt60m
                || lineType == LineType.k120m || lineType == LineType.k180m || lineType == LineType.k240m) {

            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
            if (!quoteDataProvider.isDataInitial()) return null;

            TimerAxis timerAxis = getTimerAxis();
            // TimerAxis derives the bar's start from the quote time and the type's
            // minutesOfAdjacentData.
            DateTime startTime = timerAxis.getStartTime(quotePrice.tradeDate, lineType.minutesOfAdjacentData);
            List<QuoteData> datas = quoteDataProvider.getQuoteDatasGe(startTime);
            quotePrice = ChartUtil.computeQuoteDataByQuotePrice(quotePrice, datas);

        } else if (lineType == LineType.k1w || lineType == LineType.k1M) {

            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.k1d);
            if (!quoteDataProvider.isDataInitial()) return null;

            DateTime startTime;
            if (lineType == LineType.k1w) {
                startTime = quotePrice.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
            } else {
                startTime = quotePrice.tradeDate.withDayOfMonth(1).withTimeAtStartOfDay();
            }
            List<QuoteData> datas = quoteDataProvider.getQuoteDatasGe(startTime);
            // Unlike the minute branch, the quote itself is appended before merging.
            datas.add(quotePrice);
            quotePrice = ChartUtil.computeQuoteDataByQuotePrice(quotePrice, datas);
        }

        return quotePrice;
    }

    /**
     * Only loads of the current type and category update the shared switch, and FUTURE loads never
     * change it.
     */
    private void setCanFetchHistory(String categoryId, LineType lineType, QueryType queryType) {
        if (isValidData(lineType, categoryId) && queryType != QueryType.FUTURE) {
            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider
                    (categoryId, lineType);
            if (quoteDataProvider.getDataSize() >= TOTAL_SIZE_OF_KLINE_DATA) {//1000
                SwitcherOfQueryHistory.getInstance().setCanFetch(false);
            } else {
                SwitcherOfQueryHistory.getInstance().setCanFetch(true);
            }
        }
    }

    /**
     * A NORMAL response always redraws, even when empty, so a cleared result reaches the view.
     * Other query types redraw only when they bring data or hasExtraData is set.
     */
    @Override
    protected void updateChart(String categoryId, LineType lineType, QueryType queryType, QuoteDataList quoteDataList, boolean hasExtraData) {
        boolean needUpdate = queryType == QueryType.NORMAL || (quoteDataList != null && !quoteDataList.data.isEmpty()) || hasExtraData;
        if (ChartFragmentEmptyIndex.categoryId.equals(categoryId) && needUpdate) {

            if (isUselessDataForCurrentLineType(lineType)) return;

            if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                updateAvgChartView(queryType);
            } else {
                updateKlineChart(queryType);
            }
        }
    }

    /**
     * True only for data of the current line type and the fragment's category.
     */
    private boolean isValidData(LineType lineType, String categoryId) {
        return (lineType == currentLineType && ChartFragmentEmptyIndex.categoryId.equals(categoryId));
    }

    /**
     * Applies only when the current data center implements QkDataCenterInterface, and passes on
     * the next trade date of the pushed data.
     */
    private void fetchQkData(PushedQkData pushedQkData) {
        if (quoteDataCenter instanceof QkDataCenterInterface) {
            ((QkDataCenterInterface) quoteDataCenter).fetchQkDataForNotification(pushedQkData.tradeDateNext);
        }
    }
    /**
     * An unloaded provider clears the chart on NORMAL queries and is otherwise ignored. After a
     * redraw the volume chart is refreshed from the same provider.
     */
    private void updateAvgChartView(QueryType queryType) {
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!quoteDataProvider.isDataInitial()) {
            resetAvgChartView(queryType);
            return;
        }

        avgChartView.setData(buildAvgChartData(quoteDataProvider));

        updateAvgVolumeChart(quoteDataProvider);
    }

    /**
     * Only a NORMAL query clears, so a failed future or history update keeps what is already
     * drawn.
     */
    private void resetAvgChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            avgChartView.clear();
        }
    }

    /**
     * Re-enables the shared history switch after a HISTORY request that failed or returned
     * nothing.
     */
    private void enableFetchHistoryIfNeed(QueryType queryType) {
        if (queryType == QueryType.HISTORY) {
            SwitcherOfQueryHistory.getInstance().setCanFetch(true);
        }
    }

    private boolean isEqCurrentLineType(LineType lineType) {
        return lineType == currentLineType;
    }

    /**
     * NORMAL resets the visible window to the new data size and redraws it in full. FUTURE appends
     * the latest points and tells the view how many existed before. HISTORY grows the data
     * backwards and redraws the window. Any other query type changes nothing.
     */
    private void updateKlineChart(QueryType queryType) {

        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!quoteDataProvider.isDataInitial()) {
            resetKlineChartView(queryType);
            return;
        }

        if (queryType == QueryType.NORMAL) {
            //初始化手势监听(偏移量, 显示区间大小)
            gestureListener.initDataSize(quoteDataProvider.getDataSize());
            kLineChartView.resetChartView();
            kLineChartView.updateChartView(gestureListener.getStartIndex(),
                    gestureListener.getEndIndex(),
                    getCurrentIndex(),
                    currentLineType, categoryId);

        } else if (queryType == QueryType.FUTURE) {
            //seek 最新数据手势监听
            int preSize = gestureListener.getDataSize();
            //add latest data
            gestureListener.fixDataSize(quoteDataProvider.getDataSize());

            //更新视图
            kLineChartView.notifyHasLatestData(preSize, categoryId, currentLineType);

        } else if (queryType == QueryType.HISTORY) {
            //add history data
            gestureListener.fixDataSizeForHistory(quoteDataProvider.getDataSize());

            //更新视图
            kLineChartView.updateChartView(gestureListener.getStartIndex(),
                    gestureListener.getEndIndex(),
                    getCurrentIndex(),
                    currentLineType, categoryId);
        }
    }

    /**
     * The single index name this fragment uses for its data center and candlestick drawing.
     */
    private String getCurrentIndex() {
        return "EMPTY";
    }

    /**
     * Besides clearing the chart, this empties every line index held by IndexFactory's static
     * accessors, so no old index series remains after a failed or empty NORMAL load.
     */
    private void resetKlineChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            kLineChartView.clear();
            clearIndexLineData();
        }
    }

    private void clearIndexLineData() {
        for (String name : IndexFactory.getLineIndexNames()) {
            IndexFactory.getIndexLine(name).clear();//清空显示系列数据
        }
    }

    /**
     * Uses only points that carry a quote price, with getPreSePri as the reference close,
     * formatted to decimalDigits.
     */
    private AvgLineChartData buildAvgChartData(QuoteDataProvider quoteDataProvider) {
        List<QuoteData> quoteDatas = quoteDataProvider.getQuoteDatasWithQuotePrice();
        float preClose = quoteDataProvider.getPreSePri();

        AvgLineChartData lineChartData = ChartUtil.createAvgLineData(quoteDatas, decimalDigits, preClose);

        //timer axis
        TimerAxis timerAxis = getTimerAxisByLineType();
        lineChartData.setTimerAxis(timerAxis);
        //axis x
        lineChartData.setAxisXBottom(createBottomAxis(quoteDataProvider));

        lineChartData.setLineType(currentLineType);

        return lineChartData;
    }

    /**
     * avg uses the axis as it is, and every other type gets the axis from returnOrCreateAvg2d.
     */
    private TimerAxis getTimerAxisByLineType() {
        TimerAxis timerAxis = getTimerAxis();
        if (currentLineType != LineType.avg) {
            timerAxis = timerAxis.returnOrCreateAvg2d();
        }
        return timerAxis;
    }

    /**
     * avg2d labels are built from the category's trade date and the open time. Every other type
     * uses the avg labels of the current axis.
     */
    private AxisX createBottomAxis(QuoteDataProvider quoteDataProvider) {
        TimerAxis timerAxis = getTimerAxis();
        AxisX bottomAxis;
        if (currentLineType == LineType.avg2d) {
            CategoryInfo categoryInfo = quoteDataProvider.getCategoryInfo();
            bottomAxis = ChartUtil.createBottomAxisOfAvg2d(categoryInfo.tradeDate, timerAxis.getOpenTime());
        } else {
            bottomAxis = ChartUtil.createBottomAxisOfAvg(timerAxis, getResources());
        }
        return bottomAxis;
    }

    /**
     * Maps each priced point to an entry of its update time in milliseconds and its volume. It
     * uses the same axis choice and bottom axis as buildAvgChartData, so the bars line up under
     * the price line.
     */
    private VolumeChartData buildVolumeChartData(QuoteDataProvider quoteDataProvider) {
        List<QuoteData> quoteDatas = quoteDataProvider.getQuoteDatasWithQuotePrice();
        //build entry list
        ImmutableList<VolumeDataEntry> entries = FluentIterable.from(quoteDatas)
                .transform(new Function<QuoteData, VolumeDataEntry>() {
                    @Override
                    public VolumeDataEntry apply(QuoteData input) {
                        return new VolumeDataEntry(input.getUpdateTime().getMillis(), input.volume);
                    }
                }).toList();

        //timer axis
        TimerAxis timerAxis = getTimerAxisByLineType();

        VolumeChartData chartData = new VolumeChartData(entries);
        chartData.setTimerAxis(timerAxis);
        chartData.setAxisXBottom(createBottomAxis(quoteDataProvider));

        chartData.setLineColor(ThemeConfig.themeConfig.kline.volume_line_color);
        AxisY leftAxis = chartData.getAxisYLeft();
        leftAxis.setFormatter(VolumeValueFormatter.DEFAULT_FORMATTER);
        leftAxis.setLabelColor(ThemeConfig.themeConfig.kline.left_axis_label_color);

        return chartData;
    }

    /**
     * Kept as a field so that onPause can remove a pending post. isReady is checked when it runs,
     * because the fragment may no longer be ready by then.
     */
    Runnable showNetRemindRunnable = new Runnable() {
        @Override
        public void run() {
            if (isReady()) {
                initNetRemindView(getView());
                netRemindView.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * A failed NORMAL query shows the reminder overlay. Other query types show a short toast, and
     * only for what isNetworkException accepts. Both are posted through mainThreadHandler.
     */
    private void showNetRemindIfNeed(QueryType queryType, Throwable error) {
        if (queryType == QueryType.NORMAL) {
            mainThreadHandler.post(showNetRemindRunnable);

        } else if (isReady() && isNetworkException(error)) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "网络较慢，请稍候...", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Inflates the reminder stub first if needed, so it relies on getView() being non-null.
     */
    private void hideNetRemind() {
        initNetRemindView(getView());
        netRemindView.setVisibility(View.GONE);
    }

    /**
     * Compares the simple class name only. Every error except one named InterruptedIOException
     * counts; a SocketTimeoutException, for example, counts as a network error despite being a
     * subclass.
     */
    private boolean isNetworkException(Throwable exception) {
        String name = exception.getClass().getSimpleName();
        return !"InterruptedIOException".equals(name);
    }

    /**
     * Also pushes the new axis to the candlestick chart when that chart is inflated.
     */
    @Override
    protected void setTimerAxis() {
        super.setTimerAxis();
        if (kLineChartView != null) kLineChartView.setTimerAxis(getTimerAxis());
    }


    /**
     * LSP results are ignored by this fragment.
     */
    @Override
    public void onSuccess(LspInfo info) {
    }

    @Override
    public void onError() {
    }
}
