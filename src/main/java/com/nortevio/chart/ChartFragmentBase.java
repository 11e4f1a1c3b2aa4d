/*
 * Chart fragments are set up through setters or update; start then gets a data center for the
 * shared categoryId and the current line type, makes itself the listener and asks for the first
 * load, while stop cancels it and onPause always calls stop. Responses are posted to the main
 * looper, merged there into the QuoteDataProvider of their own category and line type, and then
 * handed to the subclass's updateChart. categoryId and indexParams are static and so shared by
 * every instance; the other settings belong to each fragment and survive recreation through the
 * saved state.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.lsp.bean.LspInfo;
import com.nortevio.chart.lsp.data.LspDataCenter;
import com.nortevio.chart.model.IndexParams;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chart fragments: keeps the instrument settings, runs the data center of the current
 * line type, puts its responses into the data providers on the main thread and lets the subclass
 * redraw.
 */
public abstract class ChartFragmentBase extends Fragment implements QuoteDataCenter.ResponseListener,
        LspDataCenter.LspResponseListener {

    private static final String TAG = "ChartFragmentBase";

    /**
     * Static, so every chart fragment shows the same instrument.
     */
    public static String categoryId;
    /**
     * Static like categoryId; the last setHJJTParams call from any fragment wins.
     */
    public static IndexParams indexParams;

    /**
     * The line type that the next switchQuoteDataCenter uses; starts as avg.
     */
    protected LineType currentLineType = LineType.avg;
    protected String bondCategory;
    protected String tradeDate;
    protected int decimalDigits;
    protected boolean hasVolume;
    protected int marketType;
    protected String market;
    protected String inst;
    protected long unit;
    protected ProgressBar progressBar;
    protected QuoteDataCenter quoteDataCenter;
    protected LspDataCenter lspDataCenter;
    /**
     * Bound to the main looper, so anything posted from any thread runs on the UI thread.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Built from bondCategory when needed; stays null while bondCategory is empty.
     */
    private TimerAxis timerAxis;
    /**
     * Application context taken in onAttach, so the data centers hold no activity; null before
     * attach, and then start builds no LspDataCenter.
     */
    private Context appContext;

    public void setCategoryId(String categoryId) {
        // Writes the static field, so it changes the instrument of every chart fragment at once.
        ChartFragmentBase.categoryId = categoryId;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public void setHJJTParams(IndexParams hjjtParams) {
        ChartFragmentBase.indexParams = hjjtParams;
    }

    public void setBondCategory(String bondCategory) {
        this.bondCategory = bondCategory;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setHasVolume(boolean hasVolume) {
        this.hasVolume = hasVolume;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    public void setUnit(long unit) {
        this.unit = unit;
    }

    /**
     * Switches to another instrument (or session times) and, when the view is there, fetches again.
     */
    public void update(String categoryId, String bondCategory, int decimalDigits, boolean hasVolume) {
        // Stops first, so the old data center is cancelled before categoryId changes.
        stop();
        setCategoryId(categoryId);
        this.bondCategory = bondCategory;
        this.decimalDigits = decimalDigits;
        this.hasVolume = hasVolume;
        // Dropped after stop released it, so the next start builds an LspDataCenter for the new
        // categoryId.
        lspDataCenter = null;
        // With an empty bondCategory the previous axis is kept.
        setTimerAxis();
        // Without a view, the new settings wait for a later start.
        if (isReady()) {
            start();
        }
    }

    /**
     * Starts fetching the current line type (the first load, then polling).
     */
    public void start() {
        // Nothing starts until some fragment has set the shared categoryId.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        if (timerAxis == null) {
            // Built here when no earlier call managed to make it.
            setTimerAxis();
        }
        // A static setter: the last fragment to start decides the digits for every provider.
        QuoteDataProvider.setDecimalDigits(decimalDigits);
        // Created once per instrument and only after onAttach; later starts reuse it until update
        // clears it.
        if (lspDataCenter == null && appContext != null) {
            lspDataCenter = new LspDataCenter(appContext, market, inst, categoryId).withResponseListener(this);
        }
        // Replaces any running data center before the first load is requested.
        switchQuoteDataCenter();
        fetchNormal();
    }

    /**
     * Stops polling and pending requests.
     */
    public void stop() {
        if (quoteDataCenter != null) {
            quoteDataCenter.cancelScheduleAndRequest();
        }
        if (lspDataCenter != null) {
            lspDataCenter.releaseResource();
        }
        // Also clears a spinner left by a load that stop cut short.
        hideProgressBar();
    }

    /**
     * Whether the view is there to show data.
     */
    public boolean isReady() {
        // Results are only shown while the fragment is added, has its view and has an instrument.
        return isAdded() && getView() != null && !TextUtils.isEmpty(categoryId);
    }

    public TimerAxis getTimerAxis() {
        return timerAxis;
    }

    /**
     * Rebuilds the session time axis from bondCategory.
     */
    protected void setTimerAxis() {
        if (!TextUtils.isEmpty(bondCategory)) {
            timerAxis = TimerAxis.buildFromBondCategory(bondCategory);
        }
    }

    public void showProgressBar() {
        // Posted so that any thread may call it; a null progressBar is skipped.
        mainThreadHandler.post(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void hideProgressBar() {
        mainThreadHandler.post(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stops the data center of the previous line type and takes the one of the current line type.
     */
    public void switchQuoteDataCenter() {
        if (quoteDataCenter != null) {
            quoteDataCenter.cancelScheduleAndRequest();
        }
        // The with calls pass the current settings every time, so changes made since the last
        // switch reach the data center.
        quoteDataCenter = getQuoteDataCenter(categoryId, currentLineType);
    }

    public void fetchNormal() {
        if (quoteDataCenter == null) {
            return;
        }
        showProgressBar();
        quoteDataCenter.fetchNormal();
    }

    protected QuoteDataCenter getQuoteDataCenter(String categoryId, LineType lineType) {
        return QuoteDataCenterFactory.getDataCenter(categoryId, lineType)
                .withContext(appContext)
                .withResponseListener(this)
                .withBondCategory(bondCategory)
                .withTradeDate(tradeDate)
                .withMarketType(marketType)
                .withMarket(market)
                .withInst(inst);
    }

    /**
     * A fragment made again by the system (a rotation) gets back the settings its builder had given.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the bundle holds this class's keys; categoryId and indexParams are
        // static and are not part of the bundle.
        if (savedInstanceState != null && savedInstanceState.containsKey("bondCategory")) {
            bondCategory = savedInstanceState.getString("bondCategory");
            tradeDate = savedInstanceState.getString("tradeDate");
            decimalDigits = savedInstanceState.getInt("decimalDigits");
            marketType = savedInstanceState.getInt("marketType");
            market = savedInstanceState.getString("market");
            inst = savedInstanceState.getString("inst");
            unit = savedInstanceState.getLong("unit");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back.
        outState.putString("bondCategory", bondCategory);
        outState.putString("tradeDate", tradeDate);
        outState.putInt("decimalDigits", decimalDigits);
        outState.putInt("marketType", marketType);
        outState.putString("market", market);
        outState.putString("inst", inst);
        outState.putLong("unit", unit);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appContext = activity.getApplicationContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment pauses; nothing in this class starts it again, so
        // start must be called anew.
        stop();
    }

    @Override
    public void onSuccess(QuoteDataList result, String responseCategoryId, LineType responseLineType, QueryType queryType,
                          boolean grow, boolean shouldRefresh) {
        // shouldRefresh becomes hideProgressBar and grow becomes hasExtraData; the work itself
        // runs on the main thread.
        processSuccessResponse(result, responseCategoryId, responseLineType, queryType, grow, shouldRefresh);
    }

    @Override
    public void onError(Throwable e, LineType responseLineType, QueryType queryType) {
        // Posted so the logging and the progress bar change happen on the main thread.
        mainThreadHandler.post(() -> processErrorResponse(e, queryType, responseLineType));
    }

    @Override
    public void onSuccess(LspInfo lspInfo) {
    }

    @Override
    public void onError() {
    }

    /**
     * On the main thread: puts the data into the provider of its instrument and line type, then
     * lets the subclass redraw. A null result only asks for a redraw (e.g. new index data came).
     */
    protected void processSuccessResponse(QuoteDataList data, String responseCategoryId, LineType lineType,
                                          QueryType queryType, boolean hasExtraData, boolean hideProgressBar) {
        mainThreadHandler.post(() -> {
            // Hidden only when the data center asks for it, so a response with shouldRefresh false
            // keeps the spinner showing.
            if (hideProgressBar && progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Checked when the post runs, since the fragment may lose its view between post and
            // run; the spinner is still hidden in that case.
            if (!isReady()) {
                return;
            }
            // The provider is updated first, so updateChart reads the merged data; a null result
            // skips the merge but still redraws.
            updateQuoteDataOfProvider(data, responseCategoryId, lineType, queryType);
            updateChart(responseCategoryId, lineType, queryType, data, hasExtraData);
        });
    }

    protected void processErrorResponse(Throwable e, QueryType type, LineType lineType) {
        // Null line or query types are logged as null rather than throwing.
        Log.e(TAG, "===fetch error, lineType:" + (lineType == null ? null : lineType.value)
                + ", queryType:" + (type == null ? null : type.value), e);
        hideProgressBar();
    }

    /**
     * NORMAL replaces the bars, HISTORY puts the older bars in front, FUTURE adds the newer ones.
     */
    protected void updateQuoteDataOfProvider(QuoteDataList data, String categoryId, LineType lineType, QueryType queryType) {
        if (data == null || categoryId == null || lineType == null) {
            return;
        }
        // Keyed by the response's own category and line type, not the current ones, so a late
        // response fills its own provider.
        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
        switch (queryType) {
            case NORMAL:
                dataProvider.setDataList(data);
                break;
            case HISTORY:
                // Older bars are only merged into a provider that already has data; e.g. with the
                // first held bar at day 10, bars for days 8 to 11 add only days 8 and 9.
                if (dataProvider.isDataInitial() && data.data != null && !data.data.isEmpty()) {
                    List<QuoteData> older = new ArrayList<>();
                    for (QuoteData quoteData : data.data) {
                        // Bars at or after the first held time are left out, so overlap with held
                        // data is not doubled; bars without a tradeDate are left out too.
                        if (quoteData.tradeDate != null && quoteData.tradeDate.isBefore(dataProvider.getFirstDateTime())) {
                            older.add(quoteData);
                        }
                    }
                    // Runs even with an empty list when nothing was older.
                    dataProvider.preAppend(older);
                }
                if (data.info != null) {
                    // The start of the quote info is updated whether or not any bars were added.
                    dataProvider.updateStartOfQuoteInfo(data.info.start);
                }
                break;
            case FUTURE:
                // An empty FUTURE response leaves the provider untouched.
                if (data.data == null || data.data.isEmpty()) {
                    break;
                }
                // Newer bars are appended to held data; into an empty provider they become the
                // whole list.
                if (dataProvider.isDataInitial()) {
                    dataProvider.append(data);
                } else {
                    dataProvider.setDataList(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws after new data of an instrument and line type; hasGuaranteedData is true when index data
     * came even without new bars.
     */
    protected abstract void updateChart(String categoryId, LineType lineType, QueryType queryType, QuoteDataList data,
                                        boolean hasGuaranteedData);
}
