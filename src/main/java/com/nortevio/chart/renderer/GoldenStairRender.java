/*
 * Draws a six-line price ladder over a K-line chart. Six levels from GoldenStairData are converted
 * to pixel y values through the left axis transformer. The latest close is placed in one of five
 * zones between adjacent lines. That zone picks which lines are dashed, which lines get gradient
 * trapezoids and which side label is highlighted. draw() sets the zone first, then paints the
 * areas, the labels and the lines in that order. The paints are static and shared by all
 * instances. Each instance keeps the pixel buffer, the zone and the blink timer.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.DensityUtil;
import com.nortevio.chart.view.KlineChartViewBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.google.common.collect.ImmutableMap;

public class GoldenStairRender {
    private static final String TAG = GoldenStairRender.class.getSimpleName();

    /**
     * Number of bars the horizontal lines and areas extend back from the right edge, as used in
     * the lineLeftX formula.
     */
    public static final int HJJT_KLINE_LENGTH = 30;
    /**
     * Milliseconds between blink toggles of a highlighted outer-zone label.
     */
    public static final int TWINKLE_INTERVAL = 500;

    public static final int COLOR_OF_DIVIDER_S = Color.parseColor("#EA000B");
    public static final int COLOR_OF_DIVIDER_D = Color.parseColor("#F57E82");
    public static final int COLOR_OF_DIVIDER_P = Color.parseColor("#F57E82");

    public static final int COLOR_OF_TEXT_GRAY = Color.parseColor("#A2A2A2");
    public static final int COLOR_OF_TEXT_WHITE = Color.parseColor("#FFFFFF");
    public static final int COLOR_OF_TEXT_BG_RED = Color.parseColor("#EA000C");
    public static final int COLOR_OF_TEXT_BG_GRAY = Color.parseColor("#F4F4F4");
    public static final int COLOR_OF_TEXT_BG_BORDER = Color.parseColor("#A4A4A4");
    public static final int COLOR_OF_TEXT_DIVIDER = Color.parseColor("#D8D8D8");

    public static final int COLOR_OF_STRONG_AREA_START = Color.parseColor("#FFF48186");
    public static final int COLOR_OF_STRONG_AREA_STOP = Color.parseColor("#00F48186");
    public static final int COLOR_OF_WEAK_AREA_START = Color.parseColor("#FFFBCED1");
    public static final int COLOR_OF_WEAK_AREA_STOP = Color.parseColor("#00FBCED1");

    /**
     * Keyed by zone 0..4. Zone 2 has an empty text, so the middle zone gets no label. The other
     * texts are two words split at the space, with a divider drawn between them.
     */
    public static final ImmutableMap<Integer, String> TEXT_OF_INDICATE = new ImmutableMap.Builder<Integer, String>()
            .put(0, "激进 空")
            .put(1, "保守 空")
            .put(2, "")
            .put(3, "保守 多")
            .put(4, "激进 多")
            .build();

    // quoteLocation - 虚线位置map <key, value> = <DataQuoteLocation, Dash Line List>
    private static final ImmutableMap<Integer, String> DASH_LINE_MAP = new ImmutableMap.Builder<Integer, String>()
            .put(0, "2,3,4,5")
            .put(1, "0,3,4,5")
            .put(2, "0,1,2,3,4,5")
            .put(3, "0,1,2,5")
            .put(4, "0,1,2,3")
            .build();

    // quoteLocation - 高亮区域map <key, value> = <DataQuoteLocation, Highlight Area List>
    private static final ImmutableMap<Integer, String> HIGHLIGHT_MAP = new ImmutableMap.Builder<Integer, String>()
            .put(0, "0,1,5")
            .put(1, "1,2,5")
            .put(2, "0,5")
            .put(3, "0,3,4")
            .put(4, "0,4,5")
            .build();


    /**
     * Static, so all renderer instances share these paints and their colors, shaders and path
     * effects.
     */
    private static Paint areaPaint = new Paint();
    private static Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static Paint textBgPaint = new Paint();
    private static Paint textBorderPaint = new Paint();
    private static Paint textInnerLinePaint = new Paint();
    private static Paint dividerPaint = new Paint();

    private QuoteDataProvider quoteDataProvider;
    private KlineChartViewBase chart;
    /**
     * Only the odd (y) slots are filled from the data. The even (x) slots also go through the
     * transformer, but nothing reads them afterwards.
     */
    private float[] dividerBuffer = new float[12]; // 点pairs - <(X1, Y1), (X2, Y2), ..., (X6, Y6)>.
    /**
     * Zone of the latest close, 0 (top) to 4 (bottom), set by setQuoteLocation on each draw.
     */
    private int quoteLocation;

    static {
        // Fixed styling applied once. Colors, shaders, text size and path effects change per draw.
        textPaint.setTextSize(Utils.convertDpToPixel(14));
        textBgPaint.setStyle(Paint.Style.FILL);
        textBorderPaint.setStrokeWidth(1);
        textBorderPaint.setStyle(Paint.Style.STROKE);
        textInnerLinePaint.setStrokeWidth(1);
        textInnerLinePaint.setColor(COLOR_OF_TEXT_DIVIDER);

        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(3);
    }

    public GoldenStairRender(KlineChartViewBase chart) {
        this.chart = chart;
        // The provider is chosen by the chart's category and line type; draw() reads its data
        // size.
        this.quoteDataProvider = QuoteDataProviderFactory.getDataProvider(chart.getCategoryId(), chart.getLineType());
    }

    /**
     * 绘制黄金股线
     *
     * @param canvas: 画布对象
     * @param barWidth: K线宽度
     * @param sumTotal: K线总数
     * @param showTotal: 显示上限
     * @param goldenData: 黄金股数据
     * @param quoteData: K线数据
     */
    public void draw(Canvas canvas, float barWidth, int sumTotal, int showTotal, GoldenStairData goldenData, QuoteData quoteData) {
        // Only quoteData is checked; goldenData is read directly.
        if (quoteData == null) {
            Log.e(TAG, "Error: QuoteData is NULL!");
            return;
        }

        // The zone must be set first, because all three drawing passes below read quoteLocation.
        setQuoteLocation(goldenData, quoteData);
        Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);

        // 设置黄金股线坐标
        dividerBuffer[1] = (float)goldenData.upLine;
        dividerBuffer[3] = (float)goldenData.sUpLine;
        dividerBuffer[5] = (float)goldenData.upMid;
        dividerBuffer[7] = (float)goldenData.downMid;
        dividerBuffer[9] = (float)goldenData.sBottom;
        dividerBuffer[11] = (float)goldenData.bottom;
        // Converts the values in place to pixel coordinates. After this, the odd slots are screen
        // y values.
        trans.pointValuesToPixel(dividerBuffer);

        // Vertical divider placed one bar to the right of the last shown bar; the labels sit just
        // right of it.
        float portraitDividerX = (showTotal + 1)*barWidth;
        float canvasWidth = canvas.getWidth();
        // Example: when endIndex equals the data size and sumTotal equals showTotal, the lines
        // start 30 bars from the right edge.
        float lineLeftX = canvasWidth - (chart.getEndIndex() - quoteDataProvider.getDataSize() + (sumTotal - showTotal) + HJJT_KLINE_LENGTH)*barWidth;

        // Areas go first and lines last, so the lines stay visible over the gradient fills.
        drawIndicateArea(canvas, lineLeftX, canvasWidth);
        drawIndicateText(canvas, portraitDividerX);
        drawDividerLines(canvas, lineLeftX, canvasWidth, portraitDividerX);
    }

    private void drawIndicateArea(Canvas canvas, float lineLeftX, float canvasWidth) {
        int[] areaGradient;
        float linearGradientMaxHeight;  // 最大高度
        float hDistance;                // 梯形斜边的水平缩进
        Shader areaGradientShader;      // 渐变器

        for (int i = 1; i < dividerBuffer.length; i += 2) {
            if (!isHighlightArea(i/2)) {
                continue;
            }

            // 根据画线位置计算梯形高度
            if (i == 1 || i == 3) {
                linearGradientMaxHeight = (dividerBuffer[i + 2] - dividerBuffer[i]) / 2;
            } else if (i == 5 || i == 7) {
                linearGradientMaxHeight = (dividerBuffer[7] - dividerBuffer[5]) / 4;
            } else {
                linearGradientMaxHeight = (dividerBuffer[i] - dividerBuffer[i - 2]) / 2;
            }
            // Height is capped at 22dp so wide bands don't get tall fills.
            if (linearGradientMaxHeight > Utils.convertDpToPixel(22)) {
                linearGradientMaxHeight = Utils.convertDpToPixel(22);
            }

            // 设置梯形宽度和渐变色
            if ((i <= 5 && quoteLocation < 2) || (i > 5 && quoteLocation > 2)) { // 强区
                areaGradient = new int[]{COLOR_OF_STRONG_AREA_START, COLOR_OF_STRONG_AREA_STOP};
            } else {                                                             // 弱区
                areaGradient = new int[]{COLOR_OF_WEAK_AREA_START, COLOR_OF_WEAK_AREA_STOP};
            }
            areaGradientShader = new LinearGradient(
                lineLeftX, dividerBuffer[i], lineLeftX, i <= 5 ? dividerBuffer[i] + linearGradientMaxHeight : dividerBuffer[i] - linearGradientMaxHeight,
                areaGradient, null, Shader.TileMode.CLAMP);
            areaPaint.setShader(areaGradientShader);
            // Slant inset of the trapezoid sides. Example: height 20 with 200 px available gives
            // 30. If the span is narrower than three heights, half the span is used so the sides
            // don't cross.
            if ((canvasWidth - lineLeftX) > 3 * linearGradientMaxHeight) {
                hDistance = linearGradientMaxHeight / 2 * 3;
            } else {
                hDistance = (canvasWidth - lineLeftX) / 2;
            }

            // Trapezoid whose long side lies on the line from lineLeftX to the canvas edge and
            // whose short side is offset by the height.
            Path path = new Path();
            path.moveTo(lineLeftX, dividerBuffer[i]);
            path.lineTo(canvasWidth, dividerBuffer[i]);
            path.lineTo(canvasWidth - hDistance, i <= 5 ? dividerBuffer[i] + linearGradientMaxHeight : dividerBuffer[i] - linearGradientMaxHeight);
            path.lineTo(lineLeftX + hDistance, i <= 5 ? dividerBuffer[i] + linearGradientMaxHeight : dividerBuffer[i] - linearGradientMaxHeight);
            path.close();
            canvas.drawPath(path, areaPaint);
        }
    }

    private void drawDividerLines(Canvas canvas, float lineLeftX, float canvasWidth, float portraitDividerX) {
        for (int i = 1; i < dividerBuffer.length; i += 2) {
            // Dashes are 3dp on and 3dp off. Solid lines clear the effect, because the shared
            // paint keeps the effect set for the previous line.
            if (isDashLine(i/2)) {
                dividerPaint.setColor(COLOR_OF_DIVIDER_D);
                dividerPaint.setPathEffect(new DashPathEffect(new float[] {Utils.convertDpToPixel(3), Utils.convertDpToPixel(3)}, 0));
            } else {
                dividerPaint.setColor(COLOR_OF_DIVIDER_S);
                dividerPaint.setPathEffect(null);
            }

            Path path = new Path();
            path.moveTo(lineLeftX, dividerBuffer[i]);
            path.lineTo(canvasWidth, dividerBuffer[i]);
            canvas.drawPath(path, dividerPaint);
        }
        dividerPaint.setColor(COLOR_OF_DIVIDER_P);
        canvas.drawLine(portraitDividerX, dividerBuffer[1], portraitDividerX, dividerBuffer[11], dividerPaint);
    }

    private void drawIndicateText(Canvas canvas, float portraitDividerX) {
        // 设置各项参数
        textPaint.setTextSize(Utils.convertDpToPixel(14));
        // The text size is reset to 14dp each call, then shrunk if a tenth of the ladder height is
        // smaller. Example: with a span of 150 px, fixHeight is 15. If "多" measures 40 px, the
        // font becomes 15 and the padding 3 × 15 / 40 = 1.125dp.
        int maxHeight = Utils.calcTextWidth(textPaint, "多");
        float fixHeight = (dividerBuffer[11] - dividerBuffer[1])/10;
        if (fixHeight < maxHeight) {
            textPaint.setTextSize(fixHeight);
        }
        float paddingDp = 3*(fixHeight < maxHeight ? (fixHeight/maxHeight) : 1);
        // 文字padding
        int textPaddingH = (int)DensityUtil.dp2px(chart.getResources(), paddingDp);
        int textPaddingV = (int)DensityUtil.dp2px(chart.getResources(), paddingDp);
        float round = DensityUtil.dp2px(chart.getResources(), 1);
        float offSetBlank = Utils.convertDpToPixel(10);

        // 计算纵向参考高度
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fmTop = fontMetrics.top;
        float fmBottom = fontMetrics.bottom;
        // Subtracting top + bottom centres the glyph box between two lines; the result is used as
        // the baseline.
        float textOffset = fmTop + fmBottom;
        float[] textYValue = new float[5];
        float[] dividerCenterY = new float[5];
        // Five bands, each between line i/2 and the line below it, matching the five zones.
        for (int i = 1; i < dividerBuffer.length - 2; i += 2) {
            textYValue[i / 2] = (dividerBuffer[i] + dividerBuffer[i + 2] - textOffset) / 2;
            dividerCenterY[i / 2] = (dividerBuffer[i] + dividerBuffer[i + 2]) / 2;
        }

        boolean showHighlight;
        float textLeftX;
        float lineLeftX;
        float lineTopY;
        float lineBottomY;
        int textHeight;
        int textWidth;
        for (int i = 0; i < textYValue.length; i++) {
            String indicate = TEXT_OF_INDICATE.get(i);
            if (TextUtils.isEmpty(indicate)) {
                continue;
            }

            // Only the current zone's label is highlighted. The outer zones blink and the inner
            // ones stay red.
            if (i != quoteLocation) { // 不同区域
                showHighlight = false;
            } else if (i == 0 || i == 4) { // 强区
                // The blink state flips at most once per TWINKLE_INTERVAL and only when draw runs.
                // Repeated redraws drive the animation; shouldTwinkle tells callers when this is
                // needed.
                if (System.currentTimeMillis() - lastTwinkleTime < TWINKLE_INTERVAL) { // 闪烁周期
                    showHighlight = isHighlighted;
                } else {
                    showHighlight = !isHighlighted;
                    isHighlighted = showHighlight;
                    lastTwinkleTime = System.currentTimeMillis();
                }
            } else { // 弱区
                showHighlight = true;
            }

            if (showHighlight) {
                textBgPaint.setColor(COLOR_OF_TEXT_BG_RED);
                textBorderPaint.setColor(COLOR_OF_TEXT_BG_RED);
                textPaint.setColor(COLOR_OF_TEXT_WHITE);
            } else {
                textBgPaint.setColor(COLOR_OF_TEXT_BG_GRAY);
                textBorderPaint.setColor(COLOR_OF_TEXT_BG_BORDER);
                textPaint.setColor(COLOR_OF_TEXT_GRAY);
            }

            textHeight = Utils.calcTextHeight(textPaint, indicate);
            textWidth = Utils.calcTextWidth(textPaint, indicate);
            // Labels start 10dp right of the vertical divider.
            textLeftX = portraitDividerX + offSetBlank;  // 左边距
            RectF bgRect = new RectF();
            bgRect.left = textLeftX - textPaddingH;
            bgRect.top = dividerCenterY[i] - textHeight/2 - textPaddingV;
            bgRect.right = textWidth + textLeftX + textPaddingH;
            bgRect.bottom = dividerCenterY[i] + textHeight/2 + textPaddingV;

            // Divider x is after the first word plus half a space, i.e. in the middle of the gap
            // between the two words.
            lineLeftX = textLeftX + Utils.calcTextWidth(textPaint, indicate.split(" ")[0]) + (Utils.calcTextWidth(textPaint, " ")/2);
            lineBottomY = textYValue[i];
            // Mirrors the baseline around the band centre, so the divider spans the text's
            // vertical extent.
            lineTopY = dividerCenterY[i]*2 - textYValue[i];
            // The background is filled before the border, divider and text so each stays visible.
            canvas.drawRoundRect(bgRect, round, round, textBgPaint);
            canvas.drawRoundRect(bgRect, round, round, textBorderPaint);
            canvas.drawLine(lineLeftX, lineTopY, lineLeftX, lineBottomY, textInnerLinePaint);
            canvas.drawText(indicate, textLeftX, textYValue[i], textPaint);
        }
    }

    // 记录上次闪烁时间，判断是否闪烁
    private long lastTwinkleTime;
    private boolean isHighlighted;

    /**
     * 设置报价区域
     */
    private void setQuoteLocation(GoldenStairData output, QuoteData quoteData) {
        // Each test uses >=, so a close exactly on a line falls in the zone above it. Example: a
        // close between upMid and sUpLine gives zone 1.
        if (quoteData.close >= output.sUpLine) {
            quoteLocation = 0;
        } else if (quoteData.close >= output.upMid) {
            quoteLocation = 1;
        } else if (quoteData.close >= output.downMid) {
            quoteLocation = 2;
        } else if (quoteData.close >= output.sBottom) {
            quoteLocation = 3;
        } else {
            quoteLocation = 4;
        }
        Log.d(TAG, "setQuoteLocation: " + quoteLocation + ", close: " + quoteData.close);
    }

    /**
     * 判断当前区域是否高亮
     */
    private boolean isHighlightArea(int lineNumber) {
        return HIGHLIGHT_MAP.get(quoteLocation).contains(String.valueOf(lineNumber));
    }

    /**
     * 判断当前线是否为虚线
     */
    private boolean isDashLine(int lineNumber) {
        return DASH_LINE_MAP.get(quoteLocation).contains(String.valueOf(lineNumber));
    }

    /**
     * 是否闪烁
     */
    public boolean shouldTwinkle() {
        // Only the outer zones 0 and 4 blink, matching the strong-zone branch in drawIndicateText.
        return quoteLocation == 0 || quoteLocation == 4;
    }
}
