// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; a labelled list of entries sorted by x index, with its colours and value range.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of entries that must be sorted by x index, because getEntryIndex binary-searches
 * it. calcMinMax, which the constructor runs, takes the range from entryLow and entryHigh, skips
 * NaN values and gives 0 to 0 for an empty list. getEntryForXIndex falls back to the nearest x
 * index, so with entries at 2 and 6, index 5 gives the one at 6.
 */
public abstract class DataSet<T extends Entry> {

    protected List<T> mYVals;
    protected String mLabel = "DataSet";
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected float mYMin = 0f;
    protected float mYMax = 0f;

    public DataSet(List<T> yVals, String label) {
        this.mLabel = label;
        this.mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        if (mYVals.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mYVals) {
            float low = entryLow(e);
            float high = entryHigh(e);
            if (Float.isNaN(low) || Float.isNaN(high)) {
                continue;
            }
            mYMin = Math.min(mYMin, low);
            mYMax = Math.max(mYMax, high);
        }
        if (mYMin > mYMax) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    protected float entryLow(T e) {
        return e.getVal();
    }

    protected float entryHigh(T e) {
        return e.getVal();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public T getLastEntry() {
        return mYVals.isEmpty() ? null : mYVals.get(mYVals.size() - 1);
    }

    /**
     * Index in the list of the entry at this x index, or -1.
     */
    public int getEntryIndex(int xIndex) {
        int low = 0;
        int high = mYVals.size() - 1;
        while (low <= high) {
            int m = (low + high) / 2;
            int x = mYVals.get(m).getXIndex();
            if (x == xIndex) {
                return m;
            } else if (x < xIndex) {
                low = m + 1;
            } else {
                high = m - 1;
            }
        }
        return -1;
    }

    /**
     * The entry at this x index, or the one closest to it; null only for an empty set.
     */
    public T getEntryForXIndex(int xIndex) {
        if (mYVals.isEmpty()) {
            return null;
        }
        int index = getEntryIndex(xIndex);
        if (index >= 0) {
            return mYVals.get(index);
        }
        T closest = mYVals.get(0);
        for (T e : mYVals) {
            if (Math.abs(e.getXIndex() - xIndex) < Math.abs(closest.getXIndex() - xIndex)) {
                closest = e;
            }
        }
        return closest;
    }

    /**
     * The entry at exactly this x index, or null.
     */
    public T getEntryForXIndexWithNull(int xIndex) {
        int index = getEntryIndex(xIndex);
        return index < 0 ? null : mYVals.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor() {
        return mColors.get(0);
    }

    public void setColors(List<Integer> colors) {
        this.mColors = colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setHighLightColor(int color) {
        this.mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.mAxisDependency = dependency;
    }
}
