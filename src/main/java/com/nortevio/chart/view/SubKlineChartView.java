/*
 * Sub-chart that shows one index at a time, with bar-type series (such as volume) drawn under
 * line-type series. buildChartData combines bars from buildBarData with lines from the base helper
 * over the visible window, and the x labels are simply the positions 0 to n-1. The axis label
 * count, range, padding and formatter depend on indexName, with special cases for VOLUME, KDJ, RSI
 * and MACD and a default for the rest. The calcMinMax override adjusts the MACD digits after the
 * chart computes the axis range, and onDrawExtra draws the index label row.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.widget.QuoteTopInfoView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.VolumeValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 副图
 */
public class SubKlineChartView extends KlineChartViewBase {

    /**
     * The formatters are kept as fields so updateLeftAxis reuses the same instances. The MACD
     * formatter's digits are later changed through withDigits.
     */
    private DefaultYAxisValueFormatter macdValueFormatter = new DefaultYAxisValueFormatter(2);
    private YAxisValueFormatter percentValueFormatter = new PercentFormatter(0);
    private YAxisValueFormatter volumeValueFormatter = new VolumeValueFormatter();
    private DefaultYAxisValueFormatter defaultAxisFormatter = new DefaultYAxisValueFormatter(2);

    /**
     * Held for callers through bindQuoteTopView and getQuoteTopInfoView.
     */
    public QuoteTopInfoView mQuoteTopInfoView = null;

    public SubKlineChartView(Context context) {
        super(context);
    }

    public SubKlineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubKlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CombinedData buildChartData(int start, int end) {
        Log.d(TAG, String.format("===buildChartData, start:%d, end:%d", start, end));

        // The quote list includes the latest price, the same list that updateLatestQuotePrice
        // hands to the index line; the volume bar colors read it.
        List<QuoteData> quoteDatas = getDataProvider().getQuoteDatasWithQuotePrice();
        CombinedData combinedData = new CombinedData(generateXVals(quoteDatas, start, end));
        IndexLine indexLine = IndexFactory.getIndexLine(indexName);

        BarData barData = buildBarData(start, end, indexLine, quoteDatas);
        LineData lineData = buildLineData(start, end, indexLine, quoteDatas);

        // Highlighting goes to the bars when any bar values exist and to the lines otherwise, so
        // only one layer responds to touches.
        if (barData != null && barData.getYValCount() > 0) {
            barData.setHighlightEnabled(true);
            lineData.setHighlightEnabled(false);
        } else {
            barData.setHighlightEnabled(false);
            lineData.setHighlightEnabled(true);
        }

        combinedData.setData(barData);
        combinedData.setData(lineData);
        return combinedData;
    }

    /**
     * The quote list is not read; only the window length matters. For example, start 40 and end 43
     * give the labels "0", "1" and "2".
     */
    private List<String> generateXVals(List<QuoteData> quoteDatas, int start, int end) {
        List<String> xVals = new ArrayList<>();
        int xIndex = 0;
        for (int i = start; i < end; i++) {
            xVals.add(String.valueOf(xIndex));
            xIndex++;
        }
        return xVals;
    }

    @Override
    protected void init() {
        //顺序调整为：Bar => Line
        this.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        // The bar-then-line draw order is set before super.init() so it is in place when the base
        // initialization runs.
        super.init();
    }

    @Override
    protected void calcMinMax() {
        // The digits are adjusted only after the base class has computed the axis minimum and
        // maximum.
        super.calcMinMax();
        calcLeftAxisFormatterByMinMax();
    }

    /**
     * 计算Y轴的格式化方案，保证能够把 (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum)的值精确显示出来
     */
    private void calcLeftAxisFormatterByMinMax() {
        // For MACD, the digits are the larger of 2 and what Utils.getDecimals needs for the axis
        // range, and they are applied to both the axis and the label row. VOLUME labels use 0
        // digits; other indexes restore the renderer's default. This relies on indexLabelRenderer
        // having been set by updateChartView or switchIndex.
        if (indexName.equals("MACD")) {
            float maxLeft = mAxisLeft.mAxisMaximum;
            float minLeft = mAxisLeft.mAxisMinimum;
            int digits = Math.max(Utils.getDecimals(maxLeft - minLeft), 2);
            this.getAxisLeft().setValueFormatter(macdValueFormatter.withDigits(digits));
            indexLabelRenderer.setFormatDigits(digits);
        } else if (indexName.equals("VOLUME")) {
            indexLabelRenderer.setFormatDigits(0);
        } else {
            indexLabelRenderer.resetFormatDigits();
        }
    }

    @Override
    protected void onDrawExtra(Canvas c) {
        // Nothing is drawn until chart data has been set.
        if (mDataNotSet) {
            return;
        }
        drawIndexLabel(c, startIndex, endIndex);
    }

    @Override
    protected float getYMinOfLeftAxis() {
        // With bars present, the minimum also covers the bar values. RSI is pinned to 0, and KDJ
        // reaches at least down to 10.
        float yMin = super.getYMinOfLeftAxis();
        if (hasBarData()) {
            yMin = Math.min(getBarData().getYMin(YAxis.AxisDependency.LEFT), yMin);
        } else if (indexName.equals("RSI")) {
            yMin = 0;
        } else if (indexName.equals("KDJ")) {
            yMin = Math.min(yMin, 10);
        }
        return yMin;
    }

    @Override
    protected float getYMaxOfLeftAxis() {
        // RSI is pinned to 100 and KDJ reaches at least up to 90. For example, KDJ lines spanning
        // 25 to 70 give an axis from 10 to 90, while lines spanning 5 to 95 keep their own range.
        float yMax = super.getYMaxOfLeftAxis();
        if (hasBarData()) {
            yMax = Math.max(getBarData().getYMax(YAxis.AxisDependency.LEFT), yMax);
        } else if (indexName.equals("RSI")) {
            yMax = 100;
        } else if (indexName.equals("KDJ")) {
            yMax = Math.max(yMax, 90);
        }
        return yMax;
    }

    @Override
    protected void updateLeftAxis() {
        YAxis axis = getAxisLeft();

        // MACD gets 2 axis labels and every other index gets 3.
        if (indexName.equals("MACD")) {
            axis.setLabelCount(2);
        } else {
            axis.setLabelCount(3);
        }

        // VOLUME starts at zero with 10 percent space on top. KDJ and RSI get no padding and
        // percent labels, so their fixed ranges from the min and max overrides fill the axis.
        if (indexName.equals("VOLUME")) {
            axis.setStartAtZero(true);
            axis.setSpaceTop(10);
            axis.setSpaceBottom(0);
            axis.setValueFormatter(volumeValueFormatter);
        } else if (indexName.equals("KDJ") || indexName.equals("RSI")) {
            axis.setStartAtZero(false);
            axis.setSpaceTop(0);
            axis.setSpaceBottom(0);
            axis.setValueFormatter(percentValueFormatter);
        } else if (indexName.equals("MACD")) {
            axis.setStartAtZero(false);
            axis.setSpaceTop(10);
            axis.setSpaceBottom(10);
            axis.setValueFormatter(macdValueFormatter);
        } else {
            axis.setStartAtZero(false);
            axis.setSpaceTop(10);
            axis.setSpaceBottom(10);
            axis.setValueFormatter(defaultAxisFormatter);
        }

        // Only KDJ passes 20 and 80 to setCustomLabelMinMax; every other index resets it so a
        // previous KDJ setting does not carry over.
        if (indexName.equals("KDJ")) {
            axis.setCustomLabelMinMax(20, 80);
        } else {
            axis.resetCustomLabelMinMax();
        }
    }

    @Override
    protected boolean isValidLineData(IndexLineData indexLineData, int j) {
        float indexValue = indexLineData.data[j];
        // NaN values are dropped, which leaves gaps in the line without shifting later points.
        return !Float.isNaN(indexValue);
    }

    /**
     * Always returns a BarData, which is empty when no series is a bar series. Only series flagged
     * barLine become bar sets, and only VOLUME bars get a color for each candle.
     */
    private BarData buildBarData(int start, int end, IndexLine indexLine, List<QuoteData> quoteDatas) {
        //构建BarData
        BarData barData = new BarData();
        barData.setDrawValues(false);

        if (indexLine != null) {
            List<IndexLineData> indexLineDatas;
            indexLineDatas = indexLine.getLine(categoryId, lineType);
            if (indexLineDatas != null && !indexLineDatas.isEmpty()) {
                ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
                for (IndexLineData indexLineData : indexLineDatas) {
                    if (indexLineData.barLine) {
                        ArrayList<BarEntry> barDatas = new ArrayList<>();
                        float[] data = indexLineData.data;
                        int xIndex = 0;
                        // The end is clamped to the series length, like the line path does, so a
                        // window past the data yields fewer bars.
                        end = Math.min(end, data.length);
                        for (; start < end; start++) {
                            BarEntry barData1 = new BarEntry(data[start], xIndex);
                            if (indexName.equals("VOLUME")) {
                                setColorOfBarData(quoteDatas, start, barData1);
                            }
                            barDatas.add(barData1);
                            xIndex++;
                        }
                        BarDataSet barDataSet = new BarDataSet(barDatas, indexLineData.name);
                        // 40 percent of each slot is left as space between bars.
                        barDataSet.setBarSpacePercent(40);
                        barDataSet.setIncreaseColor(kline.candle_increasing_color);
                        barDataSet.setDecreaseColor(kline.candle_decreasing_color);
                        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                        barData.addDataSet(barDataSet);
                    }
                }
            }
        }
        return barData;
    }

    private void setColorOfBarData(List<QuoteData> quoteDatas, int j, BarEntry barData1) {
        QuoteData quoteData = quoteDatas.get(j);
        // A candle whose close equals its open counts as increasing. j is the absolute index into
        // the quote list, the same index used for the bar value.
        if (quoteData.close >= quoteData.open) {
            barData1.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        } else {
            barData1.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
        }
    }

    public void bindQuoteTopView(QuoteTopInfoView quoteTopInfoView) {
        mQuoteTopInfoView = quoteTopInfoView;
    }

    public QuoteTopInfoView getQuoteTopInfoView() {
        return mQuoteTopInfoView;
    }
}
