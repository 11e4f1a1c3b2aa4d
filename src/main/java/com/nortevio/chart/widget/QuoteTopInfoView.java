/*
 * Shows the open, close, high and low of the candle under a chart highlight, plus either volume
 * and holding or change, change percent and time, depending on market type. Callers construct it
 * from XML and then call init, which inflates one of two layouts by market type, stores the
 * matching TextViews and sets the background. refreshContent must come after init, because it
 * writes into those views. It routes main-chart highlights to refreshByMainKLineView, which reads
 * the QuoteData attached to the entry, the previous candle from the chart's first candle data set,
 * and the theme's up, equal and down colors.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.util.QuoteUtil;
import com.nortevio.chart.view.KlineChartViewBase;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

import org.joda.time.DateTime;

public class QuoteTopInfoView extends RelativeLayout {
    private static final String TAG = "QuoteTopInfoView";
    /**
     * Patterns for formatTime: seconds for a quote-price point, minutes for intraday lines, and
     * the date only for daily, weekly and monthly lines.
     */
    private static final String QUOTE_PRICE_PATTERN = "MM-dd HH:mm:ss";
    private static final String MK_PATTERN = "MM-dd HH:mm";
    private static final String DK_PATTERN = "yyyy/MM/dd";
    TextView tvOpenPrice;
    TextView tvClosePrice;
    TextView tvHigh;
    TextView tvLow;
    TextView tvUpdrop;
    TextView tvUpdropPercent;
    TextView tvVolume;
    TextView tvHolding;
    TextView tvTime;
    private long mUnit = 1;
    /**
     * Chooses both the layout and which fields a refresh fills. A value of 1 gives the change,
     * percent and time layout, and any other value gives the volume and holding layout, but only
     * 49 fills volume and holding on refresh.
     */
    private int marketType = 49;
    /**
     * Last highlight index that was logged; it starts at 0, so a first highlight at index 0 writes
     * no log line.
     */
    int xIndex = 0;

    public QuoteTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setupStyle and drawBorder each install a background, and drawBorder runs last, so its
     * drawable is the one kept.
     */
    public void init(Context context, int marketType) {
        this.marketType = marketType;
        initLayout(context);
        setupStyle();
        drawBorder();
    }

    /**
     * Views absent from the chosen layout stay null: type 1 leaves tvVolume and tvHolding null,
     * and the default leaves tvUpdrop, tvUpdropPercent and tvTime null, which is why the refresh
     * checks those for null.
     */
    private void initLayout(Context context) {
        switch (marketType) {
            case 1:
                LayoutInflater.from(context).inflate(R.layout.widget_quote_top_info_inter, this);
                tvOpenPrice = (TextView) findViewById(R.id.tv_open_value);
                tvClosePrice = (TextView) findViewById(R.id.tv_close_value);
                tvHigh = (TextView) findViewById(R.id.tv_high_value);
                tvLow = (TextView) findViewById(R.id.tv_low_value);
                tvUpdrop = (TextView) findViewById(R.id.tv_updrop_value);
                tvUpdropPercent = (TextView) findViewById(R.id.tv_updrop_percent_value);
                tvTime = (TextView) findViewById(R.id.tv_time);
                break;
            default:
                LayoutInflater.from(context).inflate(R.layout.widget_quote_top_info, this);
                tvOpenPrice = (TextView) findViewById(R.id.tv_open_price);
                tvClosePrice = (TextView) findViewById(R.id.tv_close_price);
                tvHigh = (TextView) findViewById(R.id.tv_high);
                tvLow = (TextView) findViewById(R.id.tv_low);
                tvVolume = (TextView) findViewById(R.id.tv_volume);
                tvHolding = (TextView) findViewById(R.id.tv_holding);
                break;
        }
    }

    /**
     * @param e         中间value包含行情实体对象QuoteData
     * @param highlight highlight对象中包含x轴index值
     * @param chartView 触发刷新的K线图
     */
    public void refreshContent(Entry e, Highlight highlight, KlineChartViewBase chartView) {
        // Any exception thrown while refreshing, such as a failed cast of the entry data or a
        // missing previous candle, is printed and swallowed; a chart of any other type is ignored.
        try {
            if (chartView instanceof MainKlineChartView) {
                refreshByMainKLineView(e, highlight, (MainKlineChartView) chartView);
            } else if (chartView instanceof SubKlineChartView) {
                refreshBySubKLineView(e, highlight, (SubKlineChartView) chartView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshByMainKLineView(Entry e, Highlight highlight, final MainKlineChartView mainChartView) {
        // The entry's own x index is used to find the previous candle below; the highlight's index
        // is used only for logging.
        final Integer xIndex = e.getXIndex();
        if (xIndex == null) {
            return;
        }
        QuoteData data = (QuoteData) e.getData();
        if (data == null) {
            Log.i(TAG, "QuoteData is NUll! ");
            return;
        } else {
            // Logs only when the highlighted index changes, so repeated refreshes at the same
            // index write nothing.
            if (this.xIndex != highlight.getXIndex()) {
                this.xIndex = highlight.getXIndex();
                Log.i(TAG, "Index: " + this.xIndex + "，" + "TrD: " + data.tradeDay + "，" + "UpT: " + data.getUpdateTime().toString("MM.dd HH:mm") + "，" + "Vol: " + data.volume);
            }

            ThemeConfig.MarkerView markerViewConfig = ThemeConfig.themeConfig.markerView;
            int _up_color = markerViewConfig.value_up_color;
            int _eq_color = markerViewConfig.value_eq_color;
            int _down_color = markerViewConfig.value_down_color;

            // Each price is colored against the previous close: with preClose 10.0, a high of 10.5
            // gets the up color, 10.0 the equal color and 9.8 the down color.
            final int hightColor = data.high > data.preClose ? _up_color : data.high == data.preClose ? _eq_color : _down_color;
            final int lowColor = data.low > data.preClose ? _up_color : data.low == data.preClose ? _eq_color : _down_color;
            final int openColor = data.open > data.preClose ? _up_color : data.open == data.preClose ? _eq_color : _down_color;
            final int closeColor = data.close > data.preClose ? _up_color : data.close == data.preClose ? _eq_color : _down_color;

            final int decimalNum = QuoteDataProvider.getDecimalDigits();
            tvOpenPrice.setText(BigDecimalUtil.format(data.open, decimalNum));
            tvOpenPrice.setTextColor(openColor);
            tvClosePrice.setText(BigDecimalUtil.format(data.close, decimalNum));
            tvClosePrice.setTextColor(closeColor);
            tvHigh.setText(BigDecimalUtil.format(data.high, decimalNum));
            tvHigh.setTextColor(hightColor);
            tvLow.setText(BigDecimalUtil.format(data.low, decimalNum));
            tvLow.setTextColor(lowColor);

            CandleData candleData = ((CombinedData) mainChartView.getData()).getCandleData();
            List<CandleDataSet> dataSetList = candleData.getDataSets();
            // The previous candle is read from the first data set at xIndex - 1; index 0 has no
            // previous candle, so preData stays null there.
            CandleDataSet dataSet = dataSetList.get(0);
            CandleEntry preData;
            if (xIndex == 0) {
                preData = null;
            } else {
                preData = (CandleEntry) dataSet.getYVals().get(xIndex - 1);
            }

            // Only type 49 shows holding and volume, and only type 1 shows change and time; any
            // other type updates just the four prices.
            if (marketType == 49) {
                if (tvHolding != null) {
                    tvHolding.setText(BigDecimalUtil.formatBigDecimalAmount(data.holding));
                }
                if (tvVolume != null) {
                    // The first candle has no previous candle to compare with, so the volume shows
                    // "--".
                    if (preData == null) {
                        tvVolume.setText("--");
                    } else {
                        // On a new trading day, the candle's volume is shown as it is.
                        if (!TextUtils.equals(data.tradeDay, preData.getTradeDay())) {
                            tvVolume.setText(BigDecimalUtil.formatBigDecimalAmount(data.volume));
                        } else {
                            // 同一交易日内显示与上一根K线的成交量差值
                            long v = data.volume - (long) preData.getmVolume();
                            // A negative difference is shown as 0: a volume of 1500 after 1200
                            // shows 300, and 1500 after 1600 shows 0.
                            if (v < 0) {
                                v = 0;
                            }
                            tvVolume.setText(BigDecimalUtil.formatBigDecimalAmount(v));
                        }
                    }
                }
            } else if (marketType == 1) {
                float updrop = data.updrop;
                String percentStr = data.percent;
                // When the data carries no percent string, both change and percent are recomputed
                // from close and preClose, replacing any updrop value the data carried.
                if (TextUtils.isEmpty(percentStr)) {
                    updrop = QuoteUtil.computeUpdrop(data.close, data.preClose);
                    percentStr = QuoteUtil.computeUpdropPercent(updrop, data.preClose);
                }
                // Change and percent share one color, chosen by the sign of updrop.
                final int updropAndPercentColor = updrop > 0 ? _up_color : updrop == 0 ? _eq_color : _down_color;
                if (tvUpdrop != null) {
                    tvUpdrop.setText(BigDecimalUtil.format(updrop, decimalNum));
                    tvUpdrop.setTextColor(updropAndPercentColor);
                }
                if (tvUpdropPercent != null) {
                    tvUpdropPercent.setText(percentStr);
                    tvUpdropPercent.setTextColor(updropAndPercentColor);
                }
                if (tvTime != null) {
                    // Shows tradeDate, not the update time written to the log.
                    String timestamp = formatTime(mainChartView.getLineType(), data.tradeDate, data.isQuotePrice());
                    tvTime.setText(timestamp);
                }
            }
        }
    }

    private void refreshBySubKLineView(Entry e, Highlight highlight, final SubKlineChartView subChartView) {
    }

    /**
     * Picks the pattern in priority order: a quote-price point gets seconds; otherwise k1d, k1w
     * and k1M get the date only, and every other line type gets minutes. For example, a k1w candle
     * not marked as a quote price prints as year/month/day.
     */
    private static String formatTime(LineType lineType, DateTime tradeDate, boolean isQuotePrice) {
        String pattern;
        if (isQuotePrice) {
            pattern = QUOTE_PRICE_PATTERN;
        } else if (lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M) {
            pattern = DK_PATTERN;
        } else {
            pattern = MK_PATTERN;
        }
        return tradeDate.toString(pattern);
    }

    protected void drawBorder() {
        // The Shape paints the fill and the border itself at draw time, so the theme colors and
        // the view bounds are read on each draw rather than captured once.
        ShapeDrawable bg = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // 内容背景和边框配置
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ThemeConfig.themeConfig.lineType.background);
                // The rectangle's bounds come from the view's getLeft, getTop, getRight and
                // getBottom.
                final float leftOffset = getLeft();
                final float topOffset = getTop();
                final float rightOffset = getRight();
                final float bottomOffset = getBottom();
                canvas.drawRect(leftOffset, topOffset, rightOffset, bottomOffset, paint);

                paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
                paint.setStrokeWidth(DeviceUtil.dp2px(getResources(), 1));
                // Both orientations draw the same two 1dp lines, along the top and bottom edges.
                if (isPortrait()) {
                    canvas.drawLine(leftOffset, topOffset, rightOffset, topOffset, paint);
                    canvas.drawLine(leftOffset, bottomOffset, rightOffset, bottomOffset, paint);
                } else {
                    canvas.drawLine(leftOffset, topOffset, rightOffset, topOffset, paint);
                    canvas.drawLine(leftOffset, bottomOffset, rightOffset, bottomOffset, paint);
                }

            }
        });
        this.setBackgroundDrawable(bg);
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerViewConfig = ThemeConfig.themeConfig.markerView;
        // rl_content exists only after initLayout has inflated the layout, so this must run after
        // it. The view is passed to MarkerViewShape along with the marker fill color, the border
        // color and a 1dp stroke width.
        View contentView = findViewById(R.id.rl_content);
        Drawable bg = new ShapeDrawable(new MarkerViewShape(contentView, markerViewConfig.background
                , markerViewConfig.border_color, DeviceUtil.dp2px(getResources(), 1)));
        this.setBackgroundDrawable(bg);
    }

    public void setmUnit(long mUnit) {
        this.mUnit = mUnit;
    }

}
