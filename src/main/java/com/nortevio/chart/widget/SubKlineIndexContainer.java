/*
 * Builds a row (in portrait) or a column (in landscape) of sub-chart indicator tabs for volume,
 * MACD, KDJ, RSI and BIAS, and fills the base class's maps of tabs and setting adapters. The tabs
 * are created in code inside ll_sub_kline_index_container_dynamic, ordered by a saved per-category
 * preference, and given fixed ids so addIndexes can find them right after they are created. MACD
 * is the default current tab. setHasVolumeIndex swaps between it and the volume tab, and
 * updateSort reorders the existing tabs in place.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.R;
import com.nortevio.chart.adapter.BiasIndexSettingAdapter;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.adapter.KDJIndexSettingAdapter;
import com.nortevio.chart.adapter.MacdIndexSettingAdapter;
import com.nortevio.chart.adapter.RsiIndexSettingAdapter;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class SubKlineIndexContainer extends KlineIndexContainerBase {
    private static final String TAG = "SubKlineIndexContainer";
    /**
     * Tab chosen by setCurrentIndex, and the one returned to when the volume tab is turned off.
     */
    private static final String DEFAULT_INDEX = "MACD";
    private LinearLayout mContainerDynamic;
    private IndexTab mVolumeTab;
    private IndexTab mKdjTab;
    private IndexTab mMacdTab;
    private IndexTab mRsiTab;
    private IndexTab mBiasTab;

    public SubKlineIndexContainer(Context context) {
        super(context);
    }

    public SubKlineIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Of the three constructors, only this one calls initView.
     */
    public SubKlineIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

    }

    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
        MacdIndexSettingAdapter macdIndexSettingAdapter = new MacdIndexSettingAdapter(context);
        macdIndexSettingAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        KDJIndexSettingAdapter kdjIndexSettingAdapter = new KDJIndexSettingAdapter(context);
        kdjIndexSettingAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        RsiIndexSettingAdapter rsiIndexSettingAdapter = new RsiIndexSettingAdapter(context);
        rsiIndexSettingAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        BiasIndexSettingAdapter biasIndexSettingAdapter = new BiasIndexSettingAdapter(context);
        biasIndexSettingAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);

        indexSettingAdapters.put("MACD", macdIndexSettingAdapter);
        indexSettingAdapters.put("KDJ", kdjIndexSettingAdapter);
        indexSettingAdapters.put("RSI", rsiIndexSettingAdapter);
        indexSettingAdapters.put("BIAS", biasIndexSettingAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_sub_kline_index_container_dynamic;
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        // addViewBySort must run first, because it creates the tabs and assigns the ids looked up
        // below.
        addViewBySort();
        indexes.put("VOLUME", (IndexTab) findViewById(R.id.index_volume));
        indexes.put("MACD", (IndexTab) findViewById(R.id.index_macd));
        indexes.put("KDJ", (IndexTab) findViewById(R.id.index_kdj));
        indexes.put("RSI", (IndexTab) findViewById(R.id.index_rsi));
        indexes.put("BIAS", (IndexTab) findViewById(R.id.index_bias));
    }

    /**
     * In portrait, each tab is as wide as its text, fills the height and has a 15dp margin on each
     * side; in landscape, the tabs form a column of full-width rows 30dp high. One LayoutParams
     * object is shared by all five tabs.
     */
    public void addViewBySort() {
        mContainerDynamic = (LinearLayout) findViewById(R.id.ll_sub_kline_index_container_dynamic);
        // Removing the existing children first lets a repeated call rebuild the list instead of
        // adding to it.
        mContainerDynamic.removeAllViews();

        Resources resources = getResources();
        LinearLayout.LayoutParams layoutParams = null;
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mContainerDynamic.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins((int) DeviceUtil.dp2px(resources, 15), 0, (int) DeviceUtil.dp2px(resources, 15), 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            mContainerDynamic.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtil.dp2px(resources, 30));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }

        mVolumeTab = new IndexTab(mContainerDynamic.getContext());
        mVolumeTab.setText("VOL");
        mVolumeTab.setTag("VOLUME");
        mVolumeTab.setId(R.id.index_volume);
        // Volume is the only tab whose setting is turned off.
        mVolumeTab.setEnableSetting(false);
        mVolumeTab.setGravity(Gravity.CENTER);
        mVolumeTab.setIndexType("VOLUME");
        mVolumeTab.setLayoutParams(layoutParams);
        mVolumeTab.setTextSize(13);

        mKdjTab = new IndexTab(mContainerDynamic.getContext());
        mKdjTab.setText("KDJ");
        mKdjTab.setTag("KDJ");
        mKdjTab.setId(R.id.index_kdj);
        mKdjTab.setGravity(Gravity.CENTER);
        mKdjTab.setLayoutParams(layoutParams);
        mKdjTab.setIndexType("KDJ");
        mKdjTab.setTextSize(13);

        mMacdTab = new IndexTab(mContainerDynamic.getContext());
        mMacdTab.setText("MACD");
        mMacdTab.setTag("MACD");
        mMacdTab.setId(R.id.index_macd);
        mMacdTab.setGravity(Gravity.CENTER);
        mMacdTab.setLayoutParams(layoutParams);
        mMacdTab.setIndexType("MACD");
        mMacdTab.setTextSize(13);

        mRsiTab = new IndexTab(mContainerDynamic.getContext());
        mRsiTab.setText("RSI");
        mRsiTab.setId(R.id.index_rsi);
        mRsiTab.setTag("RSI");
        mRsiTab.setLayoutParams(layoutParams);
        mRsiTab.setGravity(Gravity.CENTER);
        mRsiTab.setIndexType("RSI");
        mRsiTab.setTextSize(13);

        mBiasTab = new IndexTab(mContainerDynamic.getContext());
        mBiasTab.setText("BIAS");
        mBiasTab.setTag("BIAS");
        mBiasTab.setGravity(Gravity.CENTER);
        mBiasTab.setLayoutParams(layoutParams);
        mBiasTab.setId(R.id.index_bias);
        mBiasTab.setIndexType("BIAS");
        mBiasTab.setTextSize(13);


        // The saved order is a list of tab names stored under "kline_sort_" plus the current
        // category id, so each category keeps its own order.
        String[] sortArray = PreferencesUtil.getStringArray(getContext(), "kline_sort_" + ChartFragment.categoryId);
        Log.d(TAG, Arrays.toString(sortArray));
        // With no saved order, or one whose first entry is empty, the default order VOL, MACD,
        // KDJ, RSI, BIAS is used.
        if (sortArray == null || sortArray.length <= 0 || TextUtils.isEmpty(sortArray[0])) {
            mContainerDynamic.addView(mVolumeTab);
            mContainerDynamic.addView(mMacdTab);
            mContainerDynamic.addView(mKdjTab);
            mContainerDynamic.addView(mRsiTab);
            mContainerDynamic.addView(mBiasTab);
        } else {
            // 成交量指标不在排序中时始终放在首位
            if (!Arrays.asList(sortArray).contains("VOLUME")) {
                mContainerDynamic.addView(mVolumeTab);
            }
            // Names are added in the stored order, unknown names are skipped, and a tab that is
            // not listed is not added at all. For example, KDJ, RSI gives VOL, KDJ, RSI, with no
            // MACD or BIAS tab. A name must not repeat, because adding a view that already has a
            // parent throws IllegalStateException.
            for (int i = 0; i < sortArray.length; i++) {
                switch (sortArray[i]) {
                    case "VOLUME":
                        mContainerDynamic.addView(mVolumeTab);
                        break;
                    case "KDJ":
                        mContainerDynamic.addView(mKdjTab);
                        break;
                    case "MACD":
                        mContainerDynamic.addView(mMacdTab);
                        break;
                    case "RSI":
                        mContainerDynamic.addView(mRsiTab);
                        break;
                    case "BIAS":
                        mContainerDynamic.addView(mBiasTab);
                        break;
                }
            }
        }
    }

    @Override
    protected void setCurrentIndex() {
        // Needs indexes already filled by addIndexes; if "MACD" is missing from the map,
        // currentIndex becomes null.
        currentIndex = indexes.get(DEFAULT_INDEX);
    }

    public void setHasVolumeIndex(boolean hasVolumeIndex) {
        // currentIndex must already be set. Either way, the old tab is deselected first so it does
        // not stay selected. Turning volume on makes it visible and current, and turning it off
        // hides it and falls back to MACD. The new current tab is then passed to
        // enableIndexSetting.
        if (hasVolumeIndex) {
            currentIndex.setSelected(false);
            currentIndex = indexes.get("VOLUME");
            currentIndex.setVisibility(VISIBLE);
            currentIndex.setSelected(true);
        } else {
            currentIndex.setSelected(false);
            indexes.get("VOLUME").setVisibility(GONE);
            currentIndex = indexes.get(DEFAULT_INDEX);
            currentIndex.setVisibility(VISIBLE);
            currentIndex.setSelected(true);
        }
        enableIndexSetting(currentIndex);
    }

    /**
     * Follows the same ordering rules as the saved order in addViewBySort, but without the default
     * fallback, so an empty list leaves only the volume tab. It reuses the tabs built by
     * addViewBySort, which must have run first, and it does not write the new order to
     * preferences.
     */
    public void updateSort(ArrayList<String> sortArray) {
        mContainerDynamic.removeAllViews();
        if (!sortArray.contains("VOLUME")) {
            mContainerDynamic.addView(mVolumeTab);
        }
        for (int i = 0; i < sortArray.size(); i++) {
            switch (sortArray.get(i)) {
                case "VOLUME":
                    mContainerDynamic.addView(mVolumeTab);
                    break;
                case "KDJ":
                    mContainerDynamic.addView(mKdjTab);
                    break;
                case "MACD":
                    mContainerDynamic.addView(mMacdTab);
                    break;
                case "RSI":
                    mContainerDynamic.addView(mRsiTab);
                    break;
                case "BIAS":
                    mContainerDynamic.addView(mBiasTab);
                    break;
            }
        }
    }
}
