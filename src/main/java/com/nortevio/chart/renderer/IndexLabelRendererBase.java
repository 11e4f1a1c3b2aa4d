/*
 * Draws the text labels of an index in one row over a chart. getIndexLabelRenderer picks the
 * decimal count from the index name. setFormatDigits and resetFormatDigits swap the formatter
 * between a requested count and the count chosen at creation. drawData takes its font and size
 * from the Y axis on every call, then places each label after the width of the one before it plus
 * a 12 px gap.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.index.IndexLabel;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the label row of an index ("(5,10,20) MA5:.. MA10:..") at the top left of a K-line chart.
 * Values get the price decimals on the main chart indexes and two decimals on the others, unless
 * set otherwise.
 */
public class IndexLabelRendererBase {

    private static final float LABEL_GAP = 12;

    protected YAxis yAxis;
    protected ViewPortHandler viewPortHandler;
    protected Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the decimal count fixed at creation, which resetFormatDigits goes back to.
     */
    private final int defaultDigits;
    private DefaultYAxisValueFormatter formatter;

    protected IndexLabelRendererBase(YAxis yAxis, ViewPortHandler viewPortHandler, int defaultDigits) {
        this.yAxis = yAxis;
        this.viewPortHandler = viewPortHandler;
        this.defaultDigits = defaultDigits;
        this.formatter = new DefaultYAxisValueFormatter(defaultDigits);
    }

    /**
     * A null name is matched as "" and gets the default of 2 digits. The price digits are read
     * once here, so later changes in QuoteDataProvider do not reach a renderer that already
     * exists.
     */
    public static IndexLabelRendererBase getIndexLabelRenderer(String indexName, YAxis yAxis, ViewPortHandler viewPortHandler) {
        int digits;
        switch (indexName == null ? "" : indexName) {
            case "MA":
            case "BOLL":
            case "TJ":
            case "QK":
            case "QKT":
            case "BY":
            case "GOLDEN_STAIR":
                digits = QuoteDataProvider.getDecimalDigits();
                break;
            default:
                digits = 2;
        }
        return new IndexLabelRendererBase(yAxis, viewPortHandler, digits);
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setFormatDigits(int digits) {
        // The formatter returned by withDigits replaces the current one.
        formatter = formatter.withDigits(digits);
    }

    public void resetFormatDigits() {
        formatter = formatter.withDigits(defaultDigits);
    }

    public void drawData(Canvas canvas, List<IndexLabel> indexLabels) {
        // Copying the typeface and size on every draw picks up changes made to the Y axis since
        // the last draw.
        labelPaint.setTypeface(yAxis.getTypeface());
        labelPaint.setTextSize(yAxis.getTextSize());
        // With contentLeft 30 and a density of 2, 5 dp is 10 px, so the first label starts at x =
        // 40.
        float x = viewPortHandler.contentLeft() + Utils.convertDpToPixel(5);
        // The baseline sits 10 px below the top offset plus the height of one capital letter, so
        // the tops of the labels clear the top offset.
        float y = viewPortHandler.offsetTop() + 10 + Utils.calcTextHeight(labelPaint, "A");
        for (IndexLabel label : indexLabels) {
            labelPaint.setColor(label.color);
            canvas.drawText(label.text, x, y, labelPaint);
            x += labelPaint.measureText(label.text) + LABEL_GAP;
        }
    }
}
