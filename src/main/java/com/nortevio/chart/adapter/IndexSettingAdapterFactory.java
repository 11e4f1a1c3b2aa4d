/*
 * Lazily builds and caches one settings adapter per indicator type string in a shared static map,
 * and returns that same instance on every later call for the type. On first creation, the
 * adapter's own change listener is wired to forward index names to the caller's
 * OnIndexChangedListener. Changes therefore reach whichever listener was passed on that first
 * call. Unknown type strings yield null and nothing is cached.
 */
package com.nortevio.chart.adapter;

import android.content.Context;

import com.nortevio.chart.widget.OnIndexChangedListener;

import java.util.HashMap;
import java.util.Map;

public class IndexSettingAdapterFactory {
    /**
     * Static and shared by all callers; entries are never removed here, so each cached adapter
     * keeps the Context and listener it was first built with.
     */
    public static Map<String, IndexSettingBaseAdapter> maps = new HashMap<>();

    /**
     * indexType is matched case-sensitively, and a null indexType makes the string switch throw
     * NullPointerException. context and onIndexChangedListener are only used when no adapter is
     * cached for the type. Example: calling with "MA" and listener A, then with "MA" and listener
     * B, returns the same adapter both times, and its changes still go to A.
     */
    public static IndexSettingBaseAdapter getIndexSettingBaseAdapter(String indexType, Context context, final OnIndexChangedListener onIndexChangedListener) {
        switch (indexType) {
            case "MA":
                // A missing entry means the adapter has not been built yet; the put below makes
                // later calls for this key skip the whole block.
                if (maps.get(indexType) == null) {
                    MaIndexSettingAdapter maIndexSettingAdapter = new MaIndexSettingAdapter(context);
                    maIndexSettingAdapter.setOnIndexSettingChangedListener(new IndexSettingBaseAdapter.OnIndexSettingChangedListener() {
                        @Override
                        public void onIndexSettingChanged(String indexName) {
                            // The anonymous class keeps a reference to the outer listener captured
                            // on first creation for as long as the adapter stays in the map.
                            onIndexChangedListener.onIndexSettingChanged(indexName);
                        }
                    });
                    maps.put(indexType, maIndexSettingAdapter);
                }
                // The result is read back from the map, so the caller gets the cached object
                // whether it was just created or already there.
                return maps.get(indexType);
            // The remaining cases follow the MA pattern exactly, differing only in which adapter
            // class is constructed.
            case "BOLL":
                if (maps.get(indexType) == null) {
                    BollIndexSettingAdapter bollParamsAdapter = new BollIndexSettingAdapter(context);
                    bollParamsAdapter.setOnIndexSettingChangedListener(new IndexSettingBaseAdapter.OnIndexSettingChangedListener() {
                        @Override
                        public void onIndexSettingChanged(String indexName) {
                            onIndexChangedListener.onIndexSettingChanged(indexName);
                        }
                    });
                    maps.put(indexType, bollParamsAdapter);
                }
                return maps.get(indexType);
            case "MACD":
                if (maps.get(indexType) == null) {
                    MacdIndexSettingAdapter macdParamsAdapter = new MacdIndexSettingAdapter(context);
                    macdParamsAdapter.setOnIndexSettingChangedListener(new IndexSettingBaseAdapter.OnIndexSettingChangedListener() {
                        @Override
                        public void onIndexSettingChanged(String indexName) {
                            onIndexChangedListener.onIndexSettingChanged(indexName);
                        }
                    });
                    maps.put(indexType, macdParamsAdapter);
                }
                return maps.get(indexType);
            case "KDJ":
                if (maps.get(indexType) == null) {
                    KDJIndexSettingAdapter kdjParamsAdapter = new KDJIndexSettingAdapter(context);
                    kdjParamsAdapter.setOnIndexSettingChangedListener(new IndexSettingBaseAdapter.OnIndexSettingChangedListener() {
                        @Override
                        public void onIndexSettingChanged(String indexName) {
                            onIndexChangedListener.onIndexSettingChanged(indexName);
                        }
                    });
                    maps.put(indexType, kdjParamsAdapter);
                }
                return maps.get(indexType);
            case "RSI":
                if (maps.get(indexType) == null) {
                    RsiIndexSettingAdapter rsiParamsAdapter = new RsiIndexSettingAdapter(context);
                    rsiParamsAdapter.setOnIndexSettingChangedListener(new IndexSettingBaseAdapter.OnIndexSettingChangedListener() {
                        @Override
                        public void onIndexSettingChanged(String indexName) {
                            onIndexChangedListener.onIndexSettingChanged(indexName);
                        }
                    });
                    maps.put(indexType, rsiParamsAdapter);
                }
                return maps.get(indexType);
            case "BIAS":
                if (maps.get(indexType) == null) {
                    BiasIndexSettingAdapter biasParamsAdapter = new BiasIndexSettingAdapter(context);
                    biasParamsAdapter.setOnIndexSettingChangedListener(new IndexSettingBaseAdapter.OnIndexSettingChangedListener() {
                        @Override
                        public void onIndexSettingChanged(String indexName) {
                            onIndexChangedListener.onIndexSettingChanged(indexName);
                        }
                    });
                    maps.put(indexType, biasParamsAdapter);
                }
                return maps.get(indexType);
            default:
                // Unrecognized types return null without touching the map, so callers must handle
                // a null adapter.
                return null;

        }
    }
}
