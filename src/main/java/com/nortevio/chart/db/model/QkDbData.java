/*
 * ActiveAndroid table model for one QK signal, converting between QkData and rows. from leaves
 * info unset, and QkDataHelper.add attaches the info row before saving.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.model.QkData;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * One QK signal belonging to a QkDbInfo through the _info column.
 */
@Table(name = "tab_qk_data")
public class QkDbData extends Model {
    @Column(name = "_info")
    public QkDbInfo info;
    @Column(name = "_type")
    public int type;
    @Column(name = "_trade_date_pre")
    public long tradeDatePre;

    public static QkDbData from(QkData qkData) {
        QkDbData dbData = new QkDbData();
        dbData.type = qkData.type;
        // A null time is stored as 0, so all such signals share one time; because add skips times
        // already stored, only the first of them is kept.
        dbData.tradeDatePre = qkData.tradeDatePre == null ? 0L : qkData.tradeDatePre.getMillis();
        return dbData;
    }

    public static List<QkData> toQkDatas(List<QkDbData> dbDatas) {
        List<QkData> list = new ArrayList<>();
        for (QkDbData dbData : dbDatas) {
            QkData qkData = new QkData();
            qkData.type = dbData.type;
            // 0 is not mapped back to null here, unlike the info row's times.
            qkData.tradeDatePre = new DateTime(dbData.tradeDatePre);
            list.add(qkData);
        }
        return list;
    }
}
