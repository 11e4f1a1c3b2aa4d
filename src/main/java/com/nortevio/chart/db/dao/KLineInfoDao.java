/*
 * Looks up, creates and updates the K-line info rows, keyed by the Ei value in _category_id and
 * the line type value. saveOrUpdate tries update first and falls back to save, so callers always
 * get a saved row back. The returned row's id is what KLineDataDao uses as the bars' foreign key.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Select;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.LineType;

/**
 * Info rows of the K-line cache, one per (Ei, lineType).
 */
public class KLineInfoDao {

    /**
     * Query errors are printed and reported as null, the same as "not found".
     */
    public KLineInfo getInfo(String Ei, LineType lineType) {
        KLineInfo klineInfo = null;
        try {
            // executeSingle returns the first matching row, so if duplicates ever exist only one
            // is seen.
            klineInfo = new Select()
                    .from(KLineInfo.class)
                    .where("_category_id=?", Ei)
                    .and("_line_type=?", lineType.value)
                    .executeSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return klineInfo;
    }

    /**
     * 先更新，更新不到就插入
     */
    public KLineInfo saveOrUpdate(CategoryInfo categoryInfo, String Ei, LineType lineType) {
        // update returns null exactly when getInfo found no row, including when the lookup failed
        // with an error.
        KLineInfo klineInfo = update(categoryInfo, Ei, lineType);
        if (klineInfo == null) {
            klineInfo = save(categoryInfo, Ei, lineType);
        }
        return klineInfo;
    }

    private KLineInfo save(CategoryInfo categoryInfo, String Ei, LineType lineType) {
        KLineInfo klineInfo = KLineInfo.fromCategoryInfo(categoryInfo);
        if (klineInfo == null) {
            klineInfo = new KLineInfo();
        }
        // start and the key columns are set after fromCategoryInfo, so they override anything it
        // copied; with no CategoryInfo the row starts at 0.
        klineInfo.start = categoryInfo == null ? 0 : categoryInfo.start;
        klineInfo.categoryId = Ei;
        klineInfo.lineType = lineType.value;
        klineInfo.save();
        return klineInfo;
    }

    /**
     * Copies the info into the stored row; returns null when there is no row yet.
     */
    public KLineInfo update(CategoryInfo categoryInfo, String Ei, LineType lineType) {
        KLineInfo klineInfo = getInfo(Ei, lineType);
        if (klineInfo != null) {
            klineInfo.updateData(categoryInfo);
            klineInfo.save();
        }
        return klineInfo;
    }
}
