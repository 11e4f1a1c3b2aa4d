// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; candle, bar and line data drawn together over one set of x labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        mDataSets.addAll(data.getDataSets());
    }

    public void setData(BarData data) {
        mBarData = data;
        mDataSets.addAll(data.getDataSets());
    }

    public void setData(CandleData data) {
        mCandleData = data;
        mDataSets.addAll(data.getDataSets());
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /**
     * The entry under a highlight: a candle if there are candles, else a bar or a line point of
     * whichever data has highlighting enabled.
     */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData<?>[] order = new ChartData<?>[]{mCandleData, mBarData, mLineData};
        for (ChartData<?> data : order) {
            if (data == null || !data.isHighlightEnabled()) {
                continue;
            }
            for (DataSet<? extends Entry> set : data.getDataSets()) {
                Entry e = set.getEntryForXIndexWithNull(highlight.getXIndex());
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
