/*
 * Builds chart data for an intraday price chart. It turns quote lists into time-keyed points for a
 * close line and an average line, styles MPAndroidChart line data sets, and lays out the bottom
 * time-axis labels. fixInvalidData and fixInvalidDataForFuture overwrite invalid quotes in place,
 * so they must run before conversion if the filled values are to appear in the points. Every
 * builder reads its colors from the shared ThemeConfig.themeConfig.kline settings, so that config
 * must be populated first. The remaining helpers merge a group of quotes into one bar and test
 * whether a QuoteDataList holds any data.
 */
package com.nortevio.chart.util;

import android.content.res.Resources;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.formatter.AxisXValueFormatter;
import com.nortevio.chart.formatter.AxisYValueFormatter;
import com.nortevio.chart.formatter.DefaultAxisYValueFormatter;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.model.XAxisValue;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Chart 工具
 */
public class ChartUtil {

    private static final String TAG = ChartUtil.class.getSimpleName();

    /**
     * Right-axis labels print the value with two decimals and append a percent sign, so 1.5f
     * becomes "1.50%". No multiplication by 100 happens here.
     */
    private static AxisYValueFormatter rightAxisFormatter = new AxisYValueFormatter() {
        @Override
        public String format(Float value) {
            return String.format("%.02f", value)+"%";
        }
    };

    /**
     * Intraday tick labels use 24-hour hours and minutes, for example 09:30.
     */
    private static AxisXValueFormatter avgAxisValueFormatter = new AxisXValueFormatter() {
        @Override
        public String format(DateTime value) {
            return value.toString("HH:mm");
        }
    };

    private static int ninetyMinutes = 90;

    /**
     * Two-day axis labels show the month and day separated by a slash.
     */
    private static AxisXValueFormatter avg2dAxisValueFormatter = new AxisXValueFormatter() {
        @Override
        public String format(DateTime value) {
            return value.toString("MM/dd");
        }
    };

    /**
     * 获取一条由values，x轴组成折线
     * @param entries 数据点
     * @param axisDependency 是LEFT还是RIGHT
     * @param label 名称
     * @param lineColor 指定的颜色
     */
    public static LineDataSet newLineDataSet(List<Entry> entries, YAxis.AxisDependency axisDependency,
                                             String label, int lineColor) {
        // Circles are switched off, so the circle size and hole settings only take effect if a
        // caller turns circles back on. The line color comes from the caller, while the highlight
        // color comes from the theme.
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleSize(2);
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setColor(lineColor);
        lineDataSet.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
        return lineDataSet;
    }

    /**
     * 由收盘价线计算均价线（累计平均）
     */
    public static Line<AvgDataEntry> getAvgLine(Line close) {
        // Running mean over the close points: the sum accumulates and is divided by the count so
        // far, so closes 10, 12, 14 give 10, 11, 12. Each average point reuses the close point's
        // position, which keeps the two lines aligned on x.
        float sum = 0;
        List<AvgDataEntry> dataEntryList = close.getPoints();
        List<AvgDataEntry> avgDataEntries = new ArrayList<>(dataEntryList.size());
        for (int i = 0; i < dataEntryList.size(); i++) {
            AvgDataEntry dataEntry = dataEntryList.get(i);
            sum += dataEntry.value;
            float avgValue = sum / (i + 1);
            avgDataEntries.add(new AvgDataEntry(dataEntry.position, avgValue));
        }

        return new Line<>(avgDataEntries, Line.Label.AVG);
    }

    /**
     * 根据行情数据创建行情
     * @param quoteData 行情数据列表
     * @param decimalDigits 小数点位数
     * @param preClose 昨收
     * @return 均价线图表数据结构
     */
    public static AvgLineChartData createAvgLineData(List<QuoteData> quoteData, int decimalDigits, float preClose) {
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        AxisY axisYLeft;
        List<Line<AvgDataEntry>> lineList = new ArrayList<>();

        // Close-line points take each quote's close as y and its update time as x.
        List<AvgDataEntry> dataEntryList = convertQuotesToPoints(quoteData, new Function<QuoteData, Float>() {
            @Override
            public Float apply(QuoteData input) {
                return input.close;
            }
        });
        Line<AvgDataEntry> close = new Line<>(dataEntryList, Line.Label.CLOSE);
        close.setColor(klineConfig.close_line_color);
        lineList.add(close);

        Line<AvgDataEntry> avgLine;
        // If at least one quote is valid with a positive avg, the feed's avg values are used for
        // every quote, including ones whose avg is 0. Otherwise the average line is computed as
        // the cumulative mean of the closes. For example, if all quotes have avg 0, the line is
        // computed.
        Optional<QuoteData> fistValid = FluentIterable.from(quoteData).firstMatch(new Predicate<QuoteData>() {
            @Override
            public boolean apply(QuoteData input) {
                return input.status && input.avg > 0;
            }
        });
        if (fistValid.isPresent()) {
            dataEntryList = convertQuotesToPoints(quoteData, new Function<QuoteData, Float>() {
                @Override
                public Float apply(QuoteData input) {
                    return input.avg;
                }
            });
            avgLine = new Line<>(dataEntryList, Line.Label.AVG);
        } else {
            avgLine = getAvgLine(close);
        }
        avgLine.setColor(klineConfig.avg_line_color);
        lineList.add(avgLine);

        // The axes are read back from the chart data after construction, so they can only be
        // configured once the lines, digit count and preClose have been passed in.
        AvgLineChartData lineChartData = new AvgLineChartData(lineList, decimalDigits, preClose);

        // left y axis
        axisYLeft = lineChartData.getAxisYLeft();
        // Left-axis prices are formatted with decimalDigits places and carry three separate label
        // colors: default, up and below.
        axisYLeft.setFormatter(DefaultAxisYValueFormatter.DEFAULT_FORMATTER.withScale(decimalDigits));
        axisYLeft.setLabelColor(klineConfig.left_axis_label_color);
        axisYLeft.setLabelColorUp(klineConfig.left_axis_label_color_up);
        axisYLeft.setLabelColorBelow(klineConfig.left_axis_label_color_below);
        // right y axis
        AxisY axisYRight = lineChartData.getAxisYRight();
        // The right axis shares the left axis's base label color but uses the percent formatter.
        axisYRight.setFormatter(rightAxisFormatter);
        axisYRight.setLabelColor(klineConfig.left_axis_label_color);

        return lineChartData;
    }

    /**
     * 状态无效的数据用前一个有效数据的 open high low close avg 填充，
     * 以列表中第一个有效数据为起点
     * @param quoteData
     */
    public static void fixInvalidData(List<QuoteData> quoteData) {
        // Finds the first quote whose status is true to seed the fill. An empty list, or one with
        // no valid quote, is left untouched because there is nothing to copy from.
        QuoteData lastQuote = null;
        for (int i = 0; i < quoteData.size(); i++) {
            QuoteData quoteData1 = quoteData.get(i);
            if (quoteData1.status) {
                lastQuote = quoteData.get(i);
                break;
            }
        }

        if (lastQuote != null) {
            // The fill pass starts at index 0, so invalid quotes before the first valid one also
            // copy its values. Statuses false, true (close 5), false end up with closes 5, 5, 5.
            fixInvalidData(lastQuote, quoteData);
        }
    }

    /**
     * 状态无效的数据用前一个有效数据的 open high low close avg 填充
     * @param lastQuote 起始的有效数据
     * @param quoteData
     */
    public static void fixInvalidData(QuoteData lastQuote, List<QuoteData> quoteData) {
        // Forward fill. Each valid quote becomes the new source, and each invalid quote copies
        // open, high, low, close and avg from the latest source. Volume, update time and other
        // fields are not copied. lastQuote must be non-null whenever an invalid quote comes before
        // any valid one.
        for (int i = 0; i < quoteData.size(); i++) {
            QuoteData quoteData1 = quoteData.get(i);
            if (quoteData1.status) {
                lastQuote = quoteData.get(i);
            } else {
                // Marking the filled quote valid means the whole list is valid afterwards, and a
                // later pass treats it as a source instead of overwriting it.
                quoteData1.status = true;
                quoteData1.open = lastQuote.open;
                quoteData1.high = lastQuote.high;
                quoteData1.low = lastQuote.low;
                quoteData1.close = lastQuote.close;
                quoteData1.avg = lastQuote.avg;
            }
        }
    }



    public static void fixInvalidDataForFuture(List<QuoteData> quoteData, String category, LineType lineType) {
        // Seeds the fill with the provider's last stored quote for this category and line type, so
        // leading invalid quotes continue from earlier data rather than from the list's own first
        // valid quote.
        QuoteData lastQuote = QuoteDataProviderFactory.getDataProvider(category, lineType).getLastQuoteData();
        // With no seed quote, the list is emptied rather than left holding unfilled invalid
        // quotes.
        if (lastQuote == null) {
            quoteData.clear();
            return;
        }

        fixInvalidData(lastQuote, quoteData);
    }

    public static List<AvgDataEntry> convertQuotesToPoints(List<QuoteData> quoteData, Function<QuoteData, Float> function) {
        // Preserves input order. x is the quote's update time in epoch milliseconds and y is the
        // function's value. Each point keeps a reference to its quote and the crossTradeDate flag.
        // getUpdateTime must be non-null for every quote.
        List<AvgDataEntry> dataEntryList = new ArrayList<>(quoteData.size());
        for (QuoteData quoteData1 : quoteData) {
            AvgDataEntry dataEntry = new AvgDataEntry(quoteData1.getUpdateTime().getMillis(), function.apply(quoteData1));
            dataEntry.setQuoteData(quoteData1);
            dataEntry.setCrossTradeDate(quoteData1.crossTradeDate);
            dataEntryList.add(dataEntry);
        }

        return dataEntryList;
    }

    /**
     * 创建均价线底部线
     */
    public static AxisX createBottomAxisOfAvg(TimerAxis timerAxis, Resources resources) {
        // The hours-per-step resource only drives the branch with rest periods. The branch without
        // rest periods splits the session into quarters.
        int timeAxisHours = resources.getInteger(R.integer.time_axis_hours_per_step);
        int timeAxisMinutesPerStep = 60 * timeAxisHours;
        AxisX bottomAxis = new AxisX();
        List<XAxisValue> bottomAxisValues = new ArrayList<>();
        bottomAxis.setValues(bottomAxisValues);
        bottomAxis.setFormatter(avgAxisValueFormatter);
        bottomAxis.setLabelColor(ThemeConfig.themeConfig.kline.bottom_axis_label_color);

        // Without rest periods, ticks fall every quarter of the session and only the first and
        // last are labeled. 9:00–11:00 gives step 30 and ticks at 9:00, 9:30, 10:00, 10:30 and
        // 11:00, labeled only at 9:00 and 11:00.
        if (timerAxis.getRestTimeList().isEmpty()) {
            DateTime myDateTime = timerAxis.getOpenTime();
            DateTime end = timerAxis.getEndTime();
            int step = Minutes.minutesBetween(myDateTime, end).getMinutes() / 4;
            while (myDateTime.isBefore(end) || myDateTime.isEqual(end)) {
                if (myDateTime.equals(timerAxis.getOpenTime())) {
                    bottomAxisValues.add(new XAxisValue(bottomAxis.format(myDateTime), myDateTime));
                } else if (myDateTime.isEqual(end) || myDateTime.plusMinutes(step).isAfter(end)) {
                    bottomAxisValues.add(new XAxisValue(bottomAxis.format(end), end));
                } else {
                    bottomAxisValues.add(new XAxisValue("", myDateTime));
                }

                myDateTime = myDateTime.plusMinutes(step);
            }
            return bottomAxis;
        }

        // With rest periods, ticks are labeled every timeAxisHours from the open up to, but not
        // including, the first rest start.
        DateTime dateTime = timerAxis.getOpenTime();
        List<TimerAxis.RestTime> restTimeList = timerAxis.getRestTimeList();
        DateTime end = restTimeList.get(0).getStartTime();
        while (dateTime.isBefore(end)) {
            bottomAxisValues.add(new XAxisValue(bottomAxis.format(dateTime), dateTime));
            dateTime = dateTime.plusHours(timeAxisHours);
        }
        // Each rest period gets one combined "start/end" label placed at its start. No hourly
        // ticks are added between rest periods.
        for (TimerAxis.RestTime restTime: restTimeList) {
            bottomAxisValues.add(new XAxisValue(bottomAxis.format(restTime.getStartTime()) + "/" +
                    bottomAxis.format(restTime.getEndTime()), restTime.getStartTime()));
        }

        DateTime lastRestTime = restTimeList.get(restTimeList.size() - 1).getEndTime();
        DateTime timerAxisEndTime = timerAxis.getEndTime();
        // If the span after the last rest is not a whole number of steps, the end time is labeled
        // at once, ahead of the hourly ticks. 13:00–15:30 with 1-hour steps leaves 150 % 60 = 30,
        // so 15:30 is added, then 14:00 and 15:00.
        if (Minutes.minutesBetween(lastRestTime, timerAxisEndTime).getMinutes() % timeAxisMinutesPerStep != 0) {
            bottomAxisValues.add(new XAxisValue(bottomAxis.format(timerAxisEndTime), timerAxisEndTime));
        }
        // Ticks after the last rest begin one step past its end, because the end already appears
        // in the combined label. The loop stops at the first tick beyond the session end, so
        // 13:00–15:00 adds 14:00 and 15:00.
        while (lastRestTime.isBefore(timerAxisEndTime) || lastRestTime.isEqual(timerAxisEndTime)) {
            lastRestTime = lastRestTime.plusHours(timeAxisHours);
            if (lastRestTime.isAfter(timerAxisEndTime)) {
                break;
            }
            bottomAxisValues.add(new XAxisValue(bottomAxis.format(lastRestTime), lastRestTime));
        }


        return bottomAxis;
    }

    public static AxisX createBottomAxisOfAvg2d(DateTime day1Start, DateTime day2Start) {
        // Only two labeled ticks are created, one at the start of each day.
        AxisX bottomAxis = new AxisX();
        List<XAxisValue> bottomAxisValues = new ArrayList<>();
        bottomAxis.setValues(bottomAxisValues);
        bottomAxis.setLabelColor(ThemeConfig.themeConfig.kline.bottom_axis_label_color);
        bottomAxis.setFormatter(avg2dAxisValueFormatter);
        bottomAxisValues.add(new XAxisValue(bottomAxis.format(day1Start), day1Start));
        bottomAxisValues.add(new XAxisValue(bottomAxis.format(day2Start), day2Start));

        return bottomAxis;
    }


    public static boolean listNotEmpty(QuoteDataList quoteDataList) {
        // Guards against each nullable layer: the list object, its data field, then emptiness.
        return quoteDataList != null &&
               quoteDataList.data != null &&
               !quoteDataList.data.isEmpty();
    }

    /**
     * 将一组行情数据合并为一条：开盘取第一条，最高/最低取整组的极值，其余取 quoteData
     * @return 列表为空时返回 null
     */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData quoteData, List<QuoteData> srcQuotePriceDatas) {
        // Returns null for a null or empty group. Otherwise open comes from the group's first
        // element, so the group must be ordered earliest first. Close, avg, volume, holding and
        // update time come from quoteData, which must be non-null.
        QuoteData quoteDataFixed = null;
        if (srcQuotePriceDatas != null && !srcQuotePriceDatas.isEmpty()) {
            quoteDataFixed = new QuoteData();
            quoteDataFixed.tradeDate = quoteData.tradeDate;
            quoteDataFixed.open = srcQuotePriceDatas.get(0).open;
            quoteDataFixed.close = quoteData.close;
            quoteDataFixed.preClose = quoteData.preClose;
            quoteDataFixed.avg = quoteData.avg;
            quoteDataFixed.volume = quoteData.volume;
            quoteDataFixed.tradeDay = quoteData.tradeDay;
            quoteDataFixed.Tuov = quoteData.Tuov;
            quoteDataFixed.holding = quoteData.holding;
            quoteDataFixed.setUpdateTime(quoteData.getUpdateTime());
            // High and low are scanned across the whole group. Highs 5, 7, 6 and lows 4, 3, 5 give
            // high 7 and low 3.
            float high = Float.MIN_VALUE;
            float low = Float.MAX_VALUE;
            for (QuoteData temp : srcQuotePriceDatas) {
                if (temp.high > high) {
                    high = temp.high;
                }
                if (temp.low < low) {
                    low = temp.low;
                }
            }
            quoteDataFixed.high = high;
            quoteDataFixed.low = low;
        }

        return quoteDataFixed;
    }
}
