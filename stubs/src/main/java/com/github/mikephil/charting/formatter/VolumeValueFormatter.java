// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; volumes in units of 10 000 (万) and 100 000 000 (亿).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VolumeValueFormatter implements YAxisValueFormatter, ValueFormatter {

    protected String format(float value) {
        float abs = Math.abs(value);
        if (abs >= 100000000f) {
            return scale(value / 100000000f) + "亿";
        } else if (abs >= 10000f) {
            return scale(value / 10000f) + "万";
        }
        return String.valueOf(Math.round(value));
    }

    private String scale(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return format(value);
    }
}
