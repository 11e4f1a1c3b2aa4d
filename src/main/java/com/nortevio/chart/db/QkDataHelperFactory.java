/*
 * Caches QK signals in the local database, with one QkDataHelper shared per index name. get hands
 * out that helper and creates it on first use. getQkData rebuilds a QkDataList from the info row
 * and its data rows. add writes a list back inside a single transaction. Info rows are keyed by
 * index, category and line type value, and data rows point at their info row through _info, so an
 * info row must be saved before its data rows can reference its id.
 */
package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nortevio.chart.db.model.QkDbData;
import com.nortevio.chart.db.model.QkDbInfo;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QkData;
import com.nortevio.chart.model.QkDataList;

import org.joda.time.DateTime;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * One QK cache helper per index name (QK, QKT).
 */
public class QkDataHelperFactory {

    /**
     * Helpers are only ever added and never removed, so each index name keeps the same helper for
     * the life of the process.
     */
    private static ConcurrentMap<String, QkDataHelper> helpers = new ConcurrentHashMap<>();

    public static QkDataHelper get(String indexName) {
        // The plain get covers the common case. When two threads miss at once, both build a
        // helper, but putIfAbsent keeps only the first one stored and the other thread adopts it,
        // so every caller gets the same instance.
        QkDataHelper helper = helpers.get(indexName);
        if (helper == null) {
            helper = new QkDataHelper(indexName);
            QkDataHelper old = helpers.putIfAbsent(indexName, helper);
            if (old != null) {
                helper = old;
            }
        }
        return helper;
    }

    /**
     * Caches the QK signals of one index: an info row per (category, line type) and its data rows.
     */
    public static class QkDataHelper {

        /**
         * Every query of this helper filters on this value, so helpers of different index names
         * never see each other's rows.
         */
        private final String indexName;

        QkDataHelper(String indexName) {
            this.indexName = indexName;
        }

        /**
         * Query errors are printed and reported as null, which callers cannot tell apart from a
         * missing row; executeSingle yields the first match if several exist.
         */
        private QkDbInfo getInfo(String categoryId, LineType lineType) {
            QkDbInfo info = null;
            try {
                info = new Select()
                        .from(QkDbInfo.class)
                        .where("_index=?", indexName)
                        .and("_category_id=?", categoryId)
                        .and("_line_type=?", lineType.value)
                        .executeSingle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }

        /**
         * Returns null when nothing is stored; otherwise the signals ordered by time.
         */
        public QkDataList getQkData(String categoryId, LineType lineType) {
            // With no info row there is nothing to rebuild, so null here means "never stored"
            // rather than an empty list.
            QkDbInfo info = getInfo(categoryId, lineType);
            if (info == null) {
                return null;
            }
            // Sorting on _trade_date_pre ascending puts the oldest signal first, whatever order
            // add inserted them in.
            List<QkDbData> dbDatas = new Select()
                    .from(QkDbData.class)
                    .where("_info=?", info.getId())
                    .orderBy("_trade_date_pre asc")
                    .execute();
            QkDataList qkDataList = new QkDataList();
            qkDataList.info.categoryId = categoryId;
            qkDataList.info.lineType = lineType.value;
            // A stored 0 marks an absent time, so it becomes null again instead of a DateTime at
            // the epoch start.
            qkDataList.info.tradeDateNext = info.tradeDateNext == 0 ? null : new DateTime(info.tradeDateNext);
            qkDataList.info.queryTime = info.queryTime == 0 ? null : new DateTime(info.queryTime);
            qkDataList.data = QkDbData.toQkDatas(dbDatas);
            return qkDataList;
        }

        /**
         * Stores the list's info and the signals not stored yet (by time).
         */
        public void add(QkDataList qkDataList, String categoryId, LineType lineType) {
            if (qkDataList == null) {
                return;
            }
            try {
                // Everything up to setTransactionSuccessful commits together. If any step throws,
                // endTransaction in the finally block ends the transaction without that mark, so
                // partial writes roll back.
                ActiveAndroid.beginTransaction();
                QkDbInfo info = getInfo(categoryId, lineType);
                if (info == null) {
                    info = new QkDbInfo();
                    info.index = indexName;
                    info.categoryId = categoryId;
                    info.lineType = lineType.value;
                }
                // Only times present in the list overwrite the row, so a list without a next trade
                // date or query time keeps the stored value rather than clearing it.
                if (qkDataList.info != null) {
                    if (qkDataList.info.tradeDateNext != null) {
                        info.tradeDateNext = qkDataList.info.tradeDateNext.getMillis();
                    }
                    if (qkDataList.info.queryTime != null) {
                        info.queryTime = qkDataList.info.queryTime.getMillis();
                    }
                }
                // Saving first gives a new info row its id, which the duplicate lookup and each
                // new data row below depend on.
                info.save();
                for (QkData qkData : qkDataList.data) {
                    QkDbData dbData = QkDbData.from(qkData);
                    // A signal whose time is already stored under this info row is skipped, not
                    // updated. For example, a second add of a signal at the same time with another
                    // type leaves the first type in place.
                    QkDbData stored = new Select()
                            .from(QkDbData.class)
                            .where("_info=?", info.getId())
                            .and("_trade_date_pre=?", dbData.tradeDatePre)
                            .executeSingle();
                    if (stored == null) {
                        dbData.info = info;
                        dbData.save();
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
