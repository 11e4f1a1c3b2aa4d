/*
 * Edits the single setting of the BIAS index. Dragging the seek bar copies its upper value into a
 * text view, and confirm parses that text into the shared IndexConfig and notifies the change
 * listener. Cancel and init reload the view from the config, while reset shows the defaults
 * without saving them.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.view.RangeSeekBar;

public class BiasIndexSettingAdapter extends IndexSettingBaseAdapter {

    TextView indexValue0;
    RangeSeekBar<Integer> indexSetter0;

    public BiasIndexSettingAdapter(Context context) {
        super(context, "BIAS");
    }

    /**
     * The views must be bound first, because initIndexSetters, updateIndexValuesFromConfig and
     * setupStyle all dereference them.
     */
    @Override
    protected void init() {
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_0);
        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                // The text view is the only value source, and it always holds digits written by
                // String.valueOf, so the config receives a one-element array.
                indexConfig.setIndexValues(new int[]{Integer.parseInt(indexValue0.getText().toString())});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                updateIndexValuesFromConfig();
            }
        });
        updateIndexValuesFromConfig();
        setupStyle();
    }

    private void setupStyle() {
        ThemeConfig.IndexSetting settingConfig = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(settingConfig.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(settingConfig.setting_name_color);
        indexSetter0.setSeekBarLineColor(settingConfig.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_bias;
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // Only the upper thumb value is used; the lower one is ignored.
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        updateIndexSettingView(indexConfig.getDefaultIndexValues()[0]);
    }

    private void updateIndexSettingView(int indexValue) {
        indexValue0.setText(String.valueOf(indexValue));
        // Converting through Double gives back the same int, for example 6 becomes 6.0 and then 6
        // again.
        indexSetter0.setSelectedMaxValue(new Double(indexValue).intValue());
    }

    @Override
    public void updateIndexValuesFromConfig() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        updateIndexSettingView(indexConfig.getIndexValues()[0]);
    }

}
