/*
 * Shows an average-price line chart for one category and keeps it in step with query responses and
 * pushed quotes. Responses arrive through the QuoteDataCenter callbacks and are handed to the base
 * class. The updateChart override redraws only for the current category, and error responses clear
 * the chart only for NORMAL queries. Pushed quotes are stored in the data provider for the current
 * category and line type, then trigger a FUTURE redraw, which never clears the chart. Each redraw
 * rebuilds the whole chart data from that provider. The isStop flag survives recreation through
 * the saved state and decides whether onResume starts loading.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.lsp.bean.LspInfo;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.view.AvgChartView;

import java.util.List;

public class HomeChartFragment extends ChartFragmentBase implements QuoteDataCenter.ResponseListener {

    private static final String TAG = "HomeChartFragment";

    /**
     * Bundle key under which isStop is saved and restored, so a stopped fragment stays stopped
     * after the system recreates it.
     */
    private static final String STATE_IS_STOP = "isStop";
    private boolean isStop = false;

    AvgChartView avgChartView;
    AvgChartGestureListener avgChartGestureListener;

    public void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    public LineType getCurrentLineType() {
        return currentLineType;
    }

    /**
     * Drops the quote when the fragment is not ready, when its sid differs from the current
     * category, or when the provider has no initial data yet, leaving the chart unchanged in each
     * case.
     */
    public void onNewQuotePrice(QuoteData newQuotePrice) {
        if (!isReady() || !categoryId.equals(newQuotePrice.sid)) return;
        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!dataProvider.isDataInitial()) return;

        // fixTime runs before the provider stores the quote, so the provider keeps the object as
        // it is after that call.
        newQuotePrice.fixTime();
        dataProvider.setLatestQuotePrice(newQuotePrice);
        // FUTURE is passed so that an uninitialised provider never clears the chart here, because
        // resetAvgChartView clears only for NORMAL.
        updateAvgChartView(QueryType.FUTURE);
    }

    /**
     * Looks up the provider again on each call, so a change of category or line type takes effect
     * on the next redraw. Without initial data the chart is cleared only for a NORMAL query.
     * Otherwise the quotes, including the latest pushed price, and getPreSePri feed
     * buildAvgChartData.
     */
    private void updateAvgChartView(QueryType queryType) {
        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!dataProvider.isDataInitial()) {
            resetAvgChartView(queryType);
            return;
        }

        avgChartView.setData(buildAvgChartData(dataProvider.getQuoteDatasWithQuotePrice(), dataProvider.getPreSePri()));
    }

    /**
     * Only stores the value and does not redraw; the new digit count shows on the next
     * buildAvgChartData.
     */
    @Override
    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    /**
     * Configures one fragment created with the builder, so calling build more than once returns
     * that same instance each time.
     */
    public static class ChartFragmentBuilder {
        HomeChartFragment chartFragment = new HomeChartFragment();

        public ChartFragmentBuilder withCategoryId(String categoryId) {
            chartFragment.setCategoryId(categoryId);
            return this;
        }

        public ChartFragmentBuilder withTradeDate(String tradeDate) {
            chartFragment.setTradeDate(tradeDate);
            return this;
        }

        public ChartFragmentBuilder withBondCategory(String bondCategory) {
            chartFragment.setBondCategory(bondCategory);
            return this;
        }

        public ChartFragmentBuilder withDecimalDigits(int decimalDigits) {
            chartFragment.setDecimalDigits(decimalDigits);
            return this;
        }

        public HomeChartFragment build() {
            return chartFragment;
        }
    }

    @Override
    public void onSuccess(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType, boolean hasExtraData, boolean hideProgressBar) {
        processSuccessResponse(quoteDataList, categoryId, lineType, queryType, hasExtraData, hideProgressBar);
    }

    /**
     * Any exception thrown while handling the error, for example when the chart view has not been
     * inflated yet, is discarded so it never leaves this callback.
     */
    @Override
    public void onError(Throwable e, LineType lineType, QueryType queryType) {
        try {
            processErrorResponse(e, queryType, lineType);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSuccess(LspInfo lspInfo) {

    }

    @Override
    public void onError() {

    }

    /**
     * Calls the base update with its final flag fixed to false.
     */
    public void update(String categoryId, String bondCategory, int decimalDigits) {
        super.update(categoryId, bondCategory, decimalDigits, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===onCreate===");
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so isStop keeps its default of false.
        if (savedInstanceState != null) {
            setIsStop(savedInstanceState.getBoolean(STATE_IS_STOP, false));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_IS_STOP, isStop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "===onCreateView===");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_chart, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.chart_module_progress_bar);
        // The gesture listener must exist before initAvgChartView, which registers the chart view
        // with it.
        avgChartGestureListener = new AvgChartGestureListener();
        this.initAvgChartView(view);
        return view;
    }

    /**
     * Applies the kline theme colours, then registers the chart as an observer of the gesture
     * listener and sets that listener on the chart itself.
     */
    private void initAvgChartView(View rootView) {
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        this.avgChartView = (AvgChartView) rootView.findViewById(R.id.chart_module_chart_view);
        this.avgChartView.setBackgroundColor(klineConfig.background);
        avgChartView.setGridColor(klineConfig.grid_color);
        avgChartView.setBorderColor(klineConfig.border_color);
        avgChartView.setHighLightColor(klineConfig.high_light_color);

        this.avgChartGestureListener.registerObserver(avgChartView);
        this.avgChartView.setChartGestureListener(avgChartGestureListener);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        Log.d(TAG, "===onResume===");
        super.onResume();
        // The base start runs only if stop was not called last, including a stop restored from
        // saved state.
        if (!isStop) {
            start();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "===onPause===");
        super.onPause();
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "===onDestroy===");
        super.onDestroy();
    }

    /**
     * Updates the category settings through the base class, then clears isStop so later resumes
     * start loading again; it does not call start itself.
     */
    public void start(String categoryId, String bondCategory, int decimalDigits) {
        Log.d(TAG, "categoryId = " + categoryId + ", bondCategory = " + bondCategory + ", decimalDigits = " + decimalDigits);
        update(categoryId, bondCategory, decimalDigits);
        setIsStop(false);
    }

    @Override
    public void stop() {
        super.stop();
        // Set after the base stop, so the next onResume skips start and the flag is saved with the
        // instance state.
        setIsStop(true);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "===onDestroyView===");
        super.onDestroyView();
        // Unregisters the chart view that is being torn down; onCreateView builds a new listener
        // and chart the next time.
        avgChartGestureListener.unregisterObserver(avgChartView);
    }

    @Override
    protected void processErrorResponse(Throwable throwable, QueryType queryType, LineType lineType) {
        super.processErrorResponse(throwable, queryType, lineType);
        // Base error handling runs first, then the chart is cleared, but only for a NORMAL query.
        resetAvgChartView(queryType);
    }

    /**
     * The passed data list, line type and autoAdjustChart are not used; the chart is redrawn from
     * the provider for the current line type.
     */
    @Override
    protected void updateChart(String categoryId, LineType lineType, QueryType queryType, QuoteDataList quoteDataList, boolean autoAdjustChart) {
        if (isEqCurrentCategory(categoryId)) {
            updateAvgChartView(queryType);
        }
    }

    private boolean isEqCurrentCategory(String categoryId) {
        // A null or empty current category matches nothing, so responses are ignored until a
        // category is set.
        return TextUtils.isEmpty(this.categoryId) ? false : this.categoryId.equals(categoryId);
    }

    /**
     * Only NORMAL queries clear the chart; any other type leaves the existing drawing in place.
     */
    private void resetAvgChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            avgChartView.clear();
        }
    }

    /**
     * Builds the line data from the quotes using decimalDigits and preSePri, then attaches the
     * base timer axis, a bottom axis derived from that same axis, and the current line type.
     */
    private AvgLineChartData buildAvgChartData(List<QuoteData> quoteDatas, float preSePri) {
        AvgLineChartData avgChartData = ChartUtil.createAvgLineData(quoteDatas, decimalDigits, preSePri);
        TimerAxis timerAxis = getTimerAxis();
        avgChartData.setTimerAxis(timerAxis);
        avgChartData.setAxisXBottom(ChartUtil.createBottomAxisOfAvg(timerAxis, getResources()));
        avgChartData.setLineType(currentLineType);
        return avgChartData;
    }

}
