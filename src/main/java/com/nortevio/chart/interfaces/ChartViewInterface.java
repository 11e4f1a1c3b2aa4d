/*
 * The data and content size an axis renderer reads from its chart view.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.ChartData;

/**
 * What an axis renderer needs from its chart view.
 */
public interface ChartViewInterface {

    ChartData getData();

    float getContentWidth();

    float getContentHeight();
}
