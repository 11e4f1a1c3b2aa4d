/*
 * Narrows getData to volume data and adds the cell height and the view height.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.VolumeChartData;

/**
 * A chart view showing volume bars.
 */
public interface VolumeChartDataProvider extends ChartViewInterface {

    @Override
    VolumeChartData getData();

    float getCellHeight();

    int getHeight();
}
