// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; the value with a fixed number of decimals and a percent sign.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PercentFormatter extends DefaultYAxisValueFormatter {

    public PercentFormatter(int digits) {
        super(digits);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format(value) + "%";
    }

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return format(value) + "%";
    }
}
