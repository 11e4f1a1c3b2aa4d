package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QkDataList;
import com.nortevio.chart.util.FixedSizeCache;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Keeps at most ten QK data centers, keyed by category, line type and index (QK or QKT); other
 * indexes have none.
 */
public class QkDataCenterFactory {
    private static FixedSizeCache<String, QkDataCenter> qkDataCenterCache = new FixedSizeCache<>(10);

    public static QkDataCenter get(String categoryId, LineType lineType, String indexName) {
        if (!"QK".equals(indexName) && !"QKT".equals(indexName)) {
            return null;
        }
        String key = categoryId + "." + lineType.value + "." + indexName;
        QkDataCenter qkDataCenter = qkDataCenterCache.get(key);
        if (qkDataCenter == null) {
            qkDataCenter = qkDataCenterCache.put(key, new IndexQkDataCenter(categoryId, lineType, indexName));
        }
        return qkDataCenter;
    }

    /**
     * Asks the quote service for the signals of its index after the query time.
     */
    static class IndexQkDataCenter extends QkDataCenter {

        IndexQkDataCenter(String categoryId, LineType lineType, String indexName) {
            super(categoryId, lineType, indexName);
        }

        @Override
        protected Observable<? extends QkDataList> getObservable(DateTime qkQueryTime) {
            return getQuoteService().getQkData(categoryId, Constants.LINE_TYPE_TO_QUOTATION_TYPE.get(lineType),
                    formatQkQueryTime(qkQueryTime), indexName);
        }
    }
}
