/*
 * Shows one category's quotes either as an avg chart (avg, avg2d) with an optional volume pane, or
 * as a main plus sub K-line chart. ChartFragmentBuilder sets it up, and data-center responses
 * drive it through the ChartFragmentBase hooks. Fetched data lands in QuoteDataProviders kept per
 * category and line type; updateQuoteDataOfProvider folds the latest quote price into the current
 * provider, and updateChart redraws by query type. Live prices come from onNewQuotePrice or from a
 * scheduler chosen by switchQuotePriceTimer, and minute, week and month bars are rebuilt from avg
 * or daily data. currentLineType, set in onChangeLineType, is the shared state most methods branch
 * on.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nortevio.chart.activity.DragSortActivity;
import com.nortevio.chart.adapter.IndexBannerAdapter;
import com.nortevio.chart.config.CustomIndexConfig;
import com.nortevio.chart.config.IndexConfigHelper;
import com.nortevio.chart.config.IndexPermissionHelper;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.QkDataCenterInterface;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.GoldenStairDataProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.formatter.VolumeValueFormatter;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.TjConfig;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.listener.KlineChartGestureListener;
import com.nortevio.chart.lsp.bean.LspInfo;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.FinanceCalendar;
import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.IndexParams;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.PushedQkData;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.util.ChartDataHelper;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.util.PreferencesUtil;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.CalendarPager;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;
import com.nortevio.chart.widget.AvgTopInfoView;
import com.nortevio.chart.widget.IndexBannerView;
import com.nortevio.chart.widget.KlineIndexContainerBase;
import com.nortevio.chart.widget.MainKlineIndexContainer;
import com.nortevio.chart.widget.OnIndexChangedListener;
import com.nortevio.chart.widget.QuoteTopInfoView;
import com.nortevio.chart.widget.SlideRefreshLayout;
import com.nortevio.chart.widget.SubKlineIndexContainer;
import com.nortevio.chart.widget.lineTypeNew.LineTypeTabContainer;
import com.nortevio.tools.SensorsAnalyticsData;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import rx.Subscription;

/**
 * Implements OnPagingListener so the K-line gesture listener can ask for older bars through
 * onQueryHistory, and OnSettingButtonClickListener so both index containers open the drag-sort
 * screen through onSettingButtonClick.
 */
public class ChartFragment extends ChartFragmentBase implements KlineChartGestureListener.OnPagingListener,
        KlineIndexContainerBase.OnSettingButtonClickListener {
    private static final String TAG = "ChartFragment";
    // 足够大的值，即不限制K线数据条数
    private static final int TOTAL_SIZE_OF_KLINE_DATA = Integer.MAX_VALUE;
    /**
     * Message codes handled by doubleTapHandler, which is handed to both gesture listeners: both
     * double-tap codes toggle orientation, while 102 hides quoteTopInfoView and 202 hides
     * avgQuoteTopInfoView.
     */
    public static final int GUESTURE_CODE_DOUBLE_TAP = 101;
    public static final int GUESTURE_CODE_SINGLE_TAP = 102;
    public static final int GUESTURE_CODE_AVG_DOUBLE_TAP = 201;
    public static final int GUESTURE_CODE_AVG_SINGLE_TAP = 202;

    private static final int GRID_LINE_COLOR = Color.parseColor("#ff3a3f48");
    private static final int AXIS_LINE_COLOR = Color.parseColor("#ff333232");

    //自带最新Quote Price的LineType
    private static List<LineType> quotePriceIntervalLineType = Lists.newArrayList(LineType.avg, LineType.k1d);
    /**
     * Static, so a value written through setShowTab or restored in onCreate is shared by every
     * instance; initLineTypeTabContainer reads it to decide whether a tab bar is created at all.
     */
    static boolean showTab = false;
    /**
     * Set in onAttach and cleared in onDetach; code that may run while detached checks it for null
     * first, and isPortrait treats null as portrait.
     */
    private Context mContext = null;
    private ChartListener chartListener;

    private QuoteTopInfoView quoteTopInfoView;
    private AvgTopInfoView avgQuoteTopInfoView;

    LinearLayout avgChartContainer, klineChartContainer;

    MainKlineChartView kLineChartView;
    SubKlineChartView subKlineChartView;

    AvgVolumeChartView avgVolumeChartView;
    AvgChartView avgChartView;
    IndexBannerView indexBannerView;

    KlineChartGestureListener gestureListener;
    AvgChartGestureListener avgChartGestureListener;

    private LinearLayout llKLineIndexAndSettingContainer;

    private View rootView;
    private View space;
    View hjjtProSpace;
    View netRemindView;
    private LineTypeTabContainer lineTypeTabContainer;
    private MainKlineIndexContainer mainKlineIndexContainer;
    private SubKlineIndexContainer subKlineIndexContainer;
    CalendarPager calendarPager;
    /**
     * Data center running the current quote-price schedule, picked by switchQuotePriceTimer. It
     * stays set after cancelQuotePriceSchedule, so onDestroy can still release the last one used.
     */
    private QuoteDataCenter quotePriceScheduler;
    Subscription applyPermissionSubscription;
    Subscription sendCodeSubscription;

    private LspInfo mLspInfo;

    /**
     * Double taps go to landscape only when the fragment is attached and in portrait; in every
     * other case, detached included, they ask for portrait. Each chartListener call is skipped
     * while no listener is set.
     */
    private Handler doubleTapHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GUESTURE_CODE_DOUBLE_TAP:
                case GUESTURE_CODE_AVG_DOUBLE_TAP:
                    if (isAdded() && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Log.d(TAG, "handleMessage: ORIENTATION_PORTRAIT");
                        if (chartListener != null) {
                            chartListener.toLandscape(currentLineType);
                        }
                    } else {
                        if (chartListener != null) {
                            chartListener.toPortrait(currentLineType);
                        }
                    }
                    break;
                case GUESTURE_CODE_SINGLE_TAP:
                    if (quoteTopInfoView != null) {
                        quoteTopInfoView.setVisibility(View.GONE);
                    }
                    break;
                case GUESTURE_CODE_AVG_SINGLE_TAP:
                    if (avgQuoteTopInfoView != null) {
                        avgQuoteTopInfoView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    public void setChartListener(ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    /**
     * Callbacks the host screen implements; each passes the current line type and, where relevant,
     * an index name so the host can handle orientation, account and permission prompts, and the
     * HJJT pro panel.
     */
    public interface ChartListener {
        void toLandscape(LineType currentLineType);

        void toPortrait(LineType currentLineType);

        void onChangeLineType(LineType lineType);

        void onKLineEnterIndexSetting(LineType lineType, String indexName);

        void onKLineChangeIndexType(LineType lineType, String indexType);

        void callPhone(LineType lineType, String indexType);

        void onHowToUse(LineType lineType, String indexType);

        void onRefreshLSPInfo();

        void onShowHJJTPro(boolean show, GoldenStairData lastData);

        void onNewHJJTData(GoldenStairData data);

        void onContactCustomerService(Context context, LineType lineType, String index);

        void onOpenAccount(LineType lineType, String index);

        void onBindPhone(LineType lineType, String index);

        void onLogin(LineType lineType, String index);

        void onSlideRefresh(float distance);
    }

    int firstResume = 0;

    /**
     * Configures one new fragment through its setters before it is attached. The snapshot is held
     * until build, so the with-calls may come in any order, but categoryId must be set before
     * build because build looks up the avg provider by it.
     */
    public static class ChartFragmentBuilder {
        ChartFragment chartFragment;
        QuoteData snapshoot;

        public ChartFragmentBuilder() {
            chartFragment = new ChartFragment();
        }

        public ChartFragmentBuilder withCategoryId(String categoryId) {
            chartFragment.setCategoryId(categoryId);
            return this;
        }

        public ChartFragmentBuilder withMarketType(int marketType) {
            chartFragment.setMarketType(marketType);
            return this;
        }

        public ChartFragmentBuilder withHJJTParams(IndexParams hjjtParams) {
            chartFragment.setHJJTParams(hjjtParams);
            return this;
        }

        public ChartFragmentBuilder withBondCategory(String bondCategory) {
            chartFragment.setBondCategory(bondCategory);
            return this;
        }

        public ChartFragmentBuilder withTradeDate(String tradeDate) {
            chartFragment.setTradeDate(tradeDate);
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

        public ChartFragmentBuilder withMarket(String market) {
            chartFragment.setMarket(market);
            return this;
        }

        public ChartFragmentBuilder withInst(String inst) {
            chartFragment.setInst(inst);
            return this;
        }

        public ChartFragmentBuilder withUnit(long unit) {
            chartFragment.setUnit(unit);
            return this;
        }

        public ChartFragmentBuilder withSnapshoot(QuoteData snapshoot) {
            this.snapshoot = snapshoot;
            if (this.snapshoot != null) {
                // fixTime is applied before the snapshot is stored, as onNewQuotePrice also does
                // before storing a pushed quote.
                this.snapshoot.fixTime();
            }
            return this;
        }

        /**
         * Seeds this category's avg provider with the snapshot as its latest quote price before
         * the first fetch; without a snapshot the provider is left untouched.
         */
        public ChartFragment build() {
            if (snapshoot != null) {
                QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(chartFragment.categoryId, LineType.avg);
                dataProvider.setLatestQuotePrice(snapshoot);
            }
            return chartFragment;
        }
    }

    public LineType getCurrentLineType() {
        return currentLineType;
    }

    /**
     * Accepts a pushed quote only when the view is ready, its sid matches this category, it is
     * strictly newer than the last point of the current provider, and ChartDataHelper accepts its
     * time. Example: the k5m provider ends at 10:30 and a quote at 10:32 arrives; it is fixed,
     * stored in the avg provider, aggregated by computeQuoteDataByLineType and drawn as a FUTURE
     * update.
     */
    public void onNewQuotePrice(QuoteData newQuotePrice) {
        if (!isReady() || !categoryId.equals(newQuotePrice.sid)) {
            return;
        }
        Log.d(TAG, "===onNewQuotePrice, {time:" + newQuotePrice.tradeDate.toString("MM/dd HH:mm")
                + ",open:" + newQuotePrice.open
                + ",close:" + newQuotePrice.close
                + ",high:" + newQuotePrice.high
                + ",low:" + newQuotePrice.low
                + ",avg:" + newQuotePrice.avg
                + "}");

        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (newQuotePrice.tradeDate.getMillis() > dataProvider.getLastDateTime().getMillis()
                && ChartDataHelper.isSignalTimeValid(newQuotePrice, bondCategory)) {
            newQuotePrice.fixTime();
            // The avg provider keeps the latest raw quote for every line type;
            // updateLatestQuotePrice later reads it back through getLastQuoteDataWithQuotePrice.
            QuoteDataProvider avgDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
            avgDataProvider.setLatestQuotePrice(newQuotePrice);

            // Nothing is drawn until the current provider holds its first data; the quote is still
            // kept in the avg provider.
            if (dataProvider.isDataInitial()) {
                if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                    updateAvgChartView(QueryType.FUTURE);
                } else {
                    // A null result means the source provider (avg or daily) has no data yet, so
                    // the chart is left as it is.
                    newQuotePrice = computeQuoteDataByLineType(newQuotePrice, categoryId);

                    if (newQuotePrice != null) {
                        dataProvider.setLatestQuotePrice(newQuotePrice);
                        updateKlineChart(QueryType.FUTURE);
                    }
                }
            }
        } else {
            Log.d(TAG, "===onNewQuotePrice, Dirty Data!");
        }
    }


    private void setShowTab(boolean showTab) {
        this.showTab = showTab;
    }


    /**
     * Reapplies per-category state after the base update: index settings, tab parameters, whether
     * a volume index is offered, the avg volume pane, the quote-price schedule and the K-line time
     * axis. Before a view exists it stops right after the base call.
     */
    @Override
    public void update(String categoryId, String bondCategory, int decimalDigits, boolean hasVolume) {
        super.update(categoryId, bondCategory, decimalDigits, hasVolume);

        if (getView() == null) {
            return;
        }

        updateIndexSettingStatus();

        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.initTabsParams(ChartFragment.this.categoryId);
        }

        if (subKlineIndexContainer != null) {
            subKlineIndexContainer.setHasVolumeIndex(ChartFragment.this.hasVolume);
        }
        toggleAvgVolumeChartVisible(ChartFragment.this.hasVolume);

        // Cancels the schedule bound to the previous category and picks one for the current
        // categoryId.
        switchQuotePriceTimer();

        kLineChartView.setTimerAxis(getTimerAxis());
    }


    /**
     * Restores the two flags saved by onSaveInstanceState, then registers myReceiver for the
     * broadcast carrying a new sub-index order. mContext is already set because onAttach runs
     * before onCreate; onDestroy unregisters the receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===onCreate before,              time:" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            this.showTab = savedInstanceState.getBoolean(STATE_SHOW_TAB);
            this.hasVolume = savedInstanceState.getBoolean(STATE_HAS_VOLUME);
        }

        Log.d(TAG, "===onCreate after,               time:" + System.currentTimeMillis());
        // 注册广播接收者（自定义广播）
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ygmobile.notifysorted");
        mContext.registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "===onStart===");
    }

    /**
     * Drops view references and unregisters each chart from its gesture listener. Nulling
     * klineChartContainer lets initKlineComponents run again on the next onCreateView. Both
     * subscriptions are cancelled, the paging link to this fragment is removed, and the index
     * permission state is reset through IndexPermissionHelper.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "===onDestroyView===");

        klineChartContainer = null;
        netRemindView = null;

        if (avgVolumeChartView != null) {
            avgChartGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView = null;
        }

        if (avgChartView != null) {
            avgChartGestureListener.unregisterObserver(avgChartView);
            avgChartView = null;
        }

        if (kLineChartView != null) {
            gestureListener.unregisterObserver(kLineChartView);
            kLineChartView.clearHandler();
            kLineChartView = null;
        }

        if (subKlineChartView != null) {
            gestureListener.unregisterObserver(subKlineChartView);
            subKlineChartView = null;
        }
        if (applyPermissionSubscription != null) {
            applyPermissionSubscription.unsubscribe();
        }
        if (sendCodeSubscription != null) {
            sendCodeSubscription.unsubscribe();
        }
        gestureListener.removePagingListener();

        IndexPermissionHelper.resetIndexPermission();
    }


    private static final String STATE_HAS_VOLUME = "state_has_volume";
    private static final String STATE_SHOW_TAB = "show_tab";

    /**
     * Only showTab and hasVolume are saved here; onCreate reads them back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "===onSaveInstanceState===currentLineType: " + currentLineType.value);
        outState.putBoolean(STATE_SHOW_TAB, showTab);
        outState.putBoolean(STATE_HAS_VOLUME, hasVolume);
    }

    /**
     * The gesture listeners are built first because the avg, avg volume, K-line and sub charts
     * register on them during init. Both top info views are initialized before the charts bind to
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, String.format("===onCreateView before, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));
        super.onCreateView(inflater, container, savedInstanceState);

        gestureListener = new KlineChartGestureListener(doubleTapHandler, isPortrait());
        gestureListener.setPagingListener(this);

        avgChartGestureListener = new AvgChartGestureListener();
        avgChartGestureListener.setHandler(doubleTapHandler);
        Log.d(TAG, String.format("===inflater     before, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));
        rootView = inflater.inflate(R.layout.chart_module_fragment_chart, container, false);
        Log.d(TAG, String.format("===inflater      after, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));

        progressBar = (ProgressBar) rootView.findViewById(R.id.chart_module_progress_bar);
        space = rootView.findViewById(R.id.v_space);

        initLineTypeTabContainer(rootView);
        avgChartContainer = (LinearLayout) rootView.findViewById(R.id.ll_avg_chart_container);
        llKLineIndexAndSettingContainer = (LinearLayout) rootView.findViewById(R.id.ll_kline_index_and_setting_container);

        quoteTopInfoView = (QuoteTopInfoView) rootView.findViewById(R.id.quote_top_info_view);
        quoteTopInfoView.init(getActivity(), marketType == 1 ? 1 : 49);
        avgQuoteTopInfoView = (AvgTopInfoView) rootView.findViewById(R.id.avg_quote_topInfo_view);
        avgQuoteTopInfoView.init(getActivity(), marketType == 1 ? 1 : 49);

        hjjtProSpace = rootView.findViewById(R.id.sp_hjjt_pro);
        initAvgChartView(rootView);
        initAvgVolumeChartView(rootView);
        setToLandscapeListener(rootView);
        initKlineComponents(rootView);
        initSubKlineChartView(rootView);

        Log.d(TAG, String.format("===onCreateView  after, LineType:%s, time:%s", currentLineType.value, System.currentTimeMillis()));
        return rootView;
    }

    /**
     * Inflates the net-reminder stub once per view; later calls do nothing because netRemindView
     * is set, and onDestroyView clears it so a new view inflates its own copy. Tapping the
     * reminder hides it and repeats the NORMAL fetch.
     */
    private void initNetRemindView(View view) {
        if (netRemindView == null) {
            ViewStub netStub = (ViewStub) view.findViewById(R.id.stub_net_reminder);
            View viewNet = netStub.inflate();
            ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
            netRemindView = viewNet.findViewById(R.id.rl_net_remind);
            netRemindView.setBackgroundColor(kline.net_remind_background);

            // getResources needs the fragment attached; when detached the image keeps whatever
            // drawable the layout gives it.
            if (isAdded()) {
                ImageView ivNetError = (ImageView) netRemindView.findViewById(R.id.iv_net_remind);
                ivNetError.setImageDrawable(getResources().getDrawable(kline.net_remind_image));
            }
            netRemindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netRemindView != null) {
                        netRemindView.setVisibility(View.GONE);
                        fetchNormal();
                    }
                }
            });
        }
    }

    /**
     * Themes the avg chart, registers it as an observer of avgChartGestureListener (the same
     * listener the avg volume chart registers on), and binds avgQuoteTopInfoView to it.
     */
    private void initAvgChartView(View rootView) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        avgChartView = (AvgChartView) rootView.findViewById(R.id.chart_module_chart_view);
        avgChartView.setBackgroundColor(kline.background);
        avgChartView.setGridColor(kline.grid_color);
        avgChartView.setBorderColor(kline.border_color);
        avgChartView.setHighLightColor(kline.high_light_color);
        avgChartView.setMarketType(marketType);
        avgChartGestureListener.registerObserver(avgChartView);
        avgChartView.setChartGestureListener(avgChartGestureListener);
        avgChartView.bindAvgTopInfoView(avgQuoteTopInfoView);
    }

    /**
     * When volume is wanted and the pane was never inflated, initAvgVolumeChartView inflates it,
     * though only if hasVolume is true; an existing pane is just shown. Hiding applies only to an
     * existing pane.
     */
    private void toggleAvgVolumeChartVisible(boolean visible) {
        if (visible) {
            if (avgVolumeChartView == null) {
                initAvgVolumeChartView(getView());
            } else {
                showAvgVolumeChartView();
            }
        } else if (avgVolumeChartView != null) {
            hideAvgVolumeChartView();
        }
    }

    /**
     * A ViewStub can inflate only once, so this runs at most once per view;
     * toggleAvgVolumeChartVisible calls it only while avgVolumeChartView is null.
     */
    private void initAvgVolumeChartView(View rootView) {
        if (hasVolume) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub_avg_volume);
            View viewStub = stub.inflate();
            avgVolumeChartView = (AvgVolumeChartView) viewStub.findViewById(R.id.avg_volume_chart);
            avgVolumeChartView.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
            avgVolumeChartView.setViewPortOffsets(5, 0, 0, 5);
            avgVolumeChartView.bindAvgTopInfoView(avgQuoteTopInfoView);
            avgChartGestureListener.registerObserver(avgVolumeChartView);
            avgVolumeChartView.setChartGestureListener(avgChartGestureListener);
        }
    }

    /**
     * The visibility guard means registering on the gesture listener happens only on a GONE to
     * VISIBLE change, and hideAvgVolumeChartView unregisters only on VISIBLE to GONE; repeated
     * calls in the same state do nothing.
     */
    private void showAvgVolumeChartView() {
        if (avgVolumeChartView != null && avgVolumeChartView.getVisibility() == View.GONE) {
            avgVolumeChartView.setVisibility(View.VISIBLE);
            avgChartGestureListener.registerObserver(avgVolumeChartView);
            avgVolumeChartView.setChartGestureListener(avgChartGestureListener);
        }
    }

    private void hideAvgVolumeChartView() {
        if (avgVolumeChartView != null && avgVolumeChartView.getVisibility() == View.VISIBLE) {
            avgVolumeChartView.setVisibility(View.GONE);
            avgChartGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView.deleteChartGestureListener();
        }
    }

    /**
     * Skipped until the provider has data or while no volume pane exists.
     */
    private void updateAvgVolumeChart(QuoteDataProvider dataProvider) {
        if (dataProvider.isDataInitial() && avgVolumeChartView != null) {
            avgVolumeChartView.setData(buildVolumeChartData(dataProvider));
        }
    }

    /**
     * Full-screen banner mode hides the sub chart, the index bar and the spacer; closing it
     * restores them and resets the main container to its default index. Account and permission
     * actions are forwarded to chartListener, with the line type converted from its string value.
     */
    private void initIndexBannerView(final View rootView) {
        indexBannerView = (IndexBannerView) rootView.findViewById(R.id.chart_index_banner_view);

        indexBannerView.setIndexBannerListener(new IndexBannerView.IndexBannerListener() {
            @Override
            public void onShowFullScreenBannerView() {
                subKlineChartView.setVisibility(View.GONE);
                llKLineIndexAndSettingContainer.setVisibility(View.GONE);
                if (space != null) {
                    space.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCloseFullScreenBannerView() {
                subKlineChartView.setVisibility(View.VISIBLE);
                llKLineIndexAndSettingContainer.setVisibility(View.VISIBLE);
                mainKlineIndexContainer.setDefaultSelectedIndex();
                if (space != null) {
                    space.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClose(View v) {
                mainKlineIndexContainer.setDefaultSelectedIndex();
            }

            @Override
            public void onBindPhone(View v, String lineType, String indexType) {
                if (chartListener != null) {
                    chartListener.onBindPhone(LineType.getByValue(lineType), indexType);
                }
            }

            @Override
            public void onOpenAccount(View v, String lineType, String indexType) {
                if (chartListener != null) {
                    chartListener.onOpenAccount(LineType.getByValue(lineType), indexType);
                }
            }

            @Override
            public void onApplyPermission(View v, String lineType, String indexType,
                                          IndexBannerAdapter.IndexBannerPermissionType permissionType) {

                // The analytics event is sent only while chartListener is set, with one event name
                // per HJJT permission tier; other permission types send none.
                if (chartListener != null) {
                    chartListener.onContactCustomerService(getActivity(), LineType.getByValue(lineType), indexType);

                    //如果申请权限被点击，进行一个埋点
                    switch (permissionType) {
                        case HJJT_PERMISSION_STANDARD:
                            SensorsAnalyticsData.sensorsHJJTClick(getActivity(), categoryId, "kline_HJJTJC_JC_No_Permission");

                            break;
                        case HJJT_PERMISSION_ADVANCED:
                            SensorsAnalyticsData.sensorsHJJTClick(getActivity(), categoryId, "kline_HJJTJC_GJ_No_Permission");
                            break;
                        case HJJT_PERMISSION_PRO:
                            SensorsAnalyticsData.sensorsHJJTClick(getActivity(), categoryId, "kline_HJJTJC_ZX_No_Permission");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onLogin(String lineType, String indexType) {
                if (chartListener != null) {
                    chartListener.onLogin(LineType.getByValue(lineType), indexType);
                }
            }

            @Override
            public void callPhone(View v, String lineType, String indexType) {
                //拨打电话
                if (chartListener != null) {
                    chartListener.callPhone(LineType.getByValue(lineType), indexType);
                }
            }

            @Override
            public void onHowToUse(String lineType, String indexType) {
                if (chartListener != null) {
                    chartListener.onHowToUse(LineType.getByValue(lineType), indexType);
                }
            }
        });
    }

    /**
     * Creates the tab bar only when showTab is set and the fragment is attached. In portrait it
     * comes from the top or bottom stub chosen by the theme and is looked up inside the inflated
     * view; otherwise it is looked up in the root view. Exceptions from a tab change are printed
     * and swallowed.
     */
    private void initLineTypeTabContainer(View rootView) {
        if (showTab && isAdded()) {
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isPortrait) {
                ViewStub viewStub;
                if (ThemeConfig.themeConfig.kline.is_line_type_top) {
                    viewStub = (ViewStub) rootView.findViewById(R.id.stub_top_line_type);
                } else {
                    viewStub = (ViewStub) rootView.findViewById(R.id.stub_bottom_line_type);
                }
                rootView = viewStub.inflate();
            }
            lineTypeTabContainer = (LineTypeTabContainer) rootView.findViewById(R.id.line_type_tab_container);
            lineTypeTabContainer.setVisibility(View.VISIBLE);
            lineTypeTabContainer.initTabsParams(categoryId);
            lineTypeTabContainer.setOnLineTypeChangeListener(new LineTypeTabContainer.OnLineTypeChangeListener() {
                @Override
                public void onLineTypeChanged(LineType currentLineType, LineType preType) {
                    try {
                        onChangeLineType(currentLineType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * In avg and avg2d the sub container only controls the avg volume pane, so a switch shows that
     * pane and setting changes are ignored. For K-line types a switch reloads cached settings
     * before the sub chart changes index, and a setting change stores the index's values before
     * the chart is told.
     */
    private void setUpSubKlineIndexContainer(SubKlineIndexContainer subKlineIndexContainer) {
        subKlineIndexContainer.setHasVolumeIndex(ChartFragment.this.hasVolume);
        subKlineIndexContainer.setSettingViewBackground(ThemeConfig.themeConfig.indexSetting.background);
        subKlineIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexSwitched(String taggedIndex, String selectedIndex) {
                if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                    showAvgVolumeChartView();
                } else {
                    updateIndexSettingStatus();
                    subKlineChartView.switchIndex(selectedIndex, categoryId, currentLineType);
                    if (chartListener != null) {
                        chartListener.onKLineChangeIndexType(currentLineType, selectedIndex);
                    }
                }
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
                if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                    return;
                }

                if (mContext == null) {
                    return;
                }

                // Takes the current values of the IndexConfig for this index and stores them under
                // category, line type and index name; updateIndexSettingByCache loads them back on
                // later switches.
                int[] indexSettings = IndexFactory.getIndexConfig(indexName).getIndexValues();
                PreferencesUtil.setIndexSetting(mContext, categoryId, currentLineType, indexName, indexSettings);
                subKlineChartView.notifyIndexSettingChanged(indexName);
                if (chartListener != null) {
                    chartListener.onKLineEnterIndexSetting(currentLineType, indexName);
                }
            }
        });
        subKlineIndexContainer.initSettingButton(this);
    }

    /**
     * A main-index switch also gives quoteDataCenter the new index name so later fetches carry it,
     * notifies the banner and chart, and shows or hides the HJJT pro panel and its spacer
     * according to shouldShowHJJTPro.
     */
    private void setUpMainKlineIndexContainer(MainKlineIndexContainer mainKlineIndexContainer) {
        mainKlineIndexContainer.setSettingViewBackground(ThemeConfig.themeConfig.indexSetting.background);
        mainKlineIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexSwitched(String taggedIndex, String selectedIndex) {
                Log.d(TAG, "===onIndexSwitched, index:" + selectedIndex);
                updateIndexSettingStatus();
                quoteDataCenter.withIndexName(selectedIndex);
                indexBannerView.setOnCurrentIndexChanged(categoryId, currentLineType.value, selectedIndex);
                kLineChartView.switchIndex(selectedIndex, categoryId, currentLineType);
                if (chartListener != null) {
                    if (shouldShowHJJTPro()) {
                        // The panel is given the last golden-stair data already held for this
                        // category and line type.
                        chartListener.onShowHJJTPro(true, GoldenStairDataProviderFactory.get(categoryId, currentLineType).getLastData());
                        if (hjjtProSpace != null) {
                            hjjtProSpace.setVisibility(View.VISIBLE);
                        }
                    } else {
                        chartListener.onShowHJJTPro(false, null);
                        if (hjjtProSpace != null) {
                            hjjtProSpace.setVisibility(View.GONE);
                        }
                    }
                    chartListener.onKLineChangeIndexType(currentLineType, selectedIndex);
                }
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
                if (mContext == null) {
                    return;
                }
                int[] indexSettings = IndexFactory.getIndexConfig(indexName).getIndexValues();
                PreferencesUtil.setIndexSetting(mContext, categoryId, currentLineType, indexName, indexSettings);
                kLineChartView.notifyIndexSettingChanged(indexName);
                if (chartListener != null) {
                    chartListener.onKLineEnterIndexSetting(currentLineType, indexName);
                }
            }
        });
        mainKlineIndexContainer.initSettingButton(this);
    }

    /**
     * Builds the list DragSortActivity shows: a head that may not be dragged, then the saved order
     * for this category (used only when its first entry is non-empty) or a default. The head is
     * the TJ or QK label when that index was clicked, then MA and BOLL, and its size goes out as
     * undragable_size. Example: clicking TJ with no saved order and hasVolume true gives 3 fixed
     * items, then VOLUME, MACD, KDJ, RSI, BIAS; clicking another index gives 2 fixed items.
     */
    @Override
    public void onSettingButtonClick(String index) {

        List<String> unGoodSortList = new ArrayList<>();
        List<String> goodSortList = new ArrayList<>();
        //读取保存的排序
        String[] sort = PreferencesUtil.getStringArray(mContext, "kline_sort_" + categoryId);
        //如果是太极，就处理一下
        if (TextUtils.equals("TJ", index)) {
            unGoodSortList.add("太极");
        }
        //如果是乾坤，就处理一下
        if (TextUtils.equals("QK", index)) {
            unGoodSortList.add("乾坤");
        }
        unGoodSortList.add("MA");
        unGoodSortList.add("BOLL");
        //如果没有新的排序，就是用默认的。
        if (sort.length > 0 && sort != null && !TextUtils.isEmpty(sort[0])) {
            for (int i = 0; i < sort.length; i++) {
                goodSortList.add(sort[i]);
            }
        } else {
            Log.i("KlineIndexContainerBase", categoryId);
            //根据有没有分时量价的品种判断
            if (hasVolume) {
                goodSortList.add("VOLUME");
            }
            goodSortList.add("MACD");
            goodSortList.add("KDJ");
            goodSortList.add("RSI");
            goodSortList.add("BIAS");
        }

        List<String> dataForSort = new ArrayList<>();
        dataForSort.addAll(unGoodSortList);
        dataForSort.addAll(goodSortList);

        for (String data : dataForSort) {
            System.out.println("allArray" + data);
        }
        // A new order is applied when myReceiver gets a broadcast with a sortedArray extra.
        Intent intent = new Intent(mContext, DragSortActivity.class);
        intent.putStringArrayListExtra("sort_list", (ArrayList<String>) dataForSort);
        intent.putExtra("sid", categoryId);
        intent.putExtra("undragable_size", unGoodSortList.size());
        intent.putExtra("index_type", index);
        intent.putExtra("line_type_value", currentLineType.value);
        startActivity(intent);

        SensorsAnalyticsData.sensorsCommonClick(mContext, "kline_setting");
    }

    /**
     * Main K-line chart: horizontal pinch zoom only, no double-tap zoom, zero viewport offsets,
     * grid on, left-axis labels inside the chart, right axis and legend off. It registers on
     * gestureListener alongside the sub chart, takes the current time axis, and binds
     * quoteTopInfoView after the unit is set on it.
     */
    private void initKLineChartView(View rootView) {
        kLineChartView = (MainKlineChartView) rootView.findViewById(R.id.chart_module_kline_chart_view);
        kLineChartView.setMaxVisibleValueCount(0);
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        kLineChartView.setPinchZoom(true);
        kLineChartView.setScaleYEnabled(false);
        kLineChartView.setDescription("");
        kLineChartView.setDrawGridBackground(true);

        kLineChartView.setDoubleTapToZoomEnabled(false);
        //取消打印的log
        kLineChartView.setLogEnabled(false);
        kLineChartView.setViewPortOffsets(0, 0, 0, 0);
        kLineChartView.setGridBackgroundColor(kline.background);
        // 竖线：X轴
        XAxis xAxis = kLineChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(kline.grid_color);
        xAxis.setTextColor(kline.bottom_axis_label_color);
        xAxis.setAxisLineColor(kline.bottom_axis_line_color);
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(1f);
        // 横线：左侧Y轴
        YAxis leftAxis = kLineChartView.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setStartAtZero(false);
        //设置横线的颜色
        leftAxis.setGridColor(kline.grid_color);
        leftAxis.setTextColor(kline.left_axis_label_color);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridLineWidth(1f);

        YAxis rightAxis = kLineChartView.getAxisRight();
        rightAxis.setEnabled(false);

        // 不显示图例
        Legend legend = kLineChartView.getLegend();
        legend.setEnabled(false);
        kLineChartView.setOnChartGestureListener(gestureListener);
        gestureListener.registerObserver(kLineChartView);

        //设置时间轴
        kLineChartView.setTimerAxis(getTimerAxis());
        quoteTopInfoView.setmUnit(unit);
        kLineChartView.bindQuoteTopView(quoteTopInfoView);
    }

    /**
     * Sub chart with no X labels, three left labels formatted to two decimals, and a bottom offset
     * of 5. It registers on the same gestureListener as the main chart and binds the same
     * quoteTopInfoView.
     */
    private void initSubKlineChartView(View rootView) {
        subKlineChartView = (SubKlineChartView) rootView.findViewById(R.id.sub_kline_chart_view);
        subKlineChartView.setMaxVisibleValueCount(0);

        subKlineChartView.setDescription("");
        // 允许触摸
        subKlineChartView.setTouchEnabled(true);
        subKlineChartView.setDragDecelerationFrictionCoef(0.95f);
        // 拖拽
        subKlineChartView.setDragEnabled(true);
        // 缩放
        subKlineChartView.setScaleEnabled(true);
        subKlineChartView.setDrawGridBackground(true);
        subKlineChartView.setHighlightPerDragEnabled(true);
        subKlineChartView.setPinchZoom(true);
        subKlineChartView.setScaleYEnabled(false);
        //设置边距
        subKlineChartView.setViewPortOffsets(0, 0, 0, 5);
        //set an alternative background color
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        subKlineChartView.setGridBackgroundColor(kline.background);
        //获取X轴
        XAxis xl = subKlineChartView.getXAxis();
        //设置Ｘ轴显示在底部刻度
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawLabels(false);
        xl.setDrawGridLines(true);
        xl.setGridColor(kline.grid_color);
        xl.setTextColor(kline.bottom_axis_label_color);
        xl.setDrawAxisLine(false);
        //x轴的刻度值之间的距离
        xl.setSpaceBetweenLabels(2);
        xl.setGridLineWidth(1f);
        //获取左侧Y轴
        YAxis left = subKlineChartView.getAxisLeft();
        // 网格横线
        left.setDrawGridLines(true);
        left.setLabelCount(3);
        left.setStartAtZero(false);

        left.setTextColor(kline.left_axis_label_color);
        // 只显示两位小数点
        left.setValueFormatter(new DefaultYAxisValueFormatter(2));
        //设置y轴标签显示在图表内部
        left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        left.setGridColor(kline.grid_color);
        left.setGridLineWidth(1f);

        left.setDrawAxisLine(false);

        YAxis right = subKlineChartView.getAxisRight();
        //不显示右侧的y轴
        right.setEnabled(false);
        // 小图里不显示名字
        Legend l = subKlineChartView.getLegend();
        l.setEnabled(false);
        subKlineChartView.setOnChartGestureListener(gestureListener);
        gestureListener.registerObserver(subKlineChartView);
        subKlineChartView.bindQuoteTopView(quoteTopInfoView);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Posted to mainThreadHandler; the shared tab level is set before the tab for the type is
     * shown. Errors from show are printed and swallowed.
     */
    public void changeLineType(final LineType lineType, final String level) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                LineTypeTabContainer.setCurrentLineLevel(level);
                try {
                    lineTypeTabContainer.show(lineType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * currentLineType is updated before anything that reads it, then container visibility, the
     * index and volume views and the HJJT pro state are redone. The data steps run inside one try,
     * so an exception in any of them (for example switchQuotePriceTimer on an unsupported type)
     * skips the later steps and is only printed.
     */
    private void onChangeLineType(LineType lineType) {
        Log.d(TAG, "===onChangeLineType, Type: " + lineType.value + "  time:" + DateTime.now().toString() + "  minutes type:" + lineType.minutesOfAdjacentData);
        if (netRemindView != null) {
            netRemindView.setVisibility(View.GONE);
        }


        if (space != null) {
            space.setVisibility(View.VISIBLE);
        }
        currentLineType = lineType;
        switchChartViewByLineType(lineType);

        //分时和两日分时隐藏指标设置
        if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
            llKLineIndexAndSettingContainer.setVisibility(View.GONE);
            // With volume the pane is made visible directly; without it,
            // toggleAvgVolumeChartVisible(false) hides any existing pane.
            if (hasVolume) {
                //如果有分时量价，就把分时量价显示
                avgVolumeChartView.setVisibility(View.VISIBLE);
            } else {
                toggleAvgVolumeChartVisible(hasVolume);
            }

            if (subKlineChartView != null) {
                subKlineChartView.setVisibility(View.GONE);
            }
        } else {
            mainKlineIndexContainer.setOnLineTypeChanged(categoryId, currentLineType.value);
            llKLineIndexAndSettingContainer.setVisibility(View.VISIBLE);
            if (subKlineChartView != null) {
                subKlineChartView.setVisibility(View.VISIBLE);
            }

            if (avgVolumeChartView != null) {
                avgVolumeChartView.setVisibility(View.GONE);
            }
        }
        if (chartListener != null) {
            if (shouldShowHJJTPro()) {
                chartListener.onShowHJJTPro(true, GoldenStairDataProviderFactory.get(categoryId, currentLineType).getLastData());
                if (hjjtProSpace != null) {
                    hjjtProSpace.setVisibility(View.VISIBLE);
                }
            } else {
                chartListener.onShowHJJTPro(false, null);
                if (hjjtProSpace != null) {
                    hjjtProSpace.setVisibility(View.GONE);
                }
            }

        }
        try {
            updateIndexSettingStatus();
            switchQuoteDataCenter();
            Log.d(TAG, "===start to fetch normal and future, time:" + DateTime.now().toString());
            fetchNormal();
            switchQuotePriceTimer();
            hideNetRemind();
            //这个LineType 必须是要通知给IndexBannerView
            indexBannerView.setOnCurrentIndexChanged(categoryId, currentLineType.value, mainKlineIndexContainer.getCurrentIndex());
            if (chartListener != null) {
                chartListener.onChangeLineType(currentLineType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows exactly one of the two containers; a null container (before onCreateView or after
     * onDestroyView) is skipped.
     */
    private void switchChartViewByLineType(LineType lineType) {
        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            if (klineChartContainer != null) klineChartContainer.setVisibility(View.GONE);
            if (avgChartContainer != null) avgChartContainer.setVisibility(View.VISIBLE);
        } else {
            if (avgChartContainer != null) avgChartContainer.setVisibility(View.GONE);
            if (klineChartContainer != null) klineChartContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Line types other than avg and avg2d reload cached main and sub index values and refresh the
     * TJ config.
     */
    private void updateIndexSettingStatus() {

        //分时图 2日图不需要这个配置，因为也不存在指标设置的问题.
        if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
            return;
        }

        updateIndexSettingByCache(currentLineType);
        updateTjIndexConfig();
    }

    /**
     * Posted to mainThreadHandler. Rebuilds the tabs for the current permissions and reselects the
     * current type, refreshes the banner for K-line types, and refetches LSP data when that
     * permission is present.
     */
    public void notifyUserPermissionChanged() {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                lineTypeTabContainer.initTabsParams(categoryId);
                try {
                    lineTypeTabContainer.show(currentLineType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //分时和两日分时不处理指标状态.
                if (currentLineType != LineType.avg && currentLineType != LineType.avg2d) {
                    Log.d(TAG, String.format("===notifyUserPermissionChanged, lineType:%s, index:%s", currentLineType.value, mainKlineIndexContainer.getCurrentIndex()));
                    indexBannerView.setOnCurrentIndexChanged(categoryId, currentLineType.value, mainKlineIndexContainer.getCurrentIndex());
                }
                if (hasLSPPermission()) {
                    fetchLspData();
                }
            }
        });
    }

    /**
     * Main and sub index names are handled alike, and names IndexFactory does not recognize are
     * skipped. Saved values win over defaults, and the result is written into the IndexConfig that
     * IndexFactory returns for the name. Example: no saved MACD values for this category and k1d
     * means getDefaultIndexValues is applied.
     */
    private void updateIndexSettingByCache(LineType lineType) {
        String[] indexs=new String[] { mainKlineIndexContainer.getCurrentIndex(), subKlineIndexContainer.getCurrentIndex()};
        for(String index:indexs) {
            if (!IndexFactory.isValidIndexConfig(index)) {
                continue;
            }
            if (mContext == null) {
                return;
            }
            int[] values = PreferencesUtil.getIndexSetting(mContext, categoryId, lineType, index);
            IndexConfig indexConfig= IndexFactory.getIndexConfig(index);
            if (values == null) {
                values = indexConfig.getDefaultIndexValues();
            }
            indexConfig.setIndexValues(values);
        };
    }


    /**
     * 初始化K线图相关视图的方法
     *
     * @param rootView
     */
    private void initKlineComponents(View rootView) {
        // Runs once per view, because onDestroyView clears klineChartContainer. The slide layout,
        // when present, anchors the main container and forwards slide ratios to chartListener;
        // then the banner, both index containers, the main chart and the landscape icon are set up
        // in that order.
        if (klineChartContainer == null && rootView != null) {
            LinearLayout viewParent = (LinearLayout) rootView.findViewById(R.id.stub_kline_chart_container);
            klineChartContainer = viewParent;
            mainKlineIndexContainer = (MainKlineIndexContainer) rootView.findViewById(R.id.ll_main_kline_index_container);
            subKlineIndexContainer = (SubKlineIndexContainer) rootView.findViewById(R.id.ll_sub_kline_index_container);
            SlideRefreshLayout slideRefreshLayout = (SlideRefreshLayout) rootView.findViewById(R.id.ll_chart_container);
            if (slideRefreshLayout != null) {
                mainKlineIndexContainer.setAnchor(slideRefreshLayout);
                slideRefreshLayout.setOnSlideListener(new SlideRefreshLayout.OnSlideListener() {
                    @Override
                    public void onSlideRefresh(float ratio) {
                        if (chartListener != null) {
                            chartListener.onSlideRefresh(ratio);
                        }
                    }
                });
            }
            initIndexBannerView(viewParent);
            setUpMainKlineIndexContainer(mainKlineIndexContainer);
            setUpSubKlineIndexContainer(subKlineIndexContainer);
            initKLineChartView(viewParent);
            setToLandscapeListener(viewParent);
        }
    }

    /**
     * 设置切换横屏图标的listener
     *
     * @param landscapeLayout 包含切换横屏图标的view
     */
    private void setToLandscapeListener(View landscapeLayout) {
        // Called for both the root view and the K-line container, so whichever holds the icon gets
        // the click; the themed drawable is set only while attached.
        ImageView ivToLandscape = (ImageView) landscapeLayout.findViewById(R.id.iv_to_landscape);
        if (ivToLandscape != null) {
            if (isAdded()) {
                ivToLandscape.setImageDrawable(getResources().getDrawable(ThemeConfig.themeConfig.kline.to_landscape_drawable));
            }
            ivToLandscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "===toLandscape===");
                    chartListener.toLandscape(currentLineType);
                }
            });
        }
    }


    /**
     * Always cancels the running schedule first. avg2d and the two types in
     * quotePriceIntervalLineType (avg, k1d) start none; minute types poll the avg center and
     * k1w/k1M poll the k1d center, matching the providers computeQuoteDataByLineType aggregates
     * from. Any other type throws IllegalStateException, which callers other than onChangeLineType
     * do not catch.
     */
    private void switchQuotePriceTimer() {
        if (quotePriceScheduler != null) {
            quotePriceScheduler.cancelQuotePriceSchedule();
        }

        if (currentLineType == LineType.avg2d || quotePriceIntervalLineType.contains(currentLineType)) {
            return;
        } else if (currentLineType == LineType.k1m
                || currentLineType == LineType.k5m
                || currentLineType == LineType.k15m
                || currentLineType == LineType.k30m
                || currentLineType == LineType.k60m
                || currentLineType == LineType.k120m
                || currentLineType == LineType.jt60m
                || currentLineType == LineType.k180m
                || currentLineType == LineType.k240m) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(categoryId, LineType.avg);
        } else if (currentLineType == LineType.k1w || currentLineType == LineType.k1M) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(categoryId, LineType.k1d);
        } else {
            throw new IllegalStateException("switchQuotePriceTimer do not support the lineType: " + currentLineType);
        }

        // The application context is passed rather than the activity, and this fragment is
        // registered as the response listener.
        quotePriceScheduler
                .withContext(mContext.getApplicationContext())
                .withResponseListener(this)
                .startQuotePriceSchedule();
    }

    /**
     * Copies the custom config for this category, line type and TJ into the TjConfig singleton;
     * other main indexes leave it unchanged.
     */
    private void updateTjIndexConfig() {
        if (mainKlineIndexContainer.getCurrentIndex().equals("TJ")) {
            CustomIndexConfig indexConfig = IndexConfigHelper.getIndexConfig(categoryId, currentLineType.value, mainKlineIndexContainer.getCurrentIndex());
            TjConfig tjConfig = TjConfig.getInstance();
            tjConfig.updateConfig(indexConfig);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    /**
     * setTimerAxis runs before super.onResume; then start, a permission refresh when a tab bar
     * exists, the quote-price schedule, and LSP data when permitted.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "===onResume before, time:" + DateTime.now().toString());
        setTimerAxis();
        super.onResume();
        start();
        if (lineTypeTabContainer != null) {
            notifyUserPermissionChanged();
        }
        switchQuotePriceTimer();
        if (hasLSPPermission()) {
            fetchLspData();
        }
        Log.d(TAG, "===onResume after, time:" + DateTime.now().toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "===onStop===");
    }

    /**
     * Stops what onResume and error handling started: the quote-price schedule, the tab popup, a
     * queued net reminder and the LSP fetch.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "===onPause===");
        super.onPause();

        if (quotePriceScheduler != null) {
            quotePriceScheduler.cancelQuotePriceSchedule();
        }

        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.dismissPopup();
        }

        mainThreadHandler.removeCallbacks(showNetRemindRunnable);
        stopFetchLspData();
    }

    /**
     * Clears every cached data center in QuoteDataCenterFactory, releases the last scheduler, and
     * unregisters the receiver; myReceiver is nulled so the unregister runs only once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "===onDestroy===");
        QuoteDataCenterFactory.clearCache();

        if (quotePriceScheduler != null) {
            quotePriceScheduler.releaseResource();
        }
        // 注销广播
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * Called by gestureListener through OnPagingListener. It does nothing without a data center or
     * while that center refuses history; otherwise it shows the progress bar and requests older
     * data.
     */
    @Override
    public void onQueryHistory() {
        if (quoteDataCenter == null || !quoteDataCenter.canFetchHistory()) {
            return;
        }
        showProgressBar();
        quoteDataCenter.fetchHistory();
    }

    /**
     * Attaches the main container's current index to every data center the base obtains; before
     * the containers exist the name is null.
     */
    @Override
    protected QuoteDataCenter getQuoteDataCenter(String categoryId, LineType lineType) {
        String indexName = mainKlineIndexContainer == null ? null : mainKlineIndexContainer.getCurrentIndex();
        return super.getQuoteDataCenter(categoryId, lineType).withIndexName(indexName);
    }

    @Override
    public void onQueryFuture() {
    }


    /**
     * Keeps calendar entries whose publish time lies between the axis open and end time,
     * boundaries included, because only strictly earlier or later times are dropped. Example: open
     * 09:00 and end 15:30, with entries at 08:59, 09:00 and 15:31, keeps only 09:00. A null list
     * gives an immutable empty list.
     */
    private List<FinanceCalendar> filter(List<FinanceCalendar> list) {
        if (list == null) {
            return Collections.emptyList();
        }

        List<FinanceCalendar> filteredList = new ArrayList<FinanceCalendar>();
        TimerAxis timerAxis = getTimerAxis();
        for (FinanceCalendar data : list) {
            DateTime time = new DateTime(data.publishTimeMs);
            if (time.isBefore(timerAxis.getOpenTime())) {
                continue;
            }

            if (time.isAfter(timerAxis.getEndTime())) {
                continue;
            }

            filteredList.add(data);
        }
        return filteredList;
    }


    /**
     * Shows the NORMAL reminder or a slow-network toast and re-enables history paging after a
     * failed HISTORY request. It clears the matching chart only when NORMAL failed, so drawn data
     * stays for FUTURE and HISTORY errors.
     */
    @Override
    protected void processErrorResponse(Throwable e, QueryType type, LineType lineType) {
        super.processErrorResponse(e, type, lineType);
        showNetRemindIfNeed(type, e);
        enableFetchHistoryIfNeed(type);

        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            resetAvgChartView(type);
        } else {
            resetKlineChartView(type);
        }
    }


    /**
     * Runs after the base stores the data, and results for another category are ignored. A null or
     * empty HISTORY result turns paging back on; NORMAL and FUTURE results then refresh the latest
     * quote price.
     */
    @Override
    protected void updateQuoteDataOfProvider(QuoteDataList data, String categoryId, LineType lineType, QueryType dataType) {
        super.updateQuoteDataOfProvider(data, categoryId, lineType, dataType);

        if (!categoryId.equals(ChartFragment.this.categoryId)) {
            return;
        }
        setCanFetchHistory(categoryId, lineType, dataType);

        if (data == null || data.data.isEmpty()) {
            enableFetchHistoryIfNeed(dataType);
        }

        if (dataType != QueryType.HISTORY) {
            setLatestQuotePrice(categoryId, lineType);
        }
    }

    /**
     * Works on the current line type's provider, not the one just updated, so an avg or k1d
     * response also refreshes the newest bar of a minute, week or month chart. It returns while
     * that provider has no data, or when the response is for an unrelated type.
     */
    private void setLatestQuotePrice(String categoryId, final LineType lineType) {
        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!dataProvider.isDataInitial()) {
            return;
        }

        //Normal和Future期间，如果当前lineType已经切换，放弃对最新Quote Price的处理
        if (isUselessDataForCurrentLineType(lineType)) {
            return;
        }

        updateLatestQuotePrice(categoryId, dataProvider);
    }

    /**
     * True for data of a type other than the current one, unless it is avg or k1d. Example: while
     * k5m is shown, an avg response is kept and a k15m response is useless.
     */
    private boolean isUselessDataForCurrentLineType(LineType lineType) {
        return !isEqCurrentLineType(lineType) && !quotePriceIntervalLineType.contains(lineType);
    }

    /**
     * Takes the avg provider's last quote price, clamps its time to one second before the end of
     * the chart's data time, and uses it only if that time is after the current provider's last
     * bar. Example: an end of 15:30:00 turns a quote stamped 15:30:05 into 15:29:59. A null
     * aggregation result clears the provider's latest price instead of keeping the old one.
     */
    private void updateLatestQuotePrice(String categoryId, QuoteDataProvider dataProvider) {
        QuoteDataProvider avgDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
        QuoteData latestQuotePrice = avgDataProvider.getLastQuoteDataWithQuotePrice();
        if (latestQuotePrice == null) {
            return;
        }

        DateTime endTimeOfChart = getTimerAxis().getEndTimeOfData().plusSeconds(-1);
        DateTime latestQuoteTime = latestQuotePrice.tradeDate;
        if (latestQuoteTime.isAfter(endTimeOfChart)) {
            // The tradeDate is set on the object that getLastQuoteDataWithQuotePrice returned.
            latestQuotePrice.tradeDate = endTimeOfChart;
        }

        QuoteData lastQuoteData = dataProvider.getLastQuoteData();
        if (!latestQuotePrice.tradeDate.isAfter(lastQuoteData.tradeDate)) {
            return;
        }

        latestQuotePrice = computeQuoteDataByLineType(latestQuotePrice, categoryId);
        if (latestQuotePrice != null) {
            dataProvider.setLatestQuotePrice(latestQuotePrice);
        } else {
            dataProvider.clearLatestQuotePrice();
        }
    }

    /**
     * Turns a raw quote into the newest bar of the current line type. Minute types and k1d
     * aggregate avg points from the start of the bar holding the quote; k1w and k1M aggregate
     * daily bars from Monday or the first of the month, plus the quote itself. Other types get the
     * quote back unchanged, and null means the source provider has no data yet.
     */
    protected QuoteData computeQuoteDataByLineType(QuoteData latestQuotePrice, String categoryId) {
        LineType lineType = currentLineType;
        if (lineType == LineType.k1m
                || lineType == LineType.k5m
                || lineType == LineType.k15m
                || lineType == LineType.k30m
                || lineType == LineType.k60m
                || lineType == LineType.jt60m
                || lineType == LineType.k120m
                || lineType == LineType.k180m
                || lineType == LineType.k240m
                || lineType == LineType.k1d) {
            QuoteDataProvider avgDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
            if (!avgDataProvider.isDataInitial()) {
                return null;
            }
            TimerAxis timerAxis = getTimerAxis();
            // For types whose minutesOfAdjacentData is 1, the time is moved back one minute before
            // getStartTime finds the bar start; other types use the quote time as it is.
            DateTime latestDateTime = lineType.minutesOfAdjacentData == 1 ? latestQuotePrice.tradeDate.minusMinutes(1) : latestQuotePrice.tradeDate;
            DateTime startTime = timerAxis.getStartTime(latestDateTime, lineType.minutesOfAdjacentData);

            //取startTime之后的分时数据
            List<QuoteData> quoteDatas = avgDataProvider.getQuoteDatasGe(startTime);
            // For k1d, a tradeDay in yyyyMMdd form is parsed to midnight in the default time zone
            // and replaces tradeDate; a parse failure keeps the original tradeDate.
            if (lineType == LineType.k1d && !TextUtils.isEmpty(latestQuotePrice.tradeDay)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Date d = sdf.parse(latestQuotePrice.tradeDay);
                    long timeLong = d.getTime();
                    latestQuotePrice.tradeDate = new DateTime(timeLong);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            //日k时，用最新报价中不为零的字段覆盖计算结果
            LineType lineType1 = currentLineType;
            QuoteData fixData = ChartUtil.computeQuoteDataByQuotePrice(latestQuotePrice, quoteDatas);
            // Only for k1d, and only when the computed bar is newer than the avg provider's last
            // point, each of open, close, high and low is taken from the quote when it is above
            // zero. Example: a quote high of 0 with a computed high of 12.5 keeps 12.5, while a
            // quote close of 12.3 replaces the computed close.
            if (lineType1 == LineType.k1d && fixData.getUpdateTime().isAfter(avgDataProvider.getLastDateTime())) {
                fixData.open = latestQuotePrice.open > 0 ? latestQuotePrice.open : fixData.open;
                fixData.close = latestQuotePrice.close > 0 ? latestQuotePrice.close : fixData.close;
                fixData.high = latestQuotePrice.high > 0 ? latestQuotePrice.high : fixData.high;
                fixData.low = latestQuotePrice.low > 0 ? latestQuotePrice.low : fixData.low;

            }
            latestQuotePrice = fixData;
        } else if (lineType == LineType.k1w || lineType == LineType.k1M) {
            QuoteDataProvider dayDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.k1d);
            if (!dayDataProvider.isDataInitial()) {
                return null;
            }
            DateTime startTime;
            if (lineType == LineType.k1w) {
                // Example: a quote on a Thursday afternoon starts the week at 00:00 on the Monday
                // of that week; for k1M, a quote on the 17th starts at 00:00 on the 1st.
                startTime = latestQuotePrice.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
            } else {
                startTime = latestQuotePrice.tradeDate.withDayOfMonth(1).withTimeAtStartOfDay();
            }
            List<QuoteData> quoteDatas = dayDataProvider.getQuoteDatasGe(startTime);
            // The quote is appended to the list returned by getQuoteDatasGe, so the unfinished day
            // counts toward the week or month.
            quoteDatas.add(latestQuotePrice);

            latestQuotePrice = ChartUtil.computeQuoteDataByQuotePrice(latestQuotePrice, quoteDatas);
        }
        return latestQuotePrice;
    }

    /**
     * Only NORMAL and HISTORY results for the shown type and category change the switch. It turns
     * fetching off only when the provider holds at least TOTAL_SIZE_OF_KLINE_DATA points, and on
     * otherwise.
     */
    private void setCanFetchHistory(String categoryId, LineType lineType, QueryType dataType) {
        if (!isValidData(lineType, categoryId) || (dataType == QueryType.FUTURE)) {
            return;
        }
        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
        if (dataProvider.getDataSize() >= ChartFragment.TOTAL_SIZE_OF_KLINE_DATA) {
            SwitcherOfQueryHistory.getInstance().setCanFetch(false);
        } else {
            SwitcherOfQueryHistory.getInstance().setCanFetch(true);
        }
    }

    /**
     * Redraws when the result is NORMAL (even if empty), is non-empty, or has guaranteed data, and
     * only for this category and for data not judged useless. In avg modes both the avg chart and
     * the K-line path are updated. HJJT pro data is pushed only on NORMAL and FUTURE results.
     */
    @Override
    protected void updateChart(String categoryId, LineType lineType, QueryType dataType, QuoteDataList data, boolean hasGuaranteedData) {
        boolean needUpdate = ((dataType == QueryType.NORMAL) || (data != null && !data.data.isEmpty())
                || hasGuaranteedData);
        boolean hasDataUpdated = ChartFragment.categoryId.equals(categoryId)
                && needUpdate
                && !isUselessDataForCurrentLineType(lineType);

        if (!hasDataUpdated) {
            return;
        }

        if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
            updateAvgChartView(dataType);
        }
        updateKlineChart(dataType);

        if (chartListener != null && shouldShowHJJTPro()
                && (dataType == QueryType.FUTURE || dataType == QueryType.NORMAL)) {
            chartListener.onNewHJJTData(GoldenStairDataProviderFactory.get(categoryId, currentLineType).getLastData());
        }
    }

    /**
     * True only for the shown line type and this category, so background avg or k1d results leave
     * the paging switch alone.
     */
    private boolean isValidData(LineType lineType, String categoryId) {
        return lineType == currentLineType && ChartFragment.categoryId.equals(categoryId);
    }

    private boolean isQkTuIndex() {
        return mainKlineIndexContainer.getCurrentIndex().equals("QKT");
    }

    private boolean isQkIndex() {
        return mainKlineIndexContainer.getCurrentIndex().equals("QK");
    }

    /**
     * Only a data center implementing QkDataCenterInterface fetches for the pushed record's next
     * trade date; any other center ignores the push.
     */
    private void fetchQkData(PushedQkData pushedQkData) {
        if (quoteDataCenter instanceof QkDataCenterInterface) {
            ((QkDataCenterInterface) quoteDataCenter).fetchQkDataForNotification(pushedQkData.tradeDateNext);
        }
    }

    /**
     * Clears the avg chart on a NORMAL result without data; otherwise rebuilds the avg chart and
     * the volume pane from the whole provider.
     */
    private void updateAvgChartView(QueryType type) {
        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!dataProvider.isDataInitial()) {
            resetAvgChartView(type);
        } else {
            avgChartView.setData(buildAvgChartData(dataProvider));
            updateAvgVolumeChart(dataProvider);
        }

    }

    /**
     * Only a NORMAL result clears the chart; FUTURE and HISTORY keep what is drawn.
     */
    private void resetAvgChartView(QueryType type) {
        if (type == QueryType.NORMAL) {
            avgChartView.clear();
        }
    }

    /**
     * After a HISTORY request ends empty or fails, paging is allowed again so a later request can
     * retry.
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
     * Redraws both K-line charts from the current provider by query type. NORMAL resets the
     * gesture window to the data size and redraws; FUTURE grows the window and passes each chart
     * the size before the update; HISTORY adjusts the window through fixDataSizeForHistory and
     * redraws. Without both chart views it does nothing.
     */
    private void updateKlineChart(QueryType queryType) {
        if (kLineChartView == null || subKlineChartView == null) {
            return;
        }

        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!dataProvider.isDataInitial()) {
            resetKlineChartView(queryType);
        } else if (queryType == QueryType.NORMAL) {
            gestureListener.initDataSize(dataProvider.getDataSize());
            if (kLineChartView != null) {
                kLineChartView.resetChartView();

                //jt60m且有指标权限时，起始位置后移
                if (currentLineType.equals(LineType.jt60m)
                        && IndexPermissionHelper.queryPermissionOfUser(categoryId, currentLineType.value,
                        mainKlineIndexContainer.getCurrentIndex()) > 1) {
                    // For jt60m with a permission level above 1, the window start moves right by
                    // 66 divided by 5 in portrait or by 7 in landscape, with integer division: 13
                    // bars in portrait, 9 in landscape.
                    int divisor = isPortrait() ? 5 : 7;

                    int offset = 66 / divisor;
                    gestureListener.setStartIndex(gestureListener.getStartIndex() + offset);
                }

                kLineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(),
                        mainKlineIndexContainer.getCurrentIndex(), currentLineType, categoryId);
            }

            if (subKlineChartView != null) {
                subKlineChartView.resetChartView();
                String tempIndexName = subKlineIndexContainer.getCurrentIndex();
                // In avg modes the sub chart shows VOL instead of the container's current index.
                if (currentLineType.equals(LineType.avg) || currentLineType.equals(LineType.avg2d)) {
                    tempIndexName = "VOL";
                }
                subKlineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(),
                        tempIndexName, currentLineType, categoryId);
            }

        } else if (queryType == QueryType.FUTURE) {
            int preSize = gestureListener.getDataSize();
            gestureListener.fixDataSize(dataProvider.getDataSize());

            if (kLineChartView != null) {
                kLineChartView.notifyHasLatestData(preSize, categoryId, currentLineType);
            }

            if (subKlineChartView != null) {
                subKlineChartView.notifyHasLatestData(preSize, categoryId, currentLineType);
            }
        } else if (queryType == QueryType.HISTORY) {

            gestureListener.fixDataSizeForHistory(dataProvider.getDataSize());
            if (kLineChartView != null) {
                kLineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(),
                        mainKlineIndexContainer.getCurrentIndex(), currentLineType, categoryId);
            }

            if (subKlineChartView != null) {
                String tempIndexName = subKlineIndexContainer.getCurrentIndex();
                if (currentLineType.equals(LineType.avg) || currentLineType.equals(LineType.avg2d)) {
                    tempIndexName = "VOL";
                }
                subKlineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(),
                        tempIndexName, currentLineType, categoryId);
            }
        }
    }


    /**
     * Both charts and the cached index lines are cleared only for NORMAL.
     */
    private void resetKlineChartView(QueryType type) {
        if (type == QueryType.NORMAL) {
            kLineChartView.clear();
            subKlineChartView.clear();
            clearIndexLineData();
        }
    }

    /**
     * 清空Index上一次求得的数据
     */
    private void clearIndexLineData() {
        for (String indexName : IndexFactory.getLineIndexNames()) {
            IndexFactory.getIndexLine(indexName).clear();
        }
    }


    /**
     * Uses the points that include the latest quote price, the provider's getPreSePri value as the
     * reference price for createAvgLineData, the configured decimal digits, and the axis for the
     * current line type.
     */
    private AvgLineChartData buildAvgChartData(QuoteDataProvider dataProvider) {
        List<QuoteData> quoteDatas = dataProvider.getQuoteDatasWithQuotePrice();

        float preClosePrice = dataProvider.getPreSePri();

        AvgLineChartData avgLineChartData = ChartUtil.createAvgLineData(
                quoteDatas, decimalDigits, preClosePrice);

        TimerAxis axis = getTimerAxisByLineType();

        avgLineChartData.setTimerAxis(axis);
        avgLineChartData.setAxisXBottom(createBottomAxis(dataProvider));
        avgLineChartData.setLineType(currentLineType);

        return avgLineChartData;
    }

    /**
     * avg uses the base axis as it is; any other type, here avg2d, gets the axis from
     * returnOrCreateAvg2d.
     */
    private TimerAxis getTimerAxisByLineType() {
        TimerAxis axis = getTimerAxis();
        if (currentLineType != LineType.avg) {
            axis = axis.returnOrCreateAvg2d();
        }
        return axis;
    }

    /**
     * avg2d builds its axis from the category's tradeDate and the open time; avg needs Resources,
     * so a detached fragment gets an empty AxisX.
     */
    private AxisX createBottomAxis(QuoteDataProvider dataProvider) {
        AxisX bottomAxis;
        TimerAxis timerAxis = getTimerAxis();
        if (currentLineType == LineType.avg2d) {
            CategoryInfo info = dataProvider.getCategoryInfo();
            bottomAxis = ChartUtil.createBottomAxisOfAvg2d(info.tradeDate, timerAxis.getOpenTime());
        } else {
            if (isAdded()) {
                bottomAxis = ChartUtil.createBottomAxisOfAvg(timerAxis, getResources());
            } else {
                //未添加到Activity时无法获取Resources，返回空坐标轴
                bottomAxis = new AxisX(new ArrayList<>());
            }
        }
        return bottomAxis;
    }

    /**
     * Cursor for the transform in buildVolumeChartData; it is replaced at the start of each build
     * and then holds the last processed point.
     */
    private QuoteData previousData = new QuoteData();


    private VolumeChartData buildVolumeChartData(QuoteDataProvider dataProvider) {
        List<QuoteData> quoteDatas = dataProvider.getQuoteDatasWithQuotePrice();
        previousData = new QuoteData();
        // FluentIterable.transform is lazy, but toList evaluates it at once and in order, so
        // previousData always holds the point before the current one.
        ImmutableList<VolumeDataEntry> entries = FluentIterable.from(quoteDatas)
                .transform(new Function<QuoteData, VolumeDataEntry>() {
                    @Override
                    public VolumeDataEntry apply(QuoteData data) {
                        // Volume per point is the difference from the previous cumulative volume,
                        // with negative values shown as 0. The first point compares against an
                        // empty QuoteData, so its close of 0 gives the unchanged colour. previousData
                        // is reset at the start of each build.
                        float volume = data.volume - previousData.volume;
                        int color = 0;
                        if (previousData.close == 0) {
                            color = ThemeConfig.themeConfig.kline.candle_immobile_color;
                        } else {
                            float dataLeft = data.close - previousData.close;
                            if (dataLeft > 0) {
                                color = ThemeConfig.themeConfig.kline.candle_increasing_color;
                            } else if (dataLeft < 0) {
                                color = ThemeConfig.themeConfig.kline.candle_decreasing_color;
                            }
                        }
                        previousData = data;
                        long xVal = data.getUpdateTime().getMillis();
                        // Example: cumulative volumes of 100, 150 and 140 give bars of 100, 50 and
                        // 0.
                        float yVal = (volume < 0) ? 0 : volume;
                        return new VolumeDataEntry(xVal, yVal, color);
                    }
                }).toList();

        TimerAxis axis = getTimerAxisByLineType();
        VolumeChartData volumeChartData = new VolumeChartData(entries);
        volumeChartData.setTimerAxis(axis);
        volumeChartData.setAxisXBottom(createBottomAxis(dataProvider));

        AxisY axisY = volumeChartData.getAxisYLeft();
        axisY.setFormatter(VolumeValueFormatter.DEFAULT_FORMATTER);

        axisY.setLabelColor(ThemeConfig.themeConfig.kline.left_axis_label_color);

        return volumeChartData;
    }


    /**
     * NORMAL请求失败时显示网络提示，其他请求在网络异常时弹出提示.
     */
    private void showNetRemindIfNeed(QueryType type, Throwable throwable) {
        if (type == QueryType.NORMAL) {
            mainThreadHandler.post(showNetRemindRunnable);
        } else {
            // The toast is posted only while the view is ready, and only for errors that
            // isNetworkException counts as network errors.
            if (!isReady()) {
                return;
            }
            if (!isNetworkException(throwable)) {
                return;
            }

            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        Toast.makeText(mContext, "网络较慢，请稍候...", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    /**
     * Inflates the reminder on demand and shows it only while the view is ready; onPause removes
     * it while it is still queued.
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
     * Needs a created view, because initNetRemindView looks up the stub in it; the first call
     * inflates the reminder even though it is then hidden.
     */
    private void hideNetRemind() {
        initNetRemindView(getView());
        netRemindView.setVisibility(View.GONE);
    }

    /**
     * Compares only the simple class name, so every throwable except one named exactly
     * InterruptedIOException counts; a SocketTimeoutException, though a subclass of it, counts as
     * a network error.
     */
    private boolean isNetworkException(Throwable throwable) {
        return !throwable.getClass().getSimpleName().equals("InterruptedIOException");
    }


    // 自定义广播接收者
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies the order in the sortedArray extra to the sub index container; registered in
            // onCreate and unregistered in onDestroy.
            ArrayList<String> sortedArray = intent.getStringArrayListExtra("sortedArray");
            subKlineIndexContainer.updateSort(sortedArray);
        }
    };

    /**
     * Keeps the main K-line chart's axis in step each time the base recomputes it; skipped while
     * no chart view exists.
     */
    @Override
    protected void setTimerAxis() {
        super.setTimerAxis();
        if (kLineChartView != null) {
            kLineChartView.setTimerAxis(getTimerAxis());
        }
    }

    /**
     * Forwards to the customer-service callback with the banner's current index; a null context
     * does nothing.
     */
    public void applyGoldenStairPermission(Context context) {
        if (context != null) {
            chartListener.onContactCustomerService(context, getCurrentLineType(), indexBannerView.getCurrentIndex());
        }
    }

    /**
     * A detached fragment, where mContext is null, counts as portrait.
     */
    protected boolean isPortrait() {
        return mContext == null || mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Calls releaseResource on the LSP center before each new NORMAL fetch.
     */
    protected void fetchLspData() {
        stopFetchLspData();

        if (lspDataCenter != null) {
            lspDataCenter.fetchNormal();
        }
    }

    protected void stopFetchLspData() {
        if (lspDataCenter != null) {
            lspDataCenter.releaseResource();
        }
    }

    /**
     * Caches the result for getLspInfo, which returns null until the first success, then tells
     * chartListener to refresh.
     */
    @Override
    public void onSuccess(LspInfo info) {
        mLspInfo = info;
        if (chartListener != null) {
            chartListener.onRefreshLSPInfo();
        }
    }

    @Override
    public void onError() {

    }

    /**
     * Any LSP permission level above 0 allows fetching.
     */
    private boolean hasLSPPermission() {
        int lspPermission = IndexPermissionHelper.queryPermissionOfUser(categoryId, LineType.lsp.value, "LSP");
        return lspPermission > 0;
    }

    public LspInfo getLspInfo() {
        return mLspInfo;
    }

    /**
     * Replaces the layout params only when the height differs, keeping the current width; a null
     * spacer is ignored.
     */
    public void setHJJTProSpHeight(int height) {
        Log.d(TAG, "setHJJTProSpHeight---" + height);
        if (hjjtProSpace != null && hjjtProSpace.getHeight() != height) {
            hjjtProSpace.setLayoutParams(new LinearLayout.LayoutParams(hjjtProSpace.getWidth(), height));
        }
    }

    /**
     * Every condition must hold: jt60m is shown, the main container exists with GOLDEN_STAIR
     * selected, the permission level is at least 3, and the shared tab level is "3". Example:
     * permission level 2 on jt60m keeps the panel hidden.
     */
    private boolean shouldShowHJJTPro() {
        return currentLineType == LineType.jt60m
                && mainKlineIndexContainer != null
                && "GOLDEN_STAIR".equals(mainKlineIndexContainer.getCurrentIndex())
                && IndexPermissionHelper.queryPermissionOfUser(categoryId, currentLineType.value, "GOLDEN_STAIR") >= 3
                && "3".equals(LineTypeTabContainer.getCurrentLineLevel());
    }
}
