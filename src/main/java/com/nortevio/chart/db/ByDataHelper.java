package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.chart.db.model.ByDbData;
import com.nortevio.chart.db.model.ByDbInfo;
import com.nortevio.chart.model.ByData;
import com.nortevio.chart.model.ByDataList;
import com.nortevio.chart.model.LineType;

import java.util.List;

/**
 * Caches BY signals in two tables: one info row per (category, line type) and its data rows.
 */
public class ByDataHelper {

    private static volatile ByDataHelper instance;

    public static ByDataHelper getInstance() {
        if (instance == null) {
            instance = new ByDataHelper();
        }
        return instance;
    }

    private ByDataHelper() {
    }

    private ByDbInfo getInfo(String categoryId, String lineTypeValue) {
        ByDbInfo info = null;
        try {
            info = new Select()
                    .from(ByDbInfo.class)
                    .where("_category_id=?", categoryId)
                    .and("_line_type=?", lineTypeValue)
                    .executeSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public int count(String categoryId, LineType lineType) {
        ByDbInfo info = getInfo(categoryId, lineType.value);
        return info == null ? 0 : new Select().from(ByDbData.class).where("_info=?", info.getId()).count();
    }

    public void delete(String categoryId, String lineTypeValue) {
        ByDbInfo info = getInfo(categoryId, lineTypeValue);
        if (info != null) {
            new Delete().from(ByDbData.class).where("_info=?", info.getId()).execute();
        }
    }

    /**
     * Adds the signals not stored yet (by time) under the list's category and line type.
     */
    public void add(ByDataList byDataList) {
        if (byDataList == null || byDataList.info == null) {
            return;
        }
        try {
            ActiveAndroid.beginTransaction();
            ByDbInfo info = getInfo(byDataList.info.categoryId, byDataList.info.lineType);
            if (info == null) {
                info = new ByDbInfo();
                info.categoryId = byDataList.info.categoryId;
                info.lineType = byDataList.info.lineType;
                info.save();
            }
            for (ByData byData : byDataList.data) {
                ByDbData dbData = ByDbData.from(byData);
                ByDbData stored = new Select()
                        .from(ByDbData.class)
                        .where("_info=?", info.getId())
                        .and("_trade_date=?", dbData.tradeDate)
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

    /**
     * Returns null when nothing is stored; otherwise the signals ordered by time.
     */
    public ByDataList getDataList(String categoryId, LineType lineType) {
        ByDbInfo info = getInfo(categoryId, lineType.value);
        if (info == null) {
            return null;
        }
        List<ByDbData> dbDatas = new Select()
                .from(ByDbData.class)
                .where("_info=?", info.getId())
                .orderBy("_trade_date asc")
                .execute();
        ByDataList byDataList = new ByDataList();
        byDataList.info.categoryId = categoryId;
        byDataList.info.lineType = lineType.value;
        byDataList.data = ByDbData.toByDatas(dbDatas);
        return byDataList;
    }
}
