/*
 * Builds and draws the main candlestick chart, on top of the base kline view, together with an
 * overlay for the selected index. buildChartData turns the provider's quotes into candle entries,
 * adds the index's line data, and then switches on indexName: QK and BY build coloured background
 * segments and restyle candles, BY also replaces the lines with its band lines, and GOLDEN_STAIR
 * replaces the lines with shaded bars. The segments are kept in qkData, and the draw hooks
 * onDrawExtra and onDrawExtraInContentRect paint them, the BY labels and the golden-stair divider.
 * A Handler keeps repainting every 500 ms while the divider renderer wants to twinkle;
 * clearHandler stops it.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nortevio.chart.config.IndexPermissionHelper;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataProvider.ByDataProvider;
import com.nortevio.chart.dataProvider.ByDataProviderFactory;
import com.nortevio.chart.dataProvider.GoldenStairDataProvider;
import com.nortevio.chart.dataProvider.GoldenStairDataProviderFactory;
import com.nortevio.chart.dataProvider.QkDataProvider;
import com.nortevio.chart.dataProvider.QkDataProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLabel;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.model.ByData;
import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QkData;
import com.nortevio.chart.model.QkDirectionType;
import com.nortevio.chart.model.QkEntry;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.renderer.GoldenStairRender;
import com.nortevio.chart.renderer.HighLightTimestampRenderer;
import com.nortevio.chart.renderer.QkChartRendererBase;
import com.nortevio.chart.util.ChartDataHelper;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.widget.QuoteInfoView;
import com.nortevio.chart.widget.QuoteTopInfoView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 主图
 *
 */
public class MainKlineChartView extends KlineChartViewBase {

  private static final String X_VALUE_PATTERN_MK = "yyyy/MM/dd HH:mm";
  private static final String X_VALUE_PATTERN_HH_MM = "HH:mm";
  private static final String X_VALUE_PATTERN_DK = "yyyy/MM/dd";
  /**
   * Message code for the golden-stair twinkle loop; it is both sent and removed under this same
   * code.
   */
  private static final int REFRESH_GOLDEN_STAIR = 0;
  private final static int TJ_LINE_FILLED_COLOR = Color.parseColor("#e0eaf9");
  /**
   * Each REFRESH_GOLDEN_STAIR message repaints and schedules the next one 500 ms later, as long as
   * the divider may still be drawn and the renderer still wants to twinkle. Once the divider may
   * no longer be drawn, pending messages are dropped and the loop ends.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {

    @Override public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case REFRESH_GOLDEN_STAIR:
          if (shouldDrawGoldenStairDivider()) {
            if (goldenStairRender != null && goldenStairRender.shouldTwinkle()) {
              postInvalidate();
              mHandler.sendEmptyMessageDelayed(REFRESH_GOLDEN_STAIR, 500);
            }
          } else {
            mHandler.removeMessages(REFRESH_GOLDEN_STAIR);
          }
          break;
      }
      return false;
    }
  });

  /**
   * Renderer for QK/BY background segments, chosen per index in setUpWhenSwitchIndex; drawQkChart
   * skips drawing while it is null.
   */
  private QkChartRendererBase qkChartRenderer;
  private GoldenStairRender goldenStairRender;
  /**
   * Segments produced by the last buildChartData; null or empty means no segments are drawn.
   */
  private List<QkEntry> qkData;
  /**
   * Must be set through setTimerAxis before any chart data holding a live quote price is built,
   * because buildCandleData calls fixTime on it.
   */
  private TimerAxis timerAxis;
  private HighLightTimestampRenderer timestampRender;
  /**
   * Base formatter; updateLeftAxis derives one with the provider's decimal digits from it on every
   * update.
   */
  private DefaultYAxisValueFormatter leftAxisValueFormatter = new DefaultYAxisValueFormatter(0);

  public MainKlineChartView(Context context) {
    super(context);
  }

  /**
   * Public and also exposed through bindQuoteTopView/getQuoteTopInfoView; this class only stores
   * it.
   */
  public QuoteTopInfoView mQuoteTopInfoView = null;

  public MainKlineChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MainKlineChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * After the base class switches the index, picks the segment renderer that matches the new
   * indexName.
   */
  @Override protected void setUpWhenSwitchIndex(String index) {
    super.setUpWhenSwitchIndex(index);
    this.qkChartRenderer = QkChartRendererBase.getInstanceByIndex(indexName, this);
  }

  /**
   * Assembles candles for [start, end) plus one overlay: index lines by default, BY band lines
   * when the BY provider returns data, or golden-stair bars when the user's permission is above 0.
   * The TJ fill is applied to the default lines before BY may replace them. For GOLDEN_STAIR the
   * index lines are never added, so the bars take their place. qkData is overwritten on every
   * call, and is set to null when the index is neither QK nor BY.
   */
  @Override protected CombinedData buildChartData(int start, int end) {
    List<QuoteData> quoteDatas = getDataProvider().getQuoteDatasWithQuotePrice();
    CandleData candleData = buildCandleData(quoteDatas, start, end);
    CombinedData data = new CombinedData(candleData.getXVals());
    IndexLine indexLine = IndexFactory.getIndexLine(indexName);
    LineData lineData = buildLineData(start, end, indexLine, quoteDatas);
    drawFillWhenTj(lineData, candleData, end);

    List<QkEntry> qkData = null;
    if (indexName.equals("QK")) {
      qkData = buildQkDataAndStyleCandle(candleData);
    } else if (indexName.equals("BY")) {
      // The result is either empty or exactly [segments, line data], so the two casts below match
      // what buildBoYiDataAndStyleCandle puts in.
      List<Object> byResult = buildBoYiDataAndStyleCandle(candleData);
      if (!byResult.isEmpty()) {
        qkData = (List<QkEntry>) byResult.get(0);
        lineData = (LineData) byResult.get(1);
      }
    }
    data.setData(candleData);
    if (isGoldenStairIndex()) {
      int permissionOfUser =
          IndexPermissionHelper.queryPermissionOfUser(categoryId, lineType.value, indexName);
      if (permissionOfUser > 0) {
        GoldenStairDataProvider goldenStairDataProvider =
            GoldenStairDataProviderFactory.get(categoryId, lineType);
        List<CandleEntry> candleEntries = candleData.getDataSetByIndex(0).getYVals();
        // Candle timestamps are in milliseconds and the golden-stair provider is queried in
        // seconds, so both ends are divided by 1000 and narrowed to int.
        int min = (int) (candleEntries.get(0).getDateTime() / 1000);
        int max = (int) (candleEntries.get(candleEntries.size() - 1).getDateTime() / 1000);
        List<GoldenStairData> goldenStairDatas =
            goldenStairDataProvider.getGoldenStairDatas(min, max);
        if (goldenStairDatas.size() > 0) {
          // The raw data is aligned to the visible candles before bars are built, so bar i matches
          // candle x-index i.
          List<GoldenStairData> realGoldenStairDatas =
              ChartDataHelper.fixGoldenStairDatas(candleEntries, goldenStairDatas);
          BarData barData = buildGoldenStairBarData(realGoldenStairDatas);
          boolean hasGoldenStair = barData != null && barData.getYValCount() > 0;
          barData.setHighlightEnabled(hasGoldenStair);
          data.setData(barData);
        }
      }
    } else {
      data.setData(lineData);
    }

    setQkData(qkData);
    return data;
  }

  /**
   * Makes one bar per stair from beginPrice to endPrice at x = i, shaded with two colours.
   * Positive position uses the UP colours and negative uses DOWN; the gradient order is flipped
   * between them. A flat stair (begin == end) uses the begin colour twice, and position 0 gets a
   * fixed colour pair.
   */
  private BarData buildGoldenStairBarData(List<GoldenStairData> goldenStairDatas) {
    BarData barData = new BarData();
    barData.setDrawValues(false);
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    for (int i = 0; i < goldenStairDatas.size(); i++) {
      GoldenStairData goldenStairData = goldenStairDatas.get(i);
      BarEntry entry =
          new BarEntry((float) goldenStairData.beginPrice, i, (float) goldenStairData.endPrice);
      if (goldenStairData.position > 0) {
        if (goldenStairData.beginPrice != goldenStairData.endPrice) {
          entry.setShadeColors(new int[] {
              GoldenStairDataProvider.COLOR_OF_STAIR_BEGIN.get(QkDirectionType.UP),
              GoldenStairDataProvider.COLOR_OF_STAIR_END.get(QkDirectionType.UP)
          });
        } else {
          entry.setShadeColors(new int[] {
              GoldenStairDataProvider.COLOR_OF_STAIR_BEGIN.get(QkDirectionType.UP),
              GoldenStairDataProvider.COLOR_OF_STAIR_BEGIN.get(QkDirectionType.UP)
          });
        }
      } else if (goldenStairData.position < 0) {
        if (goldenStairData.beginPrice != goldenStairData.endPrice) {
          entry.setShadeColors(new int[] {
              GoldenStairDataProvider.COLOR_OF_STAIR_END.get(QkDirectionType.DOWN),
              GoldenStairDataProvider.COLOR_OF_STAIR_BEGIN.get(QkDirectionType.DOWN)
          });
        } else {
          entry.setShadeColors(new int[] {
              GoldenStairDataProvider.COLOR_OF_STAIR_BEGIN.get(QkDirectionType.DOWN),
              GoldenStairDataProvider.COLOR_OF_STAIR_BEGIN.get(QkDirectionType.DOWN)
          });
        }
      } else {
        entry.setShadeColors(new int[] { Color.parseColor("#000000"), Color.parseColor("#000000") });
      }
      barEntries.add(entry);
    }
    BarDataSet set = new BarDataSet(barEntries, "GoldenStair");
    // Zero bar spacing makes adjacent stairs touch and form a continuous band.
    set.setBarSpacePercent(0);
    set.setIncreaseColor(Color.parseColor("#fff24957"));
    set.setDecreaseColor(Color.parseColor("#ff1dbf60"));
    set.setAxisDependency(YAxis.AxisDependency.LEFT);
    barData.addDataSet(set);
    return barData;
  }

  private boolean isGoldenStairIndex() {
    return "GOLDEN_STAIR".equals(indexName);
  }

  protected void init() {
    // The draw order is set before super.init so bars are painted first, then candles, then lines
    // on top.
    setDrawOrder(
        new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.CANDLE,
            CombinedChart.DrawOrder.LINE });
    super.init();
    setDrawMarkerViews(true);
    // The marker view's top offset comes from calculateLabelIndexHeight, so the quote info box
    // sits below the row of index labels.
    setMarkerView(new QuoteInfoView(this, calculateLabelIndexHeight()));
  }

  /**
   * Works out the y below one line of left-axis text: the top offset plus 10 px of padding plus
   * the height of "A" in the axis font. For example, offsetTop 20 and a 24 px text height give 54.
   */
  protected float calculateLabelIndexHeight() {
    float contentRectTop = mViewPortHandler.offsetTop() + 10;
    Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mAxisLabelPaint.setTypeface(mAxisLeft.getTypeface());
    mAxisLabelPaint.setTextSize(mAxisLeft.getTextSize());
    return contentRectTop + Utils.calcTextHeight(mAxisLabelPaint, "A");
  }

  /**
   * Draws outside the content rect: the index labels for the visible range, then the QK/BY
   * segments, and for BY also its stop-loss labels. It does nothing before data has been set.
   */
  @Override protected void onDrawExtra(Canvas canvas) {
    if (mDataNotSet) return;
    drawIndexLabel(canvas, startIndex, endIndex);
    drawQkChart(canvas);
    if (indexName.equals("BY")) {
      drawByLabel(canvas);
    }
  }

  /**
   * The divider is drawn only when the visible window ends within the last 30 data points. With
   * 500 points, for example, endIndex must be at least 470. The twinkle loop is started only if no
   * refresh message is pending, so repeated draws do not stack timers.
   */
  @Override protected void onDrawExtraInContentRect(Canvas canvas) {
    if (!shouldDrawGoldenStairDivider()) {
      return;
    }
    QuoteDataProvider dataProvider = getDataProvider();
    if (dataProvider != null && endIndex >= dataProvider.getDataSize() - 30) {
      drawGoldenDivider(canvas);
      boolean shouldCountTime = !mHandler.hasMessages(REFRESH_GOLDEN_STAIR)
          && goldenStairRender.shouldTwinkle();
      if (shouldCountTime) {
        mHandler.sendEmptyMessageDelayed(REFRESH_GOLDEN_STAIR, 500);
      }
    }
  }

  /**
   * Removes every pending message, which ends the twinkle loop until the next qualifying draw
   * starts it again.
   */
  public void clearHandler() {
    mHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Drawing the divider needs a permission level above 1, which is stricter than the level above 0
   * that buildChartData needs to add the stair bars.
   */
  private boolean shouldDrawGoldenStairDivider() {
    return isGoldenStairIndex()
        && IndexPermissionHelper.queryPermissionOfUser(categoryId, lineType.value, indexName) > 1;
  }

  /**
   * The renderer is created lazily on first use and kept afterwards. The bar renderer supplies the
   * spacing between data points, from which the number of candles that fit across the canvas is
   * derived. For example, a 1080 px canvas with 10.8 px spacing gives (int)(100 + 0.5) = 100. The
   * provider's latest stair and the latest quote are passed along with the visible index count.
   */
  private void drawGoldenDivider(Canvas canvas) {
    if (goldenStairRender == null) {
      goldenStairRender = new GoldenStairRender(this);
    }
    List<DataRenderer> subRenderList = ((CombinedChartRenderer) mRenderer).getSubRenderers();
    BarChartRenderer barChartRenderer = null;
    int candleSize;
    // Only the first sub renderer is considered
    Iterator<DataRenderer> iterator = subRenderList.iterator();
    if (iterator.hasNext()) {
      DataRenderer renderer = iterator.next();
      if (renderer instanceof BarChartRenderer) {
        barChartRenderer = (BarChartRenderer) renderer;
      }
    }
    if (barChartRenderer == null) {
      return;
    }
    float xDistance = barChartRenderer.xDistanceBetweenData();
    candleSize = (int) (canvas.getWidth() / xDistance + 0.5);
    int indexSize = endIndex - startIndex;
    GoldenStairDataProvider goldenStairDataProvider =
        GoldenStairDataProviderFactory.get(categoryId, lineType);

    GoldenStairData goldenData = goldenStairDataProvider.getLastData();
    goldenStairRender.draw(canvas, xDistance, candleSize, indexSize, goldenData,
        getDataProvider().getLastQuoteDataWithQuotePrice());
  }

  /**
   * Builds three labels: a fixed grey heading, then conservative and radical values taken from the
   * latest BY record and truncated to int. When longShort is 1, conservative uses bound1 and
   * radical bound2 in UP colour; otherwise the bounds swap roles and DOWN colour is used. The
   * conservative label is always added before the radical one.
   */
  private void drawByLabel(Canvas canvas) {
    ByDataProvider byDataProvider = ByDataProviderFactory.get(categoryId, lineType);
    ByData byData = byDataProvider.getLastData();
    List<IndexLabel> byLabels = new ArrayList<>();
    IndexLabel lblByNormal = new IndexLabel("建议止损", 0xffCCCCCC);
    byLabels.add(lblByNormal);
    String lblByConservative = "保守";
    String lblByRadical = "激进";
    IndexLabel conservativeLabel;
    IndexLabel radicalLabel;
    if (byData.longShort == 1) {
      conservativeLabel = new IndexLabel(lblByConservative + ":" + String.valueOf((int) byData.bound1),
          ByDataProvider.COLOR_OF_CANDLE.get(QkDirectionType.UP));
      radicalLabel = new IndexLabel(lblByRadical + ":" + String.valueOf((int) byData.bound2),
          ByDataProvider.COLOR_OF_CANDLE.get(QkDirectionType.UP));
    } else {
      radicalLabel = new IndexLabel(lblByRadical + ":" + String.valueOf((int) byData.bound1),
          ByDataProvider.COLOR_OF_CANDLE.get(QkDirectionType.DOWN));
      conservativeLabel = new IndexLabel(lblByConservative + ":" + String.valueOf((int) byData.bound2),
          ByDataProvider.COLOR_OF_CANDLE.get(QkDirectionType.DOWN));
    }
    byLabels.add(conservativeLabel);
    byLabels.add(radicalLabel);
    indexLabelRenderer.drawData(canvas, byLabels);
  }

  /**
   * Draws nothing unless a segment renderer exists and segments were built. Candle body width and
   * spacing come from the candle renderer, so the segments line up with the candles.
   */
  private void drawQkChart(Canvas canvas) {
    boolean hasQkData = this.qkData != null && !this.qkData.isEmpty();
    if (qkChartRenderer == null || !hasQkData) {
      return;
    }
    List<DataRenderer> subRenderList = ((CombinedChartRenderer) mRenderer).getSubRenderers();
    CandleStickChartRenderer candleStickChartRenderer = null;
    // Only the first sub renderer is considered
    Iterator<DataRenderer> iterator = subRenderList.iterator();
    if (iterator.hasNext()) {
      DataRenderer renderer = iterator.next();
      if (renderer instanceof CandleStickChartRenderer) {
        candleStickChartRenderer = (CandleStickChartRenderer) renderer;
      }
    }
    if (candleStickChartRenderer == null) return;
    float bodyWidth = candleStickChartRenderer.getCandleWidth();
    float bodySpace = candleStickChartRenderer.getCandleSpace();
    qkChartRenderer.draw(canvas, qkData, bodyWidth, bodySpace);
  }

  /**
   * Loads BY records spanning the first to the last visible candle. An empty result produces an
   * empty list, which buildChartData treats as "keep the ordinary lines". Otherwise it returns
   * [segments, band line data]. Building the band lines also recolours the candles as a side
   * effect.
   */
  @Nullable private List<Object> buildBoYiDataAndStyleCandle(CandleData candleData) {
    CandleDataSet candleSet = (CandleDataSet) candleData.getDataSetByIndex(0);
    CandleEntry firstCandle = candleSet.getEntryForXIndex(0);
    CandleEntry lastCandle = candleSet.getEntryForXIndex(candleSet.getEntryCount() - 1);
    long to = lastCandle.getDateTime();
    ByDataProvider byDataProvider = ByDataProviderFactory.get(categoryId, lineType);
    List<ByData> byDatas = byDataProvider.getByDatas(firstCandle.getDateTime(), to);
    List<Object> byResult = null;
    if (byDatas.isEmpty()) {
      byResult = Collections.emptyList();
    } else {
      List<QkEntry> byEntries = getQkDataOfBy(candleSet, byDatas);
      LineData byLineData = buildByLineData(candleSet, byDatas);
      byResult = Lists.newArrayList(byEntries, byLineData);
    }

    return byResult;
  }

  /**
   * Splits the records into runs of equal longShort and makes one segment per run, using record
   * indices as x-indices. For example, [1,1,-1,-1] gives (0,1) and (2,3), and [1,1,-1] gives (0,1)
   * plus a single-point (2,2) added by the break-at-end branch. A list with a single record gives
   * no segments, because the loop body never runs.
   */
  private List<QkEntry> getQkDataOfBy(CandleDataSet candleSet, List<ByData> byDatas) {
    int start = 0;
    int end = byDatas.size() - 1;
    List<QkEntry> byEntries = new ArrayList<>();
    ByData firstBy = byDatas.get(start);
    int qkIndexLongShort = firstBy.longShort;
    for (int index = start + 1; index <= end; index++) {
      ByData byData = byDatas.get(index);
      boolean isBreakBoo = qkIndexLongShort != byData.longShort;
      if (isBreakBoo || index == end) {
        // On a break the run ends just before the current record; at the last record without a
        // break the run includes it.
        int realEnd = isBreakBoo ? index - 1 : end;
        QkDirectionType direction = QkDirectionType.from(qkIndexLongShort);
        // The anchor price is the run's first candle low for UP and high otherwise, as chosen by
        // getIndicatorValueOfQk.
        QkEntry byEntry = new QkEntry(start, realEnd, direction,
            getIndicatorValueOfQk(candleSet.getEntryForXIndex(start), direction),
            ByDataProvider.COLOR_OF_BG.get(direction));
        byEntries.add(byEntry);
        qkIndexLongShort = byData.longShort;
        start = index;
        if (isBreakBoo && index == end) {
          QkDirectionType lastDirection = QkDirectionType.from(qkIndexLongShort);
          byEntries.add(new QkEntry(end, end, lastDirection,
              getIndicatorValueOfQk(candleSet.getEntryForXIndex(end), lastDirection),
              ByDataProvider.COLOR_OF_BG.get(lastDirection)));
        }
      }
    }
    return byEntries;
  }

  /**
   * Walks the records, colouring each candle by its direction and collecting bound1/bound2 points
   * into the current run. When the direction changes, or at the last record, the run becomes an
   * up/down pair of line sets with the area between them filled in the run's colour. A new run
   * then starts at the breaking record. The label suffix i keeps each pair's labels unique, so the
   * fill target found by label is this run's own down line. A single record gives no line sets.
   */
  @NonNull private LineData buildByLineData(CandleDataSet candleSet, List<ByData> byDatas) {
    String labelBy1 = "up";
    String labelBy2 = "down";
    int size = byDatas.size();
    int start = 0;
    List<LineDataSet> lineDataSetList = new ArrayList<>();
    List<Entry> up = new ArrayList<>();
    List<Entry> down = new ArrayList<>();
    ByData firstByData = byDatas.get(start);
    up.add(new Entry(firstByData.bound1, start));
    down.add(new Entry(firstByData.bound2, start));
    setCandleColorAndStyle(candleSet, QkDirectionType.from(firstByData.longShort), start,
        ByDataProvider.COLOR_OF_CANDLE);
    int qkIndexLongShort = byDatas.get(start).longShort;
    for (int i = start + 1; i < size; i++) {
      ByData byData = byDatas.get(i);
      setCandleColorAndStyle(candleSet, QkDirectionType.from(byData.longShort), i,
          ByDataProvider.COLOR_OF_CANDLE);
      if (qkIndexLongShort == byData.longShort && i != size - 1) {
        up.add(new Entry(byData.bound1, i));
        down.add(new Entry(byData.bound2, i));
      } else {
        // The last record is added to the closing run so the final segment reaches the right edge.
        // The one-point lists started after it are never turned into line sets.
        if (i == size - 1) {
          up.add(new Entry(byData.bound1, i));
          down.add(new Entry(byData.bound2, i));
        }
        int lineColor = ByDataProvider.getLineColor(QkDirectionType.from(qkIndexLongShort));
        LineDataSet upSet =
            ChartUtil.newLineDataSet(up, YAxis.AxisDependency.LEFT, labelBy1 + i, lineColor);
        LineDataSet downSet =
            ChartUtil.newLineDataSet(down, YAxis.AxisDependency.LEFT, labelBy2 + i, lineColor);
        upSet.setDrawFilled(true);
        upSet.setDrawFilledToLineLabel(downSet.getLabel());
        upSet.setFillColor(lineColor);
        lineDataSetList.add(upSet);
        lineDataSetList.add(downSet);

        up = new ArrayList<>();
        down = new ArrayList<>();
        up.add(new Entry(byData.bound1, i));
        down.add(new Entry(byData.bound2, i));
        qkIndexLongShort = byData.longShort;
      }
    }
    LineData lineData = new LineData(lineDataSetList);
    lineData.setHighlightEnabled(false);
    return lineData;
  }

  @Override protected void updateLeftAxis() {
    YAxis yAxis = getAxisLeft();
    DefaultYAxisValueFormatter valueFormatter =
        leftAxisValueFormatter.withDigits(getDataProvider().getDecimalDigits());
    yAxis.setValueFormatter(valueFormatter);
  }

  /**
   * Cuts the QK change list down to the visible span and adds synthetic boundary markers. For
   * example, with changes at t1<t2<t3 and candles from between t1 and t2 up to after t3, the
   * result is [start marker (t1's type), t2, t3] plus an end marker. The end marker is added only
   * when the last candle is a closed bar rather than a live quote price.
   */
  @NonNull private List<QkData> subQkDataToShow(List<QkData> qkDatas,
      List<CandleEntry> candleEntries) {
    DateTime startTradeDate = new DateTime(candleEntries.get(0).getDateTime());
    CandleEntry lastCandle = candleEntries.get(candleEntries.size() - 1);
    DateTime endTradeDate = new DateTime(lastCandle.getDateTime());

    int indexOfStartQk = getLatestQkDataToTimestamp(qkDatas, startTradeDate);
    int indexOfEndQk = getLatestQkDataToTimestamp(qkDatas, endTradeDate);
    List<QkData> subQkDatas;
    // Entries after the change in effect at the first candle, up to and including the one in
    // effect at the last candle. When both are the same change, nothing is copied and only the
    // markers remain.
    if (indexOfEndQk > indexOfStartQk) {
      subQkDatas = qkDatas.subList(indexOfStartQk + 1, indexOfEndQk + 1);
    } else {
      subQkDatas = new ArrayList<>();
    }
    // Copied into a new list so the inserts below do not write through the subList view into the
    // provider's list.
    subQkDatas = Lists.newArrayList(subQkDatas);
    QkData startQkData = new QkData();
    startQkData.type = qkDatas.get(indexOfStartQk).type;
    startQkData.tradeDatePre = startTradeDate;
    subQkDatas.add(0, startQkData);

    QuoteData lastQuoteData = (QuoteData) lastCandle.getData();
    boolean isQuotePrice = lastQuoteData.isQuotePrice();
    if (!isQuotePrice) {
      QkData endQkData = new QkData();
      endQkData.type = qkDatas.get(indexOfEndQk).type;
      endQkData.tradeDatePre = endTradeDate;
      subQkDatas.add(endQkData);
    }
    return subQkDatas;
  }

  /**
   * Returns null when the provider has no QK changes. Otherwise it builds the segments and then
   * recolours every candle they cover, so the segment and candle colours come from the same
   * provider.
   */
  private List<QkEntry> buildQkDataAndStyleCandle(CandleData candleData) {
    QkDataProvider qkDataProvider = QkDataProviderFactory.get(categoryId, lineType, indexName);
    List<QkData> qkDatas = qkDataProvider.getQkData();
    List<QkEntry> qkLineEntries = null;
    if (qkDatas == null || qkDatas.isEmpty()) {
      return qkLineEntries;
    }
    qkLineEntries = buildQkIndexData(candleData, qkDatas, qkDataProvider.getColorOfBG());
    setCandleColorOfQk(candleData, qkLineEntries, qkDataProvider.getColorOfCandle());
    return qkLineEntries;
  }

  /**
   * Each pair of consecutive markers spans from the candle at the first marker's time to the
   * candle at the next one. Every span except the last ends one candle earlier so neighbouring
   * segments do not share a candle. The last span keeps its end candle, which closes the chart at
   * the final marker.
   */
  private List<QkEntry> buildQkIndexData(CandleData candleData, List<QkData> qkDatas,
      ImmutableMap<QkDirectionType, Integer> colorsOfQk) {
    List<CandleEntry> candleSet = candleData.getDataSetByIndex(0).getYVals();
    List<QkData> subQkDatas = subQkDataToShow(qkDatas, candleSet);

    List<QkEntry> qktEntries = new ArrayList<>();
    int size = subQkDatas.size();
    for (int i = 0; i < size - 1; i++) {
      QkData qkData = subQkDatas.get(i);

      CandleEntry startEntry = getCandleEntryByDateTime(candleSet, qkData.tradeDatePre);
      CandleEntry endEntry = getCandleEntryByDateTime(candleSet, subQkDatas.get(i + 1).tradeDatePre);
      if (startEntry != null && endEntry != null) {
        int start = startEntry.getXIndex();
        int end = endEntry.getXIndex();
        if (i != size - 2) {
          end--;
        }
        QkDirectionType direction = QkDirectionType.from(qkData.type);
        QkEntry qkEntry = new QkEntry(start, end, direction,
            getIndicatorValueOfQk(startEntry, direction), colorsOfQk.get(direction));
        qktEntries.add(qkEntry);
      }
    }
    return qktEntries;
  }

  /**
   * Binary search by timestamp over candles sorted by time. When no candle matches exactly, it
   * returns the last candle probed instead of null, so a marker between two candles snaps to a
   * nearby one. It returns null only for an empty list.
   */
  private CandleEntry getCandleEntryByDateTime(List<CandleEntry> candleSet, DateTime to) {
    int fromIndex = 0;
    int toIndex = candleSet.size() - 1;
    int low = fromIndex;
    int high = toIndex;
    CandleEntry candleEntry = null;
    while (high >= low) {
      int middle = (low + high) / 2;
      candleEntry = candleSet.get(middle);
      if (candleEntry.getDateTime() == to.getMillis()) {
        break;
      } else if (candleEntry.getDateTime() < to.getMillis()) {
        low = middle + 1;
      }
      if (candleEntry.getDateTime() > to.getMillis()) {
        high = middle - 1;
      }
    }
    return candleEntry;
  }

  /**
   * Scans backwards for the latest change whose tradeDatePre is at or before the timestamp. If
   * every change is later, it falls back to the last index, size - 1.
   */
  private int getLatestQkDataToTimestamp(List<QkData> qkDatas, DateTime timestamp) {
    int indexOfQk = qkDatas.size() - 1;
    for (int i = qkDatas.size() - 1; i >= 0; i--) {
      QkData data = qkDatas.get(i);
      if (timestamp.getMillis() >= data.tradeDatePre.getMillis()) {
        indexOfQk = i;
        break;
      }
    }
    return indexOfQk;
  }

  private void setCandleColorOfQk(CandleData candleData, List<QkEntry> qkLineEntries,
      ImmutableMap<QkDirectionType, Integer> colorsOfCandle) {
    CandleDataSet candleDataSet = (CandleDataSet) candleData.getDataSetByIndex(0);
    for (QkEntry qktEntry : qkLineEntries) {
      int startXIndex = qktEntry.getStartIndex();
      int endXIndex = qktEntry.getEndIndex();
      for (int xIndex = startXIndex; xIndex <= endXIndex; xIndex++) {
        setCandleColorAndStyle(candleDataSet, qktEntry.getDirection(), xIndex, colorsOfCandle);
      }
    }
  }

  /**
   * Sets the candle colour for the direction. A rising or flat candle (close >= open) is drawn
   * hollow with STROKE, and a falling one is drawn solid with FILL.
   */
  private void setCandleColorAndStyle(CandleDataSet candleDataSet,
      QkDirectionType qkDirectionType, int xIndex,
      ImmutableMap<QkDirectionType, Integer> colorsOfQk) {
    CandleEntry entry = candleDataSet.getEntryForXIndex(xIndex);
    entry.setColor(colorsOfQk.get(qkDirectionType));
    if (entry.getClose() >= entry.getOpen()) {
      entry.setPaintStyle(Paint.Style.STROKE);
    } else {
      entry.setPaintStyle(Paint.Style.FILL);
    }
  }

  /**
   * UP segments are anchored at the candle's low, and any other direction at its high.
   */
  private float getIndicatorValueOfQk(CandleEntry candleEntry, QkDirectionType directionType) {
    return directionType == QkDirectionType.UP ? candleEntry.getLow() : candleEntry.getHigh();
  }

  /**
   * For TJ only: reads the last candle's close and the two labelled lines at the same x-index. If
   * the close lies strictly between them (above the second label's value and below the first
   * label's value), the area from the first line down to the second is filled. The lookups assume
   * both labelled sets exist and have an entry at that index.
   */
  private void drawFillWhenTj(LineData lineData, CandleData candleData, int end) {
    if (indexName.equals("TJ")) {
      List<CandleEntry> candleSet = candleData.getDataSetByIndex(0).getYVals();
      int index = candleSet.size() - 1;
      float beforeClosePrice = candleSet.get(index).getClose();

      LineDataSet lineDataSet = lineData.getDataSetByLabel("乾1", false);
      float value0 = lineDataSet.getEntryForXIndex(index).getVal();
      lineDataSet = lineData.getDataSetByLabel("坤1", false);
      float value1 = lineDataSet.getEntryForXIndex(index).getVal();
      boolean isVau0MoreThanBefore = beforeClosePrice > value1;
      boolean isVau0LessThanBefore = beforeClosePrice < value0;
      if (isVau0MoreThanBefore && isVau0LessThanBefore) {
        LineDataSet vau0Line = lineData.getDataSetByLabel("乾1", false);
        vau0Line.setDrawFilled(true);
        vau0Line.setDrawFilledToLineLabel("坤1");
        vau0Line.setFillColor(TJ_LINE_FILLED_COLOR);
      }
    }
  }

  /**
   * NaN and exactly 0 both count as missing, so those points are not treated as valid line data on
   * the price chart.
   */
  @Override protected boolean isValidLineData(IndexLineData lineData, int index) {
    float value = lineData.data[index];
    return !Float.isNaN(value) && value != 0;
  }

  /**
   * Converts quotes [start, end) into candles whose x-index is the position within the window.
   * isLast marks a window that reaches the newest quote; only then may the golden-stair bounds be
   * attached.
   */
  private CandleData buildCandleData(List<QuoteData> allData, int start, int end) {
    boolean isLast = end == allData.size();
    List<QuoteData> datas = allData.subList(start, end);

    ArrayList<CandleEntry> yVals1 = new ArrayList<>();
    ArrayList<String> xVals = new ArrayList<>();
    final boolean isDkChart = isDkChart();
    for (int i = 0; i < datas.size(); i++) {
      QuoteData data = datas.get(i);
      // Make sure price isn't zero. In case zero, display would be wrong.
      if (data.high == 0 || data.low == 0 || data.open == 0 || data.close == 0) {
        float fixDataPrice = data.preClose;
        if (i > 0) fixDataPrice = datas.get(i - 1).close;
        if (data.high == 0) data.high = fixDataPrice;
        if (data.low == 0) data.low = fixDataPrice;
        if (data.open == 0) data.open = fixDataPrice;
        if (data.close == 0) data.close = fixDataPrice;
      }

      long timestamp = data.tradeDate.getMillis();
      float volume = data.volume;
      float value = data.value;
      String tradeDay = data.tradeDay;
      if (data.isQuotePrice()) {
        // A live quote's timestamp is snapped by the timer axis to the bar grid of the line type,
        // so the live candle carries its bar's time.
        long timeWithoutSecond = timerAxis.fixTime(timestamp, lineType.minutesOfAdjacentData).getMillis();
        timestamp = timeWithoutSecond;
      }
      yVals1.add(
          new CandleEntry(i, data.high, data.low, data.open, data.close, timestamp, data, volume,
              value, tradeDay));
      if (isDkChart) {
        xVals.add(data.tradeDate.toString(X_VALUE_PATTERN_DK));
        continue;
      }

      // Intraday labels show the full date only on the first and last candles and just HH:mm in
      // between. Daily, weekly and monthly charts always show the date.
      if (i == 0 || i == datas.size() - 1) {
        xVals.add(data.tradeDate.toString(X_VALUE_PATTERN_MK));
      } else {
        xVals.add(data.tradeDate.toString(X_VALUE_PATTERN_HH_MM));
      }
    }

    CandleDataSet candleDataSet = buildCandleDataSetFromEntries(yVals1);
    if (isLast && isGoldenStairIndex() && shouldDrawGoldenStairDivider()) {
      GoldenStairDataProvider goldenStairDataProvider =
          GoldenStairDataProviderFactory.get(categoryId, lineType);
      GoldenStairData goldenData = goldenStairDataProvider.getLastData();
      if (goldenData != null) {
        // The latest stair's upLine and bottom are set as extra max/min values on the candle set.
        candleDataSet.setExtraDataMax((float) goldenData.upLine);
        candleDataSet.setExtraDataMin((float) goldenData.bottom);
      }
    }
    CandleData candleData = new CandleData(xVals, candleDataSet);
    candleData.setHighlightEnabled(true);
    return candleData;
  }

  private boolean isDkChart() {
    return lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M;
  }

  /**
   * Every styling value except the fixed FILL styles and shadow width comes from the current
   * theme's kline section.
   */
  private CandleDataSet buildCandleDataSetFromEntries(List<CandleEntry> entries) {
    ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
    CandleDataSet dataSet = new CandleDataSet(entries, "CandleData");
    dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    dataSet.setShadowWidth(1);

    dataSet.setDecreasingColor(klineConfig.candle_decreasing_color);
    dataSet.setDecreasingPaintStyle(Paint.Style.FILL);

    dataSet.setIncreasingColor(klineConfig.candle_increasing_color);
    dataSet.setIncreasingPaintStyle(Paint.Style.FILL);

    dataSet.setHighLightColor(klineConfig.high_light_color);
    dataSet.setImmobileColor(klineConfig.candle_immobile_color);
    return dataSet;
  }

  /**
   * Replaces the segments read by drawQkChart; null disables segment drawing.
   */
  private void setQkData(List<QkEntry> qkData) {
    this.qkData = qkData;
  }

  public LineType getLineType() {
    return this.lineType;
  }

  public void setTimerAxis(TimerAxis timerAxis) {
    this.timerAxis = timerAxis;
  }

  public void bindQuoteTopView(QuoteTopInfoView quoteTopInfoView) {
    mQuoteTopInfoView = quoteTopInfoView;
  }

  public QuoteTopInfoView getQuoteTopInfoView() {
    return mQuoteTopInfoView;
  }

  /**
   * Formats the highlighted candle's millisecond time as a date for daily, weekly and monthly
   * lines, and as "MM/dd HH:mm" otherwise. The text is drawn at the indicator's x on the bottom
   * edge of the content rect. The renderer is created on first use.
   */
  @Override
  public void drawHighlightTimestamp(Canvas c, CandleEntry e, float indicatorX) {
    String pattern;
    switch (lineType) {
      case k1d:
      case k1w:
      case k1M:
        pattern = X_VALUE_PATTERN_DK;
        break;
      default:
        pattern = "MM/dd HH:mm";
    }
    if (timestampRender == null) {
      timestampRender = new HighLightTimestampRenderer(this);
    }
    int[] location = new int[2];
    getLocationInWindow(location);
    RectF content = getContentRect();
    String txt = new SimpleDateFormat(pattern).format(e.getDateTime());
    timestampRender.drawHighlightTimestamp(c, indicatorX, txt, content.bottom);
  }
}
