/*
 * Builds the RSI settings panel for two integer parameters, each shown as a value label, a range
 * seek bar and a numeric edit text. init() looks up the views, hands each parameter's three views
 * to a MyTextWatcher, and makes each seek bar copy its selected maximum into its label and edit
 * text. It then loads the stored values for "RSI" and applies theme colours last. Confirm saves
 * the two labels into the IndexConfig and notifies the optional listener, cancel repaints from the
 * stored values, and reset paints the defaults without saving.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.util.MyTextWatcher;
import com.nortevio.chart.view.RangeSeekBar;

public class RsiIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Confirm reads these labels, so they hold the values that get saved.
     */
    TextView indexValue0;
    TextView indexValue1;
    /**
     * Only each bar's selected maximum counts as the value; the minimum is ignored.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;

    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;

    private TextView mPopupToolbarTitle;

    public RsiIndexSettingAdapter(Context context) {
        super(context, "RSI");
    }

    @Override
    protected void init() {
        // All ids must exist in the RSI layout; findViewById returns null otherwise, and the first
        // call on that view throws.
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_1);
        indexSetter0 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_1);
        mPopupToolbarTitle = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = (EditText) indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = (EditText) indexSettingView.findViewById(R.id.et_index_value_1);

        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The second watcher is built with 30 where the first gets 60; each watcher receives all
        // three views of its parameter.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(30, 2, indexSetter1, mEtIndexValue1, indexValue1));

        // Listeners go in before the values load at the end of init(), so the initial edit text
        // writes also reach the watchers.
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {

            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                // Builds a two-element array in label order, e.g. labels 14 and 6 give {14, 6}; a
                // label that is empty or not an integer makes Integer.parseInt throw
                // NumberFormatException.
                indexConfig.setIndexValues(new int[]{
                        Integer.parseInt(indexValue0.getText().toString()), Integer.parseInt(indexValue1.getText().toString())
                });
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // Discards unconfirmed changes by repainting from the saved config.
                updateIndexValuesFromConfig();
            }
        });

        updateIndexValuesFromConfig();

        setupStyle();
    }

    /**
     * Colours come from ThemeConfig.themeConfig.indexSetting, with one each for value labels, name
     * labels and seek bar lines.
     */
    private void setupStyle() {
        ThemeConfig.IndexSetting settingConfig = ThemeConfig.themeConfig.indexSetting;

        indexValue0.setTextColor(settingConfig.setting_value_color);
        indexValue1.setTextColor(settingConfig.setting_value_color);

        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(settingConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(settingConfig.setting_name_color);

        indexSetter0.setSeekBarLineColor(settingConfig.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(settingConfig.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_rsi;
    }

    /**
     * Each callback writes the selected maximum to the label and the edit text, and the edit text
     * write in turn triggers that edit text's watcher.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] indexValues = indexConfig.getDefaultIndexValues();
        updateIndexSettingView(indexValues);
    }

    /**
     * Needs an array of at least two values. It updates labels, then seek bars, then edit texts,
     * and new Double(v).intValue() keeps v unchanged, e.g. 14 gives 14.0 and then 14.
     */
    private void updateIndexSettingView(int[] indexValues) {
        indexValue0.setText(String.valueOf(indexValues[0]));
        indexValue1.setText(String.valueOf(indexValues[1]));
        indexSetter0.setSelectedMaxValue(new Double(indexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(new Double(indexValues[1]).intValue());
        mEtIndexValue0.setText(String.valueOf(indexValues[0]));
        mEtIndexValue1.setText(String.valueOf(indexValues[1]));
    }

    @Override
    public void updateIndexValuesFromConfig() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] indexValues = indexConfig.getIndexValues();
        updateIndexSettingView(indexValues);
    }

}
