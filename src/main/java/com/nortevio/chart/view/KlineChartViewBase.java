/*
 * Abstract base for candlestick chart views built on CombinedChart. It keeps the visible window
 * (startIndex inclusive, endIndex exclusive), the index name, the category id and the line type,
 * and rebuilds the chart whenever any of them change. The public entry points updateChartView,
 * updateChart, notifyHasLatestData, notifyIndexSettingChanged and switchIndex each update that
 * state and then call reRenderData. reRenderData updates the left axis, refreshes the index line's
 * latest values, asks the subclass for CombinedData and redraws. The data provider is looked up
 * again from categoryId and lineType on every use, so both must be set before any render.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;

import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLabel;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.listener.KlineChartGestureListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.renderer.IndexLabelRendererBase;
import com.nortevio.chart.util.ChartUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.common.base.Joiner;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个可以显示K线图的 ChartView 都需要实现这个抽象类
 * 1. 为当前的 chart view 构建图形数据: {@link #buildChartData}, {@link #updateLeftAxis()}
 * 2. 执行基本的操作: {@link #updateChartView}, {@link #reRenderData}, {@link #notifyIndexSettingChanged}
 */
public abstract class KlineChartViewBase extends CombinedChart implements KlineChartGestureListener.GestureObserver {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Starts as "EMPTY" until updateChartView or switchIndex sets it; every IndexFactory lookup
     * and every per-index branch in subclasses uses this exact string.
     */
    protected String indexName = "EMPTY";
    /**
     * Replaced on every index change, and read by drawIndexLabel and the subclass's formatter
     * logic, so those need updateChartView or switchIndex to have run first.
     */
    protected IndexLabelRendererBase indexLabelRenderer;
    /** don't use it directly, OK? It may be invalid out of the class, instead, use the method getEndIndex()*/
    protected int endIndex;
    /**
     * Inclusive start of the visible window into the provider's quote list, while endIndex is
     * exclusive; the loops run j from start while j < end.
     */
    protected int startIndex;
    /**
     * Together with lineType, this selects the data provider and the keyed index results; it is
     * compared against notification arguments in isValidState.
     */
    protected String categoryId;
    protected LineType lineType;

    public KlineChartViewBase(Context context) {
        super(context);
    }

    public KlineChartViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineChartViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 更新图表，指标，品种，周期
     */
    public final void updateChartView(int startIndex, int endIndex, String indexName, LineType lineType, String categoryId) {
        // The category, line type and index are stored before the readiness check, so later notify
        // and switch calls can match this state even when this call returns without rendering.
        this.categoryId = categoryId;
        this.lineType = lineType;
        this.indexName = indexName;

        // 1. 检查数据是否已经ok
        QuoteDataProvider dataProvider = getDataProvider();
        boolean dataInitial = dataProvider.isDataInitial();
        // When the provider is not ready yet, nothing is computed and the window indices stay
        // unchanged.
        if (!dataInitial) {
            return;
        }

        // 2. 指标label渲染
        indexLabelRenderer = IndexLabelRendererBase.getIndexLabelRenderer(this.indexName, mAxisLeft, mViewPortHandler);

        // 3. 计算指标line data
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Computes the index over the whole quote list, not just the window. The window only
        // limits which points buildChartData takes later.
        computeIndexLineData();

        // 4. 更新指标line data
        setUpWhenSwitchIndex(indexName);
        // The subclass hook runs before the rebuild, so its adjustments apply to the data being
        // built.
        reRenderData();
    }

    /**
     * 当前Chart对当前Index执行设置
     */
    protected void setUpWhenSwitchIndex(String indexName) {
        //default not do any things
    }

    /**
     * 重置Chart
     */
    public final void resetChartView() {
        // Clears the horizontal zoom and calls setFullScreen(false), the same call a drag gesture
        // makes.
        resetScaleX();
        setFullScreen(false);
    }

    /**
     * 重新渲染数据
     */
    protected void reRenderData() {
        // Any exception during the rebuild is logged and swallowed, so a failing rebuild leaves
        // the data that was set before it.
        try {
            QuoteDataProvider dataProvider = getDataProvider();
            if (!dataProvider.isDataInitial()) return;

            // Copies the window into locals for this rebuild.
            final int start = startIndex;
            final int end = endIndex;

            // The axis is configured first, then the index's latest values are refreshed, and only
            // then is the data built. This lets buildChartData read fresh index values.
            updateLeftAxis();

            updateIndexLineData();

            CombinedData chartData = buildChartData(start, end);
            setData(chartData);
            // postInvalidate schedules the redraw and can be called from a thread other than the
            // UI thread.
            postInvalidate();
        } catch (Exception e) {
            Log.e(TAG, "reRenderData error ", e);
        }
    }

    final protected QuoteDataProvider getDataProvider() {
        // No provider is cached. Each call asks the factory for the current categoryId and
        // lineType pair.
        return QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
    }

    /**
     * 数据已初始化且指标有效时，计算指标数据
     */
    private void computeIndexLineData() {
        QuoteDataProvider dataProvider = getDataProvider();
        boolean dataInitial = dataProvider.isDataInitial();
        if (dataInitial && IndexFactory.isValidIndexLine(indexName)) {
            IndexLine indexLine = IndexFactory.getIndexLine(indexName);
            List<QuoteData> quoteDatas = dataProvider.getQuoteDatas();
            // The category and line type are passed along so that getLine and isComputed can later
            // be asked for this same pair.
            indexLine.computeIndexData(quoteDatas, categoryId, lineType);
        }
    }


    /**
     * 拖拽或缩放时更新可见范围并重新渲染
     */
    @Override
    public final void updateChart(int startIndex, int endIndex, String gesture) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // A "drag" leaves full-screen mode and a "scale" enters it; any other gesture string keeps
        // the current mode and only moves the window.
        if (gesture.equals("drag")) {
            setFullScreen(false);
        } else if (gesture.equals("scale")) {
            setFullScreen(true);
        }

        reRenderData();
    }

    /**
     * 当最新行情数据刷新时，若品种周期一致且当前显示到最后一条数据（endIndex == preSize），
     * 则保持显示数量不变，把可见范围移到最新数据
     */
    public final void notifyHasLatestData(int preSize, String categoryId, LineType lineType) {
        // The view follows new data only when it is showing the same series and its window ends at
        // the old data size. For example, with start 40, end 100, preSize 100 and a new size of
        // 103, the display size of 60 gives end 103 and start 43. If the user scrolled back (end
        // 90), nothing changes.
        boolean whetherSlipToRight = isValidState(categoryId, lineType) && (endIndex == preSize);

        if (!whetherSlipToRight) return;
        QuoteDataProvider dataProvider = getDataProvider();
        int newestSize = dataProvider.getDataSize();
        int displaySize = endIndex - startIndex;
        endIndex = newestSize;
        startIndex = endIndex - displaySize;
        reRenderData();
    }

    /**
     * 当前的状态是不是跟给定的参数一致
     * 品种值和周期值一致
     */
    private boolean isValidState(String categoryId, LineType lineType) {
        // The categoryId argument must not be null because equals is called on it; the LineType
        // values are compared by identity.
        return categoryId.equals(this.categoryId) && lineType == this.lineType;
    }

    /**
     * 指标参数发生变更
     */
    public final void notifyIndexSettingChanged(String indexName) {
        // Only a settings change for the index currently shown triggers a recompute and a redraw.
        if (this.indexName.equals(indexName)) {
            computeIndexLineData();
            reRenderData();
        }
    }

    /**
     * 切换当前的指标显示
     */
    final public void switchIndex(String indexName, String categoryId, LineType lineType) {
        // Switching needs matching category and line type and a different index; asking for the
        // current index is a no-op.
        boolean needSwitch = isValidState(categoryId, lineType) && !indexName.equals(this.indexName);
        if (!needSwitch) return;

        // 1. 更新当前指标
        this.indexName = indexName;
        // The index is computed only if no result exists yet for this category and line type, and
        // invalid index names skip the computation.
        if (IndexFactory.isValidIndexLine(this.indexName) && !IndexFactory.getIndexLine(this.indexName).isComputed(this.categoryId, this.lineType)) {
            computeIndexLineData();
        }

        // 2. 指标label渲染
        indexLabelRenderer = IndexLabelRendererBase.getIndexLabelRenderer(this.indexName, mAxisLeft, mViewPortHandler);

        // 3. 更新line data
        setUpWhenSwitchIndex(this.indexName);
        reRenderData();
    }

    final protected void updateIndexLineData() {
        if (IndexFactory.isValidIndexLine(indexName)) {
            IndexLine indexLine = IndexFactory.getIndexLine(indexName);
            // Refreshes the index's newest values from the full quote list before the price step
            // runs.
            indexLine.updateLatest(categoryId, lineType, getDataProvider().getQuoteDatas());
        }

        updateLatestQuotePrice();
    }

    private void updateLatestQuotePrice() {
        if (IndexFactory.isValidIndexLine(indexName)) {
            QuoteDataProvider dataProvider = getDataProvider();
            // With no latest quote price, the index's price-based values are cleared. Otherwise
            // they are refreshed from the list returned by getQuoteDatasWithQuotePrice.
            if (dataProvider.latestQuotePriceIsEmpty()) {
                IndexFactory.getIndexLine(indexName).clearLatestQuotePrice();
            } else {
                IndexFactory.getIndexLine(indexName).updateLatestQuotePrice(categoryId, lineType, dataProvider.getQuoteDatasWithQuotePrice());
            }
        }
    }

    /**
     * Builds line sets only from series that are not bar series, because bar series are left to
     * the subclass. A null index line or an empty series list gives an empty LineData.
     * Highlighting is turned off only in the non-empty case.
     */
    final protected LineData buildLineData(final int start, final int end, IndexLine indexLine, List<QuoteData> quoteDatas) {
        //构建LineData数据
        List<LineDataSet> dataSets = new ArrayList<>();
        LineData lineData;
        if (indexLine != null) {
            List<IndexLineData> indexLineDatas;
            indexLineDatas = indexLine.getLine(categoryId, lineType);
            if (indexLineDatas != null && !indexLineDatas.isEmpty()) {
                int size = indexLineDatas.size();
                for (int i = 0; i < size; i++) {
                    IndexLineData indexLineData = indexLineDatas.get(i);
                    //筛选line
                    if (indexLineData.barLine) continue;
                    LineDataSet lineDataSet = newLineDataSetFromIndexData(indexLineData, start, end);
                    dataSets.add(lineDataSet);
                }
                lineData = new LineData(dataSets);
                lineData.setHighlightEnabled(false);
            } else {
                lineData = new LineData(dataSets);
            }
        } else {
            lineData = new LineData(dataSets);
        }
        return lineData;
    }

    @NonNull
    private LineDataSet newLineDataSetFromIndexData(IndexLineData indexLineData, int start, int end) {
        // The x index starts at 0 at the window start and advances even for skipped points, so
        // gaps keep their alignment. For example, with start 10, end 15 and point 12 rejected, the
        // entries land at x 0, 1, 3 and 4.
        int xIndex = 0;
        List<Entry> lineDatas = new ArrayList<>();
        // A window that reaches past the series length is clamped, so it yields fewer points
        // instead of reading out of bounds.
        end = Math.min(end, indexLineData.data.length);

        for (int j = start; j < end; j++) {
            float indexValue = indexLineData.data[j];
            if (isValidLineData(indexLineData, j)) {
                lineDatas.add(new Entry(indexValue, xIndex));
            }
            xIndex++;
        }

        LineDataSet lineDataSet = ChartUtil.newLineDataSet(lineDatas, YAxis.AxisDependency.LEFT, indexLineData.name, indexLineData.color);
        return lineDataSet;
    }

    /**
     * j is the absolute index into indexLineData.data, not the x position within the window.
     */
    protected abstract boolean isValidLineData(IndexLineData indexLineData, int j);

    final protected void drawIndexLabel(Canvas c, int star, int end) {
        if (!IndexFactory.isValidIndexLine(indexName)) {
            return;
        }

        // 获取包括 lineData, barData 的全部dataSets
        List<DataSet> dataSets = new ArrayList<>();
        // Line sets are collected before bar sets, so dataSets.get(0) is the first line set
        // whenever there is one.
        if (hasLineData()) {
            dataSets.addAll(getLineData().getDataSets());//Added#1  LineDataSets
        }
        if (hasBarData()) {
            dataSets.addAll(getBarData().getDataSets());//Added#2  BarDataSets
        }

        if (dataSets == null || dataSets.isEmpty()) {
            return;
        }

        // 默认取最后一个entry的xIndex，有高亮时取高亮位置
        int xIndex = end - 1;
        // By default the label row shows values at the last entry of the first data set.
        if (dataSets.get(0).getEntryCount() != 0) {
            xIndex = dataSets.get(0).getLastEntry().getXIndex();
        }

        // A highlight replaces that position only when its x index is within mDeltaX and within
        // mDeltaX scaled by the animator's X phase. When several highlights qualify, the last one
        // wins.
        for (int i = 0; mIndicesToHighlight != null && i < mIndicesToHighlight.length; i++) {
            int highlightXIndex = mIndicesToHighlight[i].getXIndex();
            if (highlightXIndex <= mDeltaX && highlightXIndex <= mDeltaX * mAnimator.getPhaseX()) {
                xIndex = highlightXIndex;
            }
        }

        /*Construct datum labels data for drawing*/
        //************Begin******************
        IndexLine indexLine = IndexFactory.getIndexLine(indexName);
        List<IndexLabel> indexLabels = new ArrayList<>();
        // The first label lists the index parameters in blue, joined by commas inside parentheses;
        // parameters 5 and 10 give "(5,10)".
        if (indexLine.getIndexValues().length > 0) {
            // add index value params
            IndexLabel indexLabel = new IndexLabel("(" + Joiner.on(",").appendTo(new StringBuilder(), Ints.asList(indexLine.getIndexValues())).append(")").toString(), Color.BLUE);
            indexLabels.add(indexLabel);
        }
        // add indexData
        ValueFormatter formatter = indexLabelRenderer.getValueFormatter();
        // One label is made per data set, as the set label followed by a colon and the value in
        // that set's color. A missing entry or a value of exactly 0 shows "--".
        for (DataSet dataSet : dataSets) {
            String indexDataLabel = dataSet.getLabel() + ":"; //K:, D: ...etc
            Entry entry = dataSet.getEntryForXIndexWithNull(xIndex);
            float indexDataValue = entry != null ? entry.getVal() : 0;
            if (indexDataValue == 0) {
                indexDataLabel += "--";
            } else {
                indexDataLabel += formatter.getFormattedValue(indexDataValue, entry, mViewPortHandler);
            }
            IndexLabel indexLabel = new IndexLabel(indexDataLabel, dataSet.getColor());
            indexLabels.add(indexLabel);
        }
        //*****************End********************
        // draw label
        indexLabelRenderer.drawData(c, indexLabels);

    }

    public int getEndIndex() {
        return endIndex;
    }

    public LineType getLineType() {
        return lineType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    //**********abstract methods ****************
    protected abstract void updateLeftAxis();

    /**
     * 构建数据源
     */
    protected abstract CombinedData buildChartData(int start, int end);
}
