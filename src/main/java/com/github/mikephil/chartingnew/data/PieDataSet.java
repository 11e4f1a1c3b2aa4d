/*
 * Holds the entry list, a colour list used in rotation, the slice gap in dp and where values are
 * written; a null entry list becomes an empty one, so getEntries never returns null.
 */
package com.github.mikephil.chartingnew.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie with their colours (used in turn) and the gap between slices.
 */
public class PieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private List<PieEntry> entries;
    private String label;
    /**
     * Starts with one default colour, so getColor works before setColors is called.
     */
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;
    private float selectionShift = 18f;
    private boolean valueLineVariableLength = true;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        // The list is kept as given, not copied; it must hold at least one colour, or getColor's
        // modulo throws.
        this.colors = colors;
    }

    public int getColor(int index) {
        // Colours repeat in order: with three colours, index 4 uses the second one (4 % 3 = 1).
        return colors.get(index % colors.size());
    }

    /**
     * Gap between slices in dp.
     */
    public void setSliceSpace(float sliceSpace) {
        // Clamped to 0..20 dp: -3 becomes 0 and 25 becomes 20.
        this.sliceSpace = Math.max(0f, Math.min(20f, sliceSpace));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setValueLineVariableLength(boolean valueLineVariableLength) {
        this.valueLineVariableLength = valueLineVariableLength;
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
        this.yValuePosition = yValuePosition;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
