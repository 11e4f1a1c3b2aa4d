/*
 * Callbacks for a change of selected index tab and for a change in an index's settings. DEFAULT
 * only writes both events to the debug log, and the container starts with it so calls never need a
 * null check.
 */
package com.nortevio.chart.widget;

import android.util.Log;

public interface OnIndexChangedListener {
    void onIndexSwitched(String previousIndex, String currentIndex);

    /**
     * 参数indexName，可以作为报表的一个指标传上去
     */
    void onIndexSettingChanged(String indexName);

    OnIndexChangedListener DEFAULT = new OnIndexChangedListener() {
        @Override
        public void onIndexSwitched(String previousIndex, String currentIndex) {
            Log.d("OnIndexChangedListener", "===previousIndex: " + previousIndex + ", currentIndex: " + currentIndex);
        }

        @Override
        public void onIndexSettingChanged(String indexName) {
            Log.d("OnIndexChangedListener", "===indexName: " + indexName);
        }
    };
}
