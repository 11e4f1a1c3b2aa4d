/*
 * Drives a three-row settings panel for the MA index, where each row has a seek bar, a numeric
 * edit field and a value label that track one number. Dragging a bar pushes its value into its
 * label and field. Typed input passes through a text watcher holding that row's bar, field and
 * label. Confirm turns the three label texts into integers, stores them in the index config and
 * tells the change listener. Cancel and reset refill every row, cancel from the stored values and
 * reset from the defaults, and neither writes to the config.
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

public class MaIndexSettingAdapter extends IndexSettingBaseAdapter {

    private static final String TAG = "MaIndexSettingAdapter";

    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;
    /**
     * Labels are the values that confirm reads back, so they must stay in step with bar n and
     * field n of the same row.
     */
    TextView maIndexValue0;
    TextView maIndexValue1;
    TextView maIndexValue2;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    private TextView mPopupToolbarTitle;


    public MaIndexSettingAdapter(Context context) {
        super(context, "MA");
    }


    @Override
    protected void init() {
        maIndexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_0);
        maIndexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_1);
        maIndexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_2);

        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_2);
        mPopupToolbarTitle = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = (EditText) indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = (EditText) indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue2 = (EditText) indexSettingView.findViewById(R.id.et_index_value_2);

        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);
        // All three rows share the same 250 and 1 arguments, unlike the KDJ panel's 60/90/60
        // split, and each watcher holds only its own row's bar, field and label.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter0, mEtIndexValue0, maIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter1, mEtIndexValue1, maIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter2, mEtIndexValue2, maIndexValue2));
        // Bars get their listeners here, before the first load below writes the stored values into
        // every row.
        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                // Parsing uses the label text, not what is typed in the fields; any label that is
                // empty or non-numeric makes Integer.parseInt throw and leaves the config
                // unchanged.
                indexConfig.setIndexValues(new int[]{Integer.parseInt(maIndexValue0.getText().toString()),
                        Integer.parseInt(maIndexValue1.getText().toString()),
                        Integer.parseInt(maIndexValue2.getText().toString())});

                // Without a listener the new values are still kept in the config, only nobody is
                // told.
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // Restores the last confirmed values, discarding whatever was dragged or typed
                // since.
                updateIndexValuesFromConfig();
            }
        });


        // Initial fill from the stored config, then theme colours are applied to labels, name
        // texts and bar lines.
        updateIndexValuesFromConfig();
        setupStyle();
    }


    private void setupStyle() {
        ThemeConfig.IndexSetting settingConfig = ThemeConfig.themeConfig.indexSetting;
        maIndexValue0.setTextColor(settingConfig.setting_value_color);
        maIndexValue1.setTextColor(settingConfig.setting_value_color);
        maIndexValue2.setTextColor(settingConfig.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_0)).setTextColor(settingConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_1)).setTextColor(settingConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_2)).setTextColor(settingConfig.setting_name_color);
        indexSetter0.setSeekBarLineColor(settingConfig.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(settingConfig.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(settingConfig.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_ma;
    }


    /**
     * Only the upper thumb value reaches the label and field; minValue is received but unused.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener((rangeSeekBar, minValue, maxValue) -> {
            maIndexValue0.setText(String.valueOf(maxValue));
            // Writing the field's text triggers its MyTextWatcher, so the watcher sees drag
            // results as well as typed input.
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((rangeSeekBar, minValue, maxValue) -> {
            maIndexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((rangeSeekBar, minValue, maxValue) -> {
            maIndexValue2.setText(String.valueOf(maxValue));
            mEtIndexValue2.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {
        // The default array is only pushed into the view; confirm must follow for it to replace
        // the stored values.
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] indexValues = indexConfig.getDefaultIndexValues();
        updateIndexSettingView(indexValues);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        // getIndexValues gives the current stored setting rather than the defaults, so cancel
        // lands back on the last confirmed state.
        int[] indexValues = indexConfig.getIndexValues();
        updateIndexSettingView(indexValues);
    }

    private void updateIndexSettingView(int[] indexValues) {
        // Every index from 0 to 2 is read, so the array must have at least three elements.
        maIndexValue0.setText(String.valueOf(indexValues[0]));
        maIndexValue1.setText(String.valueOf(indexValues[1]));
        maIndexValue2.setText(String.valueOf(indexValues[2]));

        // Converting through Double and back leaves the value unchanged, e.g. 20 becomes 20.0 and
        // then 20.
        indexSetter0.setSelectedMaxValue(new Double(indexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(new Double(indexValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(new Double(indexValues[2]).intValue());
        // Fields are written last; each setText runs that row's watcher after the label and bar
        // already hold the value.
        mEtIndexValue0.setText(String.valueOf(indexValues[0]));
        mEtIndexValue1.setText(String.valueOf(indexValues[1]));
        mEtIndexValue2.setText(String.valueOf(indexValues[2]));

    }
}
