/*
 * Aligns chart data to trading sessions given as a string of start-end ranges in epoch seconds,
 * separated by semicolons. transformTimebounds parses that string, and nextTimeStamp steps from
 * one slot to the next inside the sessions. fixAvgData walks quote data against those slots,
 * inserting copies where a slot is missing and removing points that fall off the grid, while
 * fixGoldenStairDatas pairs signal data with candle entries by time. All comparisons use seconds,
 * so millisecond times are divided by 1000 first.
 */
package com.nortevio.chart.util;

import android.text.TextUtils;
import android.util.Log;

import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.model.GoldenStairData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.joda.time.DateTime;

/**
 * 图表的数据操作类
 */
public class ChartDataHelper {
    private static final String TAG = ChartDataHelper.class.getSimpleName();

    /**
     * 判断信号数据的时间是否属于交易时间段
     *
     * @param signalData 需要判断的信号数据
     * @param timebounds 交易时间段
     * @return true为在交易时间段内，否则为false
     */
    public static boolean isSignalTimeValid(QuoteData signalData, String timebounds) {
        boolean result;
        if (signalData == null || TextUtils.isEmpty(timebounds)) {
            result = false;
        } else {
            // Both ends of each session are inclusive; with bounds 100-200, a trade time of 200000
            // ms gives 200 and counts as valid.
            long signalTime = signalData.tradeDate.getMillis() / 1000;
            long[][] timeBounds = transformTimebounds(timebounds);
            result = false;
            for (int i = 0; i < timeBounds.length; i++) {
                if (timeBounds[i][0] <= signalTime && signalTime <= timeBounds[i][1]) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    //===================== 分时图分时线部分数据Fix ======================

    /**
     * 分时线数据Fix
     *
     * @param originDatas 分时图原始行情数据
     * @param timebounds  交易时间段
     * @param queryType   行情数据类型（HISTORY、FUTURE）
     * @param ei          英文简码
     * @param lineType    时间线
     * @return 补偿好数据的分时图原始行情数据
     */
    public static QuoteDataList fixAvgData(QuoteDataList originDatas, String timebounds, QueryType queryType, String ei, LineType lineType) {
        // Returns null, not the input, when either is empty; otherwise the input list is changed
        // in place and returned.
        if (TextUtils.isEmpty(timebounds) || !ChartUtil.listNotEmpty(originDatas)) {
            originDatas = null;
        } else {
            long startTime = System.currentTimeMillis();

            long[][] timeBounds = transformTimebounds(timebounds);
            // Starting from 0 yields the first session's start plus one step, so slots begin one
            // step after the open; with step 1 and bounds 3600-7200 the first slot is 3660.
            long timeInBounds = nextTimeStamp(0, timeBounds, lineType.minutesOfAdjacentData);

            // For FUTURE data the provider's last quote is put first and its time becomes the
            // expected slot, so gaps between it and the new data are filled too.
            if (queryType == QueryType.FUTURE) {
                QuoteData lastValidData = QuoteDataProviderFactory.getDataProvider(ei, lineType).getLastQuoteData();
                originDatas.data.add(0, lastValidData);
                timeInBounds = lastValidData.getUpdateTime().getMillis() / 1000;
            }

            ListIterator<QuoteData> iterator = originDatas.data.listIterator();
            while (iterator.hasNext()) {
                // Read before next(), so it tells whether the current item is the first in the
                // list.
                boolean hasPrevious = iterator.hasPrevious();
                QuoteData data = iterator.next();
                long dataTime = data.getUpdateTime().getMillis() / 1000;

                // A point later than the expected slot means that slot is missing. Once
                // timeInBounds is -1, no more inserts happen and every remaining point goes to the
                // remove branch.
                if (dataTime > timeInBounds && timeInBounds >= 0) {
                    // Steps back so the insert lands before the current point; the loop then
                    // revisits that point against the next slot, filling a gap of several slots
                    // one per pass. Example with step 1: expected slot 3660 and first point 3780
                    // insert 3660, then 3720, and then 3780 matches.
                    iterator.previous();
                    QuoteData addData = new QuoteData();
                    // With no earlier point, the filler is flat at the info's preSePri price.
                    if (!hasPrevious) {
                        addData.close = originDatas.info.preSePri;
                        addData.avg = addData.close;
                        addData.preClose = addData.close;
                        addData.preSePri = addData.close;
                        addData.open = addData.close;
                        addData.high = addData.close;
                        addData.low = addData.close;
                        addData.setUpdateTime(new DateTime(timeInBounds * 1000));
                    } else {
                        addData = iterator.previous().copy();
                        iterator.next();
                        addData.setUpdateTime(new DateTime(timeInBounds * 1000));
                    }
                    iterator.add(addData);
                    Log.d(TAG, "   Add Data:  " + new DateTime(timeInBounds * 1000).toString("MM/dd HH:mm"));
                    timeInBounds = nextTimeStamp(timeInBounds, timeBounds, lineType.minutesOfAdjacentData);
                } else if (dataTime == timeInBounds) {
                    timeInBounds = nextTimeStamp(timeInBounds, timeBounds, lineType.minutesOfAdjacentData);
                } else {
                    Log.d(TAG, "Remove Data:  " + data.getUpdateTime().toString("MM/dd HH:mm"));
                    // Drops points that fall before the expected slot or after the last session.
                    iterator.remove();
                }
            }

            Log.d(TAG, "=========================");
            Log.d(TAG, new StringBuilder().append("Ei = ").append(ei).append("  Time Cost = ").append((System.currentTimeMillis() - startTime)).append("\n ").toString());

            if (queryType == QueryType.FUTURE) {
                // Index 0 is still the prepended quote: its time equals the starting slot, so
                // nothing is inserted before it or removed.
                originDatas.data.remove(0);
            }
        }

        return originDatas;
    }

    //将时间段String字符串（以";"分隔各段，段内以"-"分隔起止），转换为long型的二维数组
    protected static long[][] transformTimebounds(String timeboundsStr) {
        String[] bounds = timeboundsStr.split(";");
        long[][] timeBounds = new long[bounds.length][2];
        for (int i = 0; i < bounds.length; i++) {
            String[] split = bounds[i].split("-");
            timeBounds[i][0] = Long.valueOf(split[0].trim());
            timeBounds[i][1] = Long.valueOf(split[1].trim());
        }
        return timeBounds;
    }

    // 计算交易时间段内的下一个时间点，超出所有时间段时返回-1
    protected static long nextTimeStamp(long t, long[][] timeBounds, int step) {
        long t1 = t + step * 60;
        if (t1 > timeBounds[0][0] || t1 < 0) {
            for (int i = 0; i < timeBounds.length; i++) {
                if (t1 <= timeBounds[i][1] && t1 > timeBounds[i][0]) {
                    break;
                } else if (i > 0 && t1 <= timeBounds[i][0] && t1 > timeBounds[i - 1][1]) {
                    t1 = timeBounds[i][0] + step * 60;
                    break;
                } else if (i == timeBounds.length - 1) {
                    t1 = -1;
                    break;
                }
            }
        } else {
            t1 = timeBounds[0][0] + step * 60;
        }
        return t1;
    }

    //===================== 黄金阶梯部分数据Fix ======================

    /**
     * 黄金阶梯数据Fix
     *
     * @param candleEntries    分时图原始行情数据集合
     * @param goldenStairDatas 黄金阶梯数据集合
     * @return 补偿好的黄金阶梯数据集合
     */
    public static List<GoldenStairData> fixGoldenStairDatas(List<CandleEntry> candleEntries, List<GoldenStairData> goldenStairDatas) {
        // Walks candles (i) and signals (j) together, and both advance on each pass; i-- or j--
        // holds one index still. Equal times keep the signal. A candle later than the signal drops
        // the signal. An earlier candle gets a flat placeholder at its open price with position 0.
        // Example: candles 60, 120, 180 and signals 120, 200 give a placeholder at 60, then the
        // signal at 120, then signal 200, which is kept by the last-pair rule.
        List<GoldenStairData> fixGoldenStairDatas;

        if (candleEntries == null || candleEntries.isEmpty() || goldenStairDatas == null || goldenStairDatas.isEmpty()) {
            fixGoldenStairDatas = Collections.emptyList();
        } else {
            long startTime = System.currentTimeMillis();
            List<GoldenStairData> resultDatas = new ArrayList<>();
            fixGoldenStairDatas = resultDatas;

            int candleSize = candleEntries.size();
            int goldenStairSize = goldenStairDatas.size();

            CandleEntry candleData;
            long candleSignalTime;
            long goldenStairSignalTime;

            if (resultDatas.isEmpty()) {
                for (int i = 0, j = 0; i < candleSize; i++, j++) {
                    candleData = candleEntries.get(i);
                    // Candle times are in milliseconds and signal times in seconds.
                    candleSignalTime = candleData.getDateTime() / 1000;

                    if (j < goldenStairSize) {
                        GoldenStairData goldenStairData = goldenStairDatas.get(j);
                        goldenStairSignalTime = goldenStairData.signalTime;
                        if (candleSignalTime == goldenStairSignalTime) {
                            resultDatas.add(goldenStairDatas.get(j));
                        } else if (candleSignalTime > goldenStairSignalTime) {
                            Log.d(TAG, "-- HJJT Remove:  " + new DateTime(goldenStairSignalTime * 1000).toString("MM/dd HH:mm"));
                            i--;
                        } else {
                            // When the last signal meets the last candle without a match, the
                            // signal is kept rather than replaced.
                            if (j == goldenStairSize - 1 && i == candleSize - 1) {
                                resultDatas.add(goldenStairDatas.get(j));
                                Log.d(TAG, "!! HJJT Unmatch: " + new DateTime(goldenStairSignalTime * 1000).toString("MM/dd HH:mm"));
                            } else {
                                GoldenStairData signalData = new GoldenStairData();
                                signalData.position = 0;
                                signalData.endPrice = candleEntries.get(i).getOpen();
                                signalData.beginPrice = candleEntries.get(i).getOpen();
                                signalData.signalTime = candleSignalTime;
                                resultDatas.add(signalData);
                                Log.d(TAG, "++ HJJT Add:     " + new DateTime(candleSignalTime * 1000).toString("MM/dd HH:mm"));
                                j--;
                            }
                        }
                    } else {
                        // Once the signals run out, later candles get no entry, so the result can
                        // be shorter than the candle list.
                        Log.d(TAG, ">< HJJT Empty:   " + new DateTime(candleSignalTime * 1000).toString("MM/dd HH:mm"));
                    }
                }
            }
            Log.d(TAG, "****************************");
            Log.d(TAG, "Size = " + resultDatas.size() + "\t   Time Cost = " + (System.currentTimeMillis() - startTime) + "\n ");
        }
        return fixGoldenStairDatas;
    }
}
