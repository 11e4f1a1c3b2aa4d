/*
 * Builds a new tab view for one sub-chart index name on each call, setting its label, tag, view
 * id, index type, centred gravity and layout params. The width comes from a dimension resource and
 * the height matches the parent. Five names are handled; for any other name the method returns
 * null, so callers must check the result.
 */
package com.nortevio.chart.index;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.widget.IndexTab;

import java.util.HashMap;

import static com.nortevio.chart.index.IndexFactory.INDEX_BIAS;
import static com.nortevio.chart.index.IndexFactory.INDEX_KDJ;
import static com.nortevio.chart.index.IndexFactory.INDEX_MACD;
import static com.nortevio.chart.index.IndexFactory.INDEX_RSI;
import static com.nortevio.chart.index.IndexFactory.INDEX_VOLUME;

public class IndexTabFactory {
    private static HashMap<String, IndexTab> indexTabMaps = new HashMap<>();

    public static IndexTab getIndexTab(Context context, String indexId) {
        IndexTab indexTab = null;
        // The layout params are created before the switch, even for names that end up returning
        // null, and each call creates a fresh instance.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.sub_index_width), LinearLayout.LayoutParams.MATCH_PARENT);
        // Case labels are compared with String.equals against the IndexFactory constants, so the
        // name must match exactly, including case.
        switch (indexId) {
            // Only the volume tab disables settings and centres its layout params; its label is
            // fixed text rather than the index name.
            case INDEX_VOLUME:
                indexTab = new IndexTab(context);
                tabParams.gravity = Gravity.CENTER;
                indexTab.setText("成交量");
                indexTab.setTag(INDEX_VOLUME);
                indexTab.setId(R.id.index_volume);
                indexTab.setEnableSetting(false);
                indexTab.setGravity(Gravity.CENTER);
                indexTab.setIndexType(INDEX_VOLUME);
                indexTab.setLayoutParams(tabParams);
                break;
            // The remaining tabs use the index name as both label and tag and do not call
            // setEnableSetting.
            case INDEX_MACD:
                indexTab = new IndexTab(context);
                indexTab.setText(INDEX_MACD);
                indexTab.setTag(INDEX_MACD);
                indexTab.setId(R.id.index_macd);
                indexTab.setGravity(Gravity.CENTER);
                indexTab.setLayoutParams(tabParams);
                indexTab.setIndexType(INDEX_MACD);
                break;
            case INDEX_KDJ:
                indexTab = new IndexTab(context);
                indexTab.setText(INDEX_KDJ);
                indexTab.setTag(INDEX_KDJ);
                indexTab.setId(R.id.index_kdj);
                indexTab.setGravity(Gravity.CENTER);
                indexTab.setLayoutParams(tabParams);
                indexTab.setIndexType(INDEX_KDJ);
                break;
            case INDEX_RSI:
                indexTab = new IndexTab(context);
                indexTab.setText(INDEX_RSI);
                indexTab.setId(R.id.index_rsi);
                indexTab.setTag(INDEX_RSI);
                indexTab.setLayoutParams(tabParams);
                indexTab.setGravity(Gravity.CENTER);
                indexTab.setIndexType(INDEX_RSI);
                break;
            case INDEX_BIAS:
                indexTab = new IndexTab(context);
                indexTab.setText(INDEX_BIAS);
                indexTab.setTag(INDEX_BIAS);
                indexTab.setGravity(Gravity.CENTER);
                indexTab.setLayoutParams(tabParams);
                indexTab.setId(R.id.index_bias);
                indexTab.setIndexType(INDEX_BIAS);
                break;
        }

        return indexTab;
    }
}
