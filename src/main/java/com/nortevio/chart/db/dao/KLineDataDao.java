/*
 * Reads and writes the bar rows of the K-line cache, each tied to a KLineInfo row through _info.
 * saveOrUpadate keys a bar by info id and its update time in millis, so the info row must already
 * be saved to have an id.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.model.QuoteData;

/**
 * Bar rows of the K-line cache, all keyed by the _info foreign key.
 */
public class KLineDataDao {

    public int getCount(Long infoId) {
        return new Select()
                .from(KLineData.class)
                .where("_info=?", infoId)
                .count();
    }

    public void save(QuoteData quoteData, KLineInfo klineInfo) {
        // fromQuoteData may yield null, in which case nothing is written.
        KLineData klineData = KLineData.fromQuoteData(quoteData);
        if (klineData == null) {
            return;
        }
        klineData.info = klineInfo;
        klineData.save();
    }

    /**
     * Replaces the stored bar of the same time, or adds the bar; does nothing without an info row.
     */
    public void saveOrUpadate(QuoteData quoteData, KLineInfo klineInfo) {
        if (quoteData == null || klineInfo == null) {
            return;
        }
        // The match is on the exact millisecond of getUpdateTime, so a bar whose time differs by
        // any amount is inserted as a new row.
        KLineData klineData = new Select()
                .from(KLineData.class)
                .where("_info=?", klineInfo.getId())
                .and("_trade_date=?", quoteData.getUpdateTime().getMillis())
                .executeSingle();
        if (klineData == null) {
            save(quoteData, klineInfo);
        } else {
            klineData.updateData(quoteData);
            klineData.save();
        }
    }

    /**
     * Removes every bar of one info row and leaves the info row itself in place.
     */
    public void deleteByFk(Long infoId) {
        new Delete()
                .from(KLineData.class)
                .where("_info=?", infoId)
                .execute();
    }
}
