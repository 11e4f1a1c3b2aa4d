/*
 * Narrows getData to the typed line data and adds the cell height and the view height.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.LineChartData;

/**
 * A chart view showing line data.
 */
public interface LineChartDataProvider<T extends LineChartData> extends ChartViewInterface {

    @Override
    T getData();

    float getCellHeight();

    int getHeight();
}
