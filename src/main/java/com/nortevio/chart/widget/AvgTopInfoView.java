/*
 * Header panel that shows the quote of a touched point on the intraday average chart. The
 * constructors build nothing; init must run first to store the market type, inflate the layout for
 * that type, bind its text views and set the background. refreshContent then takes the highlighted
 * entry, looks up the CLOSE line point and its QuoteData, and fills in the price. For market type
 * 49 it adds average, change, period volume and holding, and for market type 1 it adds time and
 * change. Colours come from the theme's marker colours through a three-way comparison.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.nortevio.chart.lsp.bean.LspInfo;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.util.QuoteUtil;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.ChartView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.joda.time.DateTime;

public class AvgTopInfoView extends RelativeLayout {

    private static final String TAG = "AvgTopInfoView";

    /**
     * Defaults to 49 until init sets it, and it picks both the layout inflated and which fields
     * refreshByAvgChartView fills.
     */
    private int marketType = 49;
    TextView tvPrice;
    TextView tvAvg;
    TextView tvProfit;
    TextView tvProfitPercent;
    TextView tvCurrentVol;
    TextView tvHolding;
    TextView tvUpdrop;
    TextView tvUpdropPercent;
    TextView tvTime;


    public AvgTopInfoView(Context context) {
        super(context);
    }

    public AvgTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgTopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Views exist only after initLayout, so this must run before refreshContent.
     */
    public void init(Context context, int marketType) {
        this.marketType = marketType;
        initLayout(context);
        setupStyle();
        drawBorder();
    }

    public void initLayout(Context context) {
        // Type 1 binds only price, change, change percent and time. Every other type uses the
        // default layout and binds price, average, profit, profit percent, current volume and
        // holding, leaving the other fields null.
        switch (marketType) {
            case 1:
                LayoutInflater.from(context).inflate(R.layout.widget_avg_top_info_inter, this);
                tvPrice = (TextView) findViewById(R.id.tv_price_value);
                tvUpdrop = (TextView) findViewById(R.id.tv_updrop_value);
                tvUpdropPercent = (TextView) findViewById(R.id.tv_updrop_percent_value);
                tvTime = (TextView) findViewById(R.id.tv_time);
                break;
            default:
                LayoutInflater.from(context).inflate(R.layout.widget_avg_top_info, this);
                tvPrice = (TextView) findViewById(R.id.tv_price);
                tvAvg = (TextView) findViewById(R.id.tv_avg);
                tvProfit = (TextView) findViewById(R.id.tv_profit);
                tvProfitPercent = (TextView) findViewById(R.id.tv_profit_percent);
                tvCurrentVol = (TextView) findViewById(R.id.tv_current_vol);
                tvHolding = (TextView) findViewById(R.id.tv_holding);
                break;
        }
    }

    /**
     * Only AvgChartView is handled. Any exception, such as an index out of range or views unbound
     * because init was not called, is printed, and the panel keeps its previous text.
     */
    public void refreshContent(Entry e, Highlight highlight, ChartView chartView) {
        try {
            if (chartView instanceof AvgChartView) {
                refreshByAvgChartView(e, (AvgChartView) chartView);
            }
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }

    private void refreshByAvgChartView(Entry e, AvgChartView avgChartView) {
        int xIndex = e.getXIndex();
        AvgLineChartData data = avgChartView.getData();
        Line<AvgDataEntry> line = data.getLineByLabel(Line.Label.CLOSE);

        AvgDataEntry avgDataEntry = line.getPoints().get(xIndex);
        int decimalDigits = data.getDecimalDigits();
        QuoteData cur = avgDataEntry.getQuoteData();
        QuoteData pre = null;
        // The first point has no predecessor, so pre stays null and its volume is shown unchanged.
        if (xIndex != 0){
            pre = line.getPoints().get(xIndex - 1).getQuoteData(); // 上一分时
        }
        // Points without quote data leave every field as it was.
        if (cur == null) {
            Log.i(TAG, "QuoteData is NUll! ");
            return;
        }

        tvPrice.setText(BigDecimalUtil.format(cur.close, decimalDigits));
        tvPrice.setTextColor(pickColor(cur.close, cur.preSePri));

        // Any market type other than 49 and 1 stops after the price.
        if (marketType == 49) {
            tvAvg.setText(BigDecimalUtil.format(cur.avg, decimalDigits));
            tvAvg.setTextColor(pickColor(cur.avg, cur.preSePri));

            // The change is coloured against zero rather than the previous close, so a zero change
            // gets value_eq_color.
            float updrop = QuoteUtil.computeUpdrop(cur.close, cur.preSePri);
            int updrop_value_color = pickColor(updrop, 0f);
            tvProfit.setText(BigDecimalUtil.format(updrop, decimalDigits));
            tvProfit.setTextColor(updrop_value_color);
            tvProfitPercent.setText(QuoteUtil.computeUpdropPercent(updrop, cur.preSePri));
            tvProfitPercent.setTextColor(updrop_value_color);

            // Volume is shown as the difference from the previous point when both share a
            // tradeDay: 1500 after 1200 gives 300. On the first point or a new day the raw 1500 is
            // kept, and a drop such as 1000 after 1200 is clamped to 0.
            long volume =  cur.volume;
            if (pre != null && TextUtils.equals(cur.tradeDay, pre.tradeDay)) {
                volume = cur.volume - pre.volume;
            }
            if (volume < 0){
                volume = 0;
            }
            tvCurrentVol.setText(BigDecimalUtil.formatBigDecimalAmount(volume));
            tvHolding.setText(BigDecimalUtil.formatBigDecimalAmount(cur.holding));
        } else if(marketType == 1){
            int updrop_value_color = pickColor(cur.close, cur.preSePri);

            // Each view is checked for null before use, so a layout without it is skipped.
            if(tvTime != null){
                tvTime.setText(new DateTime(avgDataEntry.position).toString("HH:mm"));
            }
            if(tvUpdrop != null){
                tvUpdrop.setText(BigDecimalUtil.format(QuoteUtil.computeUpdrop(cur.close, cur.preSePri), decimalDigits));
                tvUpdrop.setTextColor(updrop_value_color);
            }
            if(tvUpdropPercent != null){
                Configuration configuration = getResources().getConfiguration();
                int orientation = configuration.orientation;
                // In landscape the percent is shown bare; in portrait or any other orientation it
                // is wrapped in parentheses.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    tvUpdropPercent.setText(QuoteUtil.computeUpdropPercent(QuoteUtil.computeUpdrop(cur.close, cur.preSePri), cur.preSePri));
                }else{
                    tvUpdropPercent.setText("(" + QuoteUtil.computeUpdropPercent(QuoteUtil.computeUpdrop(cur.close, cur.preSePri), cur.preSePri) + ")");
                }
                tvUpdropPercent.setTextColor(updrop_value_color);
            }
        }
    }

    /**
     * Three-way colour choice: above base gives value_up_color, exactly equal (float ==) gives
     * value_eq_color, and below gives value_down_color. With base 10.5, real 10.5 counts as equal
     * and 10.49 as down. A NaN on either side fails both tests and falls to down.
     */
    private int pickColor(float real, float base) {
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        int up_color = markerView.value_up_color;
        int eq_color = markerView.value_eq_color;
        int down_color = markerView.value_down_color;
        int value_color = up_color;
        if (real > base) {
            value_color = up_color;
        } else if (real == base) {
            value_color = eq_color;
        } else {
            value_color = down_color;
        }
        return value_color;
    }


    public void refreshLsp(LspInfo info) {

    }

    /**
     * The theme colours are read inside draw, so a theme change shows on the next redraw. The
     * shape fills the rectangle from getLeft/getTop to getRight/getBottom with the line-type
     * background, then strokes 1dp top and bottom edges in the border colour. Both orientations
     * draw the same two lines.
     */
    protected void drawBorder() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ThemeConfig.themeConfig.lineType.background);
                float l = getLeft();
                float t = getTop();
                float r = getRight();
                float b = getBottom();
                canvas.drawRect(l, t, r, b, paint);

                paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
                paint.setStrokeWidth(DeviceUtil.dp2px(getResources(), 1f));
                if (isPortrait()) {
                    canvas.drawLine(l, t, r, t, paint);
                    canvas.drawLine(l, b, r, b, paint);
                } else {
                    canvas.drawLine(l, t, r, t, paint);
                    canvas.drawLine(l, b, r, b, paint);
                }
            }
        });
        setBackgroundDrawable(shapeDrawable);
    }

    /**
     * Wraps rl_content in a MarkerViewShape with the marker background, border colour and a 1dp
     * stroke. init calls drawBorder afterwards, and its drawable replaces this one as the
     * background.
     */
    private void setupStyle() {
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;

        View contentView = findViewById(R.id.rl_content);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new MarkerViewShape(contentView, markerView.background, markerView.border_color, DeviceUtil.dp2px(getResources(), 1f)));
        setBackgroundDrawable(shapeDrawable);
    }

    /**
     * Reads the current configuration on each call, so square or undefined orientations count as
     * not portrait.
     */
    protected boolean isPortrait() {
        Configuration newConfig = getResources().getConfiguration();
        return newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
