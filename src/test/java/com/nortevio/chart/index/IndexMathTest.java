/*
 * Checks the chart's index classes on a fixed series of 20 daily bars. Each index computes over
 * the bars for one code and line type, and getLine returns its lines in a fixed order; the last
 * value of each line is compared with a hand-worked number. A second test checks how VOLUME turns
 * cumulative volumes into per-bar ones when the same day is computed twice.
 */
package com.nortevio.chart.index;

import static org.junit.Assert.assertEquals;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-line indexes with their default parameters on 20 bars of this test (close 100 + step, high close + 1,
 * low close - 2); the expected values of the last bar are worked out by hand from those bars.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexMathTest {

    /**
     * Offsets added to 100 for each close, so the closes climb from 100 to 117 with small dips;
     * the last five are 112, 114, 116, 115 and 117.
     */
    private static final int[] STEPS = {0, 2, 1, 3, 5, 4, 6, 8, 7, 9, 8, 10, 12, 11, 13, 12, 14, 16, 15, 17};

    private static List<QuoteData> bars() {
        List<QuoteData> bars = new ArrayList<>();
        for (int step : STEPS) {
            QuoteData bar = new QuoteData();
            bar.close = 100 + step;
            bar.open = bar.close;
            bar.high = bar.close + 1;
            bar.low = bar.close - 2;
            bars.add(bar);
        }
        return bars;
    }

    /** The last values of each line of the index. */
    private static void assertLast(IndexLineBase index, double... expected) {
        // Each call builds fresh bars. Expected values follow the order of getLine's lines, e.g.
        // DIF, DEA, then MACD, whose 1.42781 is (3.76834 - 3.05444) × 2.
        index.computeIndexData(bars(), "101", LineType.k1d);
        List<IndexLineData> lines = index.getLine("101", LineType.k1d);
        for (int i = 0; i < expected.length; i++) {
            float[] data = lines.get(i).data;
            // The line's name labels a failure, and the 1e-3 tolerance absorbs float rounding in
            // the data arrays.
            assertEquals(lines.get(i).name, expected[i], data[data.length - 1], 1e-3);
        }
    }

    /**
     * Of these indexes only KDJ reads high and low. Over the last 9 bars the lowest low is 110 - 2
     * = 108 and the highest high is 117 + 1 = 118, so the last RSV is (117 - 108) / (118 - 108) ×
     * 100 = 90.
     */
    @Test
    public void indexesOfTheLastBar() {
        // MA5: (112 + 114 + 116 + 115 + 117) / 5; MA10, MA20 likewise
        assertLast(new MA(), 114.8, 112.8, 108.65);
        // BOLL(20, 2): mid = MA20, bands = mid ± 2 × population standard deviation of the 20 closes
        assertLast(new BOLL(), 108.65, 118.61544, 98.68456);
        // MACD(12, 26, 9): EMAs start at the first close; MACD = (DIF - DEA) × 2
        assertLast(new MACD(), 3.76834, 3.05444, 1.42781);
        // KDJ(9, 3, 3): RSV over 9 bars, K and D start at 50 and smooth by thirds, J = 3K - 2D
        assertLast(new KDJ(), 87.14291, 86.42208, 88.58456);
        // RSI(6, 12): rises over all moves, smoothed 1/n from the first move
        assertLast(new RSI(), 78.76536, 82.46470);
        // BIAS6: (117 - MA6) / MA6 × 100, MA6 = 687 / 6
        assertLast(new BIAS(), 2.18341);
    }

    @Test
    public void volumeOfTheFirstBarAfterARefresh() {
        VOLUME volume = new VOLUME();
        List<QuoteData> bars = new ArrayList<>();
        for (long cumulative : new long[]{500, 800}) {
            QuoteData bar = new QuoteData();
            bar.tradeDay = "20240102";
            bar.volume = cumulative;
            bars.add(bar);
        }
        // The first call sees both bars as new; the second passes the same bars again, as a
        // refresh of that day would.
        volume.computeIndexData(bars, "101", LineType.k1m);
        // refreshed data of the same day starts again at its first bar: 500 then 300
        volume.computeIndexData(bars, "101", LineType.k1m);
        float[] data = volume.getLine("101", LineType.k1m).get(0).data;
        // After the second computation the first bar must still show its own cumulative 500, and
        // the second bar 800 - 500 = 300.
        assertEquals(500, data[0], 1e-3);
        assertEquals(300, data[1], 1e-3);
    }
}
