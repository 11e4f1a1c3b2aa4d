/*
 * Holds one named, coloured line of index values per bar, grown by appending the values of newer
 * bars.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.util.ArrayUtil;

import java.util.Arrays;

/**
 * One line of an index: its name, one value per bar (NaN for none), colour, and whether it is drawn
 * as bars.
 */
public class IndexLineData {

    public String name;
    public float[] data;
    public int color;
    public boolean barLine;

    public IndexLineData(String name, float[] data, int color) {
        this(name, data, color, false);
    }

    public IndexLineData(String name, float[] data, int color, boolean barLine) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }

    public IndexLineData copy() {
        // The copy has its own value array, so changes to either one do not show in the other.
        return new IndexLineData(name, Arrays.copyOf(data, data.length), color, barLine);
    }

    /**
     * A copy with one more value at the end.
     */
    public IndexLineData copyAndAdd(float value) {
        return new IndexLineData(name, ArrayUtil.copyAndAdd(data, value), color, barLine);
    }

    /**
     * Appends the values of newer bars.
     */
    public void addLatest(float[] latest) {
        // Always builds a new array, so a copy taken earlier keeps its old length. For example,
        // 100 values plus 2 newer ones give a new array of 102.
        float[] newData = Arrays.copyOf(data, data.length + latest.length);
        System.arraycopy(latest, 0, newData, data.length, latest.length);
        data = newData;
    }
}
