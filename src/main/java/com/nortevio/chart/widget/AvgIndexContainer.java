/*
 * Supplies a single volume index tab to the K-line index container base. The layout is
 * widget_avg_index_container, and the tab found by tv_index_volume is registered under the VOLUME
 * key and also made current. No setting adapters are added, and callers can hide that tab.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;

import java.util.Map;

public class AvgIndexContainer extends KlineIndexContainerBase {

    private static final String DEFAULT_INDEX = "VOLUME";

    public AvgIndexContainer(Context context) {
        super(context);
    }

    public AvgIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgIndexContainer(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters){
        // do nothing
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_avg_index_container;
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indices) {
        indices.put(DEFAULT_INDEX, (IndexTab) findViewById(R.id.tv_index_volume));
    }

    @Override
    protected void setCurrentIndex() {
        currentIndex = indexes.get(DEFAULT_INDEX);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden tab takes no space. The tab is looked up in indexes,
     * so the map must already hold the VOLUME entry put by addIndexes.
     */
    public void setHasVolumeIndex(boolean hasIndex){
        indexes.get(DEFAULT_INDEX).setVisibility(hasIndex ? View.VISIBLE : View.GONE);
    }
}
