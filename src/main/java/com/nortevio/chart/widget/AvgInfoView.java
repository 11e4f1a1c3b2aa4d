/*
 * Marker shown over the intraday average chart at a touched point. The constructor inflates
 * widget_avg_info and themes its labels and bordered background. On each highlight, refreshContent
 * reads the CLOSE line point at the entry's x index and fills in time, price and change, coloured
 * against the previous close. The same touch is forwarded to the chart's top info view, which is
 * made visible and refreshed with the same entry. Placement uses no horizontal offset and
 * marginTop pixels vertically.
 */
package com.nortevio.chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.util.QuoteUtil;
import com.nortevio.chart.view.AvgChartView;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.joda.time.DateTime;

public class AvgInfoView extends MarkerView{

    private static final String TAG = "AvgInfoView";


    /**
     * Vertical offset in pixels returned by getYOffset, truncated to int there.
     */
    private float marginTop;

    TextView updrop; // 涨跌额
    TextView price; // 最新价
    TextView time;
    private AvgChartView chartView;

    private AvgTopInfoView avgTopInfoView;

    public AvgInfoView(AvgChartView chartView, float marginTop) {
        super(chartView.getContext(), R.layout.widget_avg_info);
        this.chartView = chartView;
        this.marginTop = marginTop;


        Log.d(TAG, "===marginTop: " + marginTop);
        price = (TextView) findViewById(R.id.tv_price_value);
        updrop = (TextView) findViewById(R.id.tv_updrop_value);
        time   = (TextView) findViewById(R.id.tv_time);
        setupStyle();
    }

    private void setupStyle(){

        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;

        ((TextView) findViewById(R.id.tv_time)).setTextColor(markerView.title_color);
        ((TextView) findViewById(R.id.tv_price_label)).setTextColor(markerView.label_color);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(markerView.label_color);

        View contentView = findViewById(R.id.rl_content);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new MarkerViewShape(contentView, markerView.background, markerView.border_color, DeviceUtil.dp2px(getResources(), 1f)));
        setBackgroundDrawable(shapeDrawable);

    }

    /**
     * xIndex must be a valid index into the CLOSE line's points, otherwise get throws.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int xIndex = e.getXIndex();

        // 触摸下生效
        AvgLineChartData data = chartView.getData();
        float preClose = chartView.getData().getPreClose();
        int decimalDigits = data.getDecimalDigits();
        Line<AvgDataEntry> line = data.getLineByLabel(Line.Label.CLOSE);
        AvgDataEntry avgDataEntry = line.getPoints().get(xIndex);
        float close = avgDataEntry.value;
        long currentTime = 0L;

        currentTime = avgDataEntry.position;

        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        int value_color = markerView.value_up_color;
        // Ties count as up: with preClose 10.00 and close 10.00, both price and change use
        // value_up_color, and there is no equal colour here.
        if (close >= preClose) {
            value_color = markerView.value_up_color;
        } else {
            value_color = markerView.value_down_color;
        }

        // position is used as epoch milliseconds and formatted as hours and minutes in the default
        // time zone.
        time.setText(new DateTime(currentTime).toString("HH:mm"));
        price.setText(BigDecimalUtil.format(close, decimalDigits));
        price.setTextColor(value_color);
        updrop.setText(BigDecimalUtil.format(QuoteUtil.computeUpdrop(close, preClose), decimalDigits));
        updrop.setTextColor(value_color);

        // Fetched on first use and cached. While the chart returns null, the lookup repeats on
        // every touch and the top view is skipped.
        if(avgTopInfoView == null){
            avgTopInfoView = chartView.getAvgTopInfoView();
        }

        if(avgTopInfoView != null){
            avgTopInfoView.setVisibility(View.VISIBLE);
            avgTopInfoView.refreshContent(e, highlight, chartView);
        }

    }

    @Override
    public int getXOffset() {
        return 0;
    }


    @Override
    public int getYOffset() {
        return (int) marginTop;
    }
}
