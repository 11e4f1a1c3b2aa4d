/*
 * Chart marker that, when a point is highlighted, shows its data in a QuoteTopInfoView obtained
 * from the chart rather than drawing values itself. The constructor inflates the marker layout,
 * keeps the value views and colours the labels and background from the theme. refreshContent
 * fetches and caches the top info view on first use, makes it visible and passes it the entry, the
 * highlight and the chart. The marker is positioned with no horizontal offset and a vertical
 * offset of marginTop.
 */
package com.nortevio.chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.view.MainKlineChartView;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.joda.time.DateTime;

public class QuoteInfoView extends MarkerView {
    //*********** 周期为天、周、月时显示时间的格式**************
    private final static String DK_PATTERN = "yyyyMMdd";

    //******* 其他周期时显示的时间格式是：月-日 时:分(MM-dd HH:mm)**********
    private final static String MK_PATTERN = "MM-dd HH:mm";

    //*****************报价显示的时间格式是：月-日 时:分:秒(MM-dd HH:mm:ss)**********
    private final static String QUOTE_PRICE_PATTERN = "MM-dd HH:mm:ss";

    /**
     * isQuote wins over the line type; otherwise k1d, k1w and k1M use the date-only DK_PATTERN and
     * every other line type uses MK_PATTERN with hours and minutes.
     */
    private static String formatTime(LineType lineType, DateTime tradeDate, boolean isQuote) {
        String pattern;
        if (isQuote) {
            pattern = QUOTE_PRICE_PATTERN;
        } else {
            if (lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M) {
                pattern = DK_PATTERN;
            } else {
                pattern = MK_PATTERN;
            }
        }
        return tradeDate.toString(pattern);
    }

    public QuoteInfoView(MainKlineChartView chartView, float marginTop) {
        super(chartView.getContext(), R.layout.widget_quote_info);
        this.chartView = chartView;
        this.marginTop = marginTop;
        high = (TextView) findViewById(R.id.tv_high_value);
        low = (TextView) findViewById(R.id.tv_low_value);
        open = (TextView) findViewById(R.id.tv_open_value);
        close = (TextView) findViewById(R.id.tv_close_value);
        updrop = (TextView) findViewById(R.id.tv_updrop_value);
        updropPercent = (TextView) findViewById(R.id.tv_updrop_percent_value);
        time = (TextView)findViewById(R.id.tv_time);
        setupStyle();
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerViewConfig = ThemeConfig.themeConfig.markerView;
        TextView timeView = (TextView) findViewById(R.id.tv_time);
        timeView.setTextColor(markerViewConfig.title_color);
        ((TextView) findViewById(R.id.tv_high_label)).setTextColor(markerViewConfig.label_color);
        ((TextView) findViewById(R.id.tv_low_label)).setTextColor(markerViewConfig.label_color);
        ((TextView) findViewById(R.id.tv_open_label)).setTextColor(markerViewConfig.label_color);
        ((TextView) findViewById(R.id.tv_close_label)).setTextColor(markerViewConfig.label_color);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(markerViewConfig.label_color);
        ((TextView) findViewById(R.id.tv_updrop_percent_label)).setTextColor(markerViewConfig.label_color);
        View contentView = findViewById(R.id.rl_content);
        // The background is a ShapeDrawable whose MarkerViewShape gets the content view, the theme
        // background and border colours, and 1dp converted to pixels by DeviceUtil.dp2px.
        setBackgroundDrawable(new ShapeDrawable(new MarkerViewShape(contentView, markerViewConfig.background, markerViewConfig.border_color, DeviceUtil.dp2px(getResources(), 1.0F))));
    }
    private float marginTop;
    private MainKlineChartView chartView;
    QuoteTopInfoView quoteTopInfoView;
    TextView high;
    TextView low;
    TextView open;
    TextView close;
    TextView updrop;
    TextView updropPercent;
    TextView time;
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        Integer index = entry.getXIndex();
        if (index != null) {
            if (quoteTopInfoView == null) {
                // Fetched lazily because the chart may not have its top view yet; while the chart
                // returns null, the lookup is retried on each refresh.
                quoteTopInfoView = chartView.getQuoteTopInfoView();
            }
                if (quoteTopInfoView!=null) {
                    quoteTopInfoView.setVisibility(VISIBLE);
                    // The chart is passed along with the entry and highlight.
                    quoteTopInfoView.refreshContent(entry, highlight,chartView);
                }
        }
        }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // The float margin is truncated, so 12.7 becomes a 12-pixel downward offset.
        return (int) marginTop;
    }
}
