/*
 * Main chart index strip with seven tabs, where MA and BOLL have settings adapters and MA is the
 * start and default tab. The five dynamic tabs are shown at most one at a time, driven by a
 * permission list fetched for a symbol and line type. setOnLineTypeChanged finds the first granted
 * dynamic index, hides the rest and selects it through performClick, which runs the base click
 * handler and its callback; when none is granted, every dynamic tab is hidden and a dynamic
 * selection falls back to MA.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.BollIndexSettingAdapter;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.adapter.MaIndexSettingAdapter;
import com.nortevio.chart.config.CustomIndexPermission;
import com.nortevio.chart.config.IndexPermissionHelper;
import com.nortevio.chart.config.UserPermission;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class MainKlineIndexContainer extends KlineIndexContainerBase {
    private final static String DEFAULT_SELECTED_INDEX = "MA";
    public MainKlineIndexContainer(Context context) {
        super(context);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor before initIndexes; both adapters share the base listener,
     * which forwards setting changes to onIndexChangedListener.
     */
    @Override protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
        MaIndexSettingAdapter maIndexSettingAdapter = new MaIndexSettingAdapter(context);
        maIndexSettingAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        BollIndexSettingAdapter bollIndexSettingAdapter = new BollIndexSettingAdapter(context);
        bollIndexSettingAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        indexSettingAdapters.put("MA", maIndexSettingAdapter);
        indexSettingAdapters.put("BOLL", bollIndexSettingAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_main_kline_index_container;
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        // Every key listed in DYNAMIC_INDEXES must be put here, because the dynamic-index helpers
        // fetch those tabs without null checks.
        indexes.put("MA", (IndexTab) findViewById(R.id.tv_index_ma));
        indexes.put("BOLL", (IndexTab) findViewById(R.id.tv_index_boll));
        indexes.put("BY", (IndexTab) findViewById(R.id.tv_index_by));
        indexes.put("GOLDEN_STAIR", (IndexTab) findViewById(R.id.tv_index_jt));
        indexes.put("QKT", (IndexTab) findViewById(R.id.tv_index_qkt));
        indexes.put("QK", (IndexTab) findViewById(R.id.tv_index_qk));
        indexes.put("TJ", (IndexTab) findViewById(R.id.tv_index_tj));
    }

    public void setOnLineTypeChanged(String symbolId, String lineType) {
        // step 1: 根据symbolId，lineType获取动态指标权限
        List<CustomIndexPermission> indexPermissions = IndexPermissionHelper.getIndexPermissions(symbolId, lineType);
        // step 2: 根据该动态指标权限在指标列表中找出期对应的指标
        IndexTab indexTab = getDynamicIndex(indexPermissions);
        if (indexTab == null) {
            //  step 3: 如果没有找到，隐藏所有动态指标，并且，当前指标如果是动态指标时，则切换到默认的指标
            resetCurrentIndex();
        } else {
            // step 4: 如果有找到，把对应的指标显示出来，一次只会找到一个。
            // 隐藏其他动态指标，并且把当前指标切换到该找到的动态指标上。
            hideDynamicIndex(indexTab);
            // performClick goes through the base handler, so onIndexSwitched fires only when the
            // found tab differs from the current one.
            indexTab.performClick();
        }
    }

    @Override
    protected void setCurrentIndex() {
        // Called from initIndexes right after addIndexes, so the MA tab is already in the map.
        currentIndex = indexes.get("MA");
    }

    /**
     * 动态指标
     */
    private static final List<String> DYNAMIC_INDEXES = Lists.newArrayList("TJ", "QK", "QKT", "BY", "GOLDEN_STAIR");

    /**
     * 根据指标权限集合查找出需要展示的可选指标
     *
     * @param indexPermissions 指标权限集合
     * @return 需要展示的指标
     */
    private IndexTab getDynamicIndex(final List<CustomIndexPermission> indexPermissions) {
        // Walks the permissions in order and returns the first dynamic tab that is granted; along
        // the way it shows or hides each dynamic tab it visits. For MA, QK(no), BY(yes), TJ(yes),
        // MA is skipped, QK is hidden, BY is shown and returned, and TJ is never visited.
        IndexTab indexTab;
        for (CustomIndexPermission indexPermission : indexPermissions) {
            if (!DYNAMIC_INDEXES.contains(indexPermission.indexType)) {//如果不是动态指标就不处理
                continue;
            }
            indexTab = indexes.get(indexPermission.indexType);
            indexTab.setVisibility(indexPermission.hasIndex ? View.VISIBLE : View.GONE);
            if (!indexPermission.hasIndex) {//如果初始的权限是隐藏就继续查找
                continue;
            }
            if (indexPermission.indexType.equals("QK")) {
                // The QK label text is reset every time QK is found and depends on whether
                // serverId equals 1.
                indexTab.setText(UserPermission.getInstance().serverId == 1 ? "易" : "乾坤");
            }
            return indexTab;
        }
        return null;
    }

    /**
     * 将当前的动态指标重置到默认指标（一般需要将当前的动态指标重置到MA）
     */
    private void resetCurrentIndex() {
        //隐藏所有动态指标，当前动态指标切换到MA
        hideDynamicIndex(null);
        // A non-dynamic selection such as BOLL is left alone; only a dynamic selection is moved
        // back to MA.
        if (DYNAMIC_INDEXES.contains(getCurrentIndex())) {
            IndexTab ma = indexes.get("MA");
            ma.performClick();
        }
    }

    /**
     * 根据需要展示的指标将其他的指标设置为不可见并且不能被选中
     *
     * @param toShowedIndex 需要展示的指标
     */
    private void hideDynamicIndex(final IndexTab toShowedIndex) {
        for (String index : DYNAMIC_INDEXES) {
            IndexTab dynamicIndex = indexes.get(index);
            // Skipping the tab to show keeps its selection, so when it is already current it stays
            // selected and the following performClick is a no-op.
            if (toShowedIndex != null && toShowedIndex == dynamicIndex) {
                continue;
            }
            // Deselecting here does not change currentIndex; a later performClick switches the
            // current tab and clears its selection again.
            dynamicIndex.setSelected(false);
            dynamicIndex.setVisibility(View.GONE);
        }
    }

    public void setDefaultSelectedIndex() {
        IndexTab indexTab = indexes.get(DEFAULT_SELECTED_INDEX);
        // Fires a switch callback only when MA is not already selected.
        indexTab.performClick();
    }
}
